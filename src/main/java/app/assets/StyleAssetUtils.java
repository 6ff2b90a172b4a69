/*
 * Turns the style sections of the SDK-init reply into stored configuration and cached image files,
 * then reports whether start-up can finish. parseStyleAsync starts a StyleLoadTask whose
 * background step reads the globalStyle, interstitialStyle and bannerStyle strings from
 * ConfigManager's AppProperties and hands each one to parseStyleConfig. parseStyleConfig acts on
 * one key per string: global style params go to SdkSettings, interstitial params are stored under
 * property "a", and banner params are stored under "DorlebexBannerPresenter" only after
 * applyImageUrls has obtained an image through downloadFile. Back on the main thread, the task
 * updates SdkState, posts an AdSlot event and then calls the listener.
 */
package app.assets;

import android.content.Context;
import android.os.AsyncTask;

import sdk.SdkState;
import sdk.SdkState.InitCallback.Handler;

import analytics.AnalyticsTracker;

import sdk.SdkSettings;

import ads.click.AdSlot;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import config.ConfigManager;

import utils.CacheDirs;
import utils.AppProperties;
import utils.Logger;
import utils.ViewUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import eventbus.EventBus;

import sdk.api.HttpClient;

public final class StyleAssetUtils {
    public static final int DEFAULT_VALUE = 0;

    public static boolean downloadFile(Context context, String fileUrl) {
        boolean result = true;
        if (fileUrl != null && !fileUrl.equals("")) {
            if (fileUrl.startsWith("http://")) {
                return false;
            } else {
                String fileName = fileNameFromUrl(fileUrl);
                File fileDir = CacheDirs.getDir(context);
                File file = new File(fileDir, fileName);
                // Any existing file counts as cached, even an empty one, so no request is made and
                // true is returned.
                if (!file.exists()) {
                    HttpURLConnection urlConnection;
                    try {
                        if (fileUrl.startsWith("http://")) {
                            return false;
                        }
                        Logger.log("c", "Downloading file url: " + fileUrl);
                        URL url = new URL(fileUrl);
                        urlConnection = (HttpURLConnection) url.openConnection();
                        urlConnection.setRequestMethod("GET");
                        urlConnection.setRequestProperty("Content-length", "0");
                        urlConnection.setUseCaches(false);
                        urlConnection.setAllowUserInteraction(false);
                        // Connect and read each time out after 10 seconds; a timeout throws and is
                        // handled by the catch below like any other failure.
                        urlConnection.setConnectTimeout(10000);
                        urlConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                        urlConnection.setRequestProperty("Access-Key", HttpClient.publisherId + "::" + HttpClient.accessToken);
                        urlConnection.setReadTimeout(10000);
                        urlConnection.connect();
                        // A non-200 status only sets the false result; no file is created, because
                        // the output stream is opened inside this branch.
                        if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {  // normal response
                            BufferedInputStream in = new BufferedInputStream(urlConnection.getInputStream());
                            FileOutputStream fos = new FileOutputStream(file);
                            byte[] buf = new byte[1024];
                            int byteRead = 0;
                            // Copies in 1024-byte chunks until read reports no more data.
                            while ((byteRead = in.read(buf)) > 0) {
                                fos.write(buf, 0, byteRead);
                            }
                            fos.close();
                            in.close();
                        } // end of if condition
                        else {
                            result = false;
                        }
                    } catch (Exception e) {
                        Logger.log("c", "Error when trying download file: " + e.getMessage());
                        // Removing the partial file matters because the exists() check above would
                        // otherwise treat it as a finished download next time.
                        file.delete();
                        return false;
                    }
                    try {
                        // A failed disconnect is only logged and does not change the result.
                        urlConnection.disconnect();
                    } catch (Exception e) {
                        Logger.log("c", "Error when trying download file: " + e.getMessage());
                    }
                }
                return result;
            }
        }
        return result;
    }

    /**
     * Parse and return filename from url
     *
     * @param : url
     * @return : filename
     */
    public static String fileNameFromUrl(String url) {
        // Returns the text after the last '/'; for example, "/img/logo.png" gives "logo.png". With
        // no '/', the whole string comes back, and a trailing '/' gives an empty name.
        if (url != null) {
            return url.substring(url.lastIndexOf("/") + 1, url.length());
        } else {
            return null;
        }
    }

    /**
     * Picks the first candidate image URL that is already cached or downloads successfully, writes
     * it back as html_url in newJsonParams, and returns whether any candidate succeeded.
     * Candidates are html_url with its extension replaced by each entry of html_urlArr, in array
     * order, or html_url alone when that yields none. The html_url in oldJsonParams decides
     * whether the cached file can be reused or must be deleted first.
     */
    public static boolean applyImageUrls(Context context, JSONObject oldJsonParams, JSONObject newJsonParams) throws JSONException {
        // optString gives an empty string rather than null when html_url is missing.
        String url = newJsonParams.optString("html_url");
        ArrayList<String> urls = new ArrayList<String>();
        if (newJsonParams.has("html_urlArr")) {
            JSONArray urlJsonArray = newJsonParams.optJSONArray("html_urlArr");
            if (urlJsonArray != null && urlJsonArray.length() > 0 && url != null) {
                // Keeps everything up to and including the last '.'. For example, ".../banner.png"
                // with html_urlArr ["webp", "png"] yields ".../banner.webp" and ".../banner.png".
                // With no '.', the base is empty and each candidate is just the bare extension.
                String baseURL = url.substring(0, url.lastIndexOf(".") + 1);
                String imageExt = "";
                for (int i = 0; i < urlJsonArray.length(); i++) {
                    imageExt = urlJsonArray.optString(i, "");
                    // Only the spellings webp, webP and WEBP count as WebP, and they are added
                    // only when ViewUtils.webpSupported is set; any other entry is added as is.
                    if (!imageExt.equals("webp") && !imageExt.equals("webP") && !imageExt.equals("WEBP")) {
                        urls.add(baseURL + imageExt);
                    } else if (ViewUtils.webpSupported) {
                        urls.add(baseURL + imageExt);
                    }
                }
            }
        }
        // Guarantees at least one candidate, so an empty or missing html_urlArr falls back to
        // html_url unchanged.
        if (urls.isEmpty()) {
            urls.add(url);
        }
        boolean downloadSucceeded = false;
        if (!urls.isEmpty()) {
            for (int i = 0; i < urls.size(); i++) {
                if (oldJsonParams != null) {
                    File existingFile = null;
                    String oldUrl = oldJsonParams.optString("html_url");
                    if (oldUrl != null) {
                        File file = null;
                        try {
                            if (!oldUrl.startsWith("http://")) {
                                String fileName = fileNameFromUrl(oldUrl);
                                File fileDir = CacheDirs.getDir(context);
                                if (!oldUrl.equals("")) {
                                    file = new File(fileDir, fileName);
                                    if (file.exists()) {
                                        existingFile = file;
                                    }
                                }
                            }
                        } catch (Exception e) {
                            Logger.error(e.getLocalizedMessage());
                            existingFile = file;
                        }
                    }
                    // Reuse needs the old URL to equal this candidate and its cached file to exist
                    // with non-zero length; otherwise the old file is removed and the candidate is
                    // downloaded.
                    if (oldUrl == null || !oldUrl.equals(urls.get(i)) || existingFile == null || !existingFile.exists() || existingFile.length() == 0) {
                        // Delete the previously stored file
                        if (oldUrl != null && !oldUrl.equals("") && existingFile != null && existingFile.exists()) {
                            String fileName = fileNameFromUrl(oldUrl);
                            File fileDir = CacheDirs.getDir(context);
                            File file = new File(fileDir, fileName);
                            if (file.exists()) {
                                file.delete();
                            }
                        }
                        if (downloadFile(context, urls.get(i))) {
                            downloadSucceeded = true;
                        }
                    } else {
                        downloadSucceeded = true;
                    }
                } else {
                    if (downloadFile(context, urls.get(i))) {
                        downloadSucceeded = true;
                    }
                }
                // downloadSucceeded is never reset, so the loop stops at the first candidate that
                // succeeds and later candidates are never tried.
                if (downloadSucceeded == true) {
                    newJsonParams.put("html_url", urls.get(i));
                    break;
                }
            }
        }
        return downloadSucceeded;
    }

    /**
     * Returns true only when the JSON holds a recognised section that was applied. Keys are
     * checked in the order globalStyleParams, interstitial, banner, and only the first one present
     * is used. A null context or string, malformed JSON, or none of the three keys yields false.
     */
    public static boolean parseStyleConfig(final Context context, final String jsonString) {
        boolean isParsed = false;
        if (context != null) {
            if (jsonString != null) {
                try {
                    JSONObject jsonObject = new JSONObject(jsonString);
                    if (jsonObject.has("globalStyleParams")) {
                        JSONObject styleParams = jsonObject.getJSONObject("globalStyleParams");
                        SdkSettings.setGlobalStyle(context, styleParams);
                        isParsed = true;
                    } else {
                        if (jsonObject.has("interstitial")) {
                            JSONObject interstitialParams = jsonObject.getJSONObject("interstitial");
                            if (interstitialParams != null) {
                                try {
                                    ConfigManager manager = ConfigManager.instance;
                                    manager.getProperties("a");
                                    synchronized (manager) {
                                        try {
                                            // The interstitial params are stored as given, with no
                                            // asset download, and isParsed still becomes true if
                                            // this put throws, since that exception is caught
                                            // here.
                                            manager.propertiesHolder.properties.put("a", interstitialParams);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    isParsed = true;
                                } catch (Exception e) {
                                    Logger.warn("", "Error when trying to parse dorlebex interstitial view properties" + e.getMessage());
                                }
                            } else {
                                isParsed = false;
                            }
                        } else if (jsonObject.has("banner")) {
                            JSONObject bannerJson = jsonObject.getJSONObject("banner");
                            if (bannerJson != null) {
                                try {
                                    ConfigManager manager = ConfigManager.instance;
                                    // Loads the previously stored banner params so applyImageUrls
                                    // can keep an unchanged, already cached image instead of
                                    // downloading it again.
                                    JSONObject oldStoredParams = manager.getProperties("DorlebexBannerPresenter");
                                    isParsed = applyImageUrls(context, oldStoredParams, bannerJson);
                                    // The stored banner params are replaced only when an image was
                                    // obtained; on failure, the earlier params stay in place.
                                    if (isParsed) {
                                        synchronized (manager) {
                                            try {
                                                manager.propertiesHolder.properties.put("DorlebexBannerPresenter", bannerJson);
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                } catch (Exception e) {
                                    isParsed = false;
                                    Logger.warn("DorlebexBannerPresenter", "Error when trying to parse banner properties: " + e.getMessage());
                                }
                            } else {
                                isParsed = false;
                            }
                        }
                    }
                } catch (Exception e) {
                    // Catches malformed JSON and section values that are not objects; isParsed is
                    // still false at that point, so the method reports failure.
                    util.ExceptionLogger.log(e, new StringBuilder("Error when trying to parse assets: "), "a");
                }
            }
        }
        return isParsed;
    }

    /**
     * Applies the styles of the SDK-init reply (ConfigManager's AppProperties) in the background and
     * tells listener the outcome once the start-up state is set.
     */
    public static void parseStyleAsync(Context context, StyleLoadTask.ResultListener listener) {
        // Pairs SdkState.callback with the listener in a Handler; StyleLoadTask later casts its
        // listener back to Handler, which is why its constructor takes a Handler.
        new StyleLoadTask(context, new Handler(SdkState.callback, listener)).execute();
    }

    /**
     * Runs parseStyleConfig for the three init-reply sections in doInBackground and applies the
     * outcome on the main thread in onPostExecute.
     */
    public static final class StyleLoadTask extends AsyncTask<Void, Integer, Boolean> {
        public final Context context;
        public final ResultListener listener;

        public StyleLoadTask(Context context, Handler listener) {
            this.context = context;
            this.listener = listener;
        }

        @Override
        public final void onCancelled() {
            super.onCancelled();
        }

        @Override
        public final Boolean doInBackground(Void... voids) {
            // Success depends only on the global style string; the interstitial and banner results
            // are ignored, and missing AppProperties reports false.
            boolean isSuccess = false;
            ConfigManager manager = ConfigManager.instance;
            AppProperties appProperties = manager.getAppProperties();
            if (appProperties != null) {
                JSONObject initJSON = appProperties.data;

                // A missing key gives null here, which parseStyleConfig turns into false without
                // doing anything.
                final String globalStyleJSON = initJSON != null ? initJSON.optString("globalStyle", null) : null;
                final String interstitialStyleJSON = initJSON != null ? initJSON.optString("interstitialStyle", null) : null;
                final String bannerStyleJSON = initJSON != null ? initJSON.optString("bannerStyle", null) : null;

                isSuccess = parseStyleConfig(context, globalStyleJSON);
                parseStyleConfig(context, interstitialStyleJSON);
                parseStyleConfig(context, bannerStyleJSON);
            }
            return isSuccess;
        }

        @Override
        public final void onPostExecute(Boolean isSuccess) {
            // With no listener, nothing is updated: SdkState stays unchanged and no event is
            // posted.
            if (listener != null) {
                Handler handler = (Handler) listener;
                // On success, the task marks SdkState initialized, logs an SDK Init analytics
                // event and posts AdSlot(2); on failure, it only posts AdSlot(3).
                if (isSuccess) {
                    SdkState.initialized = true;
                    SdkState.InitCallback callback = handler.callback;
                    AnalyticsTracker.getInstance(callback.context).logEvent(callback.context, null, null, "SDK", "SDK Init", callback.trackingValue);
                    AdSlot event = new AdSlot(2);
                    EventBus.getDefault().post(event);
                    // Elapsed time since callback.startTime in seconds; for example, a start 2350
                    // ms ago logs 2.35 seconds.
                    double timeSec = (System.currentTimeMillis() - callback.startTime) / 1000.0;
                    Logger.log("d", "CT validateSDK time = " + timeSec + " seconds");
                } else {
                    AdSlot event = new AdSlot(3);
                    EventBus.getDefault().post(event);
                }
                // The listener runs after these updates, so on success it already sees
                // SdkState.initialized set.
                handler.onParseFinished(isSuccess);
            }
        }

        /**
         * Receives the parsing outcome on the main thread, after SdkState and the event bus have
         * been updated.
         */
        public interface ResultListener {
            void onParseFinished(boolean success);
        }
    }
}

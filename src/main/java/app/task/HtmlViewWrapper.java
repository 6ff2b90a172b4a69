/*
 * Hosts an HTML ad or content page in a web view that fills this layout, with a loading spinner
 * centred on top, and registers itself as the page's JavaScript bridge object. Callers configure
 * it through setters such as setData, setWidgetType, setStyleID and setInFocusActivityContext,
 * then call loadContent, which either renders cached HTML or loads the string as a URL. Calls from
 * the page arrive on a background bridge thread, and most are handed to mainHandler or
 * messageHandler, both bound to the main looper, so view and activity work runs on the UI thread.
 * Answers go back into the page through invokeJS, which evaluates script strings.
 * openAdvertiserLink and onGetAdvertiserId share the advertiserListener field: the first stores
 * the pending link and asks the page for an id, and the second reads that link back.
 */
package app.task;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.widget.RelativeLayout;

import java.lang.ref.SoftReference;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Locale;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

import android.webkit.WebChromeClient;
import ads.click.AdClickRouter;
import analytics.AnalyticsTracker;
import config.Credentials;
import cache.HtmlCache;
import tracking.TrackerSingleton;
import content.AdType;
import utils.DeviceUtils;
import utils.Logger;
import utils.StorageScope;
import utils.StorageUtils;
import utils.ViewUtils;
import parentallock.ParentalLockDialog;
import sdk.api.RequestType;
import sdk.api.Sdk;
import content.ContentItem;
import pager.ViewPagerItemClickListener;
import loading.LoaderView;

public final class HtmlViewWrapper extends RelativeLayout implements JavascriptBridge {
    /**
     * Set only by openAdvertiserLink to a PendingAdvertiserLink. onGetAdvertiserId casts it back
     * to that class, so assigning any other AdvertiserListener here would make that cast throw.
     */
    public AdvertiserListener advertiserListener;
    public String styleId;
    public ContentItem bannerData;
    /**
     * Replaced by setData and by loadContent for uncached content. sendStoredParameter prefixes
     * lookup keys with it, so stored values are scoped to the page URL that was current at lookup
     * time.
     */
    public String url;
    public PresenterListener htmlWebViewListener;
    public SdkInitListener sdkInitListener;
    /**
     * Held softly, so it can be cleared at any time. Every reader in this class checks get() for
     * null, then either falls back to getContext() or returns without acting.
     */
    public SoftReference<Context> inFocusActivityRef;
    public String widgetType = "";
    public boolean closeEnabled = true;
    /**
     * Reset to an empty string whenever uncached content is loaded, and read back through
     * getLastOverloadUrl.
     */
    public String lastOverloadUrl = "";
    public boolean allowJSResize = false;
    /**
     * Cleared at the start of every loadContent and set by the page through setBlockClick. The
     * bridge forwardToGooglePlay returns early while it is true.
     */
    public boolean blockClick = false; // used to avoid double click

    /**
     * Bridge methods run on a background thread, and web views and other views must be touched on
     * the UI thread. Posting here moves the work to the main looper, and posts run in the order
     * they were made.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Receives numeric what codes, with optional arg1 and obj, from the bridge callbacks below.
     * The actions for those codes live in MessageHandler, which runs on the main looper.
     */
    public MessageHandler messageHandler = new MessageHandler(this, Looper.getMainLooper());
    public HtmlFiveWebView webView;
    public LoaderView loadingView;

    /**
     * Builds the view tree. The spinner gets a square side of 35% of the shorter display side: on
     * a 1080 x 1920 display, min is 1080, and 1080 * 0.35 truncates to 378 px.
     */
    public HtmlViewWrapper(final Context context, final boolean clearCache) {
        super(context);

        this.webView = new HtmlFiveWebView(getContext());

        if (clearCache) {
            // Passing true also removes the web view's cached files on disk, not just the
            // in-memory cache, so the first page load fetches everything fresh.
            this.webView.clearCache(true);
            this.webView.clearHistory();
        }

        this.webView.setWebViewVisibilityListener(new FocusCallback(this));

        // A JavaScript interface becomes visible to pages loaded after it is added. Registering it
        // here, before any loadContent call, makes it available to the first page.
        this.webView.addJavascriptInterface(this, "DorlebexAndroid");
        this.webView.setWebViewClient(new BannerWebViewClient(this));
        this.webView.setWebChromeClient(new WebChromeClient());

        // RelativeLayout draws children in the order they were added, so adding the web view first
        // keeps the spinner added below drawn above it.
        this.addView(this.webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        this.loadingView = new LoaderView(getContext());

        final Point dim = ViewUtils.getDisplaySize(getContext());
        final int size = (int) (Math.min(dim.x, dim.y) * 0.35f);

        final LayoutParams loadingParams = new LayoutParams(size, size);
        loadingParams.addRule(CENTER_IN_PARENT);
        addView(this.loadingView, loadingParams);
    }

    /**
     * Applies the webview_properties object from the item's properties to the web view. Null
     * params, a missing key, or a JSON null under that key all leave the settings as they are.
     */
    private void setAndApplyExternalProperties(final JSONObject params) {
        if (params != null) {

            // Apply properties if any
            if (params.has("webview_properties") && !params.isNull("webview_properties")) {
                final JSONObject webViewPropertiesJson = params.optJSONObject("webview_properties");
                if (webViewPropertiesJson != null && this.webView != null) {
                    this.webView.applySettings(webViewPropertiesJson);
                }
            }

            params.optBoolean("showClose", false);
        }
    }

    public void setWidgetType(final String widgetType) {
        this.widgetType = widgetType;
    }

    public void setStyleID(final String styleId) {
        this.styleId = styleId;
    }

    public String getWidgetType() {
        return this.widgetType;
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Resizes the spinner from this view's own size rather than the display size. A 600 x 300
        // view gives min 300, and 300 * 0.35 gives 105 px per side.
        final int size = ((int) (Math.min(w, h) * 0.35f));

        if (this.loadingView != null) {
            this.loadingView.getLayoutParams().height = size;

            this.loadingView.getLayoutParams().width = size;
            this.loadingView.setCircleWidthRelativeToSize(size);
        }
    }

    // Runs the script in the web view on the main thread
    public final void invokeJS(final String script) {
        // The outer catch covers failures of the post itself. Failures while the script runs are
        // handled inside the runnable.
        try {
            // Always posted, even from the main thread, so the script runs after the current
            // message. Successive invokeJS calls keep their order.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (HtmlViewWrapper.this.webView != null) {
                            // The value returned by the script is only logged. Callers that need
                            // an answer have the page call back through a bridge method.
                            HtmlViewWrapper.this.webView.evaluateJavascript(script, new ValueCallback<String>() {
                                @Override
                                public void onReceiveValue(String value) {
                                    Logger.info("DorlebexBannerPresenter invokeJSfunction (" + script + ") | evaluateJS return value = " + value);
                                }
                            });
                        }
                    } catch (final Exception e) {
                        if (HtmlViewWrapper.this.webView != null) {
                            // Scripts built in this class start with "javascript:", which loadUrl
                            // also runs as script. This keeps the same call working when
                            // evaluateJavascript throws.
                            HtmlViewWrapper.this.webView.loadUrl(script);
                        }
                    }
                }
            });

        } catch (Exception e) {
            Logger.info("HtmlViewWrapper | invokeJS exception: " + e.getLocalizedMessage());
        }
    }

    /**
     * Shows either cached HTML or a URL. The contents string is first treated as a cache key; if
     * no entry exists, it is treated as the address to load.
     */
    public final void loadContent(final String contents) {

        // Clearing blockClick here makes every newly loaded page start out clickable, whatever the
        // previous page had set.
        setBlockClick(false);

        try {
            final HtmlCache htmlCache;
            // The shared cache is created lazily under the class lock, so callers that use this
            // lock see a single instance.
            synchronized (HtmlCache.class) {
                if (HtmlCache.instance == null) {
                    HtmlCache.instance = new HtmlCache();
                }
                htmlCache = HtmlCache.instance;
            }
            if (!htmlCache.isCached(contents)) {

                lastOverloadUrl = "";
                this.url = contents;

                if (contents.startsWith("http://")) {
                    return;
                }
                if (this.url != null) {
                    final Point dim = DeviceUtils.getScreenSize(getContext());
                    String separator = "&";
                    if (!this.url.contains("?")) {
                        separator = "?";
                    }

                    if (this.webView != null) {
                        this.webView.loadUrl(contents);
                    }
                }

            } else {
                if (this.webView != null) {
                    // The cache entry's baseUrl is used as the document base, so relative links
                    // and resources in the cached HTML resolve against that address instead of an
                    // opaque data URL.
                    this.webView.loadDataWithBaseURL(htmlCache.getEntry(contents).baseUrl, htmlCache.getEntry(contents).content, "text/html", "utf-8", null);
                }
            }
        } catch (final Exception e) {
            // Any exception stops the load and is only logged as a warning, leaving the web view
            // showing whatever it had before.
            Logger.warn("HtmlViewWrapper | loadContent exception: " + e.getLocalizedMessage());
        }
    }

    @JavascriptInterface
    public String getParams() {
        final Context context = getContext();
        // Required parameters
        final Point screenSize = DeviceUtils.getScreenSize(context);
        final String publisherId = Credentials.publisherId;
        final String authToken = Credentials.authToken;
        final String packageId = context.getPackageName();
        final String sdkVersion = "4";
        final String actualSdkVersion = "8.9.8";
        final String osVersion = String.valueOf(Build.VERSION.SDK_INT);
        final String osType = "android";
        final String extensionType = String.valueOf(sdk.SdkSettings.extensionTypeId);
        String appVersionCode;
        try {
            appVersionCode = String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
        } catch (final Exception e) {
            // A failed package lookup does not abort the call; app_version_code is then put into
            // the map as null, and app_version_name below is handled the same way.
            util.ExceptionLogger.log(e, new StringBuilder("Error when trying to get app version code: "), "j");
            appVersionCode = null;
        }
        String appVersionName;
        try {
            appVersionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (final Exception e) {
            util.ExceptionLogger.log(e, new StringBuilder("Error when trying to get app version name: "), "j");
            appVersionName = null;
        }
        // Tablets report "2"; every other device reports "1".
        final String deviceType = DeviceUtils.isTablet(context) ? "2" : "1";
        final String deviceLang = Locale.getDefault().getLanguage();
        final String deviceHash = ViewUtils.getDeviceHash(context);
        final String manufacturer = Build.MANUFACTURER;
        final String model = Build.MODEL;

        // "c_" plus the Chrome version from the user agent, "w" when there is none
        final String userAgent = ViewUtils.userAgent;
        String webViewVersion = "w";
        if (userAgent != null && userAgent.contains("Chrome")) {
            // The text from "Chrome" onward is cut at the first space, then split on "/". For
            // example, "Chrome/1.2.3 Mobile" gives "Chrome/1.2.3", then "1.2.3", then "c_1.2.3". A
            // token without a slash keeps "w".
            final String[] agentParts = userAgent.substring(userAgent.indexOf("Chrome"), userAgent.length()).split(" ");
            if (agentParts != null && agentParts.length > 0) {
                final String[] versionParts = agentParts[0].split("/");
                if (versionParts != null && versionParts.length > 1) {
                    webViewVersion = "c_" + versionParts[1];
                }
            }
        }

        final String screenSizeCategory = String.valueOf(DeviceUtils.getScreenSizeCategory(context));
        final String dpi = String.valueOf(context.getResources().getDisplayMetrics().density);
        // Keeps only the screen-size bits of screenLayout, so the value is one of the
        // Configuration SCREENLAYOUT_SIZE constants; for example, a large screen yields "3".
        final String screen_category = String.valueOf(context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK);

        String wifiMode = "0"; // false
        // The isEmpty test on a fixed non-empty string is always satisfied, so in practice this is
        // only the permission check. Without ACCESS_NETWORK_STATE the connectivity query is
        // skipped and wifi_mode stays "0".
        final boolean hasNetworkStatePermission = !TextUtils.isEmpty("android.permission.ACCESS_NETWORK_STATE")
                && context.checkSelfPermission("android.permission.ACCESS_NETWORK_STATE") == PackageManager.PERMISSION_GRANTED;
        if (hasNetworkStatePermission) {
            final NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService("connectivity")).getActiveNetworkInfo();
            // Only an active Wi-Fi network gives "1"; mobile data or no active network leaves "0".
            if (activeNetworkInfo != null && activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                wifiMode = "1";
            }
        }

        String carrierName;
        try {
            carrierName = ((TelephonyManager) context.getSystemService("phone")).getNetworkOperatorName();
        } catch (final Exception e) {
            Logger.error("ADKIT", e.getMessage());
            carrierName = "unknown";
        }

        String network_type;
        try {
            // Groups the radio type into generation labels. Types not listed here, and any
            // exception such as a permission denial, give "Unknown".
            switch (((TelephonyManager) context.getSystemService("phone")).getNetworkType()) {
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                case TelephonyManager.NETWORK_TYPE_IDEN:
                    network_type = "2G";
                    break;
                case TelephonyManager.NETWORK_TYPE_UMTS:
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                case TelephonyManager.NETWORK_TYPE_HSPA:
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                case TelephonyManager.NETWORK_TYPE_EHRPD:
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                    network_type = "3G";
                    break;
                case TelephonyManager.NETWORK_TYPE_LTE:
                    network_type = "4G";
                    break;
                default:
                    network_type = "Unknown";
                    break;
            }
        } catch (final Exception e) {
            Logger.error("ADKIT", e.getMessage());
            network_type = "Unknown";
        }

        final String resolutionHeight = String.valueOf(screenSize.y);
        final String resolutionWidth = String.valueOf(screenSize.x);
        final String widgetType = this.widgetType;
        // Cache buster
        final Random random = new Random();
        // nextInt excludes its bound, so cb is a random value from 0 to 38974 inclusive, giving
        // each request a different query value.
        final int cbValue = random.nextInt(38975);
        final String cb = String.valueOf(cbValue);

        final HashMap<String, String> hash = new HashMap<String, String>();

        // Init params
        hash.put("publisher_id", publisherId);
        hash.put("auth_token", authToken);
        hash.put("package_id", packageId);
        hash.put("sdk_version", sdkVersion);
        hash.put("actual_sdk_version", actualSdkVersion);
        hash.put("os_version", osVersion);
        hash.put("os_type", osType);
        hash.put("extension_type", extensionType);
        hash.put("app_version_code", appVersionCode);
        hash.put("app_version_name", appVersionName);
        hash.put("device_type", deviceType);
        hash.put("device_lang", deviceLang);
        hash.put("webview_version", webViewVersion);
        hash.put("device_hash", deviceHash);
        hash.put("resolution_height", resolutionHeight);
        hash.put("resolution_width", resolutionWidth);
        hash.put("screen_size", screenSizeCategory);
        hash.put("dpi", dpi);
        hash.put("screen_category", screen_category);
        hash.put("manufacturer", manufacturer);
        hash.put("model", model);
        hash.put("wifi_mode", wifiMode);
        hash.put("carrier_name", carrierName);
        hash.put("network_type", network_type);

        hash.put("widget_type", widgetType);
        hash.put("cb", cb);
        // style_id is null unless setStyleID was called first.
        hash.put("style_id", this.styleId);
        hash.put("appSessionID", null);

        if (!TextUtils.isEmpty(null)) {
            hash.put("waterfall_url", null);
        }

        return new JSONObject(hash).toString();
    }

    @JavascriptInterface
    @Override
    public void sendEvent(final String type, final String category, final String action, final String label, final String jsonData) {
        // Events without a category or an action are dropped silently. The rest are tracked on the
        // main thread by TrackEventTask.
        if (category == null || action == null) {
            return;
        }

        mainHandler.post(new TrackEventTask(this, type, category, action, label, jsonData));

    }

    @JavascriptInterface
    @Override
    public void toggleWidgetState(final boolean enabled) {
        this.messageHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (HtmlViewWrapper.this.htmlWebViewListener != null) {
                }
            }
        }, 0L);
    }

    @JavascriptInterface
    @Override
    public void onInvokeCloseClick() {
        // Sends an empty message with what 3; MessageHandler acts on it on the main looper.
        this.messageHandler.sendEmptyMessage(3);
    }

    @JavascriptInterface
    @Override
    public void onDone() {
        try {
            // Posts ViewerDismissTask, so the dismissal happens on the main thread.
            mainHandler.post(new ViewerDismissTask(this));
        } catch (final Exception e) {
            Log.d("h", "HtmlViewWrapper | onStoreLocalParameter | error: " + e.getLocalizedMessage());
        }
    }

    @JavascriptInterface
    @Override
    public void onStoreLocalParameter(final String key, final String value, final String persistenceStrategy) {
        try {
            // Key, value and persistenceStrategy are passed unchanged to CookieSaveTask on the
            // main thread.
            mainHandler.post(new CookieSaveTask(this, key, value, persistenceStrategy));
        } catch (final Exception e) {
            Log.d("h", "HtmlViewWrapper | onStoreLocalParameter | error: " + e.getLocalizedMessage());
        }
    }

    @JavascriptInterface
    @Override
    public void getLocalParameter(final String paramName, final String jsCallBackFunction) {
        try {
            // Unlike most bridge calls, the preference lookup runs directly on the bridge thread.
            // Only the script callback is posted.
            sendStoredParameter(jsCallBackFunction, paramName);
        } catch (final Exception e) {
            Log.d("h", "HtmlViewWrapper | onStoreLocalParameter | error: " + e.getLocalizedMessage());
        }
    }

    @JavascriptInterface
    @Override
    public void sendURLEvent(final String url) {
        // Prefers the in-focus activity while it is still referenced, and otherwise uses this
        // view's own context.
        final Context context = this.inFocusActivityRef == null || this.inFocusActivityRef.get() == null ? getContext() : this.inFocusActivityRef.get();
        final Sdk sdk = Sdk.getInstance(context);
        // Passes the SDK's isReady flag as it is at the moment of the call.
        sdk.executeRequest(context, url, RequestType.SEND_EVENT, null, 0, null, sdk.isReady);
    }

    @JavascriptInterface
    @Override
    public void onRewarded() {
        final Message m = Message.obtain();
        // Reported with what 6, and no arguments, to messageHandler.
        m.what = 6;
        this.messageHandler.sendMessage(m);
    }

    @JavascriptInterface
    @Override
    public void onRewardedVideoStarted() {
        final Message m = Message.obtain();
        // Reported with what 7, and no arguments, to messageHandler.
        m.what = 7;
        this.messageHandler.sendMessage(m);
    }

    @JavascriptInterface
    @Override
    public void notifyIsVastAdReady(final boolean isVastAdReady) {
        final Message m = Message.obtain();
        m.what = 5;
        // A Message carries only integers in arg1, so the flag travels as 1 for true and 0 for
        // false, under what 5.
        if (isVastAdReady == false) {
            m.arg1 = 0;
        } else {
            m.arg1 = 1;
        }

        this.messageHandler.sendMessage(m);
    }

    @JavascriptInterface
    @Override
    public void notifyIsVastAdReady(final boolean isVastAdReady, final String jsonObjString) {
        final Message m = Message.obtain();
        m.what = 5;
        if (isVastAdReady == false) {
            m.arg1 = 0;
        } else {
            m.arg1 = 1;
        }

        // When jsonObjString is null, obj stays unset, so the handler can tell a flag-only report
        // from one that carries data.
        if (jsonObjString != null)
            m.obj = jsonObjString;

        this.messageHandler.sendMessage(m);
    }

    @JavascriptInterface
    @Override
    public void setDeviceOrientation(final int deviceOrientationSetting) {

        // Orientation is only changed for a live Activity. Any other context, or a cleared
        // reference, ignores the request.
        if (this.inFocusActivityRef == null || this.inFocusActivityRef.get() == null || !(this.inFocusActivityRef.get() instanceof Activity)) {
            return;
        }

        mainHandler.post(new OrientationTask(this, deviceOrientationSetting));

    }

    @JavascriptInterface
    public void invokeJavaBannerLoad(final boolean loadShowFlag, final String jsonObjValue) {
        // Page requests to load a banner are only logged here; nothing is loaded.
        Logger.warn("JS called banner load on Java but the load listener was empty.");
    }

    @JavascriptInterface
    public void invokeJavaBannerShow(final boolean show, final String params) {
        Logger.warn("JS called banner show on Java but the load listener was empty.");
    }

    @JavascriptInterface
    public void onInvokeUrlResponse(final String responseJsonStr) {
    }

    @JavascriptInterface
    @Override
    public void notifyIsAdReady(final boolean ready, final String jsonObjString) {
        final Message m = Message.obtain();
        // Readiness uses what 9, with the same 1/0 arg1 encoding and optional obj as
        // notifyIsVastAdReady.
        m.what = 9;

        if (ready == false) {
            m.arg1 = 0;
        } else {
            m.arg1 = 1;
        }

        if (jsonObjString != null)
            m.obj = jsonObjString;

        this.messageHandler.sendMessage(m);
    }

    @JavascriptInterface
    @Override
    public void onAdStateChanged(final int transitionState) {
        final Message m = Message.obtain();
        m.what = 8;
        // The page's transition state is passed through unchanged in arg1, under what 8.
        m.arg1 = transitionState;
        this.messageHandler.sendMessage(m);
    }

    @JavascriptInterface
    @Override
    public void toggleLoadingState(final String shown) {
        try {
            // parseBoolean never throws: only "true", in any letter case, shows the overlay, and
            // null or "yes" hide it.
            final boolean showLoadingOverlay = Boolean.parseBoolean(shown);
            if (this.loadingView != null) {
                // Nothing is posted once loadingView is null.
                mainHandler.post(new LoaderVisibilityTask(this, showLoadingOverlay));
            }
        } catch (final Exception e) {
            util.ExceptionLogger.log(e, new StringBuilder("Error when trying to parse isLoading parameter: "), "h");
        }
    }

    @JavascriptInterface
    @Override
    public void onViewReady() {
        // Sends what 2 to messageHandler.
        this.messageHandler.sendEmptyMessage(2);
    }

    @JavascriptInterface
    @Override
    public void onViewReady2() {
        // Sends what 10 to messageHandler.
        this.messageHandler.sendEmptyMessage(10);
    }

    /**
     * Pushes the current parental lock state into the page, which receives it through
     * setParentalLockState.
     */
    public final void updateParentalLock() {
        try {
            if (ParentalLockDialog.isParentalLockActive(getContext())) {
                // Locked
                setParentalLockState(true);
            } else {
                // Unlocked
                setParentalLockState(false);
            }
        } catch (final Exception e) {
            util.ExceptionLogger.log(e, new StringBuilder("Error when trying to load parental lock image: "), "h");
        }
    }

    public void setSdkInitListener(final SdkInitListener listener) {
        this.sdkInitListener = listener;
    }

    public void setHtmlWebViewListener(final PresenterListener listener) {
        this.htmlWebViewListener = listener;
    }

    public void setData(final ContentItem bannerData) {
        // bannerData must not be null, since its fields are read right away. Nothing is loaded
        // here; loadContent is still needed to show bannerData.data.
        this.bannerData = bannerData;
        this.url = bannerData.data;
        setAndApplyExternalProperties(bannerData.properties);
    }

    public void setInFocusActivityContext(final Context context) {
        try {
            // Null and non-Activity contexts are ignored, and the previously stored reference is
            // kept.
            if (context != null && context instanceof Activity) {
                ((Activity) context).getRequestedOrientation();
                this.inFocusActivityRef = new SoftReference<>(context);
            }
        } catch (final Exception e) {
            Log.d("h", "setInFocusActivityContext | exception: " + e.getLocalizedMessage());
        }
    }

    @JavascriptInterface
    @Override
    public void playVideo(final String videoContent) {
        // Opens the given address with a view intent typed video/mp4, started from the in-focus
        // activity. Without a live activity the request is ignored.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (inFocusActivityRef == null || inFocusActivityRef.get() == null) {
                    return;
                }

                final Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
                final Uri sUri = Uri.parse(videoContent);
                intent.setDataAndType(sUri, "video/mp4");
                inFocusActivityRef.get().startActivity(intent);
            }
        });
    }

    public void getAdvertiserId() {
        // The page answers through onGetAdvertiserId; the script's own return value is only
        // logged.
        invokeJS("javascript:getAdvertiserId();");
    }

    @JavascriptInterface
    @Override
    public void onInvokeParentalClick() {
        mainHandler.post(new ParentalLockTask(this));
    }

    @JavascriptInterface
    @Override
    public void getParentalLockStatus(final String callBackFunctionWithStatus) {
        try {
            if (callBackFunctionWithStatus != null) {
                // The lock status is read on the bridge thread. ScriptEvalTask then hands it, with
                // the callback name, to the main thread.
                final boolean active = ParentalLockDialog.isParentalLockActive(getContext());
                mainHandler.post(new ScriptEvalTask(this, callBackFunctionWithStatus, active));
            }
        } catch (final Exception e) {
            Log.d("h", "HtmlViewWrapper | onStoreLocalParameter | error: " + e.getLocalizedMessage());
        }
    }

    public void setParentalLockState(final boolean active) {
        // The boolean is wrapped in quotes, so the page receives the text 'true' or 'false' rather
        // than a JavaScript boolean.
        invokeJS("javascript:dorlebexOnParentalLockStateChanged('" + active + "');");
    }

    @JavascriptInterface
    @Override
    public void onInitWebViewWithProperties(final String JSONProperties) {
        try {
            // Settings are applied on the main thread by SettingsLoadTask. Only failures of the
            // post itself reach the catch.
            mainHandler.post(new SettingsLoadTask(this, JSONProperties));
        } catch (final Exception e) {
            final String exceptionMessage = e.getLocalizedMessage();
            if (!TextUtils.isEmpty(exceptionMessage)) {
                Logger.warn("onInitWebViewWithProperties error: " + exceptionMessage);
            }
        }
    }

    @JavascriptInterface
    @Override
    public void setBlockClick(boolean isBlock) {
        this.blockClick = isBlock;
    }

    /**
     * Opens an advertiser link after the consent step in AdClickRouter, while also recording a
     * store-install event once the page reports an advertiser id.
     */
    public final void openAdvertiserLink(final String url) {

        Context activityContext = inFocusActivityRef == null ? null : inFocusActivityRef.get();
        if (activityContext == null) {
            activityContext = getContext();
        }
        final Context context = activityContext;

        // Remember the link until the page reports the advertiser id
        advertiserListener = new PendingAdvertiserLink(url, context);

        invokeJS("javascript:getAdvertiserId();");

        // Open parental lock if available
        AdClickRouter.requestConsentThen(context, new AdClickRouter.ConsentResultListener() {
            @Override
            public final void onConsentSkipped() {
                final Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                if (context != null) {
                    // FLAG_ACTIVITY_NEW_TASK is required when starting an activity from a
                    // non-Activity context, which is the case when the in-focus activity is gone
                    // and getContext() is used.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            }

            @Override
            public final void onConsentResult(final boolean correct) {
                if (correct) {
                    final Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    if (context != null) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                } else {
                    // When the consent check fails, the link is not opened; the failure is logged
                    // as an analytics event for this widget and style instead.
                    AnalyticsTracker.getInstance(context).logEvent(context, HtmlViewWrapper.this.widgetType,
                            HtmlViewWrapper.this.styleId, 1, null, "Sponsored Content", "Incorrect Password", "");
                }
            }
        });
    }

    @JavascriptInterface
    @Override
    public void simulateClick(final String json, final int position) {
        // A null json is ignored. Otherwise ResponseParseTask handles json and position on the
        // main thread.
        if (json != null) {
            try {
                mainHandler.post(new ResponseParseTask(this, json, position));
            } catch (final Exception e) {
                final String exceptionMessage = e.getLocalizedMessage();
                if (!TextUtils.isEmpty(exceptionMessage)) {
                    Logger.warn(exceptionMessage);
                }
            }
        }
    }

    public String getLastOverloadUrl() {
        return this.lastOverloadUrl;
    }

    @JavascriptInterface
    public void resize(final float width, final float height) {
        // The page may resize the view only where setAllowJSResize allowed it.
        if (!allowJSResize) {
            return;
        }

        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Logger.debug("HtmlViewWrapper", "resize: w= " + width + ", h= " + height);

                // A zero width or height is rejected, so the page cannot collapse the view to
                // nothing.
                if (width == 0 || height == 0) {
                    Logger.error("h", "JS called resize with width = " + width + ", height = " + height);
                    return;
                }

                final ViewGroup.LayoutParams params = HtmlViewWrapper.this.getLayoutParams();
                // densityDpi / 160 converts the page's dp sizes to pixels. At 480 dpi the factor
                // is 3.0, so 320 x 50 becomes 960 x 150 px. The factor comes from the system
                // display, not this view's context.
                final float deviceDensity = Resources.getSystem().getDisplayMetrics().densityDpi / 160.0f;

                params.width = (int) (deviceDensity * width);
                params.height = (int) (deviceDensity * height);


                // Setting the layout params again triggers a new layout pass with the new size.
                HtmlViewWrapper.this.setLayoutParams(params);
                HtmlViewWrapper.this.postInvalidate();
            }
        });
    }

    public void setAllowJSResize(boolean allowJSResize) {
        this.allowJSResize = allowJSResize;
    }

    /**
     * Builds a Play application click for the given link and routes it through AdClickRouter. The
     * package name comes from the link's id query parameter; for example,
     * details?id=com.example.app gives com.example.app. bannerData must already be set, since its
     * itemId is read.
     */
    public final void forwardToGooglePlay(final String link) {
        final Context context = inFocusActivityRef == null || inFocusActivityRef.get() == null ? getContext() : inFocusActivityRef.get();
        final ContentItem contentItem = new ContentItem();
        contentItem.adType = AdType.PROMOTED_PLAY_APPLICATION;
        contentItem.url = link;
        contentItem.packageName = Uri.parse(link).getQueryParameter("id");
        contentItem.itemId = bannerData.itemId;
        AdClickRouter.handleClick(context, contentItem, this.widgetType, this.styleId, 0, false, null);
    }

    @JavascriptInterface
    @Override
    public void forwardToGooglePlay(final String landingUrl, final String packageId, final String clickUrl, final String widgetType, final String styleId, final String itemIndex) {
        // While the page has blocked clicks, the request is dropped before anything is posted.
        if (blockClick) {
            return;
        }

        if (clickUrl.startsWith("http://")) {
            return;
        }

        mainHandler.post(new PromotedPlayTask(this, itemIndex, packageId, clickUrl, landingUrl, widgetType, styleId));

    }

    @JavascriptInterface
    @Override
    public void onSendImpressionEvent(final String itemId, final String placementId, final String advertiserId, final String positionIndex) {
        try {
            // ImpressionTask receives the fields on the main thread in its own argument order,
            // which differs from the order of this method's parameters.
            mainHandler.post(new ImpressionTask(this, positionIndex, placementId, advertiserId, itemId));
        } catch (final Exception e) {
            final String exceptionMessage = e.getLocalizedMessage();
            if (!TextUtils.isEmpty(exceptionMessage)) {
                Logger.warn("onSendImpressionEvent: " + exceptionMessage);
            }
        }
    }

    @JavascriptInterface
    @Override
    public void onSendConversionEvent(final String itemId, final String placementId, final String advertiserId, final String positionIndex, final String conversionActionId, final String conversionValue) {
        try {
            // As with impressions, the page's fields are reordered for SponsoredConversionTask and
            // handled on the main thread.
            mainHandler.post(new SponsoredConversionTask(this, positionIndex, conversionActionId, conversionValue, placementId, advertiserId, itemId));
        } catch (final Exception e) {
            Log.d("h", "HtmlViewWrapper | onStoreLocalParameter | error: " + e.getLocalizedMessage());
        }
    }

    @JavascriptInterface
    @Override
    public void onGetAdvertiserId(final String advertiserId) {
        // Acts only when a pending link exists, the id is non-empty, and the link points to a Play
        // or market address. advertiserListener is not cleared here, so each further id report for
        // the same link queues another event.
        final AdvertiserListener listener = this.advertiserListener;
        if (listener != null) {
            final PendingAdvertiserLink link = (PendingAdvertiserLink) listener;
            if (advertiserId != null && !advertiserId.equals("")) {
                final Uri uri = Uri.parse(link.url);
                uri.getHost();
                final String uriString = uri.toString();
                if (uriString != null && (uriString.contains("play.google.com") || uriString.contains("market.android.com")
                        || uriString.contains("market://"))) {
                    String packageName;
                    try {
                        // A link without an id parameter passes null to decode, which throws. The
                        // catch turns that into a null package name, so no event is queued.
                        packageName = URLDecoder.decode(uri.getQueryParameter("id"), "UTF-8");
                    } catch (final Exception e) {
                        e.printStackTrace();
                        packageName = null;
                    }
                    if (packageName != null && !packageName.equals("")) {
                        // Each field is added in its own try, so a failure on one field does not
                        // drop the fields that follow.
                        final JSONObject eventJson = new JSONObject();
                        try {
                            eventJson.put("packageName", packageName);
                        } catch (final JSONException e) {
                        }
                        try {
                            eventJson.put("contentType", "PROMOTED_PLAY_APPLICATION");
                        } catch (final JSONException e) {
                        }
                        try {
                            eventJson.put("name", "");
                        } catch (final JSONException e) {
                        }
                        try {
                            eventJson.put("positionIndex", 0);
                        } catch (final JSONException e) {
                        }
                        try {
                            eventJson.put("advertisingId", advertiserId);
                        } catch (final JSONException e) {
                        }
                        final String timeStamp = "" + System.currentTimeMillis();
                        try {
                            eventJson.put("timeStamp", timeStamp);
                        } catch (final JSONException e) {
                        }
                        try {
                            eventJson.put("widgetType", this.widgetType);
                        } catch (final JSONException e) {
                        }
                        try {
                            eventJson.put("styleId", this.styleId);
                        } catch (final JSONException e) {
                        }
                        final Context context = link.context;
                        // The tracker is created lazily with the pending link's context, outside
                        // any lock. Only the add below is guarded, by the tracker's own lock.
                        if (TrackerSingleton.instance == null) {
                            TrackerSingleton.instance = new TrackerSingleton(context);
                        }
                        synchronized (TrackerSingleton.instance.lock) {
                            TrackerSingleton.instance.add(eventJson);
                        }
                    }
                }
            }
        }
    }

    /**
     * Reads a stored value for the page and sends it to a page callback as two JSON-quoted
     * strings: the key and the value.
     */
    public final void sendStoredParameter(final String jsCallBackFunction, final String key) {
        final Context context = getContext();
        final String widgetType = this.widgetType;
        final String url = this.url;
        String storeItem;
        // Look the value up in the widget, session and app stores, in that order
        synchronized (StorageUtils.class) {
            storeItem = null;
            try {
                final String hashedKey = util.Md5.hex(url + key);
                String value = context.getSharedPreferences(StorageUtils.getPreferencesName(widgetType, StorageScope.WIDGET), Context.MODE_PRIVATE).getString(hashedKey, null);
                if (value == null) {
                    // The first store that holds the key wins: the widget store is read first,
                    // then the session store, then the app store.
                    value = context.getSharedPreferences(StorageUtils.getPreferencesName(widgetType, StorageScope.SESSION), Context.MODE_PRIVATE).getString(hashedKey, null);
                    if (value == null) {
                        storeItem = context.getSharedPreferences(StorageUtils.getPreferencesName(widgetType, StorageScope.APP), Context.MODE_PRIVATE).getString(hashedKey, null);
                    } else {
                        storeItem = value;
                    }
                } else {
                    storeItem = value;
                }
            } catch (final Exception e) {
                Logger.error("e", "Error when trying to load data to cookie \n" + e.getMessage());
            }
        }
        // When the page supplies no callback name, a fixed default function name is used.
        final String function = jsCallBackFunction == null ? "dorlebexReturnedValue" : jsCallBackFunction;
        final String finalStoreItem = storeItem;

        // The reply takes two hops: it is posted to messageHandler, and invokeJS then posts again
        // to mainHandler.
        messageHandler.post(new Runnable() {
            @Override
            public void run() {
                String invokeMethod = "javascript:";
                // A missing value becomes the string "null" through String.valueOf, so the
                // callback receives the text "null" rather than a JavaScript null.
                // JSONObject.quote escapes both arguments for use as string literals.
                invokeMethod += function + "(" + JSONObject.quote(String.valueOf(key)) + "," + JSONObject.quote(String.valueOf(finalStoreItem)) + "  );";
                invokeJS(invokeMethod);
            }
        });
    }

    /**
     * A marker type with no methods; the only implementation in this class is
     * PendingAdvertiserLink.
     */
    public interface AdvertiserListener {
    }

    // Link and context kept while waiting for the advertiser id
    private static final class PendingAdvertiserLink implements AdvertiserListener {
        final String url;
        final Context context;

        PendingAdvertiserLink(final String url, final Context context) {
            this.url = url;
            this.context = context;
        }
    }

    public void setViewPagerItemClickListener(final ViewPagerItemClickListener viewPagerItemClickListener) {
    }

    @JavascriptInterface
    @Override
    public void onInvokeAboutClick() {
        // Posts SizeCalculationTask to the main thread.
        mainHandler.post(new SizeCalculationTask(this));
    }

    /**
     * A marker type with no methods, held by sdkInitListener and set through setSdkInitListener.
     */
    public interface SdkInitListener {

    }

    @JavascriptInterface
    @Override
    public void onInvokeMaximize() {
        // Posts PopupDismissTask to the main thread.
        mainHandler.post(new PopupDismissTask(this));
    }
}

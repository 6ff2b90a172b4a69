/*
 * Gathers device, app, screen and network facts into the given ContentValues on a background
 * thread, then hands that same map to a ValuesCallback. initSdk starts it with an empty map and a
 * ValidateSdkRequest, which sends the filled map to the server. Credentials come from HttpClient
 * and the device hash is cached on Sdk, so the values carry null credentials unless Sdk.init ran
 * first. Most probes catch their own exceptions, so one failure leaves that key missing or at its
 * default instead of stopping the rest.
 */
package sdk.api;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;

import sdk.SdkSettings;

import java.util.Locale;

import utils.DeviceUtils;
import utils.ViewUtils;

public final class ParamsThread extends Thread {
    public final Sdk sdk;
    public final ContentValues values;
    public final Context context;
    /**
     * When true, the callback is posted to the main looper; otherwise it runs on this thread.
     */
    public final boolean postToMain;
    public final Sdk.ValuesCallback callback;

    public ParamsThread(Sdk sdk, ContentValues values, Context context, boolean postToMain, Sdk.ValuesCallback callback) {
        super();
        this.sdk = sdk;
        this.values = values;
        this.context = context;
        this.postToMain = postToMain;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // Stays false when the connectivity lookup fails, which sends wifi_mode "1".
        boolean useMobileData = false;
        values.put("publisher_id", HttpClient.publisherId);
        values.put("package_id", sdk.packageName);
        values.put("device_lang", Locale.getDefault().getLanguage());
        boolean isTablet = DeviceUtils.isTablet(context);
        // "2" for a tablet, "1" for anything else.
        values.put("device_type", isTablet ? "2" : "1");

        // Computed once from the application context and cached on the Sdk, so later threads reuse
        // the same hash.
        if (sdk.deviceHash == null) {
            sdk.deviceHash = ViewUtils.getDeviceHash(sdk.context);
        }
        values.put("device_hash", sdk.deviceHash);
        values.put("omidpn", "adsdknet");
        values.put("omidpv", "8.9.8");
        values.put("version", "4");
        values.put("sdk_version", "4");
        values.put("actual_sdk_version", "8.9.8");
        values.put("os_type", "android");
        values.put("os_version", Build.VERSION.SDK_INT + "");
        values.put("extension_type", Integer.valueOf(SdkSettings.extensionTypeId));
        values.put("access_token", HttpClient.accessToken);

        // Stays "w" when the user agent is null or has no "Chrome" token. For "...
        // Chrome/54.0.2840.85 Mobile Safari/537.36", the substring from "Chrome", its first
        // space-separated word and the part after '/' give "c_54.0.2840.85".
        String wvInfo = "w";
        String userAgent = ViewUtils.userAgent;
        if (userAgent != null && userAgent.contains("Chrome")) {
            String chrome = userAgent.substring(userAgent.indexOf("Chrome"), userAgent.length());
            String[] webkitSplit = chrome.split(" ");
            if (webkitSplit != null && webkitSplit.length > 0) {
                String webKitVersionString = webkitSplit[0]; //for
                // example: Chrome/54.0.2840.85
                String[] chromeVersionSplit = webKitVersionString.split("/");
                if (chromeVersionSplit != null && chromeVersionSplit.length > 1) {
                    wvInfo = "c_" + chromeVersionSplit[1];
                }
            }
        }
        values.put("webview_version", wvInfo);

        // If one step throws, the later screen keys in this block are skipped, and keys already
        // put stay in the map.
        try {
            Point size = DeviceUtils.getDisplaySize(context);
            values.put("resolution_height", size.y);
            values.put("resolution_width", size.x);
            double screenSize = DeviceUtils.getScreenSizeInches(context);
            values.put("screen_size", screenSize);
            float dpi = context.getResources().getDisplayMetrics().density;
            values.put("dpi", dpi);
            // Masks screenLayout to its size bits, giving one of Configuration's SCREENLAYOUT_SIZE
            // values from 0 (undefined) to 4 (xlarge).
            int screenType = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
            values.put("screen_category", screenType);
        } catch (Exception e) {
        }

        // Empty strings are sent when the package lookup fails.
        String appVer = "";
        String appVerName = "";
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            appVer = String.valueOf(packageInfo.versionCode);
            appVerName = packageInfo.versionName;
        } catch (Exception e) {
            util.ExceptionLogger.log(e,
                    new StringBuilder("Error when trying to get app version name and code: "), "r8.i");
        }
        values.put("app_version_code", appVer);
        values.put("app_version_name", appVerName);

        try {
            values.put("manufacturer", Build.MANUFACTURER);
            values.put("model", Build.MODEL);
        } catch (Exception e) {
        }

        // getActiveNetworkInfo returns null when there is no network, and the exception that
        // follows is logged, so wifi_mode stays "1". Any network type other than Wi-Fi counts as
        // mobile and gives "0".
        try {
            ConnectivityManager cm = (ConnectivityManager)
                    context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            useMobileData = activeNetwork.getType() != ConnectivityManager.TYPE_WIFI;
        } catch (Exception e) {
            util.ExceptionLogger.log(e, new StringBuilder(" "), "ADSDK");
        }

        if (!useMobileData) {
            values.put("wifi_mode", "1");
        } else {
            values.put("wifi_mode", "0");
        }

        String networkOperatorName;
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            networkOperatorName = manager.getNetworkOperatorName();
        } catch (Exception e) {
            util.ExceptionLogger.log(e, new StringBuilder(" "), "ADSDK");
            // "unknown" is used only when the lookup throws; an empty operator name is sent as it
            // is.
            networkOperatorName = "unknown";
        }
        values.put("carrier_name", networkOperatorName);

        // Types not listed below, including unknown ones, keep "Unknown".
        String networkType = "Unknown";
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            switch (tm.getNetworkType()) {
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                case TelephonyManager.NETWORK_TYPE_IDEN:
                    networkType = "2G";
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
                    networkType = "3G";
                    break;
                case TelephonyManager.NETWORK_TYPE_LTE:
                    networkType = "4G";
                    break;
                case TelephonyManager.NETWORK_TYPE_NR:
                    networkType = "5G";
                    break;
            }
        } catch (Exception e) {
            util.ExceptionLogger.log(e, new StringBuilder(" "), "ADSDK");
        }
        values.put("network_type", networkType);

        // The callback is checked for null when the posted task runs on the main thread, after
        // this run() has returned.
        if (postToMain) {
            new Handler(Looper.getMainLooper())
                    .post(new Runnable() {
                        @Override
                        public final void run() {
                            if (callback != null) {
                                callback.onReady(values);
                            }
                        }
                    });
        } else if (callback != null) {
            callback.onReady(values);
        }
    }
}

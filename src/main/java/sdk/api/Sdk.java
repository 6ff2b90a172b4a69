/*
 * Holds the process-wide Sdk object and the SDK's entry points. init stores the credentials,
 * initSdk starts the device-params thread whose callback sends the init request, and sendEvent
 * posts an event log synchronously. The constructor installs a CookieManager that accepts all
 * cookies, so later HttpURLConnection calls share cookies. ParamsThread reads packageName, context
 * and deviceHash, and isReady is passed on to executeRequest.
 */
package sdk.api;

import android.content.ContentValues;
import android.content.Context;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.URLEncoder;

import b8.ResponseHandler;
import com.dorlebex.sdk.api.server_connect.ApiResultCallback;
import config.Credentials;
import sdk.SdkState;
import utils.Logger;

public final class Sdk extends BaseSdk {
    public static Sdk instance;

    public final String packageName;

    public String deviceHash = null;

    public final Context context;

    public boolean isReady;

    public Sdk(Context context) {
        CookieManager cookieManager = new CookieManager();
        // CookieHandler.setDefault applies to every HttpURLConnection in the process, and each new
        // Sdk replaces the handler.
        cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ALL);
        CookieHandler.setDefault(cookieManager);
        this.packageName = context.getPackageName();
        this.context = context.getApplicationContext();
    }

    /**
     * Creates the Sdk on the first call and returns that same object afterwards; later context
     * arguments are ignored.
     */
    public static Sdk getInstance(Context context) {
        if (instance == null) {
            instance = new Sdk(context);
        }
        return instance;
    }

    /** Keeps the app's credentials for every request and sets developer logging. */
    public static void init(Context context, String publisherId, String token, boolean logging) {
        HttpClient.publisherId = Credentials.publisherId = publisherId;
        HttpClient.accessToken = Credentials.authToken = token;
        Logger.enabled = logging;
    }

    /** Validates the SDK with the server: the device params, then the init request. */
    public void initSdk(Context context, ApiResultCallback<?> callback) {
        SdkState.InitCallback initCallback = new SdkState.InitCallback(context, HttpClient.publisherId, callback);
        // postToMain is false, so ValidateSdkRequest.onReady and its network call run on the
        // ParamsThread.
        new ParamsThread(this, new ContentValues(), context, false, new ValidateSdkRequest(this, context, initCallback)).start();
    }

    /**
     * Blocks on sendPost. On the main thread the platform throws NetworkOnMainThreadException,
     * which HttpClient does not catch; the catch below only logs it.
     */
    public static void sendEvent(String event) {
        ContentValues params = new ContentValues();
        params.put("methodName", "SendDorlebexEventsToServer");
        try {
            // The event is URL-encoded here, and encodeParams adds no further encoding to the POST
            // body.
            params.put("DorlebexEventsLogAsJson", URLEncoder.encode(event, "UTF-8"));
            params.put("resFormat", "JSON");
            String dorlebexEventsResponseString = HttpClient.sendPost("https://analytics.adsdk.example/parents/RestMobile.php", params);
            // A null reply, from a non-200 status or an IO failure, skips the handler.
            if (dorlebexEventsResponseString != null) {
                ResponseHandler.handle(dorlebexEventsResponseString);
            }
        } catch (Exception e) {
            Logger.log(" \n IO Exception On Event send request! \n" + e.getMessage());
        }
    }

    public interface ValuesCallback {
        void onReady(ContentValues postParams);
    }
}

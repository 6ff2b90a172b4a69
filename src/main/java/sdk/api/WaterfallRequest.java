/*
 * Adds placement fields, a timestamp in seconds and a hash to the device params, then requests the
 * waterfall from HttpClient.serverHost as LOAD_WATERFALL. serverHost and accessToken must be set
 * before onReady runs.
 */
package sdk.api;

import ads.click.WaterfallCallback;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;

import util.Md5;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;

import utils.ViewUtils;

public final class WaterfallRequest implements Sdk.ValuesCallback {
    public final Sdk sdk;

    public final String styleId;
    public final String widgetType;
    public final String isRewarded;
    public final Context context;
    public final RequestCallback callback;

    public WaterfallRequest(Sdk sdk, String styleId, String widgetType, String isRewarded, Activity activity, WaterfallCallback callback) {
        this.sdk = sdk;
        this.styleId = styleId;
        this.widgetType = widgetType;
        this.isRewarded = isRewarded;
        this.context = activity;
        this.callback = callback;
    }

    @Override
    public final void onReady(ContentValues postParams) {
        postParams.put("style_id", this.styleId);
        postParams.put("widget_type", this.widgetType);
        postParams.put("is_rewarded", this.isRewarded);
        long ts = System.currentTimeMillis() / 1000;
        postParams.put("ts", ts);

        String accessToken = HttpClient.accessToken;
        // Hash: values ordered by key, then the timestamp and the access token
        Set<String> keys = postParams.keySet();
        ArrayList<String> sortedKeys = new ArrayList<>();
        sortedKeys.addAll(keys);
        // Sorting makes the hash input independent of map order. For {a="x", ts=100} with token
        // "t", the sorted values give "x100", and appending ts and the token gives "x100100t", so
        // ts appears twice.
        Collections.sort(sortedKeys);
        StringBuilder hashInput = new StringBuilder();
        for (int i = 0; i < sortedKeys.size(); i++) {
            hashInput.append(postParams.getAsString(sortedKeys.get(i)));
        }
        String hash = Md5.hex(hashInput.append(ts).append(accessToken).toString());
        postParams.put("hash", hash);

        // Added after hashing, so it is not part of the hash.
        postParams.put("User-Agent", ViewUtils.userAgent);

        SharedPreferences mLocalEnvSP = context.getApplicationContext().getSharedPreferences("LOCAL_ENV_SHARED_PREFS_NAME", Context.MODE_PRIVATE);
        mLocalEnvSP.getString("WATERFALL_URL_KEY", null);
        String waterfallUrl = "https://" + HttpClient.serverHost + "/api/waterfall";
        sdk.executeRequest(context, waterfallUrl, RequestType.LOAD_WATERFALL, postParams, 1, callback, sdk.isReady);
    }
}

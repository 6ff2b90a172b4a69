package sdk.api;

import android.content.ContentValues;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Iterator;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import content.ContentItem;
import content.OfferResponse;
import utils.AppProperties;
import utils.Logger;

/**
 * Runs the SDK's server requests on a background thread and hands the parsed reply to the
 * callback on the main thread. A reply is {"status": {success, error_code}, "data": ...}: data is
 * the init properties for VALIDATE_SDK and the offers for LOAD_WATERFALL ({columns, items as rows,
 * params}). No reply, or one that doesn't parse, calls onError; a request without a callback (an
 * event ping) is only sent.
 */
public abstract class BaseSdk {
    public void executeRequest(Context context, final String url, final RequestType type, final ContentValues params, final int method,
            final RequestCallback callback, boolean flag) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String body = method == 1 ? HttpClient.sendPost(url, params) : HttpClient.sendGet(url, params);
                final Response<Object> response = body == null || callback == null ? null : parse(type, body);
                if (callback != null) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            if (response != null && callback instanceof ResponseCallback) {
                                ((ResponseCallback<?>) callback).onResponse(response);
                            } else if (response == null) {
                                callback.onError();
                            }
                        }
                    });
                }
            }
        }).start();
    }

    static Response<Object> parse(RequestType type, String body) {
        Response<Object> response = new Response<>();
        try {
            JSONObject reply = new JSONObject(body);
            JSONObject status = reply.optJSONObject("status");
            response.status = status != null ? new ResponseStatus(status.toString()) : null;
            response.responseCode = 200;
            JSONObject data = reply.optJSONObject("data");
            if (data == null) {
                return response;
            }
            if (type == RequestType.VALIDATE_SDK) {
                response.data = new AppProperties(data.toString());
            } else if (type == RequestType.LOAD_WATERFALL) {
                OfferResponse offers = new OfferResponse();
                LinkedHashMap<String, Integer> columns = new LinkedHashMap<>();
                JSONArray names = data.getJSONArray("columns");
                for (int i = 0; i < names.length(); i++) {
                    columns.put(names.getString(i), i);
                }
                JSONArray items = data.getJSONArray("items");
                for (int i = 0; i < items.length(); i++) {
                    offers.items.add(new ContentItem(items.getJSONArray(i), columns));
                }
                JSONObject extra = data.optJSONObject("params");
                for (Iterator<String> keys = extra != null ? extra.keys() : null; keys != null && keys.hasNext(); ) {
                    String key = keys.next();
                    offers.params.put(key, extra.get(key));
                }
                response.data = offers;
            } else {
                response.data = data;
            }
            return response;
        } catch (Exception e) {
            Logger.error("BaseSdk", "Error when trying to parse " + type + " reply: " + e.getMessage());
            return null;
        }
    }
}

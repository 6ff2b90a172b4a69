/*
 * Sends form-style GET and POST requests over HTTPS and returns the body of a 200 reply as a
 * string, or null for any other status or an IOException. The four static fields are shared state:
 * Sdk.init fills the credentials, GET requests send them in an Access-Key header, and
 * WaterfallRequest reads serverHost to build its URL. sendGet builds its own query string with
 * each value URL-encoded, while sendPost writes the body that encodeParams builds. Both calls
 * block the calling thread and read the reply through StreamUtils.readToString.
 */
package sdk.api;

import android.content.ContentValues;
import android.net.Uri;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;

import utils.Logger;

public class HttpClient {
    /**
     * Set by Sdk.init together with publisherId; both stay null until then.
     */
    public static String accessToken;
    public static String publisherId;
    public static String serverHost;
    public static String feedHost;

    /** The feed API's host, from the SDK-init reply. */
    public static void updateDomain(String domain) {
        feedHost = domain;
    }

    /** The waterfall's host, from the SDK-init reply. */
    public static void updateWaterfallDomain(String domain) {
        serverHost = domain;
    }

    /**
     * Joins every key=value pair with '&' in the order keySet returns; values go in as getAsString
     * gives them, without URL encoding, so {a=1, b="x y"} can give "a=1&b=x y". An empty map gives
     * "", and params must not be null.
     */
    public static String encodeParams(ContentValues params) {
        // Keeps the '&' separator off the first pair.
        boolean first = true;
        StringBuilder result = new StringBuilder();
        for (String key : params.keySet()) {
            if (first) {
                first = false;
            } else {
                result.append("&");
            }
            result.append(key);
            result.append("=");
            result.append(params.getAsString(key));
        }
        return result.toString();
    }

    public static String sendGet(String path, ContentValues params) {
        // Plain HTTP URLs are rejected
        if (path.startsWith("http://")) {
            return null;
        }

        BufferedInputStream in = null;
        String result = null;
        StringBuilder builder = new StringBuilder(path);
        // A null or empty map leaves the path unchanged, with no trailing '?'.
        if (params != null && params.size() > 0) {
            builder.append("?");
            Iterator<String> i = params.keySet().iterator();
            // The first pair is written without '&' and every later pair is prefixed by it.
            if (i.hasNext()) {
                String next = i.next();
                builder.append(next);
                builder.append("=");
                builder.append(Uri.encode(params.getAsString(next)));
            }
            while (i.hasNext()) {
                String next = i.next();
                builder.append("&");
                builder.append(next);
                builder.append("=");
                builder.append(Uri.encode(params.getAsString(next)));
            }
        }
        path = builder.toString();


        try {
            URL url = new URL(path);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("GET");
            conn.setRequestProperty("Content-length", "0");
            conn.setUseCaches(false);
            conn.setAllowUserInteraction(false);
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            // Credentials travel as "publisherId::accessToken" in one header.
            conn.setRequestProperty("Access-Key", publisherId + "::" + accessToken);
            // A "User-Agent" entry is sent as the request header, and it also stays in the query
            // string built above.
            if (params != null && params.containsKey("User-Agent")) {
                conn.setRequestProperty("User-Agent", params.getAsString("User-Agent"));
            }
            conn.connect();

            int status = conn.getResponseCode();
            if (status == HttpURLConnection.HTTP_OK) {
                in = new BufferedInputStream(conn.getInputStream());
                result = StreamUtils.readToString(in);
            }
            conn.disconnect();
        } catch (IOException e) {
            // The failure is only logged, so the caller sees the same null as for a non-200
            // status.
            Logger.log(" \n IO Exception GET request! \n" + e.getMessage());
        }

        return result;
    }

    /**
     * Writes encodeParams(params) as a UTF-8 body and returns the reply body only for status 200.
     * Unlike sendGet, it adds no Access-Key header, so any credentials must come in params;
     * ParamsThread adds access_token there.
     */
    public static String sendPost(String path, ContentValues params) {
        // Plain HTTP URLs are rejected
        if (path.startsWith("http://")) {
            return null;
        }
        BufferedInputStream in = null;
        OutputStream out = null;
        String result = null;
        try {
            URL url = new URL(path);

            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("POST");
            // A chunk length of 0 streams the body in default-sized chunks instead of buffering it
            // to compute a Content-Length.
            conn.setChunkedStreamingMode(0);
            conn.setUseCaches(false);
            conn.setAllowUserInteraction(false);
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            conn.setDoInput(true);
            conn.setDoOutput(true);
            out = new BufferedOutputStream(conn.getOutputStream());

            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(out, "UTF-8"));
            writer.write(encodeParams(params));
            writer.flush();
            // Closing the writer ends the request body before the status is read.
            writer.close();
            out.close();

            // getOutputStream has already opened the connection, so this call has no further
            // effect.
            conn.connect();

            int status = conn.getResponseCode();
            if (status == HttpURLConnection.HTTP_OK) {
                in = new BufferedInputStream(conn.getInputStream());
                result = StreamUtils.readToString(in);
            }
            conn.disconnect();
        } catch (IOException e) {
            Logger.log(" \n IO Exception POST request! \n" + e.getMessage());
        }

        return result;
    }
}

// Stand-in for the Dorlebex ad SDK's servers (sdk-api, waterfall, analytics and cdn .adsdk.example),
// which are ad services and not rebuilt. One HTTPS server on this machine's loopback, port 443, with
// the self-signed certificate adserver.p12; the run points the code's host names at it with a hosts
// file (-Djdk.net.hosts.file=stubs/adserver/hosts) and trusts the certificate with
// -Djavax.net.ssl.trustStore=stubs/adserver/truststore.p12. Each answer is computed from the request
// and the data file adserver.json: the SDK validation checks the publisher's token and returns the
// configuration, styles and domains; the waterfall checks the request's hash and returns the
// publisher's offers for the ad type, whose HTML creatives and banner image it also serves; the event
// upload decodes and keeps the batch. What it received is kept in order for the example and tests.
package adserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONArray;
import org.json.JSONObject;

public final class AdServer {
    private static final File DIR = new File("stubs/adserver");
    private static final String[] COLUMNS = {"itemId", "title", "advertiserId", "adType", "packageName", "url", "isPromoted", "properties", "extras", "payload"};
    private static AdServer running;

    private final JSONObject data;
    private final HttpsServer server;
    private final List<String> received = new ArrayList<>();
    private final List<JSONObject> events = new ArrayList<>();

    /** Starts the stand-in once per JVM (a server another class loader started is stopped first). */
    public static synchronized AdServer start() throws Exception {
        if (running == null) {
            Object other = System.getProperties().get("adserver.server");
            if (other instanceof HttpsServer) {
                ((HttpsServer) other).stop(0);
            }
            running = new AdServer();
            System.getProperties().put("adserver.server", running.server);
        }
        return running;
    }

    private AdServer() throws Exception {
        data = new JSONObject(new String(Files.readAllBytes(new File(DIR, "adserver.json").toPath()), StandardCharsets.UTF_8));
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(new File(DIR, "adserver.p12"))) {
            keys.load(in, "adserver".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, "adserver".toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", this::handle);
        server.start();
    }

    /** What arrived since the last call, one line a request. */
    public synchronized List<String> takeReceived() {
        List<String> lines = new ArrayList<>(received);
        received.clear();
        return lines;
    }

    private synchronized void note(String line) {
        received.add(line);
    }

    private void handle(HttpExchange exchange) {
        try {
            String host = String.valueOf(exchange.getRequestHeaders().getFirst("Host")).replace(":443", "");
            String path = exchange.getRequestURI().getPath();
            Map<String, String> form = parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            if (path.equals("/api/initSDK") && host.equals("sdk-api.adsdk.example")) {
                reply(exchange, 200, "application/json", validate(form).toString().getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/api/waterfall") && host.equals(data.getJSONObject("init").getString("waterfall_domain"))) {
                reply(exchange, 200, "application/json", waterfall(form).toString().getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/parents/RestMobile.php") && host.equals("analytics.adsdk.example")) {
                reply(exchange, 200, "application/json", upload(form).toString().getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/creatives/") && data.getJSONObject("creatives").has(name(path, ".html"))) {
                note("GET " + host + path);
                reply(exchange, 200, "text/html", data.getJSONObject("creatives").getString(name(path, ".html")).getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/img/") && path.endsWith(".png") && data.getJSONObject("images").has(name(path, ".png"))) {
                note("GET " + host + path);
                reply(exchange, 200, "image/png", image(data.getJSONObject("images").getString(name(path, ".png"))));
            } else {
                note(exchange.getRequestMethod() + " " + host + path + " -> 404");
                reply(exchange, 404, "text/plain", new byte[0]);
            }
        } catch (Exception e) {
            note("error: " + e);
            try {
                reply(exchange, 500, "text/plain", new byte[0]);
            } catch (Exception ignored) {
            }
        }
    }

    /** SDK validation: the publisher's token must match; the reply is the init data with its style. */
    private JSONObject validate(Map<String, String> form) throws Exception {
        String id = form.get("publisher_id");
        JSONObject publisher = publisher(id, form.get("access_token"));
        note("POST initSDK publisher_id=" + id + " package_id=" + form.get("package_id") + " network_type=" + form.get("network_type")
                + " -> " + (publisher != null ? "valid" : "refused"));
        if (publisher == null) {
            return status(false, "401");
        }
        JSONObject init = new JSONObject(data.getJSONObject("init").toString());
        init.getJSONObject("interstitialStyle").getJSONObject("interstitial").put("style_id", publisher.getString("interstitial_style"));
        return status(true, null).put("data", init);
    }

    /** Waterfall: a signed request gets the publisher's offers for its ad type (rewarded or not). */
    private JSONObject waterfall(Map<String, String> form) throws Exception {
        String id = form.get("publisher_id");
        JSONObject publisher = publisher(id, form.get("access_token"));
        boolean signed = publisher != null && signature(form, publisher.getString("token")).equals(form.get("hash"));
        boolean rewarded = "1".equals(form.get("is_rewarded"));
        JSONArray items = new JSONArray();
        JSONArray ids = signed ? publisher.getJSONArray("offers") : new JSONArray();
        for (int i = 0; i < ids.length(); i++) {
            JSONObject offer = data.getJSONObject("offers").getJSONObject(ids.getString(i));
            if (offer.optBoolean("rewarded") != rewarded) {
                continue;
            }
            JSONArray row = new JSONArray();
            for (String column : COLUMNS) {
                row.put(column.equals("itemId") ? ids.getString(i)
                        : column.equals("properties") ? new JSONObject().put("html_url", "https://cdn.adsdk.example/creatives/" + ids.getString(i) + ".html")
                        : column.equals("payload") ? offer
                        : offer.opt(column));
            }
            items.put(row);
        }
        note("POST waterfall publisher_id=" + id + " widget_type=" + form.get("widget_type") + " style_id=" + form.get("style_id")
                + " is_rewarded=" + form.get("is_rewarded") + " -> " + (signed ? items.length() + " offers" : "refused"));
        if (!signed) {
            return status(false, "403");
        }
        JSONObject offers = new JSONObject().put("columns", new JSONArray(COLUMNS)).put("items", items)
                .put("params", new JSONObject().put("style_id", form.get("style_id")).put("widget_type", form.get("widget_type")));
        return status(true, null).put("data", offers);
    }

    /** Event upload: keeps each event of the batch. */
    private JSONObject upload(Map<String, String> form) throws Exception {
        if (!"SendDorlebexEventsToServer".equals(form.get("methodName"))) {
            note("POST RestMobile.php methodName=" + form.get("methodName") + " -> refused");
            return new JSONObject().put("success", false).put("error_code", "unknown_method");
        }
        JSONObject batch = new JSONObject(URLDecoder.decode(form.get("DorlebexEventsLogAsJson"), "UTF-8"));
        JSONArray list = batch.getJSONArray("events");
        StringBuilder line = new StringBuilder("POST events session=" + batch.optJSONObject("session") + ":");
        synchronized (this) {
            for (int i = 0; i < list.length(); i++) {
                JSONObject event = list.getJSONObject(i);
                events.add(event);
                line.append(" [").append(event.optString("category")).append('/').append(event.optString("action")).append('/')
                        .append(event.optString("label")).append(']');
            }
        }
        note(line.toString());
        return new JSONObject().put("success", true).put("received", list.length());
    }

    private JSONObject publisher(String id, String token) throws Exception {
        JSONObject publisher = id == null ? null : data.getJSONObject("publishers").optJSONObject(id);
        return publisher != null && publisher.getString("token").equals(token) ? publisher : null;
    }

    /** The SDK's hash: the values in key order, then ts and the token, as hex MD5. */
    private static String signature(Map<String, String> form, String token) throws Exception {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> entry : new TreeMap<>(form).entrySet()) {
            if (!entry.getKey().equals("hash") && !entry.getKey().equals("User-Agent")) {
                text.append(entry.getValue());
            }
        }
        text.append(form.get("ts")).append(token);
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.toString().getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, digest));
    }

    private static JSONObject status(boolean success, String errorCode) throws Exception {
        return new JSONObject().put("status", new JSONObject().put("success", success).put("error_code", errorCode == null ? JSONObject.NULL : errorCode));
    }

    /** The SDK sends form values as they are (only the event batch is URL-encoded). */
    private static Map<String, String> parseForm(String body) {
        Map<String, String> form = new LinkedHashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        return form;
    }

    private static String name(String path, String extension) {
        String file = path.substring(path.lastIndexOf('/') + 1);
        return file.endsWith(extension) ? file.substring(0, file.length() - extension.length()) : "";
    }

    /** A placeholder image: one solid colour. */
    private static byte[] image(String color) throws Exception {
        BufferedImage image = new BufferedImage(320, 50, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = image.createGraphics();
        g.setColor(Color.decode(color));
        g.fillRect(0, 0, 320, 50);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static void reply(HttpExchange exchange, int code, String type, byte[] body) throws Exception {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }
}

package h7;

import com.google.gson.Gson;

/** The game's Gson: b reads JSON, f writes it. */
public class h_2 {
    private final Gson gson = new Gson();

    public <T> T b(String json, Class<T> cls) {
        return gson.fromJson(json, cls);
    }

    public String f(Object value) {
        return gson.toJson(value);
    }
}

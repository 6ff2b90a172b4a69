package z4;

import com.google.gson.Gson;

/** Reads and writes JSON with Gson. */
public class l_2 {
    private final Gson gson = new Gson();

    public String e(Object value) {
        return gson.toJson(value);
    }

    public <T> T b(Class<T> type, String json) {
        return gson.fromJson(json, type);
    }
}

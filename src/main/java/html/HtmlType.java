package html;

import java.util.HashMap;
import java.util.Map;

/**
 * The kind of HTML creative named by an offer's "html_type" id; the id is the ordinal.
 */
public enum HtmlType {
    NONE, VAST, MRAID, DOUBLE_CLICK, SUPER_AWESOME, JAVASCRIPT;

    public static final Map<HtmlType, Integer> idByType = new HashMap<>();
    public static final Map<Integer, HtmlType> typeById = new HashMap<>();

    static {
        for (HtmlType type : values()) {
            idByType.put(type, type.ordinal());
            typeById.put(type.ordinal(), type);
        }
    }
}

package content;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * The parsed waterfall reply: its offers in order and the params the ad page gets with each one.
 */
public final class OfferResponse implements Serializable {
    public List<ContentItem> items = new ArrayList<>();
    public LinkedHashMap<String, Object> params = new LinkedHashMap<>();
}

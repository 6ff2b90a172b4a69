package placement;

import java.util.UUID;

/**
 * One ad placement; its unique id names the events it posts.
 */
public final class PlacementHolder {
    public PlacementListener listener;
    public final Config config = new Config();

    public static final class Config {
        public final String uniquePlacementId = UUID.randomUUID().toString();
    }
}

package a1;

/**
 * Widget-type names by number: 1 the web player, 6 interstitial, 8 rewarded.
 */
public final class ConfigKeys {

    public static String nameOf(int type) {
        switch (type) {
            case 1:
                return "webPlayer";
            case 6:
                return "interstitial";
            case 8:
                return "rewarded";
            default:
                return null;
        }
    }

    public static boolean checkKey(String name) {
        return name != null && (name.equals(nameOf(1)) || name.equals(nameOf(6)) || name.equals(nameOf(8)));
    }
}

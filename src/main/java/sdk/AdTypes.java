package sdk;

public final class AdTypes {
    public static final int DEFAULT_STYLE_ID = 0;

    public enum AdType {
        INTERSTITIAL, REWARDED_VIDEO
    }
}

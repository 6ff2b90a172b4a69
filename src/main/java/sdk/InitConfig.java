package sdk;

/** Build-time settings of the SDK. */
public final class InitConfig {
    public static int versionCode = 4;
}

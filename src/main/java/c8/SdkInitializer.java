package c8;

/** Start-up switches. */
public final class SdkInitializer {
    public static boolean enabled = true;
}

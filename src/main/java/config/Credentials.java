package config;

/** The publisher ID and token the app passed at start-up (set by Sdk.init with HttpClient's). */
public final class Credentials {
    public static String publisherId;
    public static String authToken;
}

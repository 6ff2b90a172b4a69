package app.deeplink;

/**
 * Supplies the initial return deep link and opens a deep link together with its referrer.
 */
public interface DeeplinkProvider {

    String provideInitialReturnDeepLink();

    boolean openDeeplink(String deeplink, String referrer);
}

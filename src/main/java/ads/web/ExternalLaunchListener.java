/*
 * Registered on an AdWebView as its external-app launch listener, holding the WebPlayerContainer
 * that created it.
 */
package ads.web;

public final class ExternalLaunchListener implements AdWebView.ExternalAppListener {
    public final WebPlayerContainer container;

    public ExternalLaunchListener(WebPlayerContainer webPlayerContainerArg) {
        container = webPlayerContainerArg;
    }
}

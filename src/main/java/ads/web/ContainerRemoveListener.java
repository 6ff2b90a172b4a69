/*
 * Holds the owning WebPlayerDialog as the container's remove-view request listener; it defines no
 * callback methods.
 */
package ads.web;

public final class ContainerRemoveListener implements WebPlayerContainer.OnRemoveViewRequestListener {
    public final WebPlayerDialog dialog;

    public ContainerRemoveListener(WebPlayerDialog dialogArg) {
        dialog = dialogArg;
    }
}

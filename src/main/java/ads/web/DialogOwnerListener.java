/*
 * Passed to the CloseButtonView as its close listener, holding a reference to the owning
 * WebPlayerDialog.
 */
package ads.web;

import widget.CloseButtonView;

public final class DialogOwnerListener implements CloseButtonView.CloseListener {
    public final WebPlayerDialog dialog;

    public DialogOwnerListener(WebPlayerDialog dialogArg) {
        dialog = dialogArg;
    }
}

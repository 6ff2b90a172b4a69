/*
 * Forwards web view focus changes into the page by running focus() or blur() through
 * WebPlayerDialog.runJavascript, which queues the script on the main thread.
 */
package ads.web;

public final class FocusListener implements FocusChangeListener {
    public final WebPlayerDialog dialog;

    public FocusListener(WebPlayerDialog dialogArg) {
        dialog = dialogArg;
    }

    @Override
    public final void onFocusStateChanged(boolean hasFocus) {
        if (hasFocus) {
            dialog.runJavascript("javascript:focus()");
        } else {
            dialog.runJavascript("javascript:blur()");
        }
    }
}

package ads.web;

import app.player.ui.WebTopBar;

/**
 * Top-bar listener that keeps the dialog it was created for.
 */
public final class TopBarListener implements WebTopBar.Listener {
    public final WebPlayerDialog dialog;

    public TopBarListener(WebPlayerDialog dialogArg) {
        dialog = dialogArg;
    }
}

/*
 * Listener handed to the dialog's TopBar, holding a reference to the owning dialog.
 */
package ads.web;

import app.dorlebex.ui.TopBar;

public final class TopBarListener implements TopBar.TopBarListener {
    public final WebPlayerDialog dialog;

    public TopBarListener(WebPlayerDialog dialogArg) {
        dialog = dialogArg;
    }
}

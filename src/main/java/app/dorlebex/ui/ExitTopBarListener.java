package app.dorlebex.ui;

/**
 * Carries the TopBar for ExitClickListener, which casts the exit listener to this class.
 */
public final class ExitTopBarListener implements ExitIconView.OnExitListener {
    public final TopBar topBar;

    public ExitTopBarListener(TopBar topBar) {
        this.topBar = topBar;
    }
}

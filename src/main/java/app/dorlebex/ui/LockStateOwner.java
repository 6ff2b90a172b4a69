package app.dorlebex.ui;

/**
 * Links the LockButton back to its TopBar. LockClickListener casts the listener to this class.
 */
public final class LockStateOwner implements LockButton.OnLockListener {
    public final TopBar topBar;

    public LockStateOwner(TopBar topBar) {
        this.topBar = topBar;
    }
}

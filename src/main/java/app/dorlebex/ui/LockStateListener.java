package app.dorlebex.ui;

import parentallock.ParentalLockDialog;

public final class LockStateListener implements ParentalLockDialog.LockDialogCallback {
    public final LockStateOwner owner;

    public LockStateListener(LockStateOwner lockStateOwner) {
        this.owner = lockStateOwner;
    }

    @Override
    public final void onDismissed() {
        // Only dismissal clears busy, which lets touches and clicks through again.
        owner.topBar.busy = false;
        owner.topBar.lockButton.setIsLockActive(ParentalLockDialog.isParentalLockActive(owner.topBar.getContext()));
    }

    @Override
    public final void onResult(boolean result) {
        // The lock icon is refreshed from the stored state. busy stays set until onDismissed.
        owner.topBar.lockButton.setIsLockActive(ParentalLockDialog.isParentalLockActive(owner.topBar.getContext()));
    }
}

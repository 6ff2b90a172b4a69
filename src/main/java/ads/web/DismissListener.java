package ads.web;

import android.content.DialogInterface;

/**
 * Set in onCreate; it does nothing on dismiss.
 */
public final class DismissListener implements DialogInterface.OnDismissListener {
    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
    } // nothing to do on dismiss
}

/*
 * Provides a full-screen dialog that is opened through openDialog. openDialog shows the dialog as
 * not focusable, copies the activity's system UI visibility onto it, and can pin the activity's
 * orientation while the dialog is up. The orientation saved at open is restored on dismiss and
 * again on detaching from the window. Content passed to setContentView gets an extra child view
 * whose callbacks forward configuration and visibility changes to three empty hooks for
 * subclasses.
 */
package ads.click;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import util.ExceptionFormatter;
import utils.Logger;

public class LockableDialog extends Dialog {
    public Activity activity;
    public boolean lockOrientation;
    /**
     * Holds the activity's requested orientation, saved by openDialog. It is -1
     * (SCREEN_ORIENTATION_UNSPECIFIED) until then.
     */
    public int savedOrientation;
    public final String tag = LockableDialog.class.getSimpleName();

    /**
     * Child view appended to the dialog's content so that its view callbacks reach the dialog's
     * hooks.
     */
    public final class DialogEventView extends View {
        public DialogEventView(Context context) {
            super(context);
        }

        @Override
        public final void onConfigurationChanged(Configuration configuration) {
            super.onConfigurationChanged(configuration);
            // 2 is Configuration.ORIENTATION_LANDSCAPE; both branches call the same hook.
            if (configuration.orientation == 2) {
                LockableDialog.this.onOrientationChanged();
            } else {
                LockableDialog.this.onOrientationChanged();
            }
        }

        @Override // android.view.View
        public final void onVisibilityChanged(View view, int visibility) {
            super.onVisibilityChanged(view, visibility);
            LockableDialog.this.onContentVisibilityChanged(visibility);
        }

        @Override
        public final void onWindowFocusChanged(boolean hasWindowFocus) {
            super.onWindowFocusChanged(hasWindowFocus);
        }

        @Override
        public final void onWindowVisibilityChanged(int visibility) {
            super.onWindowVisibilityChanged(visibility);
            LockableDialog lockableDialog = LockableDialog.this;
            // 0 is View.VISIBLE. GONE (8) and INVISIBLE (4) report false, and any other value
            // reports nothing.
            if (visibility == 0) {
                lockableDialog.onWindowVisibilityState(true);
            } else if (visibility == 8 || visibility == 4) {
                lockableDialog.onWindowVisibilityState(false);
            }
        }
    }

    public final class ShowNotSupportedException extends Exception {
        @Override
        public final String getMessage() {
            return "Don't use the show() method\nUse openDialog() instead!";
        }

    }

    public LockableDialog(Context context, boolean lockOrientation) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        this.savedOrientation = -1;
        attachActivity(context, lockOrientation);
    }

    public final void attachActivity(Context context, boolean lockOrientation) {
        try {
            if (context != null) {
                if (context instanceof Activity) {
                    this.activity = (Activity) context;
                } else if (context instanceof ContextWrapper) {
                    // If the base context is not an Activity, this cast throws. The catch then
                    // leaves activity null, so openDialog does nothing.
                    this.activity = (Activity) ((ContextWrapper) context).getBaseContext();
                }
            }
        } catch (Exception e) {
        }
        this.lockOrientation = lockOrientation;
        // Restores the saved orientation on dismiss, but only while the activity is alive and
        // locking was requested.
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public final void onDismiss(DialogInterface dialogInterface) {
                Activity activity = LockableDialog.this.activity;
                if (activity != null && !activity.isFinishing() && LockableDialog.this.lockOrientation) {
                    LockableDialog.this.activity.setRequestedOrientation(LockableDialog.this.savedOrientation);
                }
            }
        });
    }

    public void onOrientationChanged() {
    }

    public void onContentVisibilityChanged(int visibility) {
    }

    public void onWindowVisibilityState(boolean visible) {
    }

    public void openDialog() {
        Activity activity = this.activity;
        // Shows the dialog only for a live activity and only when it is not already showing.
        if (activity != null && !activity.isFinishing() && !isShowing()) {
            if (getWindow() != null) {
                // Flag 8 is FLAG_NOT_FOCUSABLE, so the window is not focusable during show(), and
                // the activity's system UI visibility is copied onto the dialog's decor view.
                getWindow().setFlags(8, 8);
                getWindow().getDecorView().setSystemUiVisibility(this.activity.getWindow().getDecorView().getSystemUiVisibility());
            }
            System.currentTimeMillis();
            super.show();
            if (getWindow() != null) {
                // Focusability is restored after show(). updateViewLayout then pushes the window's
                // current attributes to the decor view that is already shown.
                getWindow().clearFlags(8);
            }
            ((WindowManager) this.activity.getSystemService(Context.WINDOW_SERVICE)).updateViewLayout(getWindow().getDecorView(), getWindow().getAttributes());
            if (this.lockOrientation) {
                Activity activity2 = this.activity;
                if (activity2 != null && !activity2.isFinishing()) {
                    // Saves the current orientation before replacing it with 4,
                    // SCREEN_ORIENTATION_SENSOR, so that dismiss and detach can put it back.
                    this.savedOrientation = this.activity.getRequestedOrientation();
                }
                this.activity.setRequestedOrientation(4);
            }
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Restores the orientation saved by openDialog when the dialog leaves its window,
        // separately from the dismiss listener.
        if (this.lockOrientation) {
            this.activity.setRequestedOrientation(this.savedOrientation);
        }
    }

    @Override
    public final void setContentView(View view) {
        super.setContentView(view);
        // Only a ViewGroup can take the extra DialogEventView; any other view gets no forwarded
        // events.
        if (view instanceof ViewGroup) {
            ((ViewGroup) view).addView(new DialogEventView(getContext()));
        }
    }

    // Direct show() is blocked; the attempt is only logged.
    @Override
    public void show() {
        // The exception is thrown and caught at once, only to format its message into the debug
        // log; nothing is shown.
        try {
            throw new ShowNotSupportedException();
        } catch (Exception e) {
            String message = ExceptionFormatter.format(e, new StringBuilder("Error when trying to open dialog: "));
            Logger.d(this.tag, message);
        }
    }

    /**
     * Takes an explicit theme resource and never locks orientation.
     */
    public LockableDialog(Context context, int i) {
        super(context, i);
        this.savedOrientation = -1;
        attachActivity(context, false);
    }

    @Override
    public final void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        super.setContentView(view, layoutParams);
        if (view instanceof ViewGroup) {
            ((ViewGroup) view).addView(new DialogEventView(getContext()));
        }
    }
}

/*
 * Passes the flag straight to the builder's platform setContextual method.
 */
package androidx.lifecycle;

import android.app.Notification;

public final class ContextualActionHelper {
    public static void setContextual(Notification.Action.Builder builder, boolean value) {
        builder.setContextual(value);
    }
}

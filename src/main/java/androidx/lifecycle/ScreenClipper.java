package androidx.lifecycle;

public final class ScreenClipper {
    /**
     * Always passes true; the view is never unclipped here.
     */
    public static void clipToScreen(android.widget.PopupWindow view) {
        view.setIsClippedToScreen(true);
    }
}

package androidx.lifecycle;

public final class ScreenClipper {
    /**
     * Always passes true; the popup window is never unclipped here.
     */
    public static void clipToScreen(android.widget.PopupWindow popupWindow) {
        popupWindow.setIsClippedToScreen(true);
    }
}

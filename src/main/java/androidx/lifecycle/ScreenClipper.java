package androidx.lifecycle;

public final class ScreenClipper {
    /**
     * Always passes true; the view is never unclipped here.
     */
    public static void clipToScreen(k.r_2 view) {
        view.setIsClippedToScreen(true);
    }
}

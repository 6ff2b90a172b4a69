package ads.web;

/**
 * Listens for focus changes of a web view.
 */
public interface FocusChangeListener {
    /**
     * True when the web view gains focus, false when it loses it.
     */
    void onFocusStateChanged(boolean hasFocus);
}

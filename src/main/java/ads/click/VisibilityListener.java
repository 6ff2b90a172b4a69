/*
 * Told true when a tracked view becomes shown and false when it is hidden.
 */
package ads.click;

public interface VisibilityListener {
    void onVisibilityChanged(boolean visible);
}

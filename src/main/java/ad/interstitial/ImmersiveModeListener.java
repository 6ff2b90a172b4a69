/*
 * Keeps a view in sticky immersive full-screen mode: whenever the system reports that the
 * fullscreen flag has been cleared, the listener sets the stable-layout, hidden-navigation, sticky
 * and fullscreen flags on its view again.
 */
package ad.interstitial;

import android.view.View;

/**
 * Re-applies sticky immersive mode when the status bar becomes visible.
 */
public final class ImmersiveModeListener implements View.OnSystemUiVisibilityChangeListener {

  public final View view;

  public ImmersiveModeListener(View view) {
    this.view = view;
  }

  @Override
  public final void onSystemUiVisibilityChange(int visibility) {
    // The listener acts only when the fullscreen bit is off, so the callback raised by its own
    // reset does nothing.
    if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
      // restore
      view.setSystemUiVisibility(
              View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                      | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                      | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                      | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                      | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                      | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }
  }
}

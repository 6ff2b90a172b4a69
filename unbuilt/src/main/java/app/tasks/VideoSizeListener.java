/*
 * Video size listener that forwards the player and the new width and height, with the held view,
 * to one of two static handlers chosen by mode. The view must be of the class its mode casts to,
 * or the cast throws ClassCastException.
 */
package app.tasks;

import android.media.MediaPlayer;
import android.view.View;

import com.inmobi.media.i9_2;
import com.inmobi.media.l7_2;

public final class VideoSizeListener implements MediaPlayer.OnVideoSizeChangedListener {
public final int mode;
public final View view;


public VideoSizeListener(View view, int mode) {
        this.mode = mode;
        this.view = view;
}


@Override
public final void onVideoSizeChanged(MediaPlayer mediaPlayer, int width, int height) {
        switch (mode) {
    case 0:
        i9_2.c((i9_2) view, mediaPlayer, width, height);
        break;
    default:
        l7_2.a((l7_2) view, mediaPlayer, width, height);
        break;
}
}
}

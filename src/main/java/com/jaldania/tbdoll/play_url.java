/*
 * Plays one audio source at a time through a single MediaPlayer, which every play call replaces
 * via Init, and reports progress through a numeric status. play_mp streams a URL and prepares
 * asynchronously, so status becomes 2 only later, when the prepared callback starts playback.
 * play_mp3_file reads a file from the app's files directory, prepares synchronously and sets
 * status 1 at once. get_dur reads a file's length without touching the player, and stop releases
 * the player and resets status to 0.
 */
package com.jaldania.tbdoll;

import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;

import java.io.IOException;

public class play_url {
    private MediaPlayer mPlayer;
    private double status = 0;
    private String current = "";
    public void Init(){
        // Releasing the previous player first means each new play call cuts off whatever was
        // playing or still preparing.
        if (mPlayer != null) mPlayer.release();
        mPlayer = new MediaPlayer();
    }

    public String get_current() {
        return current;
    }

    /**
     * Returns seconds, not milliseconds: a duration string of "183000" becomes 183.0. Any runtime
     * failure leaves the result at 0, including a missing file or a null duration that makes
     * parseDouble throw.
     */
    public double get_dur(String p_loc){
         String path = RunnerActivity.CurrentActivity.getFilesDir().getAbsolutePath()+"/"+p_loc;
         Log.i("yoyo", path);

         double _dur_flt = 0;
         MediaMetadataRetriever metaRetriever;
         metaRetriever = new MediaMetadataRetriever();
         String out = null;
         try {
         metaRetriever.setDataSource(path);

         out = metaRetriever.extractMetadata(
                MediaMetadataRetriever.METADATA_KEY_DURATION);

         Log.i("yoyo", "Returning mp3 duration = "+out);

            _dur_flt = Double.parseDouble(out);
            _dur_flt /= 1000;
         } catch(RuntimeException e) {
            Log.i("yoyo", "Could not parse integer "+out);
         }
         try { metaRetriever.release(); } catch (IOException e) { e.printStackTrace(); }

         Log.i("yoyo", "But final = "+_dur_flt);

         return (_dur_flt);
    }

    public double get_status() { return(status); }

    public void play_mp(String url) {
		Init();
		current = url;
    	Log.i("yoyo", "start_stream");
        mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        Log.i("yoyo", "after set type");

        mPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                Log.i("yoyo", "media streaming error");
                return false;
            }
        });

        Log.i("yoyo", "after set on Error");

        mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                Log.i("yoyo", "pre_start");
                mediaPlayer.start();
				// This runs on the callback, so a caller polling get_status sees the earlier
				// status until preparation finishes.
				setStatusReady();
                Log.i("yoyo", "post_start");
            }
        });
        Log.i("yoyo", "after set onPrepare");

        try {
            Log.i("yoyo", "start try url="+url);
            mPlayer.setDataSource(url);
            Log.i("yoyo", "end try");
        } catch (IOException e) {
            Log.i("yoyo", "Cought error");
            return;
        }
        Log.i("yoyo", "after set url");
        // Returns immediately; playback begins in the prepared listener above.
        mPlayer.prepareAsync();
        Log.i("yoyo", "finish");
    }

    public double play_mp3_file(String name){
    	Init();
    	String path = RunnerActivity.CurrentActivity.getFilesDir().getAbsolutePath()+"/"+name;
		current = path;
		
        Uri uri = Uri.parse("file://"+path);
		Log.i("yoyo", "trying to play file: file://"+path);

        mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        
		try {
			mPlayer.setDataSource(RunnerActivity.CurrentActivity.getApplicationContext(), uri);
			// Blocking prepare, so a failure is caught here and gives status 0 and a return of 0.
			mPlayer.prepare();
		} catch (IOException e) { e.printStackTrace(); status = 0; return 0; }
		
		mPlayer.start();
		
		status = 1;
		// Unlike get_dur, this value is in milliseconds, as MediaPlayer reports it.
		return(mPlayer.getDuration());
    }


	private void setStatusReady() {
		status = 2;
	}

    /**
     * The player is released whether playing, preparing or done, so a stream still preparing never
     * starts; status returns to 0 in every case.
     */
    public void stop() {
        if (mPlayer != null) {
            if (mPlayer.isPlaying()) {
                mPlayer.stop();
            }
            mPlayer.release();
            mPlayer = null;
        }
		status = 0;
    }
}

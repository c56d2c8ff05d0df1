/*
 * Plays the video whose URI string arrives in an intent extra, with a media controller and a
 * loading view that stays up until playback is prepared. Preparing hides the loading view and
 * shows the controls. An error hides it with a PreviewErrorListener attached, and completion
 * finishes the activity. A missing extra ends the activity with an error toast before any layout
 * is set.
 */
package com.app.main;

import android.app.Activity;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.widget.MediaController;
import android.widget.VideoView;

import com.evrolix.widget.CustomToast;
import com.evrolix.widget.ProgressListener;
import com.evrolix.widget.ProgressVideoder;

/**
 * {@code PreviewActivity} plays the video whose URI is passed in the intent,
 * using a {@link VideoView}
 */
public class PreviewActivity extends Activity implements MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener {

    /**
     * a VideoView to show the playback
     */
    private VideoView videoView;

    /**
     * View for Progress
     */
    private ProgressVideoder loadingView;

    /**
     * Built without fast-forward and rewind buttons, and shown for 6 s once the video is prepared.
     */
    private MediaController mediaController;

    Handler handler;

    /**
     * Posts a {@link FinishActivityTask} to the handler after three seconds
     */
    static void scheduleFinish(PreviewActivity activity) {
        // Runs on the activity's handler, created in onCreate, so the task runs on that thread.
        activity.handler.postDelayed(new FinishActivityTask(activity), 3000L);
    }

    /**
     * Shows, or dismisses with animation, passing no completion listener.
     */
    static void updateLoading(PreviewActivity activity, boolean isLoading) {
        activity.setLoadingState(isLoading, true, null);
    }

    final void setLoadingState(boolean isLoading, boolean animated,
            ProgressListener listener) {
        if (isLoading) {
            loadingView.show();
        } else {
            loadingView.dismiss(animated, listener);
        }
    }

    public void onCompletion(MediaPlayer mp) {
        finish();
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        handler = new Handler();

        // Checked before setContentView, so the finish path never touches the views. onPause is
        // not reached when finish is called inside onCreate.
        if (getIntent().getStringExtra("com.alvebex.qwdfgtyy.edlllds") == null) {
            CustomToast.makeText(getBaseContext(), R.string.er,
                    0).show();
            finish();
            return;
        }

        setContentView(R.layout.activity_preview);

        findViewById(R.id.fullscreen_content);

        mediaController = new MediaController(this, false);

        try {
            videoView = (VideoView) findViewById(R.id.surface_view);
            videoView.setVideoURI(Uri.parse(getIntent().getStringExtra(
                    "com.alvebex.qwdfgtyy.edlllds")));

            videoView.setMediaController(mediaController);

            videoView.requestFocus();
            videoView.setOnPreparedListener(this);
            videoView.setOnErrorListener(this);
            videoView.setOnCompletionListener(this);

            loadingView = (ProgressVideoder) findViewById(R.id.video_loading);
            setLoadingState(true, true, null);
            // Playback starts at once; the loading view stays up until onPrepared or onError
            // dismisses it.
            videoView.start();

        } catch (Exception e) {
            e.printStackTrace();
            // Reuses the error path, so a failed setup leaves the screen the same way a playback
            // error does.
            onError(null, 0, 0);
        }
    }

    public boolean onError(MediaPlayer mp, int what, int extra) {
        setLoadingState(false, false, new PreviewErrorListener(this));

        // Returning true marks the error as handled, so the completion listener is not called and
        // onCompletion does not finish the activity.
        return true;
    }

    public void onPause() {
        super.onPause();
        videoView.pause();
    }

    public void onPrepared(MediaPlayer mp) {
        mediaController.show(6000);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            mp.setOnInfoListener(new PreviewInfoListener(this));
        }
        setLoadingState(false, true, null);
    }

}

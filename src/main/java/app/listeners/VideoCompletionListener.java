/*
 * When the splash video finishes playing, hides the overlay frame and then calls initializeApp on
 * the SplashActivity held by the parent VideoPreparedListener.
 */
package app.listeners;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.FrameLayout;

import org.pelrirel.android.v6.activity.SplashActivity;

/**
 * Hides the video overlay when playback completes and initializes the app.
 */
public final class VideoCompletionListener implements MediaPlayer.OnCompletionListener {

    public final SplashActivity.VideoPreparedListener parentListener;

    public final FrameLayout overlay;

    public VideoCompletionListener(SplashActivity.VideoPreparedListener parentListener, FrameLayout overlay) {
        this.parentListener = parentListener;
        this.overlay = overlay;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        SplashActivity.VideoPreparedListener listener = parentListener;
        // Hidden first, so the overlay is already gone when initialization starts.
        overlay.setVisibility(View.GONE);

        boolean initialized = SplashActivity.storeInitialized;
        listener.splashActivity.initializeApp();
    }
}

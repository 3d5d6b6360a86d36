/*
 * When the splash video finishes, hides the overlay frame and then starts the SplashActivity's
 * initialization. The activity is reached through the VideoPreparedListener this listener holds.
 */
package app.ui2;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.FrameLayout;

import org.pelrirel.android.v6.activity.SplashActivity;

public final class SplashVideoCompletionListener implements MediaPlayer.OnCompletionListener {
    public final SplashActivity.VideoPreparedListener wrapperListener;
    public final FrameLayout overlay;

    public SplashVideoCompletionListener(SplashActivity.VideoPreparedListener wrapperListener, FrameLayout overlay) {
        this.wrapperListener = wrapperListener;
        this.overlay = overlay;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        // GONE also removes the overlay from layout, so it takes up no space while initialization
        // runs.
        this.overlay.setVisibility(View.GONE);
        SplashActivity splashActivity = SplashActivity.storeInitialized
                ? this.wrapperListener.splashActivity
                : this.wrapperListener.splashActivity;
        splashActivity.initialize();
    }
}

/*
 * Fades an audio channel's volume in timed steps on a Handler, then notifies a listener once the
 * steps end. FadeStep reads the shared step counter, maps it through the interpolator to a volume
 * for the target, reposts itself, and increments the counter after each run. The handler,
 * interpolator and step must be set before the first run.
 */
package org.pelrirel.android.v6.sound;

import android.os.Handler;
import android.view.animation.AccelerateInterpolator;

import ys.AudioChannel;

public final class VolumeFader {
    public FadeStep fadeStep;
    public AccelerateInterpolator interpolator;
    public Handler handler;
    /**
     * Multiplied by 0.02 to give progress, so step 50 gives progress 1.0.
     */
    public int step;
    public FadeListener listener;
    public FadeTarget target;

    public interface FadeListener {
    }

    public static final class FadeStep implements Runnable {
        public final VolumeFader volumeFader;

        public FadeStep(VolumeFader volumeFader) {
            this.volumeFader = volumeFader;
        }

        // Runs 50 steps 120 ms apart, then lets the listener switch the scene
        @Override
        public final void run() {
            final VolumeFader volumeFader = this.volumeFader;
            final float progress = volumeFader.step * 0.02f;
            final float interpolation = volumeFader.interpolator.getInterpolation(progress);
            final FadeTarget target = volumeFader.target;
            if (target != null) {
                // At progress 0 the volume is endVolume; at step 50 the interpolation is 1.0, so
                // the volume is endVolume minus startVolume.
                final float volume = target.endVolume - interpolation * target.startVolume;
                target.player.setVolume(volume);
            }
            if (volumeFader.step < 50) {
                volumeFader.handler.postDelayed(this, 120L);
            } else {
                volumeFader.handler.removeCallbacks(this);
                final FadeListener listener = volumeFader.listener;
                if (listener != null) {
                    ((SoundService)listener).updateScene();
                }
            }
            // The reposted run fires 120 ms later, so it sees this incremented value.
            ++volumeFader.step;
        }
    }

    public static final class FadeTarget {
        public AudioChannel player;
        public float startVolume;
        public float endVolume;
    }
}

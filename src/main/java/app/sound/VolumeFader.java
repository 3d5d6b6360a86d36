/*
 * Fades one MusicPlayer down to zero on a Handler, then asks the SoundService to update the music.
 * A caller sets fade, resets step and posts fadeTask, and the task then reschedules itself until
 * the fade is done.
 */
package app.sound;

import android.os.Handler;
import android.view.animation.AccelerateInterpolator;

import app.sound2.MusicPlayer;
import org.pelrirel.android.v6.sound.SoundService;

public final class VolumeFader {
    public SoundService soundService;
    public Handler handler;
    public FadeState fade;
    public AccelerateInterpolator interpolator;
    public int step;
    public FadeTask fadeTask;

    public static final class FadeState {
        public float start, delta;
        public MusicPlayer target;
    }

    public static final class FadeTask implements Runnable {
        public final VolumeFader volumeFader;

        public FadeTask(VolumeFader volumeFader) {
            this.volumeFader = volumeFader;
        }

        @Override
        public final void run() {
            VolumeFader f = volumeFader;
            Handler h = f.handler;

            // step * 0.02 maps steps 0 to 50 onto 0.0 to 1.0; for example step 25 gives 0.5, and
            // the accelerate curve makes the drop start slowly.
            float progress = volumeFader.step * 0.02f;
            float interpolated = volumeFader.interpolator.getInterpolation(progress);

            FadeState fade = f.fade;
            // After setMusicGroup clears fade, the timing keeps going but no volume changes.
            if (fade != null) {
                float volume = fade.start - interpolated * fade.delta;
                fade.target.setVolume(volume);
            }

            // 50 steps of 120 ms, then the service is told to update the music
            if (f.step < 50) {
                h.postDelayed(this, 120L);
            } else {
                h.removeCallbacks(this);
                SoundService soundService = volumeFader.soundService;
                if (soundService != null) {
                    soundService.updateMusic();
                }
            }
            // step goes up after the check, so the last run has step 50 and progress 1.0, which
            // leaves the volume at start minus delta.
            f.step++;
        }
    }
}

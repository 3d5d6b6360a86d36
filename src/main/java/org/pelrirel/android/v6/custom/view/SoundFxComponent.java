package org.pelrirel.android.v6.custom.view;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.TypedArray;
import android.media.AudioManager;
import android.util.AttributeSet;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.activity.SoundFxActivity;

/**
 * Loads and plays one sound through the SoundFxActivity hosting a view. It does nothing when no
 * such activity is found.
 */
public class SoundFxComponent {
    private SoundFxActivity activity;
    private int soundId;

    /**
     * Returns null when the context is not a SoundFxActivity.
     */
    private static SoundFxActivity getSoundFxActivity(Context context) {
        SoundFxActivity a = null;

        if (context instanceof SoundFxActivity) {
            a = (SoundFxActivity)context;
        }

        return a;
    }

    /*
	 * Constructor.
	 */
    public SoundFxComponent(Context context, AttributeSet attrs) {
        SoundFxActivity a = getSoundFxActivity(context);

        // Unwraps one level of ContextWrapper, for example a theme wrapper applied during
        // inflation.
        if (a == null && context instanceof ContextWrapper) {
            a = getSoundFxActivity(((ContextWrapper)context).getBaseContext());
        }
        activity = a;

        soundId = -1;

        // This default survives only when attrs is null.
        int resId = R.raw.btn_click;
        if (attrs != null && a != null) {
            // When attrs exist but lack the sound attribute, the result is -1. setSound then
            // ignores it, so no sound is set.
            TypedArray ta = a.getTheme().obtainStyledAttributes(attrs, R.styleable.SoundView, 0, 0);
            resId = ta.getResourceId(R.styleable.SoundView_sound, -1);
            ta.recycle();
        }
        setSound(resId);

    }

    /**
     * Sets the sound to play. Use one of the values in the {@link R.raw} class.
     * 
     * @param resId
     *            the sound to play.
     */
    public final void setSound(int resId) {
        // A value of -1, or a missing activity, leaves the current sound unchanged.
        if (-1 != resId && activity != null) {
            if (-1 != soundId) {
                activity.soundUsers.put(soundId, activity.soundUsers.get(soundId) - 1);
                // release the previously loaded sound from the pool once no other component uses it
                if (activity.soundUsers.get(soundId) <= 0 && activity.loadedSoundIds.indexOfKey(soundId) >= 0) {
                    // loadedSoundIds maps resource ids to pool ids. An entry is dropped only if the
                    // pool unload succeeds.
                    int poolSoundId = activity.loadedSoundIds.get(soundId);
                    if (activity.soundPool.unload(poolSoundId)) {
                        activity.loadedSoundIds.delete(soundId);
                    }
                }
            }

            soundId = resId;
            activity.soundUsers.put(soundId, activity.soundUsers.get(soundId) + 1);

            activity.loadSound(soundId);
        }
    }

    /**
     * Plays the sound if one has been set. It is called by the clickable view.
     */
    public final void playSound() {
        if (activity != null && -1 != soundId) {
            if (activity.loadedSoundIds.indexOfKey(soundId) >= 0) {
                int poolSoundId = activity.loadedSoundIds.get(soundId);
                // A pool id of 0 is skipped as not playable.
                if (poolSoundId != 0) {
                    AudioManager audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
                    // play at the current media volume
                    float volume = (float) audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
                            / audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                    activity.soundPool.play(poolSoundId, volume, volume, 1, 0, 1.0f);
                }
            }
        }
    }
}

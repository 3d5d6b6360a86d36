/*
 * Forwards music and volume commands to a SoundService held only weakly, so each method does
 * nothing once that service is gone. setMusicGroup maps the timed under-attack states to one
 * group, records the request, and either switches music at once or starts a VolumeFader fade-out.
 * The fader calls updateMusic when the fade ends. applyVolumeSettings turns the stored preferences
 * into player volumes, and stop pauses playback.
 */
package app.sound;

import android.content.SharedPreferences;
import android.os.Binder;
import android.util.Log;

import app.download.ZipResourceCache;
import app.sound2.SoundEffectPlayer;

import java.lang.ref.WeakReference;

import org.pelrirel.android.v6.sound.SoundService;
import org.pelrirel.android.v6.util.DeviceUtils;
import org.pelrirel.android.v6.util.MuteStateHolder;

public final class SoundServiceBinder extends Binder implements MusicControl {

    /**
     * A null or cleared reference turns every call into a no-op.
     */
    public WeakReference<SoundService> serviceRef;

    @Override
    public final void setMusicGroup(String stateName) {
        Log.i(ZipResourceCache.getSimpleClassName(this), "Change music group to: " + stateName);
        // For example "underAttack30" becomes "underAttack", so all three timed variants share one
        // group.
        if ("underAttack15".equals(stateName)
                || "underAttack30".equals(stateName)
                || "underAttack60".equals(stateName)) {
            stateName = "underAttack";
        }
        WeakReference<SoundService> ref = serviceRef;
        SoundService responsibleSoundService = ref != null ? ref.get() : null;
        // A null state, or one equal to the current musicState, changes nothing, not even
        // soundState.
        if (responsibleSoundService != null && stateName != null && !stateName.equals(responsibleSoundService.musicState)) {
            String current = responsibleSoundService.musicState;
            // soundState is set before the festival check, so it records the request even when the
            // switch is refused.
            responsibleSoundService.soundState = stateName;
            // With no music yet there is nothing to fade out, so the new group starts at once.
            if (current == null) {
                responsibleSoundService.musicState = stateName;
                responsibleSoundService.updateMusic();
            } else {
                // While festival music is playing, a request for "default" is ignored and
                // musicState stays unchanged.
                if ("startFestival".equals(current) && "default".equals(stateName)) {
                    return;
                }
                if ("startFestival".equals(current) && "startFestival".equals(stateName)) {
                    return;
                }
                responsibleSoundService.musicState = stateName;
                VolumeFader volumeFader = responsibleSoundService.volumeFader;
                // The pending fade step and old fade are dropped first, so two fades never drive
                // the players at once.
                volumeFader.handler.removeCallbacks(volumeFader.fadeTask);
                volumeFader.fade = null;
                // With the screen off no fade is posted, so the new musicState is stored but
                // updateMusic is not called from here.
                if (DeviceUtils.isScreenOn()) {
                    // fade out whichever player is currently playing
                    if (responsibleSoundService.festivalMode) {
                        VolumeFader.FadeState fade = new VolumeFader.FadeState();
                        responsibleSoundService.volumeFader.fade = fade;
                        fade.target = responsibleSoundService.festivalPlayer;
                        // delta equals the start volume, so the player ends at start minus delta,
                        // which is zero; for example 0.8 fades to 0.
                        fade.delta = (fade.start = responsibleSoundService.festivalPlayer.volume) / 1f;
                    } else {
                        VolumeFader.FadeState fade = new VolumeFader.FadeState();
                        responsibleSoundService.volumeFader.fade = fade;
                        fade.target = responsibleSoundService.musicPlayer;
                        fade.delta = (fade.start = responsibleSoundService.musicPlayer.volume) / 1f;
                    }
                    // The step count restarts at 0 and the first step runs as soon as the handler
                    // gets to it.
                    volumeFader.step = 0;
                    volumeFader.handler.post(volumeFader.fadeTask);
                }
            }
        }
    }

    @Override
    public final void applyVolumeSettings() {
        WeakReference<SoundService> ref = serviceRef;
        SoundService service = ref != null ? ref.get() : null;
        if (service != null) {
            // The started flag is set even when this block is skipped, so only a first call made
            // with the screen on applies volumes; later calls change nothing.
            if (!service.started && DeviceUtils.isScreenOn()) {
                SharedPreferences prefs = service.prefs;
                if (MuteStateHolder.isMuted(prefs)
                        || MuteStateHolder.isSilenced(prefs)) {
                    service.musicPlayer.setVolume(0);
                    service.festivalPlayer.setVolume(0);
                    SoundEffectPlayer effects = service.effectsPlayer;
                    effects.volume = 0.0F;
                    // Muting also cancels any pending repeat of a sound effect.
                    effects.handler.removeCallbacks(effects.repeatTask);
                } else {
                    // Stored settings are divided by 100, so 75 becomes 0.75; music and festival
                    // players share one level.
                    float musicVolume = MuteStateHolder.getVolume(service.prefs, "music_volume_settings") / 100f;
                    service.musicPlayer.setVolume(musicVolume);
                    service.festivalPlayer.setVolume(musicVolume);
                    float effectsVolume = MuteStateHolder.getVolume(service.prefs, "sounds_volume_settings") / 100f;
                    SoundEffectPlayer effects = service.effectsPlayer;
                    effects.volume = effectsVolume;
                    effects.handler.removeCallbacks(effects.repeatTask);
                }
                // Playback resumes only after the new volumes are set.
                service.resumeSounds();
            }
            service.started = true;
        }
    }

    @Override
    public final void stop() {
        WeakReference<SoundService> ref = serviceRef;
        SoundService service = ref != null ? ref.get() : null;
        if (service != null) {
            // Pauses rather than releases, so applyVolumeSettings only resumes when started is
            // still false.
            service.pauseSounds();
        }
    }
}

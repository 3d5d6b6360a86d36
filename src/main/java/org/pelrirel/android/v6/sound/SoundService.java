/*
 * Runs the game's audio as an Android service with three players: a main music player, a festival
 * music player and an ambient sound-effect player. updateMusic maps the musicState string to
 * playlists, applies volumes from shared preferences and restarts playback when started is set.
 * resumeSounds and resumeIfAudible keep only the player that matches festivalMode running, and
 * reschedule ambient effects 15 seconds later, but only while the screen is on. Audio-focus loss,
 * preference changes and the create/destroy lifecycle all act on the same player fields, so
 * onCreate must run before any other method touches them.
 */
package org.pelrirel.android.v6.sound;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.view.animation.AccelerateInterpolator;

import app.sound.SoundServiceBinder;
import app.sound.VolumeFader;

import app.sound2.PlaylistMusicPlayer;
import app.sound2.ServiceMusicPlayer;
import app.sound2.SoundEffectPlayer;


import java.lang.ref.WeakReference;

import org.pelrirel.android.v6.config.ReleaseConfigurations;
import org.pelrirel.android.v6.sound.playlist.ArrayPlaylist;
import org.pelrirel.android.v6.sound.playlist.ShuffledPlaylist;
import org.pelrirel.android.v6.util.DeviceUtils;
import org.pelrirel.android.v6.util.MuteStateHolder;

public class SoundService extends Service implements SharedPreferences.OnSharedPreferenceChangeListener,
		AudioManager.OnAudioFocusChangeListener {
	/**
	 * Single ambient effect tracks.
	 */
	public static final String[] singleAmbientTracks = {
			"[00]_Amb_Single_001_dog3.mp3",
			"[01]_Amb_Single_002_Owl1.mp3",
			"[02]_Amb_Single_003_dog4.mp3",
			"[03]_Amb_Single_004_Nail.mp3",
			"[04]_Amb_Single_005_HorseA.mp3",
			"[05]_Amb_Single_006_Eagle.mp3",
			"[06]_Amb_Single_007_Cow_A.mp3",
			"[07]_Amb_Single_008_rooster_A.mp3",
			"[08]_Amb_Single_009_Crow.mp3",
			"[09]_Amb_Single_010_Hammer_A.mp3",
			"[10]_Amb_Single_011_Owl_B.mp3",
			"[11]_Amb_Single_012_Pottery.mp3",
			"[12]_Amb_Single_013_Bird_A.mp3",
			"[13]_Amb_Single_014_Church.mp3",
			"[14]_Amb_Single_015_Sheep.mp3",
			"[15]_Amb_Single_016_Hit.mp3",
			"[16]_Amb_Single_017_Horse_B.mp3",
			"[17]_Amb_Single_018_Metal_Drop.mp3",
			"[18]_Amb_Single_019_Blacksmith.mp3",
			"[19]_Amb_Single_020_Bird.mp3",
			"[20]_Amb_Single_021_Metal_Drop.mp3",
			"[21]_Amb_Single_022_Chicken.mp3",
			"[22]_Amb_Single_023_Bird.mp3",
			"[23]_Amb_Single_024_Wings.mp3",
			"[24]_Amb_Single_025_Bamboo.mp3",
			"[25]_Amb_Single_026_Chicken.mp3",
			"[26]_Amb_Single_027_Dog.mp3",
			"[27]_Amb_Single_028_Metal.mp3",
			"[28]_Amb_Single_029_Chan.mp3",
			"[29]_Amb_Single_030_Horse.mp3",
			"[30]_Amb_Single_031_Horse.mp3",
			"[31]_Amb_Single_032_Church.mp3",
			"[32]_Amb_Single_033_Dog.mp3",
			"[33]_Amb_Single_035_Lumber.mp3",
			"[34]_Amb_Single_036_WorkMetal.mp3",
			"[35]_Amb_Single_037_HorseGrain.mp3",
			"[36]_Amb_Single_038_Rocks.mp3",
			"[37]_Amb_Single_039_Wagon.mp3",
			"[38]_Amb_Single_040_Shovel.mp3",
			"[39]_Amb_Single_041_Turkey.mp3"
	};

	static {
		// When these two store constants are equal, entries 13 and 31 are overwritten with the
		// file names of entries 12 and 30. The swap runs once, at class load.
		if (ReleaseConfigurations.Store.GOOGLE_PLAY.equals(ReleaseConfigurations.Store.KINGDOMS)) {
			singleAmbientTracks[13] = singleAmbientTracks[12]; // church and bird
			singleAmbientTracks[31] = singleAmbientTracks[30]; // horse and church
		}
	}
	public static final String[] festiveMusic = new String[] { "IO_Imperial_Festive_02.mp3" };
	public static final String[] ambientMusic = new String[] { "IO_Imperial_Ambient_03.mp3" };
	public static final String[] battleMusic = new String[] { "IO_Battle_03.mp3" };
	public PlaylistMusicPlayer musicPlayer;
	public SoundServiceBinder binder;
	public ServiceMusicPlayer festivalPlayer;
	public SoundEffectPlayer effectsPlayer;
	public boolean started;
	/**
	 * A null or empty value counts as "default" (peace music plus ambient effects).
	 * "startFestival" selects the festival folder, and any other value selects the under-attack
	 * folder.
	 */
	public String musicState;
	public String soundState;
	public VolumeFader volumeFader;
	/**
	 * festivalMode chooses which of musicPlayer and festivalPlayer the resume methods play.
	 * ambientMode decides whether effects get rescheduled.
	 */
	public boolean festivalMode;
	public boolean ambientMode;
	public SharedPreferences prefs;

	public final void updateMusic() {
		final String thisMusicState = musicState == null || musicState.equals("") ? "default" : musicState;
		ArrayPlaylist newSource = null;
		if ("startFestival".equals(thisMusicState)) {
			newSource = new ArrayPlaylist(this, "sound/music/festival");
		}
		// Cleared first, so only the "default" state below turns ambient effects back on.
		ambientMode = false;
		if (newSource != null) {
			festivalMode = true;
			// The current track is stopped before the playlist is swapped, so the old song does
			// not keep playing over the new source.
			MediaPlayer festivalMediaPlayer = festivalPlayer.player;
			if (festivalMediaPlayer != null) {
				festivalMediaPlayer.stop();
			}
			festivalPlayer.playlist = newSource;
		} else {
			festivalMode = false;
			// For example, musicState "underAttack" gives thisMusicState "underAttack", which is
			// not "default", so "sound/music/underAttack" is loaded.
			newSource = new ArrayPlaylist(this,
					"default".equals(thisMusicState) ? "sound/music/peace" : "sound/music/underAttack");
			MediaPlayer musicMediaPlayer = musicPlayer.player;
			if (musicMediaPlayer != null) {
				musicMediaPlayer.stop();
			}
			musicPlayer.playlist = newSource;
		}
		if ("default".equals(thisMusicState)) {
			ambientMode = true;
			ArrayPlaylist effectsSource = new ShuffledPlaylist(this, "sound/effects");
			// Any pending effect run is cancelled before the shuffled playlist replaces the old
			// one, so no queued task fires against the previous source.
			effectsPlayer.handler.removeCallbacks(effectsPlayer.repeatTask);
			effectsPlayer.playlist = effectsSource;
		}
		if (!ambientMode) {
			effectsPlayer.handler.removeCallbacks(effectsPlayer.repeatTask);
		}
		// Mute or silence forces every player to zero. Otherwise the stored 0–100 settings are
		// scaled, so a setting of 75 becomes 0.75.
		if (MuteStateHolder.isMuted(prefs) || MuteStateHolder.isSilenced(prefs)) {
			musicPlayer.setVolume(0.0F);
			festivalPlayer.setVolume(0.0F);
			effectsPlayer.volume = 0.0F;
			effectsPlayer.handler.removeCallbacks(effectsPlayer.repeatTask);
		} else {
			float musicVolume = MuteStateHolder.getVolume(prefs, "music_volume_settings") / 100.0f;
			musicPlayer.setVolume(musicVolume);
			festivalPlayer.setVolume(musicVolume);
			effectsPlayer.volume = MuteStateHolder.getVolume(prefs, "sounds_volume_settings") / 100.0f;
			effectsPlayer.handler.removeCallbacks(effectsPlayer.repeatTask);
		}
		// Playback is restarted only when the service is marked started. Otherwise the new
		// playlists wait for a later resume.
		if (started) {
			resumeSounds();
		}
	}

	/**
	 * Always restarts the active player with playNext and stops the other one, even if the active
	 * player is already playing.
	 */
	public final void resumeSounds() {
		// With the screen off nothing restarts and no effects are scheduled.
		if (!DeviceUtils.isScreenOn()) {
			return;
		}
		if (DeviceUtils.isScreenOn()) {
			if (festivalMode) {
				musicPlayer.stop();
				festivalPlayer.playNext();
			} else {
				festivalPlayer.stop();
				musicPlayer.playNext();
			}
		}
		if (ambientMode && DeviceUtils.isScreenOn()) {
			// Schedule the ambient effects to start again after 15 seconds
			Handler handler = effectsPlayer.handler;
			Runnable playRunnable = effectsPlayer.repeatTask;
			// Removing before posting keeps at most one pending effect run, replacing any earlier
			// one.
			handler.removeCallbacks(playRunnable);
			effectsPlayer.handler.postDelayed(playRunnable, 15000L);
		}
	}

	/**
	 * Unlike resumeSounds, a track is started only if the active player exists, is idle and has a
	 * volume above zero. A player with no MediaPlayer yet stays silent here.
	 */
	public final void resumeIfAudible() {
		if (!DeviceUtils.isScreenOn()) {
			return;
		}
		if (festivalMode) {
			musicPlayer.stop();
			MediaPlayer festivalMediaPlayer = festivalPlayer.player;
			if (festivalMediaPlayer != null && !festivalMediaPlayer.isPlaying()) {
				// Float.compare with 0 keeps a muted player (volume 0.0) from being restarted.
				if (Float.compare(festivalPlayer.volume, 0.0F) > 0) {
					festivalPlayer.playNext();
				}
			}
		} else {
			festivalPlayer.stop();
			MediaPlayer musicMediaPlayer = musicPlayer.player;
			if (musicMediaPlayer != null && !musicMediaPlayer.isPlaying()) {
				if (Float.compare(musicPlayer.volume, 0.0F) > 0) {
					musicPlayer.playNext();
				}
			}
		}
		if (ambientMode && DeviceUtils.isScreenOn()) {
			// Schedule the ambient effects to start again after 15 seconds
			Handler handler = effectsPlayer.handler;
			Runnable playRunnable = effectsPlayer.repeatTask;
			handler.removeCallbacks(playRunnable);
			effectsPlayer.handler.postDelayed(playRunnable, 15000L);
		}
	}

	public final void pauseSounds() {
		// The early return happens only when the service is not started and the screen is on. With
		// the screen off, everything is stopped even if started is false.
		if (!started && (DeviceUtils.isScreenOn())) {
			return;
		}
		musicPlayer.stop();
		festivalPlayer.stop();
		effectsPlayer.handler.removeCallbacks(effectsPlayer.repeatTask);
		// Once cleared, updateMusic and preference changes no longer resume playback.
		started = false;
	}

	@Override
	public final void onAudioFocusChange(int focusChange) {
		// All three kinds of focus loss pause playback. Other focus values are ignored, so
		// regaining focus resumes nothing here.
		switch (focusChange) {
			case AudioManager.AUDIOFOCUS_LOSS:
				pauseSounds();
				break;

			case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
			case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
				pauseSounds();
				break;
		}
	}

	@Override
	public final IBinder onBind(Intent intent) {
		// The binder created in onCreate holds the service only through a WeakReference, so the
		// binder alone does not keep the service reachable.
		return binder;
	}

	@Override
	public final void onCreate() {
		super.onCreate();
		festivalMode = false;
		ambientMode = true;
		SoundServiceBinder newBinder = new SoundServiceBinder();
		newBinder.serviceRef = new WeakReference<>(this);
		binder = newBinder;
		musicPlayer = new PlaylistMusicPlayer();
		effectsPlayer = new SoundEffectPlayer();
		festivalPlayer = new ServiceMusicPlayer();
		// festivalPlayer gets a ServiceHolder wrapping this service. The other two players get no
		// such link.
		festivalPlayer.binding = new ServiceHolder(this);
		VolumeFader fader = new VolumeFader();
		// The fade task, accelerate interpolator, handler, service reference and step counter are
		// wired here, with step starting at zero.
		fader.fadeTask = new VolumeFader.FadeTask(fader);
		fader.interpolator = new AccelerateInterpolator(0.5F);
		fader.handler = new Handler();
		fader.soundService = this;
		fader.step = 0;
		volumeFader = fader;
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		// Registering here is what makes onSharedPreferenceChanged fire. onDestroy unregisters the
		// same listener.
		prefs.registerOnSharedPreferenceChangeListener(this);
		AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		if (audioManager != null) {
			// Focus is requested with this service as the listener, and the returned result is not
			// checked.
			audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
		}
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		if (prefs != null) {
			prefs.unregisterOnSharedPreferenceChangeListener(this);
		}
		AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		if (audioManager != null) {
			audioManager.abandonAudioFocus(this);
		}
		// Each player is null-checked so teardown still works if a field was never set. Released
		// MediaPlayers are nulled so they are not used again.
		if (musicPlayer != null) {
			MediaPlayer musicMediaPlayer = musicPlayer.player;
			if (musicMediaPlayer != null) {
				musicMediaPlayer.stop();
				musicPlayer.player.release();
				musicPlayer.player = null;
				musicPlayer.playlist = null;
			}
		}
		if (effectsPlayer != null) {
			// The effect pool is released whenever effectsPlayer exists, independent of any
			// current playback.
			effectsPlayer.pool.release();
			effectsPlayer.playlist = null;
			effectsPlayer.handler.removeCallbacks(effectsPlayer.repeatTask);
		}
		if (festivalPlayer != null) {
			MediaPlayer festivalMediaPlayer = festivalPlayer.player;
			if (festivalMediaPlayer != null) {
				festivalMediaPlayer.stop();
				festivalPlayer.player.release();
				festivalPlayer.player = null;
				festivalPlayer.playlist = null;
			}
		}
	}

	@Override
	public final void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
		// Muted status is read from the prefs argument, not from the prefs field.
		boolean isMuted = MuteStateHolder.isMuted(prefs) || MuteStateHolder.isSilenced(prefs);
		// A mute toggle reapplies every volume. Playback resumes only when unmuting and started is
		// set.
		if ("mute_settings".equals(key) || "mute_device_state".equals(key)) {
			if (isMuted) {
				musicPlayer.setVolume(0.0F);
				festivalPlayer.setVolume(0.0F);
				effectsPlayer.volume = 0.0F;
				effectsPlayer.handler.removeCallbacks(effectsPlayer.repeatTask);
			} else {
				float musicVolume = MuteStateHolder.getVolume(prefs, "music_volume_settings") / 100.0f;
				musicPlayer.setVolume(musicVolume);
				festivalPlayer.setVolume(musicVolume);
				effectsPlayer.volume = MuteStateHolder.getVolume(prefs, "sounds_volume_settings") / 100.0f;
				effectsPlayer.handler.removeCallbacks(effectsPlayer.repeatTask);
				if (started) {
					resumeIfAudible();
				}
			}
		} else if (!isMuted) {
			if ("music_volume_settings".equals(key)) {
				float newVolume = MuteStateHolder.getVolume(prefs, "music_volume_settings") / 100.0f;
				musicPlayer.setVolume(newVolume);
				festivalPlayer.setVolume(newVolume);
			}
			if ("sounds_volume_settings".equals(key)) {
				float newVolume = MuteStateHolder.getVolume(prefs, "sounds_volume_settings") / 100.0f;
				effectsPlayer.volume = newVolume;
				// Changing the effect volume cancels the pending effect run. It is scheduled again
				// only if resumeIfAudible runs with ambientMode set and the screen on.
				effectsPlayer.handler.removeCallbacks(effectsPlayer.repeatTask);
			}
			if (started) {
				resumeIfAudible();
			}
		}
	}
}

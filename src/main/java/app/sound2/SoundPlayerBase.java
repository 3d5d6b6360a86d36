package app.sound2;

import music.MusicSource;

/**
 * A volume of 0 means muted. A null playlist means there is nothing to play.
 */
public abstract class SoundPlayerBase {

	public float volume;
	public MusicSource playlist;

}

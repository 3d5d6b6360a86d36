/*
 * Holds the volume and playlist shared by every music and effect player.
 */
package app.sound2;

import org.pelrirel.android.v6.sound.playlist.Playlist;

public abstract class SoundPlayerBase {

	public float volume;
	public Playlist playlist;

}

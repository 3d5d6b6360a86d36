/*
 * Commands for music group, volume settings and stopping.
 */
package app.sound;

public interface MusicControl {

	void setMusicGroup(String stateName);
	void applyVolumeSettings();
	void stop();
}

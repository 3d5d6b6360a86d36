/*
 * Adds no members to MusicPlayer; ServiceMusicPlayer extends it.
 */
package app.sound2;

public abstract class BackgroundMusicPlayer extends MusicPlayer {

}

/*
 * Declares the controls for starting, pausing and switching to a named group of sounds.
 */
package org.pelrirel.android.v6.sound;

public interface SoundControl {
	void start();
	void changeGroup(String name);
	void pause();
}

package org.pelrirel.android.v6.custom.view.isometricMap;

/**
 * An animation shown on an isometric map, advanced step by step by the map's drawing loop.
 */
public abstract class MapAnimation {

	/**
	 * Advances the animation by deltaTime milliseconds.
	 */
	public abstract void update(long deltaTime);
}

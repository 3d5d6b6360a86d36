/*
 * Holds one map item's key, tile position, offsets, span, draw ordering and screen-space vertices.
 */
package org.pelrirel.android.v6.custom.view.isometricMap;

/**
 * Represents an object displayed on the map.
 * 
 */
public class MapObject<T> {
	
	public int spanHeight;
	public int spanWidth;

	public T key;

	public float offsetX;
	public float offsetY;

	public int tileX;
	public int tileY;

	public int zOrder;
	public int level;
	public int state;

	public int screenX;
	public int screenY;

	public float[] vertexXs;

	public float[] vertexYs;

	public String label;

	public String getLabel() {
		return label;
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == null) {
			return false;
		}

		if (!(obj instanceof MapObject)) {
			return false;
		}

		@SuppressWarnings("unchecked")
		MapObject<T> other = (MapObject<T>) obj;

		// Equality needs a matching key and the same tile, and it calls equals on this object's
		// key, which must therefore be non-null.
		return key.equals(other.key) && tileX == other.tileX
				&& tileY == other.tileY;
	}

	@Override
	public int hashCode() {
		// This uses only the tile coordinates, so objects that are equal always share a hash. Some
		// tiles collide, for example (7,0) and (0,3) both give 21.
		return tileX * 3 + tileY * 7;
	}

}

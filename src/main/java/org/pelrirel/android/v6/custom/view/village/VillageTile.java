/*
 * A map tile that holds a building's state and sorts by the y of its first vertex.
 */
package org.pelrirel.android.v6.custom.view.village;

import org.pelrirel.android.v6.custom.view.isometricMap.MapObject;

public final class VillageTile extends MapObject<Integer> implements Comparable {
	int tileWidth;
	int tileHeight;
	String levelText;
	int buildingType;
	boolean animating;
	boolean locked;
	
	@Override
	public final int compareTo(Object arg0) {
		VillageTile other = (VillageTile) arg0;
		// Ascending by first-vertex y: 40 against 25 gives 15, so that tile sorts later. Against
		// null it returns 1.
		return other == null ? 1 : (int) (vertexYs[0] - other.vertexYs[0]);
	}
}

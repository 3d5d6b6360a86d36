/*
 * Draw-completed listener for the isometric map that holds a tutorial action, the global map view
 * and a point on it.
 */
package app.tutorial;

import android.graphics.Point;

import org.pelrirel.android.v6.custom.view.global.map.IsometricGlobalMapView;
import org.pelrirel.android.v6.custom.view.isometricMap.IsometricMapView;

public final class MapTouchListener implements IsometricMapView.DrawCompletedListener {
	public final NpcTutorialAction action;
	public final IsometricGlobalMapView map;
	public final Point point;

	public MapTouchListener(NpcTutorialAction action, IsometricGlobalMapView map, Point point) {
		this.action = action;
		this.map = map;
		this.point = point;
	}
}

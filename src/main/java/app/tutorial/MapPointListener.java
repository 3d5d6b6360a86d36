/*
 * Tap listener for the isometric map that holds a tutorial action together with a Point and a
 * PointF.
 */
package app.tutorial;

import android.graphics.Point;
import android.graphics.PointF;

import org.pelrirel.android.v6.custom.view.isometricMap.IsometricMapView;

public final class MapPointListener implements IsometricMapView.TapDetectedListener {
	public final NpcTutorialAction action;
	public final Point p;
	public final PointF pf;

	public MapPointListener(NpcTutorialAction action, Point p, PointF pf) {
		this.action = action;
		this.p = p;
		this.pf = pf;
	}
}

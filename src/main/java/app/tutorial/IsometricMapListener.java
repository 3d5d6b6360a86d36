/*
 * Holds an integer point and a floating-point point for a tap listener on the isometric map. The
 * constructor stores only these two values.
 */
package app.tutorial;

import android.graphics.Point;
import android.graphics.PointF;

import org.pelrirel.android.v6.custom.view.isometricMap.IsometricMapView;

public final class IsometricMapListener implements
        IsometricMapView.OnTapDetectedListener {

    public final Point point;
    public final PointF pointF;

    public IsometricMapListener(TickTask tutorial,
                                Point point1, PointF pointf) {
        point = point1;
        pointF = pointf;
    }
}

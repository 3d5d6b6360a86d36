package app.tutorial;

import android.graphics.Point;

import org.pelrirel.android.v6.custom.view.global.map.IsometricGlobalMapView;
import org.pelrirel.android.v6.custom.view.isometricMap.IsometricMapView;

/**
 * Stores the tutorial, map view and target point given at construction, for the draw-completed
 * callback.
 */
public final class IsometricGlobalMapListener
        implements IsometricMapView.OnDrawCompletedListener {
    public final TutorialStepAction tutorial;
    public final IsometricGlobalMapView mapView;
    public final Point point;

    public IsometricGlobalMapListener(TutorialStepAction tutorial1, IsometricGlobalMapView isometricglobalmapview, Point point1) {
        tutorial = tutorial1;
        mapView = isometricglobalmapview;
        point = point1;
    }

    /**
     * The map view reads this listener's fields itself when a frame is drawn and moves the
     * tutorial arrows; nothing else is left to do here.
     */
    @Override
    public final void onDrawCompleted() {
    }
}

/*
 * Tracks which part of an isometric map is visible: mapBounds is the map's extent and viewBounds
 * the on-screen window in the same coordinates. panBy clamps a drag to the map, records the new
 * origin and scrolls the view. ZoomController rescales mapBounds in place and uses fractionX and
 * fractionY to put the window back.
 */
package app.map3;

import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;

import org.pelrirel.android.v6.custom.view.isometricMap.IsometricMapView;

import viewport.ZoomAnimator;

public final class MapViewport {
    public final IsometricMapView<?, ?> mapView;
    public final ZoomAnimator zoomAnimator;
    public float fractionX;
    public float fractionY;
    public final PointF touchPoint;
    public final RectF mapBounds;
    public final Rect viewBounds;

    public MapViewport(IsometricMapView<?, ?> mapView) {
        this.mapView = mapView;

        RectF bounds = new RectF();
        bounds.left = 0.0f;
        bounds.top = 0.0f;
        bounds.right = mapView.getMapWidth();
        bounds.bottom = mapView.getMapHeight();
        mapBounds = bounds;
        
        Rect viewRect = new Rect();
        viewRect.left = 0;
        viewRect.top = 0;
        viewRect.right = mapView.getWidth();
        viewRect.bottom = mapView.getHeight();
        viewBounds = viewRect;

        zoomAnimator = new ZoomAnimator(mapView.getContext());
        touchPoint = new PointF();
    }

    public final void panBy(float dx, float dy) {
        Rect bounds = viewBounds;
        int originX = bounds.left;
        int originY = bounds.top;

        float limitedDx = dx;
        if (dx < 0.0f) {
            float minDx = mapBounds.left - originX;
            // Each axis is clamped against the edge it moves toward; e.g. origin 30 with
            // mapBounds.left 0 turns dx -50 into -30, and right edge 900 with mapBounds.right 1000
            // turns dx 250 into 100.
            limitedDx = Math.max(minDx, dx);
        } else {
            float maxDx = mapBounds.right - bounds.right;
            limitedDx = Math.min(maxDx, dx);
        }

        float limitedDy = dy;
        if (dy < 0.0f) {
            float minDy = mapBounds.top - originY;
            limitedDy = Math.max(minDy, dy);
        } else {
            float maxDy = mapBounds.bottom - bounds.bottom;
            limitedDy = Math.min(maxDy, dy);
        }

        // The cast truncates toward zero, so a pan of 2.7 moves 2 pixels and the remainder is
        // dropped, not carried over.
        int intDx = (int) limitedDx;
        int intDy = (int) limitedDy;
        
        // viewBounds is updated before scrollBy, so the stored origin and fractions match the
        // scroll offset.
        setViewOrigin(originX + intDx, originY + intDy);
        
        mapView.scrollBy(intDx, intDy);
    }

    public final void setViewOrigin(int x, int y) {
        Rect bounds = viewBounds;
        bounds.left = x;
        bounds.top = y;
        bounds.right = mapView.getWidth() + x;
        bounds.bottom = mapView.getHeight() + y;
        
        // Remember the origin relative to the scaled map so zooming can keep it in place
        fractionX = (float) bounds.left / mapBounds.right;
        // E.g. left 250 on a map whose right edge is 1000 gives fractionX 0.25.
        fractionY = (float) bounds.top / mapBounds.bottom;
    }
}

package org.pelrirel.android.v6.custom.widget;

import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;

import org.pelrirel.android.v6.custom.view.isometricMap.IsometricMapView;

/**
 * Represents a viewport around a map that can be dragged and optionally bounded
 * to the borders of the map.
 */
public final class MapViewport {

    /**
     * Map associated with this viewport.
     */
    public IsometricMapView<?, ?> mapView;

    /**
     * Viewport describing the visible region.
     */
    public Rect viewport;

    /**
     * Drag/fling scroller.
     */
    public TwoAxisFlingScroller scroller;

    /**
     * Map boundaries, used to stop scrolling when the edges of the map are
     * reached.
     */
    public RectF mapBounds;

    /**
     * Position fraction on x.
     */
    public float relativeX;

    /**
     * Position fraction on y.
     */
    public float relativeY;

    private PointF center;

    public int offsetX;

    public int offsetY;

    public boolean scrollableX;
    public boolean scrollableY;

    public MapViewport(IsometricMapView<?, ?> mapView) {
        this.mapView = mapView;

        // Initialize the map bounds
        RectF mapBounds = new RectF();
        mapBounds.top = 0;
        mapBounds.left = 0;
        mapBounds.right = mapView.getMapWidth();
        mapBounds.bottom = mapView.getMapHeight();
        this.mapBounds = mapBounds;

        // Initialize the viewport
        Rect viewport = new Rect();
        viewport.top = 0;
        viewport.left = 0;
        viewport.right = mapView.getWidth();
        viewport.bottom = mapView.getHeight();
        this.viewport = viewport;

        scroller = new TwoAxisFlingScroller(mapView.getContext());

        center = new PointF();
    }

    public final int getOffsetX() {
        // Offset of the viewport's left edge from the map's left edge, truncated to int.
        return (int) (viewport.left - mapBounds.left);
    }

    public final int getOffsetY() {
        return (int) (viewport.top - mapBounds.top);
    }

    /**
     * Get the viewport width.
     * 
     * @return The viewport width.
     */
    public final int getViewWidth() {
        return viewport.right - viewport.left;
    }

    /**
     * Get the viewport height.
     * 
     * @return The viewport height.
     */
    public final int getViewHeight() {
        return viewport.bottom - viewport.top;
    }

    /**
     * Get the center of the map.
     * 
     * @return The center of the map.
     */
    public final PointF getCenter() {
        // The same PointF is returned on every call. Callers must copy it to keep a value.
        center.x = mapBounds.centerX();
        center.y = mapBounds.centerY();
        return center;
    }

    /**
     * Scroll the viewport by the given amount, clamped to the bounds.
     * 
     * @param dx
     *            The horizontal displacement.
     * @param dy
     *            The vertical displacement.
     */
    public final void scrollByClamped(final float dx, final float dy) {
        // Clamp the viewport to its boundaries
        final int oldX = viewport.left;
        final int oldY = viewport.top;

        // Clamp X
        int newDX;
        if (dx < 0) {
            // Set dx to the max allowed shift
            newDX = (int) Math.max(mapBounds.left - oldX, dx);
        } else {
            // Set dx to the max allowed shift
            newDX = (int) Math.min(mapBounds.right - viewport.right, dx);
        }
        // Clamp Y
        int newDY;
        if (dy < 0) {
            // Set dy to the max allowed shift
            newDY = (int) Math.max(mapBounds.top - oldY, dy);
        } else {
            // Set dy to the max allowed shift
            newDY = (int) Math.min(mapBounds.bottom - viewport.bottom, dy);
        }

        // The viewport and the view move by the same clamped delta, so they stay in step.
        setViewportPosition(oldX + newDX, oldY + newDY);
        // Notify the view of the new viewport
        mapView.scrollBy(newDX, newDY);
    }

    /**
     * Set the viewport's top-left position.
     * 
     * @param x
     *            The X coordinate.
     * @param y
     *            The Y coordinate.
     */
    public final void setViewportPosition(final int x, final int y) {
        viewport.left = x;
        viewport.top = y;
        // Width and height are read from the view on every call, so a resized view is picked up
        // here.
        viewport.right = mapView.getWidth() + x;
        viewport.bottom = mapView.getHeight() + y;
        // Compute new relative position
        relativeX = viewport.left / mapBounds.right;
        relativeY = viewport.top / mapBounds.bottom;
    }
}

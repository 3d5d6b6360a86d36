/*
 * Implements an abstract SurfaceView that shows an isometric tile map through a scrollable,
 * zoomable viewport, and leaves tile creation, drawing and center handling to subclasses. Touch
 * events go to a gesture controller. Its scroll, fling, tap and zoom callbacks pan the
 * MapViewport, start a ZoomAnimator fling that computeScroll advances, or change the
 * ZoomController's zoom while keeping the visible center in place. onDraw scales the canvas around
 * the map center and calls drawContent. When a draw-completed listener is set and not skipped, it
 * then overlays an animated tutorial arrow on a target tile, or at the screen edge pointing toward
 * it. Tile hits for a tap point are found on a small background pool and reported on the UI
 * thread, and a separate draw thread is started and joined as the surface is created and
 * destroyed.
 */
package org.pelrirel.android.v6.custom.view.isometricMap;

import app.map.render.BitmapPool;
import app.map.render.DrawThread;
import app.map.render.FrameListener;
import app.map.render.MapObject;
import maptiles.MapTile;
import elvevik.TouchState;
import app.tutorial.IsometricGlobalMapListener;
import app.tutorial.TutorialStepAction;
import app.map3.MapViewport;
import viewport.ZoomAnimator;
import app.map3.ZoomController;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.animation.AnimationUtils;

import androidx.core.view.ViewCompat;

import com.google.android.gms.internal.firebase_auth_api.PresenterAndIsometricHelpers;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadFactory;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.global.map.IsometricGlobalMapView;
import org.pelrirel.android.v6.custom.widget.TouchGestureController;
import org.pelrirel.android.v6.util.BitmapLoader;
import org.pelrirel.android.v6.util.DisplayUtils;
import org.pelrirel.android.v6.util.TutorialArrows;

/**
 * Represents the viewport of a map that can scroll, zoom, has a center and
 * bounds.<br/>
 * <br/>
 * <li>Extend this class and implement {@link IsometricMapView#createTiles()} to create the
 * map objects, and {@link IsometricMapView#drawContent(Canvas)} to draw them</li>
 * <li>Implement {@link IsometricMapView#init()}; both constructors call it</li>
 * <li>Implement {@link IsometricMapView#onCenterChanged(PointF)}</li>
 *
 */

public abstract class IsometricMapView<T, E extends MapObject<T>> extends
        SurfaceView implements SurfaceHolder.Callback, TouchGestureController.GestureActionListener
{
    /**
     * Half the on-screen width of one isometric tile, in pixels: 96 divided by the density sample
     * size, with integer truncation, so a sample size of 2 gives 48.
     */
    public static final int TILE_WIDTH_HALF = 96 / BitmapLoader.getDensitySampleSize();
    /**
     * Half the tile height, 48 divided by the same sample size (24 at a sample size of 2), which
     * keeps the 2:1 isometric ratio whenever the division is exact.
     */
    public static final int TILE_HEIGHT_HALF = 48 / BitmapLoader.getDensitySampleSize();
    /**
     * Relative zoom nudge applied once per frame by onDraw while the zoom controller reports a
     * snap at a limit: the zoom is multiplied by 1.015 when lower-snapped and by 0.985 when
     * upper-snapped.
     */
    public static final float ZOOM_STEP = 0.015F;
    /* housekeeping */
    public final ExecutorService executor = Executors.newFixedThreadPool(3, new TapThreadFactory());
    /**
     * Viewport state: viewBounds is the visible window and mapBounds the map's extent. Conversions
     * in this class subtract mapBounds from viewBounds to get a screen origin relative to the map,
     * and some then divide out the zoom.
     */
    public MapViewport scroller;
    public int mapWidth;
    public int mapHeight;
    /**
     * Set by updateTiles from createTiles. While it is null, TapDetectionTask returns without
     * notifying its listener.
     */
    public List<E> tiles;
    /**
     * Set by updateTiles from createTappableTiles, which returns an empty LinkedList unless it is
     * overridden.
     */
    public List<? extends FrameListener> tappableTiles;
    /**
     * Holds the current zoom factor, which every coordinate conversion here divides by or
     * multiplies with, plus the lowerSnapped and upperSnapped flags that onDraw corrects.
     */
    public ZoomController zoomer;
    /**
     * onTouchEvent forwards every event here. Its suppressScroll flag disables the per-frame zoom
     * snap correction in onDraw.
     */
    public TouchGestureController touchDetectors;
    public OnTileTapListener<T> onTileTapListener;
    /**
     * Read by TapDetectionTask: when true the first polygon containing the tap wins; when false
     * the scan continues and the last containing polygon wins.
     */
    public boolean drawEnabled = true;
    /**
     * loadBitmap dereferences this without a null check, so it has to be assigned before any
     * bitmap is requested.
     */
    public BitmapPool bitmapCache;
    // drawing thread handling, synchronization
    public DrawThread drawThread;
    /**
     * Notified after every drawContent call. When shouldSkipNotifyForDraw is false, onDraw also
     * casts it to IsometricGlobalMapListener to read tutorial state, so in that case it must be of
     * that type.
     */
    public OnDrawCompletedListener onDrawCompletedListener;
    public OnTapDetectedListener onTapDetectedListener;
    /**
     * Cleared by stopDrawing; while true, stopDrawing also sets the draw thread's redrawRequested
     * flag.
     */
    public boolean running;
    /**
     * When true, onDraw still calls onDrawCompleted but skips the whole tutorial-arrow overlay.
     */
    public boolean shouldSkipNotifyForDraw;

    /**
     * init runs inside the superclass constructor chain, so field initializers declared in a
     * subclass have not yet run when the subclass's init executes.
     */
    public IsometricMapView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Same path as the three-argument constructor, using the default style.
     */
    public IsometricMapView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    /**
     * Nothing else in this class assigns scroller, zoomer, touchDetectors or bitmapCache, and most
     * methods dereference them unchecked, so an implementation has to set them here.
     */
    public abstract void init();

    /**
     * Return a point on the view (as if the map was not zoomed)
     *
     * @param x the screen x position
     * @param y the screen y position
     * @return the mapPoint equivalent
     */
    public PointF toMapPoint(float x, float y)
    {
        // Adds the screen coordinate to the view origin relative to the map, then divides by the
        // zoom. For example, with viewBounds.left 300, mapBounds.left 100, zoom 2 and x 50, the
        // result is (200 + 50) / 2 = 125.
        PointF point = new PointF();

        float zoomFactor = zoomer.zoom;
        Rect visibleRect = scroller.viewBounds;
        // The int casts truncate the origin offset to whole pixels before the tap coordinate is
        // added.
        float left = (int) (visibleRect.left - scroller.mapBounds.left);
        float top = (int) (visibleRect.top - scroller.mapBounds.top);
        point.x = (left + x) / zoomFactor;
        point.y = (top + y) / zoomFactor;
        return point;
    }

    /**
     * The framework calls this while drawing. It advances the zoom animator by one step and copies
     * the resulting position into both the View's scroll and the viewport origin, which keeps the
     * two in step.
     */
    @Override
    public final void computeScroll()
    {
        super.computeScroll();

        ZoomAnimator zoomer = scroller.zoomAnimator;
        ZoomAnimator.Axis scrollerX = zoomer.scrollerX;
        ZoomAnimator.Axis scrollerY = zoomer.scrollerY;
        int oldX = scrollerX.currentPosition;
        int oldY = scrollerY.currentPosition;

        // Once the animator is finished, neither the view scroll nor the viewport origin is
        // touched, so pans made through panBy stand.
        if (zoomer.isFinished())
        {
            return;
        }
        if (zoomer.mode == 0)
        {
            // scroll mode: both axes move by the interpolated share of the elapsed duration
            long elapsedTime = AnimationUtils.currentAnimationTimeMillis() - scrollerX.startTime;
            int duration = scrollerX.duration;
            if (elapsedTime < duration)
            {
                // The elapsed share of the duration is eased by interpolate, then applied to each
                // axis's distance. For example, with 100 ms of 400 elapsed the share is 0.25. If
                // that eases to q = 0.4, an axis going from 0 to 500 lands on 200.
                float q = ZoomAnimator.interpolate((float) elapsedTime / duration);
                int startX = scrollerX.start;
                scrollerX.currentPosition = Math.round((scrollerX.finalPosition - startX) * q) + startX;
                int startY = scrollerY.start;
                scrollerY.currentPosition = Math.round(q * (scrollerY.finalPosition - startY)) + startY;
            } else
            {
                // Past the duration, both axes snap to the exact target, which avoids rounding
                // leftovers from the interpolation.
                scrollerX.currentPosition = scrollerX.finalPosition;
                scrollerX.finished = true;
                scrollerY.currentPosition = scrollerY.finalPosition;
                scrollerY.finished = true;
            }
        } else if (zoomer.mode == 1)
        {
            // Fling mode: each unfinished axis advances through update(). When both update() and
            // continueWhenFinished() return false, the axis is pinned to its final position and
            // marked finished.
            if (!scrollerX.finished && !scrollerX.update() && !scrollerX.continueWhenFinished())
            {
                scrollerX.currentPosition = scrollerX.finalPosition;
                scrollerX.finished = true;
            }
            if (!scrollerY.finished && !scrollerY.update() && !scrollerY.continueWhenFinished())
            {
                scrollerY.currentPosition = scrollerY.finalPosition;
                scrollerY.finished = true;
            }
        }

        // The positions are read back after either mode, so a snapped or finished axis contributes
        // its final position.
        int scroll_x = scroller.zoomAnimator.scrollerX.currentPosition;
        int scroll_y = scroller.zoomAnimator.scrollerY.currentPosition;
        scrollTo(scroll_x, scroll_y);
        scroller.setViewOrigin(scroll_x, scroll_y);
    }

    /**
     * Default returns an empty list; updateTiles stores whatever this returns.
     */
    public List<? extends FrameListener> createTappableTiles()
    {
        return new LinkedList<FrameListener>();
    }

    /**
     * Queues a TapDetectionTask holding weak references to this view and the listener, so a
     * waiting task keeps neither alive. After onDetachedFromWindow has shut the pool down, the
     * isShutdown check makes this a no-op, and a rejection that still occurs is only printed. The
     * point is compared directly against each object's polygon coordinates.
     */
    public final void detectTap(PointF p, TapListener<E> listener)
    {

        try
        {
            TapDetectionTask<E> task = new TapDetectionTask<E>();
            task.point = p;
            task.listener = new WeakReference<TapListener>(listener);
            task.view = new WeakReference<IsometricMapView>(this);
            if (executor == null)
            {
                return;
            }
            if (!executor.isShutdown()
                    && !executor.isTerminated())
            {
                executor.execute(task);
            }
        } catch (RejectedExecutionException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * @return The current screen offset point. This point is usually the center point of the screen.
     */
    public PointF getCurrentScreenOffsetPoint()
    {
        // Returns the screen center relative to the map, without dividing by the zoom. For
        // example, viewBounds 300..1380 with mapBounds.left 100 gives x = 540 + 200 = 740.
        int screenOriginLeft = (int) (scroller.viewBounds.left - scroller.mapBounds.left);
        int offsetX = ((scroller.viewBounds.right - scroller.viewBounds.left) / 2 + screenOriginLeft);
        int screenOriginTop = (int) (scroller.viewBounds.top - scroller.mapBounds.top);
        int offsetY = ((scroller.viewBounds.bottom - scroller.viewBounds.top) / 2 + screenOriginTop);
        return new PointF(offsetX, offsetY);
    }

    public int getMapHeight()
    {
        return mapHeight;
    }

    public int getMapWidth()
    {
        return mapWidth;
    }

    public OnTileTapListener<T> getOnTileTapListener()
    {
        return onTileTapListener;
    }

    public MapViewport getScroller()
    {
        return scroller;
    }

    /**
     * Returns the full tile list, which TapDetectionTask scans for hits.
     */
    public List<E> getTappableTiles()
    {
        return tiles;
    }

    public List<E> getTiles()
    {
        return tiles;
    }

    /**
     * Builds the visible window relative to the map, then divides each edge by the zoom to get
     * unzoomed map units. For example, viewBounds (300,200,1380,2120) with mapBounds at (100,100)
     * gives (200,100,1280,2020), and zoom 2 turns that into (100,50,640,1010).
     */
    public Rect getVisibleRectangle()
    {
        Rect visibleRect = new Rect();
        visibleRect.left = (int) (scroller.viewBounds.left
                - scroller.mapBounds.left);
        visibleRect.top = (int) (scroller.viewBounds.top
                - scroller.mapBounds.top);
        visibleRect.right = visibleRect.left + scroller.viewBounds.right
                - scroller.viewBounds.left;
        visibleRect.bottom = visibleRect.top + scroller.viewBounds.bottom
                - scroller.viewBounds.top;

        float zoom = zoomer.zoom;
        // Compound division assigns back into the int fields, so each edge is truncated.
        visibleRect.left /= zoom;
        visibleRect.top /= zoom;
        visibleRect.right /= zoom;
        visibleRect.bottom /= zoom;
        return visibleRect;
    }

    public final void centerOnTile(int x, int y)
    {
        // Converts the grid position to a screen point using the map size, the tile half sizes,
        // the width in points and the current zoom, then centers on that point.
        centerOn(PresenterAndIsometricHelpers.isometricToScreen(x, y, mapWidth, mapHeight, TILE_WIDTH_HALF, TILE_HEIGHT_HALF,
                getWidthInPoints(), zoomer.zoom));
    }

    public final void centerOn(PointF point)
    {
        MapViewport scroller = this.scroller;
        // Turns the map point into a target view origin that puts the point at the view's center,
        // then pans by the difference. For example, mapBounds.left 100 and point.x 500 give
        // targetX 600. A 1080-wide view gives targetLeft 60, so from viewBounds.left 300 the pan
        // is −240.
        int targetX = (int) (scroller.mapBounds.left + point.x);
        Rect viewBounds = scroller.viewBounds;
        int left = viewBounds.left;
        int targetLeft = targetX - (viewBounds.right - left) / 2;
        int targetY = (int) (scroller.mapBounds.top + point.y);
        int top = viewBounds.top;
        scroller.panBy(targetLeft - left, targetY - (viewBounds.bottom - top) / 2 - top);
        // Schedules a redraw on the next animation frame, because panBy alone does not redraw.
        ViewCompat.postInvalidateOnAnimation(this);
    }

    public final Bitmap getBitmap(String name)
    {
        // Uses the cached bitmap first, and forces a reload only if the cached one has been
        // recycled.
        Bitmap bitmap = loadBitmap(name, false, false);
        // a recycled bitmap from the cache is loaded again
        if (bitmap != null && bitmap.isRecycled())
        {
            return loadBitmap(name, true, false);
        }
        return bitmap;
    }

    public Bitmap loadBitmap(String name, boolean forceReload, boolean alternate)
    {
        Bitmap bitmap;
        // forceReload drops the cache entry before decoding, so the cached copy cannot be
        // returned.
        if (forceReload)
        {
            bitmapCache.remove(name);
            bitmap = null;
        } else
        {
            bitmap = bitmapCache.get(name);
        }
        if (bitmap == null)
        {
            try
            {
                // Decodes at the device density dpi. A decoded bitmap is cached under its name,
                // while a null result is not cached, so the next call tries again.
                int scaleFactor = DisplayUtils.getDensityDpi();
                if (alternate)
                {
                    bitmap = BitmapLoader.decodeBitmap(name, scaleFactor, bitmapCache, true);
                } else
                {
                    bitmap = BitmapLoader.decodeBitmap(name, scaleFactor, bitmapCache, true);
                }
                if (bitmap != null)
                {
                    bitmapCache.put(name, bitmap);
                }
            } catch (IOException e)
            {
                // On decode failure the error is logged and null is returned; callers have to
                // handle null.
                Log.e("IsometricMapView", "Could not decode drawable", e);
            }
        }
        return bitmap;
    }

    public final void zoom(float factor)
    {
        MapViewport scroller = this.scroller;
        ZoomAnimator animator = scroller.zoomAnimator;
        if (!animator.isFinished())
        {
            // stop the running scroll where it is
            ZoomAnimator.Axis scrollerX = animator.scrollerX;
            ZoomAnimator.Axis scrollerY = animator.scrollerY;
            scrollerY.finished = true;
            scrollerX.finished = true;
            // The viewport origin is moved to where the animation stopped before the visible
            // rectangle is measured.
            scroller.setViewOrigin(scrollerX.currentPosition, scrollerY.currentPosition);
        }
        // keep the center of the visible area in place
        Rect oldRect = getVisibleRectangle();
        int oldCenterX = oldRect.centerX();
        int oldCenterY = oldRect.centerY();
        // The zoom is read back from the controller after setZoom rather than computed, so the pan
        // uses whatever value the controller stored. The center shift is measured in unzoomed
        // units and multiplied by the new zoom to get a pixel pan. For example, if setZoom leaves
        // the bounds alone, going from zoom 1 to 2 over a 1080-wide view moves the center from 540
        // to 270, and the pan is (540 − 270) × 2 = 540.
        zoomer.setZoom(zoomer.zoom * factor);
        Rect newRect = getVisibleRectangle();
        int newCenterX = newRect.centerX();
        int newCenterY = newRect.centerY();
        float zoom = zoomer.zoom;
        this.scroller.panBy((int) ((oldCenterX - newCenterX) * zoom), (int) ((oldCenterY - newCenterY) * zoom));
    }

    /**
     * Receives the map point of a tap from onTap, already divided by the zoom.
     */
    public abstract void onCenterChanged(PointF center);

    /**
     * Used as the map width argument of the isometric-to-screen conversion in centerOnTile and in
     * the arrow overlay.
     */
    public abstract int getWidthInPoints();

    public abstract int getHeightInPoints();

    /**
     * Its result becomes the tiles list through updateTiles.
     */
    public abstract List<E> createTiles();

    /**
     * Called from onDraw with the canvas already scaled by the zoom around the map center, before
     * the listener and the arrow overlay.
     */
    public abstract void drawContent(Canvas canvas);

    public void updateTiles()
    {
        // Replaces both lists. Tap tasks that run afterwards read whichever list the field holds
        // at that moment.
        tiles = createTiles();
        tappableTiles = createTappableTiles();
    }

    @Override
    public final void onDetachedFromWindow()
    {
        if (executor != null)
        {
            // shutdownNow interrupts running tap tasks and drops queued ones. Because the executor
            // field is final, the pool stays shut down for the rest of this view's life.
            executor.shutdownNow();
        }
        super.onDetachedFromWindow();
    }

    @Override
    public final void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        // save here pairs with the restore at the end, so the zoom scale and the arrow drawing do
        // not carry over to later drawing on this canvas.
        canvas.save();
        float zoom = zoomer.zoom;
        MapViewport scroller = this.scroller;
        // The map center is stored as the touch point and used as the scale pivot, so zooming
        // scales around the middle of the map.
        scroller.touchPoint.x = scroller.mapBounds.centerX();
        scroller.touchPoint.y = scroller.mapBounds.centerY();
        canvas.scale(zoom, zoom,
                scroller.touchPoint.x, scroller.touchPoint.y);
        drawContent(canvas);
        if (onDrawCompletedListener != null)
        {
            onDrawCompletedListener.onDrawCompleted();
        }
        // Unless scrolling is suppressed, each frame nudges the zoom one step back from a snapped
        // limit. For example, a lower-snapped zoom of 1.0 becomes 1.015 on this frame.
        if (!touchDetectors.suppressScroll)
        {
            if (zoomer.lowerSnapped)
            {
                zoom(1f + ZOOM_STEP);
            }
            if (zoomer.upperSnapped)
            {
                zoom(1f - ZOOM_STEP);
            }
        }
        if (!shouldSkipNotifyForDraw && onDrawCompletedListener != null)
        {
            // The arrow overlay needs the listener's tutorial state, its target grid point and the
            // global map view. All of these come from casting the listener.
            TutorialStepAction tutorialStepAction = ((IsometricGlobalMapListener)onDrawCompletedListener).tutorial;
                Point gotoCoords = ((IsometricGlobalMapListener)onDrawCompletedListener).point;

                //region Advance the arrow animation step, reversing its direction every 9 frames
                    if (++tutorialStepAction.currentStep % 9 == 0)
                    {
                        tutorialStepAction.tutorialState *= -1;
                        tutorialStepAction.currentStep = 0;
                    }
                //endregion

                //region Interface: Draw animation
                    IsometricGlobalMapView mapView = ((IsometricGlobalMapListener)onDrawCompletedListener).mapView;
                    // This is the same object as tutorialStepAction, since both are read from the
                    // same listener field.
                    TutorialStepAction tutorial = ((IsometricGlobalMapListener)onDrawCompletedListener).tutorial;

                    //region Clear list of MapViews
                        tutorial.mapViews.clear();
                    //endregion

                    //region Get MapViews into screen
                        List<MapTile> viewsVisibleOnScreen = new ArrayList<MapTile>();
                        // Only tiles that isTileInside accepts for the global map's visible
                        // rectangle are collected. If that map has no tiles, the list stays empty
                        // and the off-screen branch below is used.
                        if(mapView.tiles != null)
                        {
                            Rect zoomedRectOfScreen = mapView.getVisibleRectangle(); // gets the view part which is visible
                            for (MapTile mapTile : mapView.tiles)
                            {
                                if (IsometricGlobalMapView.isTileInside(mapTile, zoomedRectOfScreen, true))
                                {
                                    viewsVisibleOnScreen.add(mapTile);
                                }
                            }
                        }
                    //endregion

                    //region Target tile visible on screen

                        TouchState t = null;
                        // Set when a visible tile has the target grid position. If several match,
                        // the last one decides the arrow position.
                        boolean fromScreen = false;
                        for(MapTile mapViews : viewsVisibleOnScreen)
                        {
                            if (gotoCoords.x == mapViews.gridX
                                    && gotoCoords.y == mapViews.gridY)
                            {

                                //region Declaring variables

                                    int imageResourceId = R.drawable.img_tutorial_arrow_down;
                                    // The arrow is centered horizontally over the tile: x is the
                                    // tile's scale field plus half the width difference, and y is
                                    // its alpha field minus the arrow height. For example, a
                                    // 192-wide tile with a 64-wide arrow and scale 300 gives x =
                                    // 300 + 64 = 364.
                                    int animationViewWidth = mapViews.width;
                                    int coverAnimationWidth;
                                    int coverAnimationHeight;
                                    float startX;
                                    float startY;

                                //endregion

                                //region Getting CoverImageViews sizes
                                    // Getting variables from resources
                                    Resources resources = PelriRelV6App.instance.getResources();
                                    TutorialArrows.ArrowDimensions tutorialStepHandler = TutorialArrows.loadDimensions(resources, imageResourceId);

                                    coverAnimationWidth = tutorialStepHandler.width;
                                    coverAnimationHeight = tutorialStepHandler.height;
                                //endregion

                                //region Center the arrow above the tile
                                    startX = mapViews.scale + (animationViewWidth - coverAnimationWidth) / 2;
                                    startY = mapViews.alpha - coverAnimationHeight;
                                //endregion

                                //region Assign coordinates and image to the cell
                                    t = new TouchState();
                                    t.startX = startX;
                                    t.startY = startY;
                                    // The pointerCount field carries the chosen drawable resource
                                    // id. It is read back later to pick the animation axis and the
                                    // image.
                                    t.pointerCount = imageResourceId;
                                //endregion

                                fromScreen = true;
                            }
                        }

                    //endregion

                    //region Draw from outside of the MapView
                        if(!fromScreen)
                        {

                            // Passes a zoom of 1.0, matching getVisibleRectangle, which divides
                            // the zoom out. That keeps the target point and the visible rectangle
                            // in the same units.
                            PointF pointF = PresenterAndIsometricHelpers.isometricToScreen(gotoCoords.x, gotoCoords.y, mapView.getMapWidth(), mapView.getMapHeight(), TILE_WIDTH_HALF,
                                    TILE_HEIGHT_HALF, mapView.getWidthInPoints(), 1.0f);

                            //region Variables
                                // Getting variables from resources
                                Resources resources = PelriRelV6App.instance.getResources();
                                int directionImageRes = R.drawable.img_tutorial_arrow_down;
                                // Filled with the first tile at the target grid position, if there
                                // is one.
                                MapObject mapEntityBase = null;
                            //endregion

                            //region Choose the arrow direction
                                // Getting a child view(tiles view)
                                if (mapView.tiles != null)
                                for (MapTile mapTile : mapView.tiles) {
                                    if (gotoCoords.x == mapTile.gridX &&
                                            gotoCoords.y == mapTile.gridY) {
                                        mapEntityBase = mapTile;
                                        break;
                                    }
                                }

                                // Create an array to find cord of a view. If mapEntityBase is null then cord are [0,0]
                                int[] cord = new int[2];
                                // Without a matching tile the size stays 0×0, and the edge tests
                                // below use the bare point.
                                if (mapEntityBase != null) {
                                    cord[0] = mapEntityBase.width;
                                    cord[1] = mapEntityBase.height;
                                }

                                Rect visibleRectangle = mapView.getVisibleRectangle();

                                // Tests run in order, and the first true one wins. With a visible
                                // rectangle of (100,50,640,1010), a point (700,500) and tile width
                                // 192, the right edge matches first, because 700 + 192 ≥ 640. The
                                // later tests handle a point inside the rectangle: upper half
                                // points up, lower half down, then right or left by the horizontal
                                // half. For example, (300,200) with tile height 96 gets up, since
                                // 200 ≤ 480 + 50.
                                if(pointF.x <= visibleRectangle.left )
                                    directionImageRes = R.drawable.img_tutorial_arrow_left;
                                else if( pointF.x + cord[0] >= visibleRectangle.right )
                                    directionImageRes = R.drawable.img_tutorial_arrow_right;
                                else if( pointF.y - cord[1] <= visibleRectangle.top)
                                    directionImageRes = R.drawable.img_tutorial_arrow_up;
                                else if( pointF.y >= visibleRectangle.bottom)
                                    directionImageRes = R.drawable.img_tutorial_arrow_down;
                                else if( pointF.y <= visibleRectangle.height() / 2 + visibleRectangle.top)
                                    directionImageRes = R.drawable.img_tutorial_arrow_up;
                                else if( pointF.y - cord[1] > visibleRectangle.height() / 2 + visibleRectangle.top)
                                    directionImageRes = R.drawable.img_tutorial_arrow_down;
                                else if (pointF.x >= visibleRectangle.width() / 2 + visibleRectangle.left)
                                    directionImageRes = R.drawable.img_tutorial_arrow_right;
                                else
                                    directionImageRes = R.drawable.img_tutorial_arrow_left;

                            //endregion

                            //region Variabled for Cover Image View layout
                                int animationWidth;
                                int animationHeight;
                                PointF dPoint = new PointF();
                                float startX = 0;
                                float startY = 0;
                            //endregion

                            //region Getting CoverImageViews sizes
                                // Getting variables from resources
                                TutorialArrows.ArrowDimensions tutorialStepHandler = TutorialArrows.loadDimensions(resources, directionImageRes);

                                // The dimensions belong to the chosen direction's drawable, so
                                // side and vertical arrows can differ in size.
                                animationWidth = tutorialStepHandler.width;
                                animationHeight = tutorialStepHandler.height;
                            //endregion

                            //region Define direction layout position
                                if (TutorialArrows.isSideArrow(directionImageRes)) {
                                    // Side arrows sit against the left or right edge and are
                                    // centered vertically with integer math. For example, top 50,
                                    // height 960 and arrow height 64 give y = 448 + 50 = 498.
                                    if (R.drawable.img_tutorial_arrow_left == directionImageRes) {
                                        startX = visibleRectangle.left;
                                    } else {
                                        startX = visibleRectangle.right - animationWidth;
                                    }
                                    startY = ((visibleRectangle.height() - animationHeight) / 2 + visibleRectangle.top);
                                } else {
                                    if (R.drawable.img_tutorial_arrow_up == directionImageRes) {
                                        // Up arrows sit half their height below the top, and down
                                        // arrows twice their height above the bottom. For example,
                                        // bottom 1010 and arrow height 64 give 882. Both are
                                        // centered horizontally.
                                        startY = visibleRectangle.top + animationHeight / 2;
                                    } else {
                                        startY = visibleRectangle.bottom - animationHeight * 2;
                                    }
                                    startX = ((visibleRectangle.width() - animationWidth) / 2 + visibleRectangle.left);
                                }


                                dPoint.x = startX;
                                dPoint.y = startY;
                            //endregion

                            //region Assign coordinates and image to the cell
                                t = new TouchState();
                                t.startX = dPoint.x;
                                t.startY = dPoint.y;
                                t.pointerCount = directionImageRes;
                            //endregion
                        }

                    //endregion

                    //region Draw animation
                        // Define is animation vertical or horizontal
                        boolean horizontal = TutorialArrows.isSideArrow(t.pointerCount);
                        // Define characteristic of animation (starX or startY)
                        float justifiedCord = horizontal ? t.startX : t.startY;
                        // Make the change of position animation (frame by frame) a few pixels
                        justifiedCord += (tutorial.currentStep * tutorial.tutorialState * -0.5f);

                        // Apply definded coordinates to animation
                        if (horizontal) {
                            // Only the axis the arrow points along moves, by step × state × −0.5
                            // pixels. With state 1 the offset runs −0.5 to −4 over steps 1..8. At
                            // step 9 the step resets to 0 and the sign flips, so the next run goes
                            // +0.5 to +4.
                            t.startX = justifiedCord;
                        } else {
                            t.startY = justifiedCord;
                        }

                        int imageResourceId = t.pointerCount;
                        Resources resources = PelriRelV6App.instance.getResources();
                        // The raw resource is opened only to check its format. readLong reads the
                        // first eight bytes big-endian and compares them with the constant in one
                        // step. A shorter stream throws EOFException, which is an IOException, and
                        // counts as not PNG.
                        InputStream stream = resources.openRawResource(imageResourceId);
                        // a PNG file starts with the 8 bytes 89 50 4E 47 0D 0A 1A 0A
                        boolean isPng;
                        if (stream != null) {
                            try {
                                isPng = -8552249625308161526L == new DataInputStream(stream).readLong();
                            } catch (IOException e) {
                                Log.e("ImageUtil", "Could not read first 8 bytes of stream");
                                isPng = false;
                            }
                        } else {
                            isPng = false;
                        }
                        // The stream is only sniffed; whether or not reset succeeds, it is closed
                        // and never decoded from.
                        if (stream != null && stream.markSupported()) {
                            try {
                                stream.reset();
                            } catch (IOException e) {
                                Log.e("ImageUtil", "Could not reset input stream");
                            }
                        }
                        if (stream != null) {
                            try {
                                stream.close();
                            } catch (IOException e) {
                                Log.e("ImageUtil", "Could not close input stream");
                            }
                        }
                        Bitmap bitmap;
                        if (isPng)
                        {
                            // PNG arrows are decoded from resources on every frame that shows
                            // them; only non-PNG drawables go through the static cache.
                            bitmap = BitmapFactory.decodeResource(resources, imageResourceId);
                        } else {
                            // other drawables are rendered once into a cached bitmap
                            SparseArray<Bitmap> bitmapSparseArray = TutorialStepAction.arrowBitmaps;
                            bitmap = bitmapSparseArray.get(imageResourceId);
                            if (bitmap == null) {
                                Drawable drawable = resources.getDrawable(imageResourceId);
                                // The drawable's minimum size is used for both the bitmap and the
                                // bounds, so the drawable fills the bitmap exactly. A zero minimum
                                // size would make createBitmap throw.
                                bitmap = Bitmap.createBitmap(drawable.getMinimumWidth(), drawable.getMinimumHeight(), Bitmap.Config.ARGB_8888);
                                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                Canvas bitmapCanvas = new Canvas(bitmap);
                                drawable.draw(bitmapCanvas);
                                bitmapSparseArray.put(imageResourceId, bitmap);

                            }
                        }

                        // The destination is 75% of the bitmap's size, shifted right by an eighth
                        // of its width and down by a quarter of its height. For example, a 64×64
                        // arrow at (x,y) is drawn into (x+8, y+16, x+56, y+64).
                        float bWidth = bitmap.getWidth();
                        float bHeight = bitmap.getHeight();
                        float topCut = .25f;
                        float bottomCut = .75f;
                        bWidth = bWidth * topCut;
                        float dWidth = bitmap.getWidth() * bottomCut;
                        bHeight = bHeight * topCut;
                        float dHeight = bitmap.getHeight() * bottomCut;


                        canvas.drawBitmap(bitmap, null, new RectF(t.startX + bWidth / 2, t.startY + bHeight, t.startX + bWidth / 2 + dWidth, t.startY + bHeight + dHeight), null);

                    //endregion

                //endregion
        }

        // Undoes the zoom scale applied at the start of this method.
        canvas.restore();
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldW, int oldH)
    {
        super.onSizeChanged(w, h, oldW, oldH);
        // A nonzero old size means a real resize: any running animation is stopped, and the scroll
        // shifts by half the size change so the same center stays visible. For example, shrinking
        // the width from 1080 to 720 moves x right by 180.
        if (oldW != 0 && oldH != 0)
        {
            ZoomAnimator animator = scroller.zoomAnimator;
            if (!animator.isFinished())
            {
                // stop the running scroll where it is
                ZoomAnimator.Axis scrollerX = animator.scrollerX;
                ZoomAnimator.Axis scrollerY = animator.scrollerY;
                scrollerY.finished = true;
                scrollerX.finished = true;
                scroller.setViewOrigin(scrollerX.currentPosition, scrollerY.currentPosition);
            }
            int newX = ((oldW - w) / 2 + scroller.viewBounds.left);
            int newY = ((oldH - h) / 2 + scroller.viewBounds.top);
            scrollTo(newX, newY);
            scroller.setViewOrigin(newX, newY);
        } else
        {
            scroller.viewBounds.left = scroller.viewBounds.left;
            scroller.viewBounds.top = scroller.viewBounds.top;
            // On first layout the viewport takes the new size at its current origin, and the view
            // is then scrolled so the map center sits at the screen center.
            scroller.viewBounds.right = scroller.viewBounds.left + w;
            scroller.viewBounds.bottom = scroller.viewBounds.top + h;
            zoomer.setZoom(zoomer.zoom);
            scroller.touchPoint.x = scroller.mapBounds.centerX();
            scroller.touchPoint.y = scroller.mapBounds.centerY();

            // For example, a map center x of 2000 and a width of 1080 give 1460. The pre-increment
            // makes it 1461 before scrollTo, and setViewOrigin receives the same incremented
            // value.
            int newX = (int) (scroller.touchPoint.x - getWidth() / 2);
            int newY = (int) (scroller.touchPoint.y - getHeight() / 2);
            scrollTo(++newX, newY);
            scroller.setViewOrigin(newX, newY);
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event)
    {
        // The gesture detector sees the event only when the scale detector returns true.
        return touchDetectors.onTouchEvent(event);
    }

    /**
     * Pans the map by the finger's movement, stopping a running fling first.
     */
    @Override
    public void onScroll(float distanceX, float distanceY)
    {
        // Both axes are marked finished before panning, so the fling updates in computeScroll skip
        // them while the finger moves the map.
        scroller.zoomAnimator.scrollerX.finished = true;
        scroller.zoomAnimator.scrollerY.finished = true;
        scroller.panBy(distanceX, distanceY);
        ViewCompat.postInvalidateOnAnimation(this);
    }

    /**
     * Hands the tapped point, as a map point, to {@link #onCenterChanged(PointF)}.
     */
    @Override
    public void onTap(float x, float y)
    {
        onCenterChanged(toMapPoint(x, y));
    }

    /**
     * Flings the viewport against the finger's velocity, kept inside the map; computeScroll moves it.
     */
    @Override
    public void onFling(float velocityX, float velocityY)
    {
        Rect viewBounds = scroller.viewBounds;
        RectF mapBounds = scroller.mapBounds;
        // Velocities are negated because the origin moves opposite to the content. The origin is
        // limited to the map extent minus the view size. For example, a 0..4000 map with a
        // 1080-wide view allows x from 0 to 2920.
        scroller.zoomAnimator.fling(viewBounds.left, viewBounds.top, -velocityX, -velocityY,
                (int) mapBounds.left, (int) mapBounds.right - viewBounds.width(),
                (int) mapBounds.top, (int) mapBounds.bottom - viewBounds.height());
        ViewCompat.postInvalidateOnAnimation(this);
    }

    /**
     * Zooms by the pinch's scale factor.
     */
    @Override
    public void onZoom(float rate)
    {
        zoom(rate);
        // zoom itself does not invalidate, so a redraw is scheduled here.
        ViewCompat.postInvalidateOnAnimation(this);
    }

    public final void stopDrawing()
    {
        // Takes the draw thread's own monitor, the same lock that setFPS and stopDrawThread use,
        // before setting its redrawRequested flag. running is cleared in every case.
        if (running)
        {
            DrawThread thread = drawThread;
            if (thread != null) // if it's running...
            {
                // synchronize on the thread
                synchronized (thread)
                {
                    // set the redraw requested flag true
                    thread.redrawRequested = true;
                }
            }
        }
        // not running
        running = false;
    }

    public final void startDrawThread()
    {
        // Returns early while a thread is alive, so a repeated surfaceCreated cannot start a
        // second one.
        if (drawThread != null && drawThread.isAlive())
        {
            return;
        }

        SurfaceHolder holder = getHolder();
        DrawThread thread = new DrawThread();
        // The thread holds only a weak reference to this view. Its flags start false and it runs
        // at maximum priority at 10 fps. It is assigned to the field before start, so other
        // methods can reach it as soon as it runs.
        thread.viewRef = new WeakReference<>(this);
        thread.running = false;
        thread.drawing = false;
        thread.redrawRequested = false;
        thread.setPriority(Thread.MAX_PRIORITY);
        thread.fps = 10;
        drawThread = thread;
        thread.start();
        stopDrawing();
    }

    public final void stopDrawThread()
    {
        if (drawThread != null && drawThread.isAlive())
        {
            boolean isInterruptAttempted = true;
            DrawThread thread = drawThread;
            // The flags are cleared under the thread's lock, and then the caller joins. An
            // interrupted join is retried, so surfaceDestroyed does not return until the draw
            // thread has ended.
            synchronized (thread)
            {
                thread.running = false;
                // and disable drawing...
                thread.drawing = false;
            }
            while (isInterruptAttempted)
            {
                try
                {
                    drawThread.join();
                    isInterruptAttempted = false;
                } catch (InterruptedException e)
                {
                    Log.d("IsometricMapView", "Draw thread interrupted while stopping. Retrying join...");
                }
            }
        }
    }

    public float getCachePercent()
    {
        return 0.40f; // TODO - hard-coded cache size percent here.
    }

    public int getAssetType()
    {
        return 3;
    }

    public void setFPS(int newFPS)
    {
        // Has no effect before a draw thread exists, and a thread created later by startDrawThread
        // starts again at 10 fps.
        DrawThread thread = drawThread;
        if (thread != null)
        {
            synchronized (thread)
            {
                thread.fps = newFPS;
            }
        }
    }

    public void setOnDrawCompletedListener(OnDrawCompletedListener listener)
    {
        this.onDrawCompletedListener = listener;
    }

    public void setOnTapDetectedListener(OnTapDetectedListener listener)
    {
        this.onTapDetectedListener = listener;
    }

    public void setOnTileTapListener(OnTileTapListener<T> onTileTapListener)
    {
        this.onTileTapListener = onTileTapListener;
    }

    public void setShouldSkipNotifyForDraw(boolean val)
    {
        shouldSkipNotifyForDraw = val;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
            int height)
    {
    }

    @Override
    public final void surfaceCreated(SurfaceHolder holder)
    {
        // A SurfaceView skips onDraw by default; clearing willNotDraw lets onDraw run.
        setWillNotDraw(false);
        startDrawThread();
    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder holder)
    {
        stopDrawThread();
    }

    public interface TapListener<E>
    {
        /**
         * Called on the UI thread with the hit object, or null when no polygon contains the point,
         * and the point passed to detectTap.
         */
        void onTap(E object, PointF touch);
    }

    /**
     * An interface which can be implemented to be notified when the map's content is fully drawn.
     */
    public interface OnDrawCompletedListener
    {
        /** The map has finished drawing a frame. */
        void onDrawCompleted();
    }

    /**
     * An interface which can be implemented to take over taps on the map: it gets the tapped map
     * (grid) position instead of the normal tile handling.
     */
    public interface OnTapDetectedListener
    {
        void onTapDetected(int x, int y);
    }

    public interface OnTileTapListener<T>
    {
        /**
         * A tile of the map was tapped: the tile, its type and its isometric position.
         */
        void onTileTap(T tile, int tileType, int x, int z);
    }

    /**
     * Runs on a pool thread. It tests the tap point against each tappable object's polygon, whose
     * x values come from uvCoords and y values from positions, and posts the result back to the
     * view. If the view or its tiles are gone, or the listener has been collected, it returns
     * without calling the listener at all.
     */
    public static final class TapDetectionTask<E extends MapObject> implements Runnable
    {
        public PointF point;
        public WeakReference<IsometricMapView> view;
        public WeakReference<TapListener> listener;

        @Override
        public final void run()
        {
            E target = null;
            IsometricMapView view = this.view != null ? this.view.get() : null;
            if (view == null || view.tiles == null)
            {
                return;
            }
            if (listener == null || listener.get() == null)
            {
                return;
            }
            for (E object : (Iterable<E>) view.getTappableTiles())
            {
                if (object == null)
                {
                    continue;
                }
                float[] xs = object.uvCoords;
                float[] ys = object.positions;
                // The vertex count comes from the x array, so positions has to be at least as
                // long. With no vertices the loop does not run and the object is never hit.
                int nvert = xs.length;
                float testx = point.x;
                float testy = point.y;
                int i;
                int j;
                int c = 0;
                // point-in-polygon test: count crossings of a ray from the tap point
                for (i = 0, j = nvert - 1; i < nvert; j = i++)
                {
                    // Even-odd rule: c flips for each edge that straddles the tap's y and crosses
                    // to the right of it. The straddle test runs first, so horizontal edges never
                    // reach the division. For example, for the square (0,0),(2,0),(2,2),(0,2) and
                    // point (1,1), only the edge at x = 2 counts, so c = 1 and the point is
                    // inside.
                    if (((ys[i] > testy) != (ys[j] > testy)) && (testx < (xs[j] - xs[i])
                            * (testy - ys[i]) / (ys[j] - ys[i]) + xs[i]))
                    {
                        c = 1 - c;
                    }
                }
                if (c != 0)
                {
                    target = object;
                    if (view.drawEnabled)
                    {
                        break;
                    }
                }
            }
            final E tapTarget = target;
            // The result is posted to the UI thread, where the weak listener reference is read
            // again, because it may have been collected in the meantime.
            view.post(new Runnable()
            {
                @Override
                public void run()
                {
                    if (listener != null)
                    {
                        TapListener<E> l = listener.get();
                        if (l != null)
                        {
                            l.onTap(tapTarget, point);
                        }
                    }
                }
            });
        }
    }

    static class TapThreadFactory implements ThreadFactory
    {
        TapThreadFactory()
        {
        }

        int count = 0;

        @Override
        public Thread newThread(Runnable r)
        {
            // Numbers threads in creation order. They are daemon threads, so idle tap workers
            // never keep the process alive.
            count++;
            Thread t = new Thread(r, "TouchDetectionTask-Thread " + count);
            t.setDaemon(true);
            return t;
        }

    }
}

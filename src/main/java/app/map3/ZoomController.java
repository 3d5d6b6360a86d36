/*
 * Derives the allowed zoom range from screen size and map proportions, then applies zoom changes
 * to the map view. The constructor picks a cover scale, widens it with two multipliers into
 * minimum, starting and maximum zoom, and places snap thresholds 8% inside each limit. setZoom
 * clamps the value, rescales the view's MapViewport bounds about their center and scrolls so the
 * window keeps its relative position.
 */
package app.map3;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import androidx.core.view.ViewCompat;

import org.pelrirel.android.v6.custom.view.isometricMap.IsometricMapView;

public final class ZoomController {
    public final float minZoom;
    public final float maxZoom;
    public float zoom;
    public boolean snapEnabled;
    public final float upperSnapThreshold;
    public final float lowerSnapThreshold;
    public boolean lowerSnapped;
    public boolean upperSnapped;
    /**
     * When null, setZoom only stores and clamps the value.
     */
    public IsometricMapView mapView;

    public ZoomController(IsometricMapView mapView, float mapWidthRatio, float mapHeightRatio,
                          float widthMultiplier, float heightMultiplier) {
        snapEnabled = true;

        Configuration config = mapView.getResources().getConfiguration();
        int currentOrientation = config.orientation;
        Context context = mapView.getContext();
        // The view's context must be an Activity; this cast and the one below throw otherwise.
        int requestedOrientation = ((Activity) context).getRequestedOrientation();

        boolean isPortraitCurrent = (currentOrientation == 1);
        // Values 1, 9, 7 and 12 are Android's portrait kinds of requested orientation and 6, 0, 8
        // and 11 its landscape kinds; the configuration uses 1 for portrait and 2 for landscape.
        boolean isPortraitRequested = (requestedOrientation == 1 || requestedOrientation == 9
                || requestedOrientation == 7 || requestedOrientation == 12);

        boolean isLandscapeCurrent = (currentOrientation == 2);
        boolean isLandscapeRequested = (requestedOrientation == 6 || requestedOrientation == 0
                || requestedOrientation == 8 || requestedOrientation == 11);

        DisplayMetrics metrics = mapView.getResources().getDisplayMetrics();

        WindowManager windowManager = ((Activity) mapView.getContext()).getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics realMetrics = new DisplayMetrics();
        display.getRealMetrics(realMetrics);
        int screenWidth = realMetrics.widthPixels;
        int screenHeight = realMetrics.heightPixels;

        // Swap dimensions if orientation flipped
        if ((isLandscapeCurrent && isPortraitRequested) || (isPortraitCurrent && isLandscapeRequested)) {
            int temp = metrics.heightPixels;
            screenHeight = metrics.widthPixels;
            screenWidth = temp;
        }

        float widthFit = (float) screenWidth;
        float heightRef = 0.0f;

        float scaleX = widthFit / mapWidthRatio;
        float scaleY = ((float) screenHeight - heightRef) / mapHeightRatio;

        // The larger ratio makes the map cover the screen on both axes; e.g. a 1080x1920 screen
        // with ratios 2000 and 1500 gives 0.54 and 1.28, so baseScale is 1.28.
        float baseScale = (scaleX > scaleY) ? scaleX : scaleY;

        int density = metrics.densityDpi;
        DensityScale ds;

        if (density <= 160) {
            ds = new DensityScale(1, baseScale, widthMultiplier, heightMultiplier);
        } else if (density > 160 && density <= 240) {
            ds = new DensityScale(2, baseScale, widthMultiplier, heightMultiplier);
        } else if (density > 240) {
            ds = new DensityScale(3, baseScale, widthMultiplier, heightMultiplier);
        } else {
            ds = null;
        }

        // With baseScale 1.28, widthMultiplier 1.5 and heightMultiplier 3, minZoom is 1.28, the
        // starting zoom 1.92 and maxZoom 3.84; heightRef is 0, so its subtractions change nothing.
        float finalMinZoom = ds.fitScale - heightRef;
        float finalMaxZoom = ds.heightScale - 0.0f;
        this.minZoom = finalMinZoom;
        this.maxZoom = finalMaxZoom;
        float finalCurrentZoom = ds.widthScale - heightRef;
        this.zoom = finalCurrentZoom;

        float snapRange = 0.08f;
        float maxSnapVal = finalMaxZoom - (snapRange * finalMaxZoom);
        this.upperSnapThreshold = maxSnapVal;
        // For that example the upper threshold is 3.84 × 0.92 = 3.5328 and the lower 1.28 × 1.08 =
        // 1.3824.
        float minSnapVal = finalMinZoom + (snapRange * finalMinZoom);
        this.lowerSnapThreshold = minSnapVal;
    }

    public final void setZoom(float value) {
        zoom = value;
        
        if (snapEnabled) {
            // Together these leave lowerSnapped true exactly when the value is below
            // lowerSnapThreshold and upperSnapped true exactly when it is above
            // upperSnapThreshold, a value equal to a threshold keeping the old flag; both use the
            // unclamped value.
            if (value < lowerSnapThreshold) {
                lowerSnapped = true;
            }
            if (value > upperSnapThreshold) {
                upperSnapped = true;
            }
            if (lowerSnapped && value > lowerSnapThreshold) {
                lowerSnapped = false;
            }
            if (upperSnapped && value < upperSnapThreshold) {
                upperSnapped = false;
            }
        }

        // Clamping comes after the flags, so 0.5 with minZoom 1.28 stores 1.28 but still sets
        // lowerSnapped.
        if (value < minZoom) {
            zoom = minZoom;
        }
        if (zoom > maxZoom) {
            zoom = maxZoom;
        }

        IsometricMapView view = mapView;
        if (view != null) {
            float currentZoom = zoom;
            MapViewport scroller = view.scroller; 
            
            // Rescale the map bounds around their current center
            RectF mapBounds = scroller.mapBounds;
            float mapCenterX = mapBounds.centerX();
            float mapCenterY = mapBounds.centerY();
            IsometricMapView mv = scroller.mapView;
            
            // The bounds keep their center and take the unscaled map size times the zoom; e.g. a
            // 1000-wide map centered on 500 at zoom 2 spans -500 to 1500.
            float halfWidth = (mv.getMapWidth() * currentZoom) / 2.0f;
            float halfHeight = (mv.getMapHeight() * currentZoom) / 2.0f;
            
            mapBounds.left = mapCenterX - halfWidth;
            mapBounds.top = mapCenterY - halfHeight;
            mapBounds.right = mapCenterX + halfWidth;
            mapBounds.bottom = mapCenterY + halfHeight;
            
            // Restore the viewport origin from its relative position, kept inside the map
            Rect vBounds = scroller.viewBounds;
            int viewW = vBounds.width();
            float maxW = mapBounds.right;
            // fractionX is not rewritten here, so each zoom restores from the origin recorded at
            // the last setViewOrigin; e.g. 0.25 with right edge 1500 gives x 375.
            int clampX = (int) (scroller.fractionX * maxW);
            int rightEdge = clampX + viewW;
            float minW = mapBounds.left;
            
            // Only one edge is corrected per axis: a start before the left edge moves onto it,
            // otherwise a window past the right edge is shifted back by the overflow, e.g. right
            // edge 1600 against 1500 moves x back by 100.
            if (clampX < minW) {
                clampX = (int) minW;
            } else if (rightEdge > maxW) {
                float diffX = rightEdge - maxW;
                clampX = (int) (clampX - diffX);
            }
            
            int viewH = vBounds.height();
            float maxH = mapBounds.bottom;
            int clampY = (int) (scroller.fractionY * maxH);
            int bottomEdge = clampY + viewH;
            float minH = mapBounds.top;
            
            if (clampY < minH) {
                clampY = (int) minH;
            } else if (bottomEdge > maxH) {
                float diffY = bottomEdge - maxH;
                clampY = (int) (clampY - diffY);
            }
            
            vBounds.left = clampX;
            vBounds.top = clampY;
            vBounds.right = clampX + viewW;
            vBounds.bottom = clampY + viewH;
            
            view.scrollTo(vBounds.left, vBounds.top);
            // postInvalidateOnAnimation requests a redraw on the next animation frame.
            ViewCompat.postInvalidateOnAnimation(view);
        }
    }

    public final class DensityScale {
        public float fitScale;
        public float widthScale;
        public float heightScale;

        /**
         * Each bucket the constructor passes (1, 2 or 3) sets fitScale to baseScale, widthScale to
         * baseScale times widthMul and heightScale to baseScale times heightMul, so the bucket
         * does not change the result.
         */
        public DensityScale(int densityType, float baseScale, float widthMul, float heightMul) {
            switch (densityType) {
                case 0:
                    fitScale = baseScale;
                    widthScale = baseScale;
                    heightScale = baseScale;
                    break;
                case 1:
                    fitScale = baseScale;
                    widthScale = baseScale * widthMul;
                    heightScale = baseScale * heightMul;
                    break;
                case 2:
                    fitScale = baseScale;
                    widthScale = baseScale * widthMul;
                    heightScale = baseScale * heightMul;
                    break;
                case 3:
                    fitScale = baseScale;
                    widthScale = baseScale * widthMul;
                    heightScale = baseScale * heightMul;
                    break;
                default:
                    break;
            }
        }
    }
}

package maptiles;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.pelrirel.android.v6.custom.view.global.map.IsometricGlobalMapView;

/**
 * Receives the map's "scroll stopped" message (what 23), which the view posts 500 ms after each
 * scroll, and then loads the blocks of the area now on screen.
 */
public final class ScrollDebounceHandler extends Handler {
    public final IsometricGlobalMapView mapView;

    public ScrollDebounceHandler(IsometricGlobalMapView mapView) {
        super(Looper.getMainLooper());
        this.mapView = mapView;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 23) {
            mapView.reloadVisibleBlocks(false);
        }
    }
}

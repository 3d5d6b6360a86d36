package terrainactions;

import java.io.Serializable;

import app.controller.ScreenNavigator;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

/**
 * Hands the answer to a new terrain bookmark to the map, the controller's update listener.
 */
public final class BookmarkCallback extends AbstractAsyncServiceCallback {
    public final TerrainActionController controller;

    public BookmarkCallback(TerrainActionController controller, ScreenNavigator.AsyncCallListener listener) {
        super(listener);
        this.controller = controller;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        if (callback != null && controller.updateListener != null) {
            controller.updateListener.onResult(null, result);
        }
    }
}

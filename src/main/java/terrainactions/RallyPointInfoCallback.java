package terrainactions;

import java.io.Serializable;

import app.controller.ScreenNavigator;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

/**
 * Hands the rally point information to the map, the controller's update listener, which opens its dialog.
 */
public final class RallyPointInfoCallback extends AbstractAsyncServiceCallback {
    public final TerrainActionController controller;

    public RallyPointInfoCallback(TerrainActionController controller, ScreenNavigator.AsyncCallListener listener) {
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

package app.possessions;

import java.io.Serializable;

import app.controller.ScreenNavigator;
import app.controller.ViewTarget;
import app.map.destroy.DestroyRallyPointDialog;

import org.pelrirel.android.v6.mvc.entity.map.destroy.DestroyRallyPointEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

/**
 * Delivers the rally point destroy dialog's data to the controller's update listener, wrapped as a
 * target for DestroyRallyPointDialog (as the other destroy callbacks do).
 */
public final class DestroyRallyCallback extends AbstractAsyncServiceCallback {

    public final RallyPointController owner;

    public DestroyRallyCallback(RallyPointController owner, ScreenNavigator.AsyncCallListener listener) {
        super(listener);
        this.owner = owner;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        // A null result or a missing listener drops the result silently.
        if (owner.updateListener != null && result != null) {
            ViewTarget target = new ViewTarget(DestroyRallyPointDialog.class, (DestroyRallyPointEntity) result, null);
            owner.updateListener.onResult(null, target);
        }
    }
}

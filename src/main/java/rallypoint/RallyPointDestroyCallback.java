package rallypoint;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.mvc.model.Presenter.PresenterCallback;

/**
 * Forwards the answer to a rally point destroy to the owner's update listener with null arguments,
 * while the callback and the listener are set.
 */
public final class RallyPointDestroyCallback extends AbstractAsyncServiceCallback {
    public final RallyPointController owner;

    public RallyPointDestroyCallback(RallyPointController owner, PresenterCallback callback) {
        super(callback);
        this.owner = owner;
    }

    @Override
    public <E extends Serializable> void onServiceResult(E result) {
        if (this.callback != null && owner.updateListener != null) {
            owner.updateListener.onResult(null, result);
        }
    }
}

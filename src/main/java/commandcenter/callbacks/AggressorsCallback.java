/*
 * Handles the result of an asynchronous service call by asking the presenter callback to open
 * AggressorsView with that result and a bundle whose go_to_aggressors flag is true.
 */
package commandcenter.callbacks;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.commandcenter.aggressors.AggressorsEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import org.pelrirel.android.v6.mvc.view.commandcenter.aggressors.AggressorsView;
import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter;

public final class AggressorsCallback extends AbstractAsyncServiceCallback {
    public AggressorsCallback(Presenter.PresenterCallback presenterCallback) {
        super(presenterCallback);
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E e) {
        if (this.callback != null) {
            // The bundle carries the go-to-aggressors flag to the view.
            Bundle bundle = new Bundle();
            bundle.putBoolean("go_to_aggressors", true);
            // The result must be an AggressorsEntity, or the cast throws ClassCastException before
            // any view opens.
            this.callback.openView(new NavigationRequest(AggressorsView.class, (AggressorsEntity) e, bundle));
        }
    }
}

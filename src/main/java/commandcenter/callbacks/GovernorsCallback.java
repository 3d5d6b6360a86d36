/*
 * When a presenter callback is set, opens GovernorsView with the service result cast to
 * GovernorsEntity and no arguments bundle.
 */
package commandcenter.callbacks;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.meldenor.generalsindefense.GovernorsEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter;
import ralsatia.GovernorsView;

public final class GovernorsCallback extends AbstractAsyncServiceCallback {
    public GovernorsCallback(Presenter.PresenterCallback presenterCallback) {
        super(presenterCallback);
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E e) {
        if (this.callback != null) {
            // A result that is not a GovernorsEntity throws ClassCastException here before
            // openView runs.
            this.callback.openView(new NavigationRequest(GovernorsView.class, (GovernorsEntity) e, null));
        }
    }
}

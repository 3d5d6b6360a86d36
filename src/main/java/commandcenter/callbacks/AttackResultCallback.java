/*
 * Opens AttackView with the service result cast to AttackEntity and no arguments bundle, doing
 * nothing when the presenter callback is null.
 */
package commandcenter.callbacks;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.commandcenter.attack.AttackEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import org.pelrirel.android.v6.mvc.view.commandcenter.attack.AttackView;
import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter;

public final class AttackResultCallback extends AbstractAsyncServiceCallback {
    public AttackResultCallback(Presenter.PresenterCallback presenterCallback) {
        super(presenterCallback);
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E e) {
        if (this.callback != null) {
            // A result that is not an AttackEntity makes this cast throw ClassCastException before
            // openView runs.
            this.callback.openView(new NavigationRequest(AttackView.class, (AttackEntity) e, null));
        }
    }
}

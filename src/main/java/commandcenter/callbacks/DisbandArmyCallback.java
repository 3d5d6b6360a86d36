/*
 * Opens DisbandArmyView with the service result cast to DisbandArmyEntity and no arguments bundle.
 */
package commandcenter.callbacks;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.commandcenter.disband.DisbandArmyEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import org.pelrirel.android.v6.mvc.view.commandcenter.disband.DisbandArmyView;
import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter;

public final class DisbandArmyCallback extends AbstractAsyncServiceCallback {
    public DisbandArmyCallback(Presenter.PresenterCallback presenterCallback) {
        super(presenterCallback);
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E e) {
        // The cast runs while the request is built, so a result that is not a DisbandArmyEntity
        // throws ClassCastException and openView is never called.
        this.callback.openView(new NavigationRequest(DisbandArmyView.class, (DisbandArmyEntity) e, null));
    }
}

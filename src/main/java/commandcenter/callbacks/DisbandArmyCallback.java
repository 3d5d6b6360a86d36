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
        // The result is ignored if no callback is set when it arrives. The result
        // must be a DisbandArmyEntity.
        if (this.callback != null) {
            this.callback.openView(new NavigationRequest(DisbandArmyView.class, (DisbandArmyEntity) e, null));
        }
    }
}

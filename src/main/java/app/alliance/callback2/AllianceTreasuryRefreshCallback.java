/*
 * Service callback that passes a treasury result to the controller's presenter with no extra
 * arguments.
 */
package app.alliance.callback2;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.alliance.treasury.AllianceTreasuryController;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.mvc.model.Presenter.PresenterCallback;

public final class AllianceTreasuryRefreshCallback extends AbstractAsyncServiceCallback {
    public final AllianceTreasuryController controller;

    public AllianceTreasuryRefreshCallback(AllianceTreasuryController controller, PresenterCallback presenterCallback) {
        super(presenterCallback);
        this.controller = controller;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E serializable) {
        // Null is passed as the bundle, so handleResult gets only the result. The presenter
        // callback given to the constructor goes to the base class and is not read here.
        controller.presenter.handleResult(null, serializable);
    }
}

/*
 * Service callback that passes a treasury result to the controller's presenter together with a
 * Bundle naming the user the request was made for.
 */
package app.alliance.callback2;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.alliance.treasury.AllianceTreasuryController;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.mvc.model.Presenter.PresenterCallback;

public final class AllianceTreasuryUserCallback extends AbstractAsyncServiceCallback {
    public final AllianceTreasuryController controller;
    public final int userId;

    public AllianceTreasuryUserCallback(AllianceTreasuryController controller, PresenterCallback presenterCallback, int userId) {
        super(presenterCallback);
        this.controller = controller;
        this.userId = userId;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E serializable) {
        // A new Bundle is built for each result and holds only the userId under the key "userId",
        // so the presenter can tell which user's data arrived.
        Bundle bundle = new Bundle();
        bundle.putInt("userId", userId);
        controller.presenter.handleResult(bundle, serializable);
    }
}

package app.commandcenter;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.commandcenter.disband.DisbandArmyEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;
import org.pelrirel.android.v6.mvc.view.commandcenter.disband.DisbandArmyView;

public final class DisbandArmyCallback extends AbstractAsyncServiceCallback {
    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        // The cast admits only a DisbandArmyEntity or null. Any other result throws
        // ClassCastException before DisbandArmyView is requested. The result is ignored if no
        // callback is set when it arrives.
        if (callback != null) {
            final NavigationRequest request = new NavigationRequest<>(DisbandArmyView.class, (DisbandArmyEntity) result, null);
            callback.onResult(request);
        }
    }

    public DisbandArmyCallback(ScreenNavigator.AsyncCallListener callback) {
        super(callback);
    }
}

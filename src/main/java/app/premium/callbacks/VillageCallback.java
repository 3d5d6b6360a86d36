/*
 * Sends a VillageEntity result to the listener as a request for VacationModeView that is marked to
 * be added to the back stack.
 */
package app.premium.callbacks;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;
import vacation.VacationModeView;

public final class VillageCallback extends AbstractAsyncServiceCallback {
    @Override
    public final <E extends Serializable> void onServiceResult(E entity) {
        if (callback != null) {
            NavigationRequest newNav = new NavigationRequest(VacationModeView.class, (VillageEntity) entity, null);
            // The flag is set before onResult, so the request already carries it when the listener
            // receives it.
            newNav.addToBackStack = true;
            callback.onResult(newNav);
        }
    }

    public VillageCallback(ScreenNavigator.AsyncCallListener callback) {
        super(callback);
    }
}

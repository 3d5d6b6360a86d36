/*
 * Delivers a service result straight to the controller's updateListener instead of building a
 * NavigationRequest, so no view is opened by this callback itself.
 */
package app.alliance.treasury;

import java.io.Serializable;

import app.mvc.model.Presenter;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class TreasuryOwnerCallback extends AbstractAsyncServiceCallback {
    /**
     * Source of the updateListener; it must be non-null by the time a result arrives, or the
     * delivery throws NullPointerException.
     */
    public final AllianceDiamondTreasuryController controller;

    public TreasuryOwnerCallback(AllianceDiamondTreasuryController controller, Presenter.PresenterCallback presenterCallback) {
        super(presenterCallback);
        this.controller = controller;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E entity) {
        if (callback != null) {
            // Null extras are sent here, unlike WeldaTecCallback. The callback check still
            // gates delivery.
            controller.updateListener.onResult(null, entity);
        }
    }
}

/*
 * Forwards a service result to the controller's updateListener together with a Bundle holding the
 * stored user id and a fromWeldaTec flag that is always true.
 */
package app.alliance.treasury;

import android.os.Bundle;

import java.io.Serializable;

import app.mvc.model.Presenter;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class WeldaTecCallback extends AbstractAsyncServiceCallback {
    public final AllianceDiamondTreasuryController controller;
    /**
     * Written into the bundle under "userId" on each delivery.
     */
    public final int userId;

    public WeldaTecCallback(AllianceDiamondTreasuryController controller, Presenter.PresenterCallback presenterCallback, int userId) {
        super(presenterCallback);
        this.controller = controller;
        this.userId = userId;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E entity) {
        // Delivery is gated on the presenter callback even though the result goes to the
        // controller's listener.
        if (callback != null) {
            // A new Bundle is built for each result rather than shared across calls.
            Bundle bundle = new Bundle();
            bundle.putInt("userId", userId);
            bundle.putBoolean("fromWeldaTec", true);
            controller.updateListener.onResult(bundle, entity);
        }
    }
}

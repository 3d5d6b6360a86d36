/*
 * Opens TreasuryFragment with whatever entity the service returns. Unlike the log and total
 * callbacks, no cast is applied, so any Serializable result passes through unchanged.
 */
package app.alliance.treasury;

import java.io.Serializable;

import app.alliance.diamondtreasury.TreasuryFragment;
import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class DiamondTreasuryCallback extends AbstractAsyncServiceCallback {
    public DiamondTreasuryCallback(Presenter.PresenterCallback presenterCallback) {
        super(presenterCallback);
    }

    @Override // org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback
    public final <E extends Serializable> void onServiceResult(E entity) {
        // Nothing is opened when no presenter callback was supplied.
        if (callback != null) {
            // The request carries only the view class and the entity, with null extras.
            NavigationRequest navigationRequest = new NavigationRequest(TreasuryFragment.class, entity, null);
            callback.openView(navigationRequest);
        }
    }
}

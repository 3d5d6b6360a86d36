/*
 * Routes a loaded service result to TreasuryFragment through the presenter callback, passing the
 * entity uncast and without a bundle; it behaves the same as DiamondTreasuryCallback.
 */
package app.alliance.treasury;

import java.io.Serializable;

import app.alliance.diamondtreasury.TreasuryFragment;
import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class DiamondTreasuryLoadCallback extends AbstractAsyncServiceCallback {
    public DiamondTreasuryLoadCallback(Presenter.PresenterCallback presenterCallback) {
        super(presenterCallback);
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E entity) {
        // Skipped entirely when no presenter callback was given at construction.
        if (callback != null) {
            NavigationRequest navigationRequest = new NavigationRequest(TreasuryFragment.class, entity, null);
            callback.openView(navigationRequest);
        }
    }
}

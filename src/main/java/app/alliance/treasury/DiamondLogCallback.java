/*
 * Turns a finished diamond-log load into navigation: the result is cast to
 * AllianceDiamondTreasuryDiamondLogEntity and sent, with no bundle, as a request to open
 * DiamondLogFragment.
 */
package app.alliance.treasury;

import java.io.Serializable;

import app.alliance.diamondtreasury.DiamondLogFragment;
import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter;

import org.pelrirel.android.v6.mvc.entity.alliance.treasury.diamonds.AllianceDiamondTreasuryDiamondLogEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class DiamondLogCallback extends AbstractAsyncServiceCallback {
    public DiamondLogCallback(Presenter.PresenterCallback presenterCallback) {
        super(presenterCallback);
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E entity) {
        // When the presenter callback is null the result is dropped silently.
        if (callback != null) {
            // A non-null result of any other entity type makes this cast throw ClassCastException.
            NavigationRequest navigationRequest = new NavigationRequest(DiamondLogFragment.class, (AllianceDiamondTreasuryDiamondLogEntity) entity, null);
            callback.openView(navigationRequest);
        }
    }
}

/*
 * Converts a completed diamond-total load into a request, with no extras, to open
 * DiamondTreasuryTotalFragment with the AllianceDiamondTreasuryTotalEntity it received.
 */
package app.alliance.treasury;

import java.io.Serializable;

import app.alliance.diamondtreasury.DiamondTreasuryTotalFragment;
import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter;

import org.pelrirel.android.v6.mvc.entity.alliance.treasury.diamonds.AllianceDiamondTreasuryTotalEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class DiamondTotalCallback extends AbstractAsyncServiceCallback {
    public DiamondTotalCallback(Presenter.PresenterCallback presenterCallback) {
        super(presenterCallback);
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E entity) {
        // Without a presenter callback there is nowhere to navigate, so the result is discarded.
        if (callback != null) {
            // The cast fails with ClassCastException if the service hands back a non-null entity
            // of a different type.
            NavigationRequest navigationRequest = new NavigationRequest(DiamondTreasuryTotalFragment.class, (AllianceDiamondTreasuryTotalEntity) entity, null);
            callback.openView(navigationRequest);
        }
    }
}

/*
 * Opens TreasuryFragment with the service entity and a bundle holding one flag, the entity's
 * hasRights answer. The result is dropped when the presenter callback is null.
 */
package build2;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.alliance.treasury.diamonds.AllianceDiamondTreasuryActionsTabEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.alliance.diamondtreasury.TreasuryFragment;

import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter.PresenterCallback;

public final class TreasuryDiamondsCallback extends AbstractAsyncServiceCallback {
	public TreasuryDiamondsCallback(PresenterCallback callback) {
		super(callback);
	}

	@Override
	public final <E extends Serializable> void onServiceResult(E entity) {
		if (callback != null) {
			// A new bundle is built for each result, so earlier navigations keep their own flag
			// values.
			Bundle args = new Bundle();
			args.putBoolean("hasRights", ((AllianceDiamondTreasuryActionsTabEntity) entity).hasRights());
			callback.openView(new NavigationRequest<>(TreasuryFragment.class, entity, args));
		}
	}
}

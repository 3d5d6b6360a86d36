/*
 * Opens GovernmentEffectsFragment with the service result cast to GovernmentsBonusEffectsEntity
 * and a null Bundle, through the presenter callback set in the constructor.
 */
package governments2;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.governments.GovernmentsBonusEffectsEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.government.GovernmentEffectsFragment;

import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter;

public final class BonusEffectsCallback extends AbstractAsyncServiceCallback {
	@Override
	public final <E extends Serializable> void onServiceResult(E result) {
		// If no presenter callback was given, the result is discarded.
		if (callback != null) {
			// A non-entity result fails the cast with ClassCastException before any view opens.
			NavigationRequest<GovernmentsBonusEffectsEntity> request = new NavigationRequest<GovernmentsBonusEffectsEntity>(
					GovernmentEffectsFragment.class, (GovernmentsBonusEffectsEntity) result, null);
			callback.openView(request);
		}
	}

	public BonusEffectsCallback(Presenter.PresenterCallback callback) {
		super(callback);
	}
}

/*
 * Routes a bonus-effects service result to GovernmentEffectsFragment through the presenter
 * callback, with no Bundle. Its body does the same as BonusEffectsCallback.
 */
package governments2;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.governments.GovernmentsBonusEffectsEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.government.GovernmentEffectsFragment;

import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter;

public final class BonusEffectsReloadCallback extends AbstractAsyncServiceCallback {
	@Override
	public final <E extends Serializable> void onServiceResult(E result) {
		// A null callback means the result is silently ignored.
		if (callback != null) {
			// The result must be a GovernmentsBonusEffectsEntity or null, or the cast throws
			// ClassCastException.
			NavigationRequest<GovernmentsBonusEffectsEntity> request
					= new NavigationRequest<GovernmentsBonusEffectsEntity>(
							GovernmentEffectsFragment.class,
							(GovernmentsBonusEffectsEntity) result, null);
			callback.openView(request);
		}
	}

	public BonusEffectsReloadCallback(Presenter.PresenterCallback callback) {
		super(callback);
	}
}

/*
 * Turns a finished service call's result into a navigation request for GovernmentEffectsFragment,
 * carrying along a Bundle given at construction. The inherited presenter callback opens the view,
 * and the result is cast to GovernmentsBonusEffectsEntity first.
 */
package governments2;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.governments.GovernmentsBonusEffectsEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.government.GovernmentEffectsFragment;

import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter;

public final class BonusEffectsBundleCallback extends AbstractAsyncServiceCallback {
	/**
	 * Stored as given and passed unchanged as the request's Bundle.
	 */
	public final Bundle bundle;

	public BonusEffectsBundleCallback(Bundle bundle, Presenter.PresenterCallback callback) {
		super(callback);
		this.bundle = bundle;
	}

	@Override
	public final <E extends Serializable> void onServiceResult(E result) {
		// Without a presenter callback the result is dropped and no view opens.
		if (callback != null) {
			// A result of any other type throws ClassCastException here; a null result passes the
			// cast.
			NavigationRequest<GovernmentsBonusEffectsEntity> request
					= new NavigationRequest<GovernmentsBonusEffectsEntity>(
							GovernmentEffectsFragment.class,
							(GovernmentsBonusEffectsEntity) result, bundle);
			callback.openView(request);
		}
	}
}

/*
 * Receives the alliance-castles load started by ScreenController.loadInfluenceCastles and
 * navigates to InfluenceCastlesView with the loaded InfluenceCastlesEntity and the caller's
 * bundle.
 */
package app.callbacks;

import android.os.Bundle;

import java.io.Serializable;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;
import org.pelrirel.android.v6.mvc.view.map.alliance.possessions.InfluenceCastlesView;

import org.pelrirel.android.v6.mvc.entity.map.alliance.possessions.InfluenceCastlesEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class InfluenceCastlesCallback extends AbstractAsyncServiceCallback {
	/**
	 * Bundle from the caller, passed untouched into the request so the view gets it along with the
	 * data.
	 */
	private final Bundle bundle;

	public InfluenceCastlesCallback(Bundle bundle, ScreenNavigator.AsyncCallListener callback) {
		super(callback);
		this.bundle = bundle;
	}

	@Override
	public <E extends Serializable> void onServiceResult(E serializable) {
		if (callback != null) {
			NavigationRequest<InfluenceCastlesEntity> request =
					new NavigationRequest<InfluenceCastlesEntity>(
							InfluenceCastlesView.class, (InfluenceCastlesEntity) serializable, bundle);
			callback.onResult(request);
		}
	}
}

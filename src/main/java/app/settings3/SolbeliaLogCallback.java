package app.settings3;

import android.os.Bundle;

import java.io.Serializable;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;
import org.pelrirel.android.v6.mvc.view.solbelia.BabysitterLogView;

import org.pelrirel.android.v6.mvc.entity.settings.solbelia.SolbeliaLogEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

/**
 * Opens SolbeliaLogScreen with the result and the Bundle given at construction, passed on
 * unchanged.
 */
public final class SolbeliaLogCallback extends AbstractAsyncServiceCallback {
	public final Bundle args;

	public SolbeliaLogCallback(Bundle args, ScreenNavigator.AsyncCallListener callback) {
		super(callback);
		this.args = args;
	}

	@Override
	public <E extends Serializable> void onServiceResult(E result) {
		// The cast needs result to be a SolbeliaLogEntity or null; other types throw.
		if (callback != null) {
			//noinspection unchecked
			NavigationRequest<SolbeliaLogEntity> request = new NavigationRequest(BabysitterLogView.class,
					(SolbeliaLogEntity) result, args);
			callback.onResult(request);
		}
	}
}

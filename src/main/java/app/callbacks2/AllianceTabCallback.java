/*
 * Opens the missions view for any service result, passing the result through with two arguments:
 * hasAlliance, taken from PelriRelV6App.hasAlliance(), and arg_selected_tab set to 0. Nothing is
 * opened when the presenter callback is null.
 */
package app.callbacks2;

import android.os.Bundle;

import java.io.Serializable;

import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter;
import org.pelrirel.android.v6.mvc.view.missions.MissionsView;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class AllianceTabCallback extends AbstractAsyncServiceCallback {

	public AllianceTabCallback(Presenter.PresenterCallback callback) {
		super(callback);
	}

	@Override
	public final <E extends Serializable> void onServiceResult(E result) {
		if (callback != null) {
			// Read when the result arrives, not when the callback is built, so the flag matches
			// the app state at delivery time.
			boolean isInAlliance = PelriRelV6App.hasAlliance();
			Bundle args = new Bundle();
			args.putBoolean("hasAlliance", isInAlliance);
			args.putInt("arg_selected_tab", 0);

			NavigationRequest request = new NavigationRequest<>(MissionsView.class, result, args);
			callback.openView(request);
		}
	}
}

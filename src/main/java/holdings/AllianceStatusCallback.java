/*
 * Opens MissionsView with the service result and a Bundle whose "hasAlliance" flag is read from
 * PelriRelV6App when the result arrives, not when the callback is built.
 */
package holdings;

import android.os.Bundle;

import java.io.Serializable;

import app.util.BundleFactory;
import org.pelrirel.android.v6.mvc.view.missions.MissionsView;
import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter;
import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class AllianceStatusCallback extends AbstractAsyncServiceCallback {

	public AllianceStatusCallback(Presenter.PresenterCallback callback) {
		super(callback);
	}

	@Override
	public final <E extends Serializable> void onServiceResult(E result) {
		// The result is passed on even when null; only a missing callback stops navigation.
		if (callback != null) {
			Class<MissionsView> fragmentClass = MissionsView.class;
			Bundle args = BundleFactory.withBoolean("hasAlliance", PelriRelV6App.hasAlliance());
			NavigationRequest request = new NavigationRequest(fragmentClass, result, args);
			callback.openView(request);
		}
	}
}

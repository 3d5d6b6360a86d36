/*
 * Opens TownHallFragment with the service entity cast to TownHallHomeEntity and no arguments
 * bundle, and does nothing when the presenter callback is null. A result of another type makes the
 * cast throw ClassCastException.
 */
package build2;

import org.pelrirel.android.v6.mvc.view.build.TownHallFragment;

import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter.PresenterCallback;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.build.TownHallHomeEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class TownHallHomeCallback extends AbstractAsyncServiceCallback {
	public TownHallHomeCallback(PresenterCallback callback) {
		super(callback);
	}

	@Override
	public final <E extends Serializable> void onServiceResult(E entity) {
		if (callback != null) {
			callback.openView(new NavigationRequest(TownHallFragment.class, (TownHallHomeEntity) entity, null));
		}
	}
}

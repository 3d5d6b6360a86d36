/*
 * Navigates to AllConstructionsView with the service entity cast to TownHallAllConstructionsEntity
 * and no arguments bundle. It reads the presenter callback on every result, so that callback must
 * be set by the time the service answers.
 */
package build2;

import build.AllConstructionsView;

import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter.PresenterCallback;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.build.TownHallAllConstructionsEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class TownHallAllConstructionsCallback extends AbstractAsyncServiceCallback {
	public TownHallAllConstructionsCallback(PresenterCallback callback) {
		super(callback);
	}

	@Override
	public final <E extends Serializable> void onServiceResult(E entity) {
		callback.openView(new NavigationRequest(AllConstructionsView.class, (TownHallAllConstructionsEntity) entity,
				null));
	}
}

/*
 * Turns the service result into a navigation to AllConstructionsView, with the entity cast to
 * TownHallAllConstructionsEntity and no arguments bundle. When the presenter callback is null, the
 * result is dropped.
 */
package build2;

import build.AllConstructionsView;

import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter.PresenterCallback;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.build.TownHallAllConstructionsEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class AllConstructionsCallback extends AbstractAsyncServiceCallback {
	public AllConstructionsCallback(PresenterCallback callback) {
		super(callback);
	}

	@Override
	public final <E extends Serializable> void onServiceResult(E entity) {
		if (callback != null) {
			// The cast throws ClassCastException if the service delivers another entity type.
			callback.openView(new NavigationRequest(AllConstructionsView.class, (TownHallAllConstructionsEntity) entity,
					null));
		}
	}
}

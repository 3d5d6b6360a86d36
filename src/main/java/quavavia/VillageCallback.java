/*
 * Opens VillageView with the service entity cast to VillageEntity and no arguments bundle. When
 * the presenter callback is null the result is ignored, and any other entity type makes the cast
 * throw ClassCastException.
 */
package quavavia;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.village.VillageView;

import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter.PresenterCallback;

public final class VillageCallback extends AbstractAsyncServiceCallback {
	public VillageCallback(PresenterCallback callback) {
		super(callback);
	}

	@Override
	public final <E extends Serializable> void onServiceResult(E entity) {
		if (callback != null) {
			callback.openView(new NavigationRequest<>(VillageView.class, (VillageEntity) entity, null));
		}
	}
}

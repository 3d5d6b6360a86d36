/*
 * Completes a build screen entity prepared before the request. The network result supplies
 * messages, imperial items and available diamonds, which are copied into the stored entity before
 * the view for its build category opens. Nothing is merged while the presenter callback is null.
 */
package build2;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.build.BuildScreenController;
import org.pelrirel.android.v6.mvc.entity.Message;
import org.pelrirel.android.v6.mvc.entity.build.BuildScreenEntity;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItemsBaseEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter.PresenterCallback;

public final class BuildScreenResultCallback extends AbstractAsyncServiceCallback {
	/**
	 * Mutated in place on each result, so any holder of the same object sees the merged values.
	 */
	public final BuildScreenEntity entity;
	public final int buildType;

	public BuildScreenResultCallback(PresenterCallback callback, BuildScreenEntity entity, int buildType) {
		super(callback);
		this.entity = entity;
		this.buildType = buildType;
	}

	@Override
	public final <E extends Serializable> void onServiceResult(E entity) {
		if (callback != null) {
			ImperialItemsBaseEntity networkEntity = (ImperialItemsBaseEntity) entity;
			Message[] messages = networkEntity.getMessages();
			this.entity.setMessages(messages);
			this.entity.setImperialItems(networkEntity.getImperialItems());
			this.entity.setAvailableDiamonds(networkEntity.getAvailableDiamonds());
			// The view class comes from the category stored in buildType, not from the entity's
			// own type.
			Class entityClass = BuildScreenController.getEntityClassForCategory(buildType);
			callback.openView(new NavigationRequest<>(entityClass, this.entity, null));
		}
	}
}

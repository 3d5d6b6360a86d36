/*
 * Opens AutomobilizedArmyView with the service's automobilized army entity as its data and no
 * extra arguments. If the presenter callback is null, the result is ignored.
 */
package app.callback3;

import java.io.Serializable;

import alliance.messages.AutomobilizedArmyView;
import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter;
import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemAutomobilizedArmyEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class AutomobilizedArmyCallback extends AbstractAsyncServiceCallback {

	public AutomobilizedArmyCallback(Presenter.PresenterCallback callback) {
		super(callback);
	}

	@Override
	public final <E extends Serializable> void onServiceResult(E result) {
		if (callback != null) {
			// A result of any other type throws ClassCastException here; a null result passes the
			// cast and is sent on.
			MessagesSystemAutomobilizedArmyEntity entity = (MessagesSystemAutomobilizedArmyEntity) result;
			NavigationRequest request = new NavigationRequest(AutomobilizedArmyView.class, entity, null);
			callback.openView(request);
		}
	}
}

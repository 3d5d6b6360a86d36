/*
 * Decides where a service result leads. If AbstractView.hasErrorMessage finds no error in the
 * result, a second request loads personal missions, and the missions view opens when that request
 * answers. Otherwise the gold transfer tabs view opens with the result and no arguments. Nothing
 * happens when the presenter callback is null, and the result must be a BaseEntity for the cast in
 * the check.
 */
package app.callbacks2;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.view.depot.GoldTransferTabs;
import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.missions.details.MissionsPersonalService;
import org.pelrirel.android.v6.mvc.view.AbstractView;

public final class MissionsPersonalCallback extends AbstractAsyncServiceCallback  {
	public final CaldeNorController controller;

	public MissionsPersonalCallback(CaldeNorController controller, Presenter.PresenterCallback callback) {
		super(callback);
		this.controller = controller;
	}

	@Override
	public final <E extends Serializable> void onServiceResult(E result) {
		if (callback != null) {
			// Without a critical message the personal missions are loaded instead of the depot station view
			if (!AbstractView.hasErrorMessage((BaseEntity) result)) {
				// The follow-up callback is given controller.callback rather than this callback's
				// own presenter callback, so the missions view opens through the controller's
				// callback.
				AsyncServiceFactory.createAsyncService(
					MissionsPersonalService.class, new AllianceTabCallback(controller.callback))
						.loadPersonalMissions();
			} else {
				NavigationRequest request = new NavigationRequest<>(GoldTransferTabs.class, result, null);
				callback.openView(request);
			}
		}
	}
}

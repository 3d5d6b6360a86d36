/*
 * Handles a current-move result in one of two ways. When AbstractView.hasErrorMessage returns
 * true, the result goes to the controller's updateListener. Otherwise a missions load starts, and
 * its answer opens MissionsView with the move entity attached as "serverMessage". The alliance
 * flag chooses which missions list is loaded and whether tab 1 is preselected.
 */
package app.telvidex;

import app.util.BundleFactory;
import org.pelrirel.android.v6.mvc.view.missions.MissionsView;
import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.mvc.entity.commandcenter.telvidex.TelviDexCurrentMoveEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.missions.details.MissionsPersonalService;
import org.pelrirel.android.v6.mvc.view.AbstractView;

public final class CurrentMoveCallback extends AbstractAsyncServiceCallback {

	public final TelviDexController controller;
	/**
	 * True loads alliance missions and adds "arg_selected_tab" set to 1; false loads personal
	 * missions with no tab argument.
	 */
	public final boolean alliance;


	public CurrentMoveCallback(TelviDexController controller, Presenter.PresenterCallback callback, boolean alliance) {
		super(callback);
		this.controller = controller;
		this.alliance = alliance;
	}

	@Override
	public <E extends Serializable> void onServiceResult(E result) {
		final TelviDexCurrentMoveEntity entity = (TelviDexCurrentMoveEntity) result;
		if (AbstractView.hasErrorMessage(entity)) {
			// The listener receives null as its first argument and the move result as its second.
			controller.updateListener.onResult(null, result);
		} else {
			MissionsPersonalService missionsPersonalService = AsyncServiceFactory.createAsyncService(MissionsPersonalService.class,
					new AbstractAsyncServiceCallback(callback) {
						@Override
						public <M extends Serializable> void onServiceResult(M result) {
							if (null != callback) {
								// Here the alliance flag comes from PelriRelV6App.hasAlliance(),
								// not from the missions result.
								Bundle bundle = BundleFactory.createBundle("hasAlliance", PelriRelV6App.hasAlliance());
								bundle.putSerializable("serverMessage", entity);
								bundle.putString("fromTelviDex", "yes");
								if (alliance) {
									bundle.putInt("arg_selected_tab", 1);
								}
								NavigationRequest request = new NavigationRequest<>(MissionsView.class, result, bundle);
								callback.openView(request);
							}
						}
					});
			if (alliance) {
				missionsPersonalService.loadAllianceMissions();
			} else {
				missionsPersonalService.loadPersonalMissions();
			}
		}
	}
}

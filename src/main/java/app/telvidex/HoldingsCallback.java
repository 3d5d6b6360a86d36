/*
 * Handles a holdings result in two steps. When AbstractView.hasErrorMessage reports true, the
 * alliance-holdings tabs view opens on tab 1 with the result. Otherwise personal missions are
 * loaded through a HoldingsPersonalMissionsCallback that carries the presenter callback and the
 * holdings entity.
 */
package app.telvidex;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.commandcenter.telvidex.TelviDexHoldingsEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.missions.details.MissionsPersonalService;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.mvc.view.commandcenter.telvidex.AllianceHoldingsPresenter;

import androidx.browser.trusted.IntBundles;
import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter;

public final class HoldingsCallback extends AbstractAsyncServiceCallback {

	public HoldingsCallback(Presenter.PresenterCallback callback) {
		super(callback);
	}

	@Override
	public <E extends Serializable> void onServiceResult(E result) {
		// Without a presenter callback the result is dropped, so no view opens and no missions
		// load starts.
		if (callback != null) {
			// The cast throws ClassCastException if the service returned anything but a
			// TelviDexHoldingsEntity.
			final TelviDexHoldingsEntity entity = (TelviDexHoldingsEntity) result;
			if (AbstractView.hasErrorMessage(entity)) {
				final NavigationRequest request = new NavigationRequest<>(AllianceHoldingsPresenter.class, result, IntBundles.withInt(1, "arg_selected_tab"));
				callback.openView(request);
			} else {
				// The holdings entity travels with the new callback, so it is still available when
				// the missions result comes back.
				AsyncServiceFactory.createAsyncService(MissionsPersonalService.class,
						new HoldingsPersonalMissionsCallback(callback, entity)).loadPersonalMissions();
			}
		}
	}
}

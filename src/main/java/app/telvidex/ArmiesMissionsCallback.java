/*
 * Receives an armies result and branches on AbstractView.hasErrorMessage. When it reports true,
 * the result goes straight to the alliance-holdings tabs view on tab 2. Otherwise a
 * personal-missions load starts, and the armies entity and the same presenter callback are passed
 * to a PersonalMissionsCallback, which handles that second result.
 */
package app.telvidex;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.commandcenter.telvidex.TelviDexArmiesEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.missions.details.MissionsPersonalService;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.mvc.view.commandcenter.telvidex.AllianceHoldingsPresenter;

import androidx.browser.trusted.IntBundles;
import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter;

public final class ArmiesMissionsCallback extends AbstractAsyncServiceCallback {

	public ArmiesMissionsCallback(Presenter.PresenterCallback callback) {
		super(callback);
	}

	@Override
	public <E extends Serializable> void onServiceResult(E result) {
		// The cast throws ClassCastException if the service returned anything but a
		// TelviDexArmiesEntity.
		final TelviDexArmiesEntity entity = (TelviDexArmiesEntity) result;
		if (AbstractView.hasErrorMessage(entity)) {
			final NavigationRequest request = new NavigationRequest<>(AllianceHoldingsPresenter.class, result, IntBundles.withInt(2, "arg_selected_tab"));
			callback.openView(request);
		} else {
			// No view opens on this branch; the entity and callback are handed on so they are at
			// hand when the missions result arrives.
			AsyncServiceFactory.createAsyncService(MissionsPersonalService.class, new PersonalMissionsCallback(callback, entity)).loadPersonalMissions();
		}
	}
}

/*
 * Handles an armies result by opening the alliance-holdings tabs view on tab 2, but only when
 * AbstractView.hasErrorMessage reports true for it; for any other result nothing is opened and
 * nothing else is started.
 */
package app.telvidex;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.commandcenter.telvidex.TelviDexArmiesEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.mvc.view.commandcenter.telvidex.AllianceHoldingsPresenter;

import androidx.browser.trusted.IntBundles;
import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter;

public final class ArmiesDirectCallback extends AbstractAsyncServiceCallback {

	public ArmiesDirectCallback(Presenter.PresenterCallback callback) {
		super(callback);
	}

	@Override
	public <E extends Serializable> void onServiceResult(E result) {
		// The result must be a TelviDexArmiesEntity, because this cast throws ClassCastException
		// for any other type before the check runs.
		if (AbstractView.hasErrorMessage((TelviDexArmiesEntity) result)) {
			final NavigationRequest request = new NavigationRequest<>(AllianceHoldingsPresenter.class, result, IntBundles.withInt(2, "arg_selected_tab"));
			callback.openView(request);
		}
	}
}

package app.telvidex;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import androidx.browser.trusted.IntBundles;
import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter;
import org.pelrirel.android.v6.mvc.view.commandcenter.telvidex.AllianceHoldingsPresenter;

/**
 * Opens the move-army tabs view with tab index 2, the armies tab in
 * TelviDexTabsController.updateTab, whatever the result holds.
 */
public final class ArmiesCallback extends AbstractAsyncServiceCallback {

	public ArmiesCallback(Presenter.PresenterCallback callback) {
		super(callback);
	}

	/**
	 * Callback is not checked for null here.
	 */
	@Override
	public <E extends Serializable> void onServiceResult(E result) {
		NavigationRequest request = new NavigationRequest<>(AllianceHoldingsPresenter.class, result, IntBundles.withInt(2, "arg_selected_tab"));
		callback.openView(request);
	}
}

/*
 * Opens the alliance-holdings tabs view with 1 under arg_selected_tab for whatever result arrives,
 * without inspecting or casting it.
 */
package app.telvidex;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.commandcenter.telvidex.AllianceHoldingsPresenter;

import androidx.browser.trusted.IntBundles;
import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter;

public final class HoldingsViewCallback extends AbstractAsyncServiceCallback {

	public HoldingsViewCallback(Presenter.PresenterCallback callback) {
		super(callback);
	}

	@Override
	public <E extends Serializable> void onServiceResult(E result) {
		// With no presenter callback the result is dropped and no view is opened.
		if (callback != null) {
			NavigationRequest request = new NavigationRequest<>(AllianceHoldingsPresenter.class, result, IntBundles.withInt(1, "arg_selected_tab"));
			callback.openView(request);
		}
	}
}

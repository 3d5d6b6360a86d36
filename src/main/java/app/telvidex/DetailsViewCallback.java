package app.telvidex;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.commandcenter.telvidex.AllianceHoldingsPresenter;

import androidx.browser.trusted.IntBundles;
import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter;

public final class DetailsViewCallback extends AbstractAsyncServiceCallback {

	public DetailsViewCallback(Presenter.PresenterCallback callback) {
		super(callback);
	}

	/**
	 * Always opens the tabs view with 3 (the details tab) under arg_selected_tab, whatever the result holds; without
	 * a callback the result is dropped.
	 */
	@Override
	public <E extends Serializable> void onServiceResult(E result) {
		if (callback != null) {
			NavigationRequest request = new NavigationRequest<>(AllianceHoldingsPresenter.class, result, IntBundles.withInt(3, "arg_selected_tab"));
			callback.openView(request);
		}
	}
}

/*
 * Opens EconomyView on the happiness tab. The bundle given at construction is copied, the tab key
 * is set on the copy, and the copy travels with the entity. Nothing happens when the presenter
 * callback is null.
 */
package economy;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.economy.EconomyView;

import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter.PresenterCallback;

public final class EconomyHappinessCallback extends AbstractAsyncServiceCallback {
	public final Bundle bundle;

	public EconomyHappinessCallback(Bundle bundle, PresenterCallback presenterCallback) {
		super(presenterCallback);
		this.bundle = bundle;
	}

	@Override
	public final <E extends Serializable> void onServiceResult(E entity) {
		if (callback != null) {
			// Copying leaves the constructor's bundle unchanged. A null bundle yields one holding
			// only arg_selected_tab = 1.
			Bundle args = bundle == null ? new Bundle() : new Bundle(bundle);
			// Overwrites any tab already in the bundle; index 1 is the tab EconomyTabController
			// fills with loadHappiness.
			args.putInt("arg_selected_tab", 1);
			NavigationRequest request = new NavigationRequest(EconomyView.class, entity, args);
			callback.openView(request);
		}
	}
}

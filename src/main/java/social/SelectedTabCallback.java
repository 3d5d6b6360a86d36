/*
 * Opens ProfileTabsFragment with the service result and a copy of the given Bundle that selects
 * tab 1.
 */
package social;

import android.os.Bundle;

import java.io.Serializable;

import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter;
import app.profile.ProfileTabsFragment;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class SelectedTabCallback extends AbstractAsyncServiceCallback {

	// member variables
	public final Bundle args;

	// primary constructor
	public SelectedTabCallback(Bundle args, Presenter.PresenterCallback callback) {
		super(callback);
		this.args = args;
	}

	// overrides superclass
	@Override
	public final <E extends Serializable> void onServiceResult(E result) {

		Class<ProfileTabsFragment> fragmentClass = ProfileTabsFragment.class;
		// Copying leaves the caller's Bundle unchanged; any "arg_selected_tab" it held is
		// overwritten with 1 in the copy only.
		Bundle newArgs = new Bundle(args);
		newArgs.putInt("arg_selected_tab", 1);
		NavigationRequest request = new NavigationRequest(fragmentClass, result, newArgs);
		// callback is not null-checked here, so it must be set.
		callback.openView(request);
	}
}

/*
 * A LoginPresenter that, after the base class handles a network state change, hides the status
 * view and drops its reference to it.
 */
package org.pelrirel.android.v6.mvc.view.login;

import android.app.Activity;
import android.view.View;

public final class LoginOfflineView extends LoginPresenter {

	protected LoginOfflineView(Activity context) {
		super(context);
	}

	@Override
	public void onNetworkStateChanged(View view, boolean hasNetwork,
			boolean fromSettings, int versionCode) {
		super.onNetworkStateChanged(view, hasNetwork, fromSettings,
				versionCode);
		statusView.setVisibility(View.GONE);
		statusView = null;
	}
}

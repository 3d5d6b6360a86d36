/*
 * Service callback that does no navigation and forwards each result to the login controller's
 * update listener with a null bundle.
 */
package app.callbacks;

import java.io.Serializable;

import app.controller.ScreenNavigator;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class ForwardCallback extends AbstractAsyncServiceCallback {
	private final LoginController login;

	public ForwardCallback(LoginController login, ScreenNavigator.AsyncCallListener callback) {
		super(callback);
		this.login = login;
	}

	@Override
	public <E extends Serializable> void onServiceResult(E serializable) {
		login.updateListener.onResult(null, serializable);
	}
}

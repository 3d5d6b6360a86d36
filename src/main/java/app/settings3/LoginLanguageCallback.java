/*
 * Acts as the completion step of an asynchronous service, sending its result and a stored Bundle
 * to LanguageView through the listener held by the base class.
 */
package app.settings3;

import android.os.Bundle;

import java.io.Serializable;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;
import org.pelrirel.android.v6.mvc.view.login.LanguageView;

import org.pelrirel.android.v6.mvc.entity.login.language.LoginLanguageEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class LoginLanguageCallback extends AbstractAsyncServiceCallback {
	public final Bundle args;

	public LoginLanguageCallback(Bundle args, ScreenNavigator.AsyncCallListener callback) {
		super(callback);
		this.args = args;
	}

	@Override
	public <E extends Serializable> void onServiceResult(E result) {
		// Skipped without a listener. The raw NavigationRequest relies on the cast, which throws
		// ClassCastException unless result is a LoginLanguageEntity or null.
		if (callback != null) {
			//noinspection unchecked
			NavigationRequest<LoginLanguageEntity> request = new NavigationRequest(LanguageView.class,
					(LoginLanguageEntity) result, args);
			callback.onResult(request);
		}
	}
}

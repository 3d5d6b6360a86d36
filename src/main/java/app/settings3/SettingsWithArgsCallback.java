/*
 * Acts as the completion step of an asynchronous service, sending its result and a caller-supplied
 * Bundle to SettingsScreen through the listener kept by the base class.
 */
package app.settings3;

import android.os.Bundle;

import java.io.Serializable;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;
import app.settings2.SettingsScreen;

import org.pelrirel.android.v6.mvc.entity.settings.SettingsEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class SettingsWithArgsCallback extends AbstractAsyncServiceCallback {
	public final Bundle args;

	public SettingsWithArgsCallback(Bundle args, ScreenNavigator.AsyncCallListener callback) {
		super(callback);
		this.args = args;
	}

	@Override
	public <E extends Serializable> void onServiceResult(E result) {
		// No listener means the result is dropped. The cast throws ClassCastException unless
		// result is a SettingsEntity or null; args is passed on as given, possibly null.
		if (callback != null) {
			//noinspection unchecked
			NavigationRequest<SettingsEntity> request = new NavigationRequest(SettingsScreen.class,
					(SettingsEntity) result, args);
			callback.onResult(request);
		}
	}
}

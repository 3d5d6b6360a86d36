/*
 * Delivers a service result to an OtherSettingsController's update listener, tagged with the user
 * id fixed at construction.
 */
package app.settings3;

import android.os.Bundle;

import java.io.Serializable;

import app.controller.ScreenNavigator;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class UserIdCallback extends AbstractAsyncServiceCallback {
	public final OtherSettingsController controller;
	public final int userId;

	public UserIdCallback(OtherSettingsController controller, ScreenNavigator.AsyncCallListener callback, int userId) {
		super(callback);
		this.controller = controller;
		this.userId = userId;
	}

	@Override
	public <E extends Serializable> void onServiceResult(E result) {
		// Runs only when a navigation listener was given. A fresh Bundle is built per result, so
		// with userId 42 the listener receives a Bundle whose "userId" entry is 42, plus the
		// result.
		if (callback != null) {
			Bundle args = new Bundle();
			args.putInt("userId", userId);
			controller.updateListener.onResult(args, result);
		}
	}
}

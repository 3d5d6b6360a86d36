/*
 * Takes the result of an async profile service call for an avatar update and forwards it to the
 * controller's updateListener. The avatar URL given at construction is put into a new Bundle under
 * "update_avatar_url", so the listener gets the URL together with the returned model.
 */
package app.avatar;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.mvc.model.Presenter;

public final class AvatarUpdateCallback extends AbstractAsyncServiceCallback {

	public final AvatarController controller;
	public final String avatarUrl;

	public AvatarUpdateCallback(AvatarController controller, Presenter.PresenterCallback callback, String avatarUrl) {
		super(callback);
		this.controller = controller;
		this.avatarUrl = avatarUrl;
	}

	@Override
	public final <E extends Serializable> void onServiceResult(E model) {
		// If the listener is null or the service returned a null model, the result is dropped and
		// the listener is not called.
		if (controller.updateListener != null && model != null) {
			Bundle outState = new Bundle();
			outState.putString("update_avatar_url", avatarUrl);
			controller.updateListener.onResult(outState, model);
		}
	}
}

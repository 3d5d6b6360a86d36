/*
 * Forwards each service result to the MeldeNorBaseController's update listener, paired with a
 * bundle that carries the user id fixed at construction.
 */
package app.meldenor;

import android.os.Bundle;

import java.io.Serializable;

import app.mvc.model.Presenter.PresenterCallback;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class UserIdRelayCallback extends AbstractAsyncServiceCallback {

	public final MeldeNorBaseController controller;

	public final int userId;

	public UserIdRelayCallback(MeldeNorBaseController controller, PresenterCallback callback, int userId) {
		super(callback);
		this.controller = controller;
		this.userId = userId;
	}

	/**
	 * A fresh bundle is built for every result, with the id stored under "userId". For example,
	 * userId 15 reaches the listener as args.getInt("userId") == 15.
	 */
	@Override
	public final <E extends Serializable> void onServiceResult(E entity) {
		Bundle args = new Bundle();
		args.putInt("userId", userId);
		controller.updateListener.onResult(args, entity);
	}
}

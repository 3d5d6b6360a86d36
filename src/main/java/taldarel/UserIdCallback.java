/*
 * Forwards each service result to the TaldarelController's update listener, paired with a bundle
 * that carries the user id fixed at construction.
 */
package taldarel;

import android.os.Bundle;

import java.io.Serializable;

import app.mvc.model.Presenter.PresenterCallback;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class UserIdCallback extends AbstractAsyncServiceCallback {

	public final TaldarelController controller;

	public final int userId;

	public UserIdCallback(TaldarelController controller, PresenterCallback callback, int userId) {
		super(callback);
		this.controller = controller;
		this.userId = userId;
	}

	/**
	 * A new bundle is built per result, with the id stored under "userId". For example, userId 11
	 * reaches the listener as args.getInt("userId") == 11.
	 */
	@Override
	public final <E extends Serializable> void onServiceResult(E entity) {
		Bundle args = new Bundle();
		args.putInt("userId", userId);
		controller.updateListener.onResult(args, entity);
	}
}

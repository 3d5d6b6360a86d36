/*
 * Forwards each service result to the HeirController's update listener, paired with a bundle that
 * carries the user id fixed at construction.
 */
package app.meldenor;

import android.os.Bundle;

import java.io.Serializable;

import app.mvc.model.Presenter.PresenterCallback;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class HeirUserIdCallback extends AbstractAsyncServiceCallback {

	public final HeirController controller;

	public final int userId;

	public HeirUserIdCallback(HeirController controller, PresenterCallback callback, int userId) {
		super(callback);
		this.controller = controller;
		this.userId = userId;
	}

	/**
	 * A new bundle is built per result, with the id under the key "userId". For example, userId 42
	 * reaches the listener as args.getInt("userId") == 42.
	 */
	@Override
	public final <E extends Serializable> void onServiceResult(E entity) {
		Bundle args = new Bundle();
		args.putInt("userId", userId);
		controller.updateListener.onResult(args, entity);
	}
}

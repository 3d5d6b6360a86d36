/*
 * Forwards each service result to the OffspringController's update listener, paired with a bundle
 * that carries the user id fixed at construction.
 */
package app.meldenor;

import android.os.Bundle;

import java.io.Serializable;

import app.mvc.model.Presenter.PresenterCallback;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class OffspringUserIdCallback extends AbstractAsyncServiceCallback {

	public final OffspringController controller;

	public final int userId;

	public OffspringUserIdCallback(OffspringController controller, PresenterCallback callback, int userId) {
		super(callback);
		this.controller = controller;
		this.userId = userId;
	}

	/**
	 * A fresh bundle is built per result, holding the id under "userId". For example, userId 7
	 * reaches the listener as args.getInt("userId") == 7.
	 */
	@Override
	public final <E extends Serializable> void onServiceResult(E entity) {
		Bundle args = new Bundle();
		args.putInt("userId", userId);
		controller.updateListener.onResult(args, entity);
	}
}

/*
 * Forwards each service result to the FamilyTreeController2's update listener, paired with a
 * bundle that carries the user id fixed at construction.
 */
package app.meldenor;

import android.os.Bundle;

import java.io.Serializable;

import app.mvc.model.Presenter.PresenterCallback;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class UserIdResultCallback extends AbstractAsyncServiceCallback {

	public final FamilyTreeController2 controller;

	public final int userId;

	public UserIdResultCallback(FamilyTreeController2 controller, PresenterCallback callback, int userId) {
		super(callback);
		this.controller = controller;
		this.userId = userId;
	}

	/**
	 * A new bundle is built per result, keyed "userId". For example, userId 9 arrives as
	 * args.getInt("userId") == 9; the controller and listener must be non-null.
	 */
	@Override
	public final <E extends Serializable> void onServiceResult(E entity) {
		Bundle args = new Bundle();
		args.putInt("userId", userId);
		controller.updateListener.onResult(args, entity);
	}
}

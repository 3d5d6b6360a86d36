/*
 * Forwards each service result to the FamilyTreeController's update listener, paired with a bundle
 * that carries the user id fixed at construction.
 */
package app.meldenor;

import android.os.Bundle;

import java.io.Serializable;

import app.mvc.model.Presenter.PresenterCallback;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class UserIdFamilyCallback extends AbstractAsyncServiceCallback {

	public final FamilyTreeController controller;

	public final int userId;

	public UserIdFamilyCallback(FamilyTreeController controller, PresenterCallback callback, int userId) {
		super(callback);
		this.controller = controller;
		this.userId = userId;
	}

	/**
	 * A new bundle is built per result, holding the id under "userId". For example, userId 3
	 * arrives as args.getInt("userId") == 3; the controller is not null-checked.
	 */
	@Override
	public final <E extends Serializable> void onServiceResult(E entity) {
		Bundle args = new Bundle();
		args.putInt("userId", userId);
		controller.updateListener.onResult(args, entity);
	}
}

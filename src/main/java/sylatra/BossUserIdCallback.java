/*
 * Forwards each service result to a BasePresenter's update listener, paired with a bundle that
 * carries the user id fixed at construction.
 */
package sylatra;

import android.os.Bundle;

import java.io.Serializable;

import app.mvc.model.BasePresenter;
import app.mvc.model.Presenter.PresenterCallback;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class BossUserIdCallback extends AbstractAsyncServiceCallback {

	public final int userId;
	public final BasePresenter controller;

	public BossUserIdCallback(int userId, BasePresenter controller, PresenterCallback callback) {
		super(callback);
		this.userId = userId;
		this.controller = controller;
	}

	/**
	 * Only the inherited callback is null-checked, yet the result goes to the controller's
	 * updateListener, not to that callback. With a callback set, userId 5 arrives as
	 * args.getInt("userId") == 5.
	 */
	@Override
	public final <E extends Serializable> void onServiceResult(E result) {
		if (callback != null) {
			Bundle args = new Bundle();
			args.putInt("userId", userId);
			controller.updateListener.onResult(args, result);
		}
	}
}

/*
 * Passes the service result and the stored Bundle to the SocialController's updateListener rather
 * than opening a view.
 */
package social;

import android.os.Bundle;

import java.io.Serializable;

import app.mvc.model.Presenter;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class ResultForwardCallback extends AbstractAsyncServiceCallback {

	public final SocialController parent;
	public final Bundle args;

	public ResultForwardCallback(SocialController parent,
	                             Presenter.PresenterCallback callback,
	                             Bundle args) {
		super(callback);
		this.parent = parent;
		this.args = args;
	}

	@Override
	public final <T extends Serializable> void onServiceResult(T result) {
		// parent must be non-null; without a listener the result is dropped, and the presenter
		// callback is not used here.
		if (parent.updateListener != null) {
			parent.updateListener.onResult(args, result);
		}
	}
}

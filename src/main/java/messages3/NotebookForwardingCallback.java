/*
 * Passes every service result directly to the owning NotebookController's updateListener with a
 * null Bundle, bypassing view navigation.
 */
package messages3;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.mvc.model.Presenter;

public final class NotebookForwardingCallback extends AbstractAsyncServiceCallback {
	/**
	 * Required to be non-null, because it is used without a check on each result.
	 */
	public final NotebookController owner;

	public NotebookForwardingCallback(NotebookController owner,
			Presenter.PresenterCallback callback) {
		super(callback);
		this.owner = owner;
	}

	@Override
	public final <E extends Serializable> void onServiceResult(E result) {
		// The inherited presenter callback is never used here.
		owner.updateListener.onResult(null, result);
	}
}

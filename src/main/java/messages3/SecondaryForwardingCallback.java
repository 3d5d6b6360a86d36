/*
 * Hands each service result straight to the owning MessagesController's updateListener with a null
 * Bundle, opening no view of its own.
 */
package messages3;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.mvc.model.Presenter;

public final class SecondaryForwardingCallback extends AbstractAsyncServiceCallback {
	/**
	 * Must be non-null, because every result dereferences it without a check.
	 */
	public final MessagesController owner;

	public SecondaryForwardingCallback(MessagesController owner,
			Presenter.PresenterCallback callback) {
		super(callback);
		this.owner = owner;
	}

	@Override
	public final <E extends Serializable> void onServiceResult(E result) {
		// The inherited presenter callback plays no part in delivering the result.
		owner.updateListener.onResult(null, result);
	}
}

/*
 * Opens NotebookNoteView with the result cast to NotebookEntity and a Bundle captured at
 * construction, through the presenter callback.
 */
package messages3;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.messages.notebook.NotebookEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.notebook2.NotebookNoteView;

import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter;

public final class NotebookBundleCallback extends AbstractAsyncServiceCallback {
	/**
	 * Forwarded as the request's Bundle exactly as received.
	 */
	public final Bundle bundle;

	public NotebookBundleCallback(Bundle bundle, Presenter.PresenterCallback callback) {
		super(callback);
		this.bundle = bundle;
	}

	@Override
	public final <E extends Serializable> void onServiceResult(E result) {
		// Any result that is neither a NotebookEntity nor null throws ClassCastException.
		NavigationRequest request = new NavigationRequest(
				NotebookNoteView.class, (NotebookEntity) result, bundle);
		// There is no null check here, so the presenter callback must be set or this throws
		// NullPointerException.
		callback.openView(request);
	}
}

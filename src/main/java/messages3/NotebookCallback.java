/*
 * Opens NotebookNoteView with the result cast to NotebookEntity and no Bundle. Otherwise it works
 * like NotebookBundleCallback.
 */
package messages3;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.messages.notebook.NotebookEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.notebook2.NotebookNoteView;

import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter;

public final class NotebookCallback extends AbstractAsyncServiceCallback {
	@Override
	public final <E extends Serializable> void onServiceResult(E result) {
		// The cast fails with ClassCastException for any other result type.
		NavigationRequest request = new NavigationRequest(
				NotebookNoteView.class, (NotebookEntity) result, null);
		// The callback is dereferenced without a check and must be non-null.
		callback.openView(request);
	}

	public NotebookCallback(Presenter.PresenterCallback callback) {
		super(callback);
	}
}

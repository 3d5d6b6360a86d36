/*
 * Opens NotebookListFragment with the result cast to NotebookListEntity and no Bundle, through the
 * presenter callback.
 */
package messages3;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.messages.notebook.NotebookListEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.notebook2.NotebookListFragment;

import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter;

public final class NotebookListCallback extends AbstractAsyncServiceCallback {
	@Override
	public final <E extends Serializable> void onServiceResult(E result) {
		// Nothing is opened when the presenter callback is null.
		if (callback != null) {
			// A result of another type throws ClassCastException; null passes the cast.
			NavigationRequest request = new NavigationRequest(
					NotebookListFragment.class, (NotebookListEntity) result,
					null);
			callback.openView(request);
		}
	}

	public NotebookListCallback(Presenter.PresenterCallback callback) {
		super(callback);
	}
}

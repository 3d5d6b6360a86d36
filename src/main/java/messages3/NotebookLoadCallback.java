/*
 * Chains a second request. Once the first service call completes, it ignores that result and
 * starts NotebookAsyncService.load(), whose result NotebookListResultCallback turns into a
 * NotebookListFragment request.
 */
package messages3;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.messages.notebook.NotebookAsyncService;

import app.mvc.model.Presenter;

public final class NotebookLoadCallback extends AbstractAsyncServiceCallback {
	/**
	 * Supplies the presenter callback for the follow-up request and must be non-null.
	 */
	public final NotebookController owner;

	public NotebookLoadCallback(NotebookController owner, Presenter.PresenterCallback callback) {
		super(callback);
		this.owner = owner;
	}

	@Override
	public final <E extends Serializable> void onServiceResult(E result) {
		// Uses owner.callback rather than this object's callback, so the list opens through the
		// controller's callback field.
		AsyncServiceFactory.createAsyncService(NotebookAsyncService.class,
				new NotebookListResultCallback(owner.callback)).load();
	}
}

package app.tavern.controller;

import java.io.Serializable;

import app.mvc.model.Presenter;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

/**
 * Hands one loaded page of tickets to the controller's updateListener (the ticket list that asked
 * for it), which appends it; the screen stays as it is. Dropped when no list listens any more.
 */
public final class TavernTicketsCallback extends AbstractAsyncServiceCallback {
	public final TavernTicketsController controller;

	public TavernTicketsCallback(TavernTicketsController controller, Presenter.PresenterCallback callback) {
		super(callback);
		this.controller = controller;
	}

	@Override
	public <E extends Serializable> void onServiceResult(E entity) {
		if (controller.updateListener != null) {
			controller.updateListener.onResult(null, entity);
		}
	}
}

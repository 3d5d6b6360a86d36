/*
 * Turns the result of the asynchronous confirm-email service into navigation. When a result
 * arrives and a presenter callback is set, it hands that result to the presenter in a request to
 * open ConfirmEmailView.
 */
package app.callbacks;

import java.io.Serializable;

import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter;
import app.settings.ConfirmEmailView;

import org.pelrirel.android.v6.mvc.entity.settings.ConfirmEmailEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

/**
 * Callback handler for the confirm email service
 */
public final class ConfirmEmailCallback extends AbstractAsyncServiceCallback {

    public ConfirmEmailCallback(Presenter.PresenterCallback callback_) {
		super(callback_);
	}

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        // open the confirm email view when the result returns
        if (callback != null) {
            // The cast runs before openView, so a result that is not a ConfirmEmailEntity throws
            // ClassCastException and no view is opened.
            final NavigationRequest request = new NavigationRequest<>(ConfirmEmailView.class, (ConfirmEmailEntity) result, null);
            callback.openView(request);
        }
    }
}

/*
 * Turns a confirm-email service result into a request to show ConfirmEmailView with no arguments.
 * The request is forwarded to the inherited callback only when that callback is set.
 */
package app.settings;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.settings.ConfirmEmailEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;

import app.settings.ConfirmEmailView;

public final class ConfirmEmailCallback extends AbstractAsyncServiceCallback {
    public ConfirmEmailCallback(ScreenNavigator.AsyncCallListener listener) {
        super(listener);
    }

    @Override
    public <E extends Serializable> void onServiceResult(E entity) {
        if (callback != null) {
            // The entity must be a ConfirmEmailEntity, or the cast throws. The Bundle is always
            // null.
            NavigationRequest next = new NavigationRequest(ConfirmEmailView.class, (ConfirmEmailEntity) entity, null);
            callback.onResult(next);
        }
    }
}

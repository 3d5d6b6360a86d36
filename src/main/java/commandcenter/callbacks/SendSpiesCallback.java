/*
 * Opens SendSpiesView with a result typed as ISendSpies, attaching a bundle that
 * BundleFactory.withInt builds from the value 2 and the key holdingType. The request is handed to
 * the constructor's listener and skipped when that listener is null.
 */
package commandcenter.callbacks;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;

import app.util.BundleFactory;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.ISendSpies;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.commandcenter.spy.SendSpiesView;

public final class SendSpiesCallback extends AbstractAsyncServiceCallback {

    public SendSpiesCallback(ScreenNavigator.AsyncCallListener callback) {
        super(callback);
    }

    @Override
    @SuppressWarnings("unchecked")
    public final <E extends Serializable> void onServiceResult(E entity) {
        if (callback != null) {
            // Built afresh per result, so the value is the same for every request from this
            // callback.
            Bundle args = BundleFactory.withInt(2, "holdingType");
            Class<SendSpiesView> clazz = SendSpiesView.class;
            // Any non-null entity must implement ISendSpies, otherwise the cast throws
            // ClassCastException.
            NavigationRequest<ISendSpies> request =
                (NavigationRequest<ISendSpies>) new NavigationRequest(clazz, (ISendSpies) entity, args);
            callback.onResult(request);
        }
    }
}

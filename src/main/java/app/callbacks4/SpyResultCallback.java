/*
 * Opens SendSpiesView with a spy-sending result and the bundle stored at construction. The request
 * goes to the base class's listener, and the whole step is skipped when that listener is null.
 */
package app.callbacks4;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.ISendSpies;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.commandcenter.spy.SendSpiesView;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator.AsyncCallListener;

public final class SpyResultCallback extends AbstractAsyncServiceCallback {
    public final Bundle args;

    public SpyResultCallback(Bundle args, AsyncCallListener callback) {
        super(callback);
        this.args = args;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        if (this.callback != null) {
            // The result is cast to the ISendSpies interface, so any implementing type is
            // accepted; other types throw ClassCastException.
            NavigationRequest request = new NavigationRequest(SendSpiesView.class, (ISendSpies) result, this.args);
            this.callback.onResult(request);
        }
    }
}

/*
 * Receives the set-name service result and forwards it, with a null bundle, to the update listener
 * stored on the shared ResultCallback holder.
 */
package app.views;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.map.holdings.HoldingsController;
import app.mvc.model.Presenter;

public final class LoginRegistrationCallback extends AbstractAsyncServiceCallback {
    public final ForceRegisterGoogleDialog.ResultCallback callbackHolder;

    public LoginRegistrationCallback(ForceRegisterGoogleDialog.ResultCallback callbackHolder,
                                     Presenter.PresenterCallback presenterCallback) {
        super(presenterCallback);
        this.callbackHolder = callbackHolder;
    }

    @Override
    public <T extends Serializable> void onServiceResult(T result) {
        // The listener is read when the result arrives, not at construction; if none is set, the
        // result is dropped.
        HoldingsController.HoldingsResultListener listener = callbackHolder.updateListener;
        if (listener != null) {
            listener.onResult(null, result);
        }
    }
}

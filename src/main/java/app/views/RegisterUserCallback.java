/*
 * Receives a username check result and passes it, together with the bundle given at construction,
 * to the update listener on the shared holder. The bundle is what lets the receiver tell a
 * register-button check from a typing check.
 */
package app.views;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.map.holdings.HoldingsController;
import app.mvc.model.Presenter;

public final class RegisterUserCallback extends AbstractAsyncServiceCallback {
    public final ForceRegisterGoogleDialog.ResultCallback callbackHolder;
    /**
     * Null for the delayed typing check; for a register click it carries the clicked flag and the
     * name.
     */
    public final Bundle resultBundle;

    public RegisterUserCallback(ForceRegisterGoogleDialog.ResultCallback callbackHolder,
                                Presenter.PresenterCallback presenterCallback,
                                Bundle resultBundle) {
        super(presenterCallback);
        this.callbackHolder = callbackHolder;
        this.resultBundle = resultBundle;
    }

    @Override
    public <T extends Serializable> void onServiceResult(T result) {
        HoldingsController.HoldingsResultListener listener = callbackHolder.updateListener;
        if (listener != null) {
            listener.onResult(resultBundle, result);
        }
    }
}

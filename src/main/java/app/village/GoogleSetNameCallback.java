/*
 * Passes the set-name service's answer to the holder's updateListener, if one is set, with a null
 * bundle.
 */
package app.village;

import android.os.Bundle;

import java.io.Serializable;

import app.map.holdings.HoldingsController;
import app.controller.ScreenNavigator;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class GoogleSetNameCallback extends AbstractAsyncServiceCallback {
    public final ForceRegisterGoogleDialog.ForceRegisterGoogleDialogHolder holder;
    public final Bundle extras;

    public GoogleSetNameCallback(ForceRegisterGoogleDialog.ForceRegisterGoogleDialogHolder holder,
            ScreenNavigator.AsyncCallListener listener) {
        super(listener);
        this.holder = holder;
        // Always null, so ForceRegisterGoogleDialog.onResult reads the answer as no register click
        // and does not chain another set-name call.
        this.extras = null;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E serializable) {
        HoldingsController.HoldingsResultListener listener = holder.updateListener;
        if (listener != null) {
            listener.onResult(extras, serializable);
        }
    }
}

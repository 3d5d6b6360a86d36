/*
 * Passes the user-check service's answer, with the bundle given at creation, to the holder's
 * updateListener, if one is set.
 */
package app.village;

import android.os.Bundle;

import java.io.Serializable;

import app.map.holdings.HoldingsController;
import app.controller.ScreenNavigator;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class RegisterUserCallback extends AbstractAsyncServiceCallback {
    public final ForceRegisterGoogleDialog.ForceRegisterGoogleDialogHolder holder;
    /**
     * Null for the debounced check; for a register click it carries the is_user_register_clicked
     * flag and the name.
     */
    public final Bundle extras;

    public RegisterUserCallback(ForceRegisterGoogleDialog.ForceRegisterGoogleDialogHolder holder,
            ScreenNavigator.AsyncCallListener listener, Bundle bundle) {
        super(listener);
        this.holder = holder;
        this.extras = bundle;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E serializable) {
        HoldingsController.HoldingsResultListener listener = holder.updateListener;
        if (listener != null) {
            listener.onResult(extras, serializable);
        }
    }
}

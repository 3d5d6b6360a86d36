package app.commandcenter;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.commandcenter.telvidex.TelviDexCurrentEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.commandcenter.telvidex.TelviDexFragment;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;

/**
 * Opens TelviDexFragment with the raw, uncast result. Nothing is sent without a listener.
 */
public final class TelviDexCallback extends AbstractAsyncServiceCallback {
    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        if (callback != null) {
            final Bundle bundle = new Bundle();
            // Only a TelviDexCurrentEntity writes is_in_alliance_holding. For other results the
            // bundle stays empty, but it is still passed and never null.
            if (result instanceof TelviDexCurrentEntity) {
                bundle.putBoolean("is_in_alliance_holding", ((TelviDexCurrentEntity) result).isInAllianceHolding());
            }
            final NavigationRequest request = new NavigationRequest(TelviDexFragment.class, result, bundle);
            callback.onResult(request);
        }
    }

    public TelviDexCallback(ScreenNavigator.AsyncCallListener callback) {
        super(callback);
    }
}

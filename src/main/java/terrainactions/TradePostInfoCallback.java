/*
 * Wraps the loaded commercial point answer and the popup's Bundle, stored by the constructor, into
 * one navigation request naming the dialog class, and hands that request to the inherited
 * callback.
 */
package terrainactions;

import android.os.Bundle;

import java.io.Serializable;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;
import org.pelrirel.android.v6.mvc.view.map.found.commercial.FoundCommercialPointDialog;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

/**
 * Opens the found-commercial-point dialog with the loaded information and the popup's arguments.
 */
public final class TradePostInfoCallback extends AbstractAsyncServiceCallback {
    public final Bundle params;

    public TradePostInfoCallback(Bundle params, ScreenNavigator.AsyncCallListener listener) {
        super(listener);
        this.params = params;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        // A null callback means nothing is handed on, so the result is discarded without notice.
        if (callback != null) {
            callback.onResult(new NavigationRequest(FoundCommercialPointDialog.class, result, params));
        }
    }
}

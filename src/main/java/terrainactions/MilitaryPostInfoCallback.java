/*
 * Turns a loaded military point answer into a navigation request: the result and the popup's
 * Bundle, given at construction, travel together with the dialog class to the inherited callback
 * in a single NavigationRequest.
 */
package terrainactions;

import android.os.Bundle;

import java.io.Serializable;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;
import org.pelrirel.android.v6.mvc.view.map.found.military.FoundMilitaryPointDialog;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

/**
 * Opens the found-military-point dialog with the loaded information and the popup's arguments.
 */
public final class MilitaryPostInfoCallback extends AbstractAsyncServiceCallback {
    public final Bundle params;

    public MilitaryPostInfoCallback(Bundle params, ScreenNavigator.AsyncCallListener listener) {
        super(listener);
        this.params = params;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        // With no callback set, the answer is dropped and no request goes out.
        if (callback != null) {
            callback.onResult(new NavigationRequest(FoundMilitaryPointDialog.class, result, params));
        }
    }
}

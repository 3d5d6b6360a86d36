package app.alliance.diplomacy;

import android.os.Bundle;

import app.bundles.IntBundleFactory;
import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;
import app.diplomacy.AllianceDiplomacyScreen;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class TabSelectCallback extends AbstractAsyncServiceCallback {
    public TabSelectCallback(ScreenNavigator.AsyncCallListener callListener) {
        super(callListener);
    }

    @Override
    public <E extends Serializable> void onServiceResult(E entity) {
        if (callback != null) {
            // Opens the diplomacy screen on tab index 1; the value comes first and the key second
            // in this factory call.
            Bundle args = IntBundleFactory.createIntBundle(1, "arg_selected_tab");
            NavigationRequest request = new NavigationRequest(AllianceDiplomacyScreen.class, entity, args);
            callback.onResult(request);
        }
    }
}

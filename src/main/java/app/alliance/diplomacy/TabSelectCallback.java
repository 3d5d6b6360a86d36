/*
 * Async service callback that opens AllianceDiplomacyTabsView with the received entity and an
 * argument bundle naming a selected tab.
 */
package app.alliance.diplomacy;

import android.os.Bundle;

import app.util.BundleFactory;
import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;
import org.pelrirel.android.v6.mvc.view.alliance.diplomacy.AllianceDiplomacyTabsView;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class TabSelectCallback extends AbstractAsyncServiceCallback {
    public TabSelectCallback(ScreenNavigator.AsyncCallListener callListener) {
        super(callListener);
    }

    @Override
    public <E extends Serializable> void onServiceResult(E entity) {
        if (callback != null) {
            // Passes the value 1 with the key "arg_selected_tab". The argument order is value
            // first and key second, the reverse of createBooleanBundle, which takes the key first.
            Bundle args = BundleFactory.createIntBundle(1, "arg_selected_tab");
            NavigationRequest request = new NavigationRequest(AllianceDiplomacyTabsView.class, entity, args);
            callback.onResult(request);
        }
    }
}

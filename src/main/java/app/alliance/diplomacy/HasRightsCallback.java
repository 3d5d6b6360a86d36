/*
 * Opens AllianceDiplomacyTabsView with the received entity and "has_rights" fixed to true. Unlike
 * CurrentServiceCallback, it never inspects the entity to decide the flag.
 */
package app.alliance.diplomacy;

import android.os.Bundle;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;
import org.pelrirel.android.v6.mvc.view.alliance.diplomacy.AllianceDiplomacyTabsView;
import app.util.BundleFactory;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class HasRightsCallback extends AbstractAsyncServiceCallback {
    public HasRightsCallback(ScreenNavigator.AsyncCallListener callListener) {
        super(callListener);
    }

    @Override
    public <E extends Serializable> void onServiceResult(E entity) {
        if (callback != null) {
            // The flag is constant, so an entity of any type, including null, is passed through
            // unchanged and never cast.
            Bundle args = BundleFactory.createBooleanBundle("has_rights", true);
            NavigationRequest request = new NavigationRequest(AllianceDiplomacyTabsView.class, entity, args);
            callback.onResult(request);
        }
    }
}

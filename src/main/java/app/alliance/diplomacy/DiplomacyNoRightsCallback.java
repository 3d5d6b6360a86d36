/*
 * Async service callback that opens AllianceDiplomacyTabsView with the raw entity and a null
 * argument bundle. No "has_rights" flag is supplied, unlike HasRightsCallback and
 * CurrentServiceCallback.
 */
package app.alliance.diplomacy;

import java.io.Serializable;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;
import org.pelrirel.android.v6.mvc.view.alliance.diplomacy.AllianceDiplomacyTabsView;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class DiplomacyNoRightsCallback extends AbstractAsyncServiceCallback {
    public DiplomacyNoRightsCallback(ScreenNavigator.AsyncCallListener callListener) {
        super(callListener);
    }

    @Override
    public <E extends Serializable> void onServiceResult(E entity) {
        // When the inherited callback is unset, the result is dropped.
        if (callback != null) {
            NavigationRequest request = new NavigationRequest(AllianceDiplomacyTabsView.class, entity, null);
            callback.onResult(request);
        }
    }
}

/*
 * Opens EspionageView for a loaded espionage entity by giving the inherited callback a navigation
 * request with no extras. Unlike EspionageViewCallback, it adds no espHoldType.
 */
package app.spy.callback;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.IEspionageEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.commandcenter.spy.EspionageView;

public final class EspionageCallback2 extends AbstractAsyncServiceCallback {

    public EspionageCallback2(ScreenNavigator.AsyncCallListener navigationListener) {
        super(navigationListener);
    }

    @Override
    public <E extends Serializable> void onServiceResult(E result) {
        if (callback != null) {
            // The result must implement IEspionageEntity; any other non-null type throws
            // ClassCastException here.
            NavigationRequest nr = new NavigationRequest<>(EspionageView.class, (IEspionageEntity) result, null);
            callback.onResult(nr);
        }
    }
}

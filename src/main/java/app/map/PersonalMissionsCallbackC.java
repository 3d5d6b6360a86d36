/*
 * Forms the final stage of the MessageCallback chain. It passes the uncast missions result to
 * MissionsView through a NavigationRequest.
 */
package app.map;

import java.io.Serializable;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;
import org.pelrirel.android.v6.mvc.view.missions.MissionsView;
import app.util.BundleFactory;

/**
 * Opens MissionsView with the personal-missions result chained from MessageCallback.
 */
public final class PersonalMissionsCallbackC extends AbstractAsyncServiceCallback {
    @Override
    public final <E extends Serializable> void onServiceResult(E e) {
        // hasAlliance is evaluated when the result arrives, so it reflects app state at that
        // moment, not at the start of the load.
        if (this.callback != null) {
            // The "hasAlliance" flag is filled from PelriRelV6App.hasAlliance().
            this.callback.onResult(new NavigationRequest(MissionsView.class, e, BundleFactory.withBoolean("hasAlliance", PelriRelV6App.hasAlliance())));
        }
    }

    /**
     * MessageCallback passes the ColonyRouteCallback parent's navigationListener as this listener.
     */
    public PersonalMissionsCallbackC(ScreenNavigator.AsyncCallListener listener) {
        super(listener);
    }
}

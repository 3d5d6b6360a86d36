/*
 * Opens one of two send-spies screens, chosen by the runtime type of the loaded result. The bundle
 * supplied at construction is passed as extras in both cases.
 */
package app.spy.callback;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;
import org.pelrirel.android.v6.mvc.view.commandcenter.spy.SendSpiesCastleView;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.EspionageCastleEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.ISendSpies;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.commandcenter.spy.SendSpiesView;

public final class EspionageResultCallback extends AbstractAsyncServiceCallback {
    public final Bundle bundle;

    public EspionageResultCallback(Bundle bundle, ScreenNavigator.AsyncCallListener navigationListener) {
        super(navigationListener);
        this.bundle = bundle;
    }

    @Override
    public <E extends Serializable> void onServiceResult(E result) {
        if (callback != null) {
            NavigationRequest nr;
            // An EspionageCastleEntity goes to SendSpiesCastleView. Every other result is treated
            // as ISendSpies and opens SendSpiesView.
            if (result instanceof EspionageCastleEntity){
                nr = new NavigationRequest<>(SendSpiesCastleView.class, (EspionageCastleEntity) result, bundle);
            }else {
                // A null result fails the instanceof test and lands here, where the cast lets it
                // through as null. A non-null result that does not implement ISendSpies throws
                // ClassCastException.
                nr = new NavigationRequest<>(SendSpiesView.class, (ISendSpies) result, bundle);
            }

            callback.onResult(nr);
        }
    }
}

/*
 * Chooses the spy-sending screen from the type of a service result. Castle entities open
 * SendSpiesCastleView, and everything else is treated as ISendSpies for SendSpiesView; both
 * receive the caller's bundle.
 */
package app.missions;

import android.os.Bundle;

import java.io.Serializable;

import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter;
import org.pelrirel.android.v6.mvc.view.commandcenter.spy.SendSpiesCastleView;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.EspionageCastleEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.ISendSpies;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.commandcenter.spy.SendSpiesView;

public final class SendSpiesCallback extends AbstractAsyncServiceCallback {

    public final Bundle arguments;

    public SendSpiesCallback(Bundle arguments, Presenter.PresenterCallback callback) {
        super(callback);
        this.arguments = arguments;
    }

    @Override
    public <E extends Serializable> void onServiceResult(E serializable) {
        if (callback != null) {
            NavigationRequest request;
            // Castle results go to SendSpiesCastleView.
            if (serializable instanceof EspionageCastleEntity) {
                // A null result fails the instanceof test, so it takes the else branch and opens
                // SendSpiesView with null.
                request = new NavigationRequest(SendSpiesCastleView.class, (EspionageCastleEntity) serializable, arguments);
                callback.openView(request);
            } else {
                // Any result that is neither an EspionageCastleEntity nor an ISendSpies throws
                // ClassCastException here, and no view opens.
                request = new NavigationRequest(SendSpiesView.class, (ISendSpies) serializable, arguments);
                callback.openView(request);
            }
        }
    }
}

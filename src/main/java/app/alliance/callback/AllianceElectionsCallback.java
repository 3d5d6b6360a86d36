/*
 * Turns an asynchronous service result into navigation. The result is cast to
 * AllianceElectionsEntity and handed to the presenter callback as a request to open
 * AllianceElectionsView.
 */
package app.alliance.callback;

import org.pelrirel.android.v6.mvc.view.alliance.elections.AllianceElectionsView;
import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.alliance.elections.AllianceElectionsEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class AllianceElectionsCallback extends AbstractAsyncServiceCallback {

    public AllianceElectionsCallback(Presenter.PresenterCallback presenterCallback) {
        super(presenterCallback);
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E e) {
        // The cast requires the service to deliver an AllianceElectionsEntity. Any other
        // Serializable throws ClassCastException here, before openView is reached.
        NavigationRequest navigationRequest = new
                NavigationRequest(AllianceElectionsView.class, (AllianceElectionsEntity) e, null);
        callback.openView(navigationRequest);
    }
}

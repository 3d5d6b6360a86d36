package app.views;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.alliance.army.AllianceArmyView;

import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter;

/**
 * Opens the alliance army tabs with the loaded model and the caller's params (holding id and
 * distance), unchanged.
 */
public final class ParamsCallback extends AbstractAsyncServiceCallback {
    public final Bundle params;

    public ParamsCallback(Bundle params, Presenter.PresenterCallback callback) {
        super(callback);
        this.params = params;
    }

    @Override
    public <E extends Serializable> void onServiceResult(E model) {
        NavigationRequest request = new NavigationRequest(AllianceArmyView.class, model, params);
        callback.openView(request);
    }
}

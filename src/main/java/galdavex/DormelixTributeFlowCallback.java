package galdavex;

import android.os.Bundle;

import java.io.Serializable;

import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter;
import app.dormelix.DormelixTributeFragment;

import org.pelrirel.android.v6.mvc.entity.map.dormelix.DormelixTributeEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

/**
 * Opens the tribute screen for the dormelix chosen by previous or next, with the bundle already
 * holding the new param_dormelix_id. The result must be a DormelixTributeEntity.
 */
public final class DormelixTributeFlowCallback extends AbstractAsyncServiceCallback {
    public final Bundle arguments;

    public DormelixTributeFlowCallback(Bundle bundle, Presenter.PresenterCallback presenterCallback) {
        super(presenterCallback);
        this.arguments = bundle;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        if (this.callback != null) {
            NavigationRequest navigationRequest = new NavigationRequest<>(DormelixTributeFragment.class, (DormelixTributeEntity) result, arguments);
            this.callback.openView(navigationRequest);
        }
    }
}

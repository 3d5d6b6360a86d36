package galdavex;

import android.os.Bundle;

import java.io.Serializable;

import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter;
import app.dormelix.DormelixTributeFragment;

import org.pelrirel.android.v6.mvc.entity.map.dormelix.DormelixTributeEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class DormelixTributeShowCallback extends AbstractAsyncServiceCallback {
    public final Bundle arguments;

    public DormelixTributeShowCallback(Bundle bundle, Presenter.PresenterCallback presenterCallback) {
        super(presenterCallback);
        this.arguments = bundle;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        if (this.callback != null) {
            // Opens the tribute screen with the caller's bundle. The result must be a
            // DormelixTributeEntity or the cast throws, and nothing opens once the presenter
            // callback is null.
            NavigationRequest navigationRequest = new NavigationRequest<>(DormelixTributeFragment.class, (DormelixTributeEntity) result, arguments);
            this.callback.openView(navigationRequest);
        }
    }
}

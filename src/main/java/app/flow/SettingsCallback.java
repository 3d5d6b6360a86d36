/*
 * Opens SettingsScreen with the loaded settings entity once the settings service answers, and does
 * nothing without a presenter callback.
 */
package app.flow;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.settings.SettingsEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.settings2.SettingsScreen;

import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter;

public final class SettingsCallback extends AbstractAsyncServiceCallback {

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        if (callback != null) {
            // The cast to SettingsEntity throws ClassCastException for other result types, while
            // null passes.
            NavigationRequest navigationRequest = new NavigationRequest(SettingsScreen.class, (SettingsEntity) result, null);
            callback.openView(navigationRequest);
        }
    }

    public SettingsCallback(Presenter.PresenterCallback presenterCallback) {
        super(presenterCallback);
    }
}

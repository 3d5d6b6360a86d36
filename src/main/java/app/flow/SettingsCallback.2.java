/*
 * Turns the settings service result into a request for SettingsFragment carrying it as the model,
 * and opens it when a presenter callback exists.
 */
package app.flow;

import java.io.Serializable;

import app.settings.SettingsFragment;
import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter;
import org.pelrirel.android.v6.mvc.entity.settings.SettingsEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class SettingsCallback extends AbstractAsyncServiceCallback {
    public SettingsCallback(Presenter.PresenterCallback callback) {
        super(callback);
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        if (callback != null) {
            // A result that is not a SettingsEntity makes the cast throw; null passes and opens
            // the fragment with a null model.
            NavigationRequest<SettingsEntity> request = new NavigationRequest<>(
                    SettingsFragment.class, (SettingsEntity) result, null);
            callback.openView(request);
        }
    }
}

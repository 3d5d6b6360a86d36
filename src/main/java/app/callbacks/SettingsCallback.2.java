/*
 * Opens SettingsScreen with the settings answer: the result is cast to SettingsEntity and passed
 * as request data, without a bundle, to the inherited listener.
 */
package app.callbacks;

import java.io.Serializable;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;
import app.settings2.SettingsScreen;

import org.pelrirel.android.v6.mvc.entity.settings.SettingsEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class SettingsCallback extends AbstractAsyncServiceCallback {
    public SettingsCallback(ScreenNavigator.AsyncCallListener listener) {
        super(listener);
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        // Without a listener the result is dropped and no cast happens.
        if(callback != null){
            NavigationRequest request = new NavigationRequest<>(
                    SettingsScreen.class,
                    (SettingsEntity)result,null);
            callback.onResult(request);
        }
    }
} // settings result

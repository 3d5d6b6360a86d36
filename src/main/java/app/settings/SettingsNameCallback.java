/*
 * Returns a name-settings service result to the owning SettingsController. It passes the entity to
 * the controller's updateListener with null arguments.
 */
package app.settings;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.controller.ScreenNavigator;

public final class SettingsNameCallback extends AbstractAsyncServiceCallback {
    public final SettingsController controller;

    public SettingsNameCallback(SettingsController controller, ScreenNavigator.AsyncCallListener listener) {
        super(listener);
        this.controller = controller;
    }

    @Override
    public <E extends Serializable> void onServiceResult(E entity) {
        // When the inherited callback is null the result is dropped.
        if (callback != null) {
            controller.updateListener.onResult(null, entity);
        }
    }
}

/*
 * Opens EspionageView with a service result and the Bundle supplied at construction, by passing a
 * NavigationRequest to the inherited callback.
 */
package app.spy.callback;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.IEspionageEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.commandcenter.spy.EspionageView;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;

public final class EspionageCallback extends AbstractAsyncServiceCallback {
    public final Bundle arguments;

    public EspionageCallback(Bundle bundle, ScreenNavigator.AsyncCallListener asyncCallListener) {
        super(asyncCallListener);
        this.arguments = bundle;
    }

    @Override
    public <E extends Serializable> void onServiceResult(final E entity) {
        if (callback != null) {
            // The cast requires the entity to implement IEspionageEntity or be null, and any other
            // type throws ClassCastException before navigation. Nothing happens when callback is
            // null.
            NavigationRequest request = new NavigationRequest<>(EspionageView.class, (IEspionageEntity) entity, arguments);
            callback.onResult(request);
        }
    }
}

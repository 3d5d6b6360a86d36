/*
 * Routes an espionage service result to one of two screens, both receiving the Bundle given at
 * construction. An EspionageCastleEntity opens EspionageCastleView, and anything else is treated
 * as ISendSpies and opens SendSpiesView. Requests go to the inherited callback, and nothing
 * happens without one.
 */
package app.callbacks2;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.EspionageCastleEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.ISendSpies;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.commandcenter.spy.SendSpiesView;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;
import app.view.espionage.EspionageCastleView;

public final class SpyResultCallback extends AbstractAsyncServiceCallback {
    public final Bundle args;

    public SpyResultCallback(Bundle args, ScreenNavigator.AsyncCallListener listener) {
        super(listener);
        this.args = args;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final <E extends Serializable> void onServiceResult(E entity) {
        if (callback != null) {
            // The instanceof test picks the screen; a null entity fails it and falls to the
            // ISendSpies branch, where casting null succeeds.
            if (entity instanceof EspionageCastleEntity) {
                NavigationRequest<EspionageCastleEntity> action = new NavigationRequest<>(EspionageCastleView.class, (EspionageCastleEntity) entity, args);
                callback.onResult(action);
            } else {
                NavigationRequest<ISendSpies> action = new NavigationRequest<>(SendSpiesView.class, (ISendSpies) entity, args);
                callback.onResult(action);
            }
        }
    }
}

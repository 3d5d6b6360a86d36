package app.spy.callback;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.report.ZennoVoEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;
import app.bonus.ZennoVoFragment;

/**
 * Opens ZennoVoFragment (the report tab host; it adds the general tab when "has_general" is
 * true), first recording in the arguments whether general info is available.
 */
public final class ZennoVoCallback extends AbstractAsyncServiceCallback {
    public final Bundle arguments;
    public ZennoVoCallback(Bundle bundle, ScreenNavigator.AsyncCallListener asyncCallListener) {
        super(asyncCallListener);
        this.arguments = bundle;
    }

    @Override
    public<E extends Serializable>  void onServiceResult(final E entity) {
        if (callback != null) {
            ZennoVoEntity zennoVoEntity = (ZennoVoEntity) entity;
            // A null entity leaves "has_general" unset, but navigation still happens.
            if(zennoVoEntity != null) {
                // Depends on the report's general availability, not on the general itself as in
                // ZennoVoLoaderCallback.
                if (zennoVoEntity.getHolding() != null && zennoVoEntity.getHolding().isGeneralAvailable()) {
                    arguments.putBoolean("has_general", true);
                } else {
                    arguments.putBoolean("has_general", false);
                }

            }
            NavigationRequest request = new NavigationRequest<>(ZennoVoFragment.class, entity, arguments);
            callback.onResult(request);
        }
    }
}

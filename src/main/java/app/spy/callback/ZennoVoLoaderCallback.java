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
 * true) with the loaded report. It first records in the arguments whether the report carries
 * general details.
 */
public final class ZennoVoLoaderCallback extends AbstractAsyncServiceCallback {
    public final Bundle arguments;
    public ZennoVoLoaderCallback(Bundle bundle, ScreenNavigator.AsyncCallListener asyncCallListener) {
        super(asyncCallListener);
        this.arguments = bundle;
    }

    @Override
    public <E extends Serializable>  void onServiceResult(final E entity) {
        // With no callback, the result is dropped and the arguments are left untouched.
        if (callback != null) {
            ZennoVoEntity zennoVoEntity = (ZennoVoEntity) entity;
            // A null entity leaves "has_general" unset, but navigation still happens.
            if (zennoVoEntity != null) {
                // True only when both the holding report and its general exist.
                if (zennoVoEntity.getHolding() != null && zennoVoEntity.getHolding().getGeneral() != null) {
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

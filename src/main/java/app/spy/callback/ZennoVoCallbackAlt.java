/*
 * Opens ZennoVoView2 with a loaded report. It first records in the given arguments whether the
 * report's general info is present and available.
 */
package app.spy.callback;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.report.ZennoVoEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;
import app.view.report.ZennoVoView2;

public final class ZennoVoCallbackAlt extends AbstractAsyncServiceCallback {
    public final Bundle arguments;
    public ZennoVoCallbackAlt(Bundle bundle, ScreenNavigator.AsyncCallListener asyncCallListener) {
        super(asyncCallListener);
        this.arguments = bundle;
    }

    @Override
    public <E extends Serializable>  void onServiceResult(final E entity) {
        if (callback != null) {
            ZennoVoEntity zennoVoEntity = (ZennoVoEntity) entity;
            // A null entity skips this step and leaves any earlier has_general value in the
            // Bundle, but navigation still goes ahead with the null entity.
            if ((zennoVoEntity) != null) {
                // has_general becomes true only when getGeneralInfo() is non-null and
                // isAvailable() returns true. General info that is present but unavailable gives
                // false.
                if (zennoVoEntity.getGeneralInfo() != null && zennoVoEntity.getGeneralInfo().isAvailable()) {
                    arguments.putBoolean("has_general", true);
                } else {
                    arguments.putBoolean("has_general", false);
                }
            }
            NavigationRequest request = new NavigationRequest<>(ZennoVoView2.class, entity, arguments);
            callback.onResult(request);
        }
    }
}

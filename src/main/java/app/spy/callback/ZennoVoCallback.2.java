/*
 * Opens ZennoVoView2 for a loaded ZennoVoEntity. It first records in the extras whether the
 * report's general is available. SpyController.loadZennoVo supplies those extras.
 */
package app.spy.callback;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;
import app.view.report.ZennoVoView2;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.report.ZennoVoEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class ZennoVoCallback extends AbstractAsyncServiceCallback {

    private final Bundle extras;

    public ZennoVoCallback(Bundle extras, ScreenNavigator.AsyncCallListener navigationListener) {
        super(navigationListener);
        this.extras = extras;
    }

    @Override
    public <E extends Serializable> void onServiceResult(E result) {
        if (callback != null) {
            ZennoVoEntity model = (ZennoVoEntity) result;
            // This is the caller's bundle itself, not a copy, so the has_general flag is written
            // into it as well.
            Bundle extra = extras;
            // A null result skips the flag and still navigates, leaving has_general absent. A
            // general that is null, or present but unavailable, gives false.
            if (model != null) {
                if (model.getGeneral() != null && model.getGeneral().isAvailable()) {
                    extra.putBoolean("has_general", true);
                } else {
                    extra.putBoolean("has_general", false);
                }
            }
            Class<ZennoVoView2> viewClass = ZennoVoView2.class;
            NavigationRequest nr = new NavigationRequest<>(viewClass, result, extra);
            callback.onResult(nr);
        }
    }
}

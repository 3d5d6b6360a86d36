package app.missions;

import android.os.Bundle;

import java.io.Serializable;

import app.bonus.ZennoVoFragment;
import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.report.ZennoVoEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

/**
 * Writes a has_general flag into the caller's bundle before opening ZennoVoFragment, so
 * arguments must not be null.
 */
public final class ZennoVoCallback extends AbstractAsyncServiceCallback {

    public final Bundle arguments;

    public ZennoVoCallback(Bundle arguments, Presenter.PresenterCallback callback) {
        super(callback);
        this.arguments = arguments;
    }

    @Override
    public <E extends Serializable> void onServiceResult(E serializable) {
        if (callback != null) {
            // The result must be a ZennoVoEntity or the cast throws.
            ZennoVoEntity entity = (ZennoVoEntity) serializable;
            // The flag is true only when both a holding and its general are present. A missing
            // holding gives false.
            if (entity.getHolding() != null && entity.getHolding().getGeneral() != null) {
                arguments.putBoolean("has_general", true);
            } else {
                arguments.putBoolean("has_general", false);
            }
            callback.openView(new NavigationRequest(ZennoVoFragment.class, serializable, arguments));
        }
    }
}

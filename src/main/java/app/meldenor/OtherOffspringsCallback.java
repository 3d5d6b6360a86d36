/*
 * Turns the result of an other-offsprings request into navigation to OffspringsFragment. With no
 * presenter callback the result is dropped, and a result of any type other than OffspringsEntity
 * fails at the cast.
 */
package app.meldenor;

import android.os.Bundle;

import java.io.Serializable;

import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter;
import org.pelrirel.android.v6.mvc.view.meldenor.familytree.OffspringsFragment;
import org.pelrirel.android.v6.mvc.entity.meldenor.familytree.OffspringsEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

/**
 * Used by openOtherOffsprings2. It opens the same OffspringsFragment with an OffspringsEntity and
 * the caller's bundle.
 */
public final class OtherOffspringsCallback extends AbstractAsyncServiceCallback {
    public final Bundle arguments;

    public OtherOffspringsCallback(Bundle arguments, Presenter.PresenterCallback callback) {
        super(callback);
        this.arguments = arguments;
    }

    @Override
    public <E extends Serializable> void onServiceResult(E model) {
        // The callback is checked when the result arrives, not when the request is made.
        if (callback != null) {
            callback.openView(new NavigationRequest(OffspringsFragment.class, (OffspringsEntity) model, arguments));
        }
    }
}

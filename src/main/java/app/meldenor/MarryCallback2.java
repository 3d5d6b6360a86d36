/*
 * Opens MarryFragment when a service result arrives, with the result cast to MarryEntity and the
 * bundle supplied at construction.
 */
package app.meldenor;

import android.os.Bundle;

import java.io.Serializable;

import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter;
import org.pelrirel.android.v6.mvc.view.meldenor.familytree.MarryFragment;
import org.pelrirel.android.v6.mvc.entity.meldenor.familytree.MarryEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class MarryCallback2 extends AbstractAsyncServiceCallback {
    public final Bundle arguments;

    public MarryCallback2(Bundle arguments, Presenter.PresenterCallback callback) {
        super(callback);
        this.arguments = arguments;
    }

    @Override
    public <E extends Serializable> void onServiceResult(E model) {
        if (callback != null) {
            // A result of the wrong type throws ClassCastException at the cast, and without a
            // callback nothing happens.
            callback.openView(new NavigationRequest(MarryFragment.class, (MarryEntity) model, arguments));
        }
    }
}

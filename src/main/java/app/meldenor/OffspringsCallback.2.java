/*
 * Opens DescendantsFragment when an offspring lookup finishes, casting the result to
 * OffspringsEntity and passing the bundle given at construction through the presenter callback.
 */
package app.meldenor;

import android.os.Bundle;

import java.io.Serializable;

import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter;
import meldenor.ui.DescendantsFragment;
import org.pelrirel.android.v6.mvc.entity.meldenor.familytree.OffspringsEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class OffspringsCallback extends AbstractAsyncServiceCallback {

    public final Bundle arguments;

    public OffspringsCallback(Bundle arguments, Presenter.PresenterCallback callback) {
        super(callback);
        this.arguments = arguments;
    }

    @Override
    public <E extends Serializable> void onServiceResult(E model) {
        if (callback != null) {
            // A result that is not an OffspringsEntity throws ClassCastException, and a null
            // result passes through to the request.
            callback.openView(new NavigationRequest(DescendantsFragment.class, (OffspringsEntity) model, arguments));
        }
    }
}

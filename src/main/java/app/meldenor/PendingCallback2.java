/*
 * Sends a finished pending-request result to PendingCourtFragment: the result is cast to
 * PendingEntity and opened with the stored bundle through the presenter callback.
 */
package app.meldenor;

import android.os.Bundle;

import java.io.Serializable;

import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter;
import org.pelrirel.android.v6.mvc.view.meldenor.familytree.PendingCourtFragment;
import org.pelrirel.android.v6.mvc.entity.meldenor.familytree.PendingEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class PendingCallback2 extends AbstractAsyncServiceCallback {
    public final Bundle arguments;

    public PendingCallback2(Bundle arguments, Presenter.PresenterCallback callback) {
        super(callback);
        this.arguments = arguments;
    }

    @Override
    public <E extends Serializable> void onServiceResult(E model) {
        // Nothing opens when the inherited callback is null; the result is then discarded.
        if (this.callback != null) {
            this.callback.openView(new NavigationRequest(PendingCourtFragment.class, (PendingEntity) model, this.arguments));
        }
    }
}

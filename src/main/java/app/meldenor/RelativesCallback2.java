/*
 * Turns a relatives lookup result into navigation: the result is cast to RelativesEntity and sent
 * through the presenter callback as a request for RelativesFragment.
 */
package app.meldenor;

import java.io.Serializable;

import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter;
import org.pelrirel.android.v6.mvc.view.meldenor.familytree.RelativesFragment;
import org.pelrirel.android.v6.mvc.entity.meldenor.familytree.RelativesEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

/**
 * Takes no bundle, so RelativesFragment always opens with null arguments. The result must be a
 * RelativesEntity.
 */
public final class RelativesCallback2 extends AbstractAsyncServiceCallback {
    public RelativesCallback2(Presenter.PresenterCallback callback) {
        super(callback);
    }

    @Override
    public <E extends Serializable> void onServiceResult(E model) {
        // The callback is checked when the result arrives, and if it is null the result is
        // discarded.
        if (this.callback != null) {
            this.callback.openView(new NavigationRequest(RelativesFragment.class, (RelativesEntity) model, null));
        }
    }
}

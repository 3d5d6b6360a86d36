/*
 * Forwards a relatives lookup result to the presenter as a request to open RelativesFragment. The
 * bundle is kept from construction, so the fragment receives the caller's arguments alongside the
 * entity.
 */
package app.meldenor;

import android.os.Bundle;

import java.io.Serializable;

import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter;
import org.pelrirel.android.v6.mvc.view.meldenor.familytree.RelativesFragment;
import org.pelrirel.android.v6.mvc.entity.meldenor.familytree.RelativesEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

/**
 * Bundle-carrying variant of RelativesCallback2. It opens RelativesFragment with the caller's
 * arguments, and the result must be a RelativesEntity.
 */
public final class RelativesBundleCallback2 extends AbstractAsyncServiceCallback {

    public final Bundle arguments;

    public RelativesBundleCallback2(Bundle arguments, Presenter.PresenterCallback callback) {
        super(callback);
        this.arguments = arguments;
    }

    @Override
    public <E extends Serializable> void onServiceResult(E model) {
        // Without a presenter callback the result is ignored, and a result that is not a
        // RelativesEntity throws at the cast below.
        if (callback != null) {
            callback.openView(new NavigationRequest(RelativesFragment.class, (RelativesEntity) model, arguments));
        }
    }
}

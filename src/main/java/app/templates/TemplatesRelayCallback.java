/*
 * Behaves exactly like TemplatesForwardCallback: when a presenter callback exists, it navigates
 * with the untouched result, which may be null.
 */
package app.templates;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.melrania.MelraNiaPagerFragment;
import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter.PresenterCallback;

/**
 * Opens MelraNiaPagerFragment with the raw service result as its model and no arguments.
 */
public final class TemplatesRelayCallback extends AbstractAsyncServiceCallback {
    public TemplatesRelayCallback(PresenterCallback callback) {
        super(callback);
    }

    @Override
    public <E extends Serializable> void onServiceResult(E result) {
        if (this.callback != null) {
            // The raw constructor lets the unconverted result serve as the model whatever its
            // Serializable type.
            final NavigationRequest<E> request =
                    new NavigationRequest(MelraNiaPagerFragment.class, result, null);
            this.callback.openView(request);
        }
    }
}

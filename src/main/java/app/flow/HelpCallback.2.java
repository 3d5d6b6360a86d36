/*
 * Takes the help service result and opens HelpHomeFragment with it as the model through the
 * presenter callback. A null callback means the result is ignored.
 */
package app.flow;

import java.io.Serializable;

import app.help.screens.HelpHomeFragment;
import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter;
import org.pelrirel.android.v6.mvc.entity.help.HelpHomeEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class HelpCallback extends AbstractAsyncServiceCallback {
    public HelpCallback(Presenter.PresenterCallback callback) {
        super(callback);
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        if (callback != null) {
            // The result must be a HelpHomeEntity or null, or the cast fails before any view
            // opens.
            NavigationRequest<HelpHomeEntity> request =
                    new NavigationRequest<>(HelpHomeFragment.class, (HelpHomeEntity) result, null);
            callback.openView(request);
        }
    }
}

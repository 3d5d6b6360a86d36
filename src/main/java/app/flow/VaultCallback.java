/*
 * Opens VaultFragment with the vault service result as its model, through the presenter callback,
 * when that callback is not null.
 */
package app.flow;

import premium.VaultFragment;

import java.io.Serializable;

import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter;
import org.pelrirel.android.v6.mvc.entity.premium.VaultEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class VaultCallback extends AbstractAsyncServiceCallback {
    public VaultCallback(Presenter.PresenterCallback callback) {
        super(callback);
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        if (callback != null) {
            // The cast requires a VaultEntity or null, and no bundle is attached.
            NavigationRequest<VaultEntity> request =
                    new NavigationRequest<>(VaultFragment.class, (VaultEntity) result, null);
            callback.openView(request);
        }
    }
}

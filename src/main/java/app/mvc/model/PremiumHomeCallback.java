/*
 * Opens PremiumHomeView with the loaded premium home entity and the bundle given at construction
 * as its arguments.
 */
package app.mvc.model;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.view.premium.PremiumHomeView;
import org.pelrirel.android.v6.mvc.entity.premium.PremiumHomeEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class PremiumHomeCallback extends AbstractAsyncServiceCallback {
    public final Bundle bundle;

    public PremiumHomeCallback(Bundle data, Presenter.PresenterCallback callback) {
        super(callback);
        bundle = data;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        // A null callback drops the result; a result that is not a PremiumHomeEntity makes the
        // cast throw ClassCastException.
        if (super.callback != null) {
            NavigationRequest<PremiumHomeEntity> request =
                    new NavigationRequest(PremiumHomeView.class, (PremiumHomeEntity) result, bundle);
            super.callback.openView(request);
        }
    }
}

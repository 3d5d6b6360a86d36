/*
 * Opens PremiumActivateExtendFragment with the service result cast to PremiumActivateExtendEntity
 * and no arguments, when a presenter callback is set.
 */
package service.lannetra.callbacks;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.premium.PremiumActivateExtendEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter;
import premium.PremiumActivateExtendFragment;

public final class PremiumActivateCallback extends AbstractAsyncServiceCallback {
    public PremiumActivateCallback(Presenter.PresenterCallback presenterCallback) {
        super(presenterCallback);
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E e) {
        if (this.callback != null) {
            // Another result type throws ClassCastException here; a null callback means the result
            // is dropped and nothing opens.
            this.callback.openView(new NavigationRequest(PremiumActivateExtendFragment.class, (PremiumActivateExtendEntity) e, null));
        }
    }
}

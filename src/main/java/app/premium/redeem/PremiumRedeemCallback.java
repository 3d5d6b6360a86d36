/*
 * Turns an async service result into a request to open the redeem view. The result is cast to a
 * redeem entity and passed with the view class to the presenter callback given at construction.
 */
package app.premium.redeem;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvcfork.entity.premium.RedeemEntity;

import app.mvc.model.Presenter;
import app.mvc.model.NavigationRequest;

import redeemui.RedeemView;

public final class PremiumRedeemCallback extends AbstractAsyncServiceCallback {

    public PremiumRedeemCallback(Presenter.PresenterCallback callback) {
        super(callback);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <E extends Serializable> void onServiceResult(E result) {
        // With no callback the result is dropped, and no view is opened.
        if (callback != null) {
            final RedeemEntity entity = (RedeemEntity) result;
            final NavigationRequest request = new NavigationRequest<>(RedeemView.class, entity,
                    null);
            callback.openView(request);
        }
    }
}

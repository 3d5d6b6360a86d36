package premium2;

import app.mvc.model.BasePresenter;
import app.premium2.PremiumBuyDiamondsView;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.config.ReleaseConfigurations;
import org.pelrirel.android.v6.mvc.service.AsyncServiceCallbackForView;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.premium.PremiumBuyDiamondsAsyncService;

/**
 * Presenter of the premium activate/extend screen: the screen starts its own requests with its
 * callback; when diamonds are short it sends the player to the diamond shop.
 */
public final class PremiumPresenter extends BasePresenter {

    /**
     * Loads the diamond packages of the store and opens the buy-diamonds screen with them.
     */
    public final void loadBuyDiamonds() {
        AsyncServiceFactory.createAsyncService(PremiumBuyDiamondsAsyncService.class,
                new AsyncServiceCallbackForView(callback, PremiumBuyDiamondsView.class))
                .load(PelriRelV6App.hasGoogleAccount(), ReleaseConfigurations.Store.GOOGLE_PLAY.paymentProviderId);
    }
}

/*
 * Chains two loads. When the first result arrives, it is passed to the holdings view with null
 * arguments. Then a GlobalMapLoadService is started for the stored holding ids, and its result
 * returns through a HoldingsCallback.
 */
package app.map.holdings;

import java.io.Serializable;
import java.util.Set;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.map.GlobalMapLoadService;

import app.mvc.model.Presenter.PresenterCallback;

public final class GlobalMapCallback extends AbstractAsyncServiceCallback {
    public final HoldingsController holdings;
    public final Set holdingIds;

    public GlobalMapCallback(HoldingsController holdings, PresenterCallback callback, Set ids) {
        super(callback);
        this.holdings = holdings;
        this.holdingIds = ids;
    }

    @Override
    public <E extends Serializable> void onServiceResult(E result) {
        final HoldingsController holdings = this.holdings;
        // When the view is detached or the result is null, neither the forward nor the second load
        // happens.
        if (holdings.view != null && result != null) {
            ((HoldingsController.HoldingsResultListener) holdings.view).onResult(null, result);
            final GlobalMapLoadService service =
                    AsyncServiceFactory.createAsyncService(GlobalMapLoadService.class,
                            new HoldingsCallback(holdings, holdings.callback));
            service.load(this.holdingIds);
        }
    }
}

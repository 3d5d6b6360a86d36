/*
 * Presenter that opens the depot view for a given depot id. DepotActionCallback and
 * DepotActionFallbackCallback call openDepot after a successful action. openDepot creates a
 * ResourceDepotsService whose callback turns the RalsaLioEntity response into a request to open
 * RalsaLioView.
 */
package app.depots;

import androidx.annotation.Nullable;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.common.RequestResultEntity;
import org.pelrirel.android.v6.mvc.entity.resourcedepots.RalsaLioEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.map.resourcedepots.ResourceDepotsService;

import app.depot.RalsaLioView;
import app.mvc.model.BasePresenter;
import app.mvc.model.NavigationRequest;

public final class RalsaLioController extends BasePresenter {
    /**
     * Passing null for result shows the depot response unchanged. A non-null result overwrites the
     * response's messages and error with its own, for example a failed action's error replaces a
     * null one.
     */
    public final void openDepot(int depotId, @Nullable final RequestResultEntity result) {
        AsyncServiceFactory.createAsyncService(ResourceDepotsService.class,
                new AbstractAsyncServiceCallback(callback) {
                    @Override
                    public <E extends Serializable> void onServiceResult(E response) {
                        // The response is ignored when callback or updateListener is null.
                        if (callback != null && updateListener != null) {
                            // The response must be a RalsaLioEntity or the cast throws
                            // ClassCastException. Only BaseEntity setters are needed afterwards.
                            BaseEntity entity = (RalsaLioEntity) response;
                            // Carry the messages and error of the preceding request over to the depot view
                            if (result != null) {
                                entity.setMessages(result.getMessages());
                                entity.setError(result.getError());
                            }
                            // RalsaLioView gets the possibly amended entity and no extras bundle.
                            NavigationRequest request = new NavigationRequest(RalsaLioView.class, entity, null);
                            callback.openView(request);
                        }
                    }
                }).openRalsaLio(depotId);
    }
}

/*
 * Requests one page of a special ranking of the given type. The result goes to this presenter's
 * updateListener together with the caller's Bundle.
 */
package nomads;

import android.os.Bundle;

import java.io.Serializable;

import app.mvc.model.BasePresenter;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.nomads.NomadsAsyncService;

public final class SpecialRankingController extends BasePresenter {

    /**
     * The page and type go straight to the service. The arguments Bundle is captured by the
     * anonymous callback and handed back, untouched, with the result.
     */
    public void loadSpecialRanking2(final int page, final String type, final Bundle arguments) {
        NomadsAsyncService invasionService = AsyncServiceFactory.createAsyncService(NomadsAsyncService.class,
                new AbstractAsyncServiceCallback(callback) {
                    @Override
                    public <E extends Serializable> void onServiceResult(E entity) {
                        updateListener.onResult(arguments, entity);
                    }
                }
        );
        invasionService.loadSpecialRanking(page, type);
    }
}

/*
 * Loads one page of the main nomad ranking and hands the result to this presenter's
 * updateListener, together with the arguments Bundle the caller passed in.
 */
package nomads;

import android.os.Bundle;

import java.io.Serializable;

import app.mvc.model.BasePresenter;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.nomads.NomadsAsyncService;

public final class RankingController extends BasePresenter {

    /**
     * The anonymous callback captures arguments, so each call's own Bundle comes back with its
     * result. The presenter callback goes only to the base class.
     */
    public void loadMainRanking2(final int page, final Bundle arguments) {
        NomadsAsyncService invasionService = AsyncServiceFactory.createAsyncService(NomadsAsyncService.class, new AbstractAsyncServiceCallback(callback) {
            @Override
            public <E extends Serializable> void onServiceResult(E entity) {
                updateListener.onResult(arguments, entity);
            }
        });
        invasionService.loadMainRanking(page);
    }
}

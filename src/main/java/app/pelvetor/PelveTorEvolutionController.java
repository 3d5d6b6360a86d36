/*
 * Turns an evolution tab index into a category string and starts a PelveTorEvolutionAsyncService
 * load for it, using a callback keyed by the same tab index.
 */
package app.pelvetor;

import pelvetor.evolution.EvolutionFragment;

import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.pelvetor.evolution.PelveTorEvolutionAsyncService;

import app.mvc.model.ViewPresenter;

/**
 * Controller for the throne hall evolution fragment
 *
 */
public final class PelveTorEvolutionController extends ViewPresenter<EvolutionFragment> {

    public PelveTorEvolutionController() {
        super(EvolutionFragment.class);
    }

    @Override
    public final void updateTab(int tabTag) {
        // Indexes 0 to 3 map to economic, military, trade and other; any other index leaves type
        // null, and that null is what load receives.
        String type = null;
        switch (tabTag) {
            case 0:
                type = "economic";
                break;
            case 1:
                type = "military";
                break;
            case 2:
                type = "trade";
                break;
            case 3:
                type = "other";
                break;
        }
        AsyncServiceFactory.createAsyncService(PelveTorEvolutionAsyncService.class,
        		new ViewPresenter.ViewServiceCallback(tabTag)).load(type);
    }
}

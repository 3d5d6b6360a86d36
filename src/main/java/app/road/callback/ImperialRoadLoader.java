/*
 * Presenter for ImperialRoadFragment that loads tab data on request. Tab 0 loads the road chosen
 * by roadId and tab 1 loads the commercial itinerary. Each service callback is tagged with its tab
 * index.
 */
package app.road.callback;

import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.commerce.ImperialRoadAsyncService;
import org.pelrirel.android.v6.mvc.service.commerce.RoadItinerariesAsyncService;

import app.roads.ImperialRoadFragment;
import app.mvc.model.ViewPresenter;

public final class ImperialRoadLoader extends ViewPresenter<ImperialRoadFragment> {
    /**
     * Must be set before updateTab(0), which passes it to load. Until then it holds the int
     * default of 0.
     */
    public int roadId;

    public ImperialRoadLoader() {
        super(ImperialRoadFragment.class);
    }

    @Override
    public final void updateTab(int i) {
        switch (i) {
            case 0:
                ImperialRoadAsyncService atService = AsyncServiceFactory.createAsyncService(ImperialRoadAsyncService.class, new ViewPresenter.ViewServiceCallback(0));
                atService.load(roadId);
                break;
            case 1:
                RoadItinerariesAsyncService ria = AsyncServiceFactory.createAsyncService(RoadItinerariesAsyncService.class, new ViewPresenter.ViewServiceCallback(1));
                ria.loadCommercialItinerary();
                break;
            // Any other index starts no request.
            default:
                break;
        }
    }
}

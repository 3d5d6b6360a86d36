/*
 * Turns a tab selection into one of four festival loads. selectTab maps the index to a load
 * method, and each load method asks AsyncServiceFactory for a new FestivalsAsyncService. That
 * service gets a TabServiceCallback constructed from the same index, then starts its load.
 */
package org.pelrirel.android.v6.mvc.controller.festivals;

import org.pelrirel.android.v6.mvc.controller.TabHostController;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.festivals.FestivalsAsyncService;
import org.pelrirel.android.v6.mvc.view.festivals.FestivalsTabHostView;

public class FestivalsTabHostController extends
        TabHostController<FestivalsTabHostView> {

    /**
     * These four values are the only indices selectTab acts on; they must match the tab positions
     * the view uses.
     */
    private static final int SMALL_INSTANT_FESTIVAL = 0;
    private static final int SMALL_GRADUAL_FESTIVAL = 1;
    private static final int BIG_INSTANT_FESTIVAL = 2;
    private static final int BIG_GRADUAL_FESTIVAL = 3;

    public FestivalsTabHostController() {
	super(FestivalsTabHostView.class);
    }

    @Override
    public void selectTab(int targetIndex) {
	switch (targetIndex) {
	case SMALL_INSTANT_FESTIVAL:
	    loadSmallInstant(targetIndex);
	    break;
	case SMALL_GRADUAL_FESTIVAL:
	    loadSmallGradual(targetIndex);
	    break;
	case BIG_INSTANT_FESTIVAL:
	    loadBigInstant(targetIndex);
	    break;
	case BIG_GRADUAL_FESTIVAL:
	    loadBigGradual(targetIndex);
	    break;
	// Any other index, such as 4 or -1, creates no service and loads nothing.
	default:
	    break;
	}
    }

    public void loadSmallInstant(int targetIndex) {
	FestivalsAsyncService service = getService(targetIndex);
	service.loadSmallInstant();
    }

    public void loadSmallGradual(int targetIndex) {
	FestivalsAsyncService service = getService(targetIndex);
	service.loadSmallGradual();
    }

    public void loadBigInstant(int targetIndex) {
	FestivalsAsyncService service = getService(targetIndex);
	service.loadBigInstant();
    }

    public void loadBigGradual(int targetIndex) {
	FestivalsAsyncService service = getService(targetIndex);
	service.loadBigGradual();
    }

    /**
     * Each call builds a new service and callback pair, so two quick selections of the same tab
     * start two independent loads.
     */
    private FestivalsAsyncService getService(int targetIndex) {
	return AsyncServiceFactory.createAsyncService(
		FestivalsAsyncService.class, new TabServiceCallback(
			targetIndex));
    }

}

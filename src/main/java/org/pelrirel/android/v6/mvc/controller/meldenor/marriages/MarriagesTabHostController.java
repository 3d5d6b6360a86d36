/*
 * Drives the two-tab marriages screen and a link to the palace home. The tab index given to
 * selectTab picks which marriages list to request, and a TabServiceCallback built with that index
 * receives the result. loadPalace separately loads the palace home and opens PalaceHomeView.
 */
package org.pelrirel.android.v6.mvc.controller.meldenor.marriages;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.TabHostController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.meldenor.PalaceHomeEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.meldenor.PalaceHomeAsyncService;
import org.pelrirel.android.v6.mvc.service.meldenor.marriages.MarriagesAsynService;
import org.pelrirel.android.v6.mvc.view.meldenor.PalaceHomeView;
import org.pelrirel.android.v6.mvc.view.meldenor.marriages.MarriagesView;

public class MarriagesTabHostController extends TabHostController<MarriagesView> {
	/**
	 * These are the tab indexes selectTab accepts: CURRENT_TAB requests the current list through
	 * load, and HISTORY_TAB requests the history through loadHistory.
	 */
	public static final int CURRENT_TAB = 0;
	public static final int HISTORY_TAB = 1;

	public MarriagesTabHostController() {
		super(MarriagesView.class);
	}

	@Override
	public void selectTab(int targetIndex) {
		// An index other than 0 or 1 matches no case, so nothing is requested.
		switch (targetIndex) {
		case CURRENT_TAB:
			openCurrentTab();
			break;
		case HISTORY_TAB:
			openHistoryTab();
			break;
		}
	}

	private void openCurrentTab() {
		// The callback is given CURRENT_TAB, the same index selectTab received, so the result is
		// tied to that tab.
		MarriagesAsynService service = AsyncServiceFactory.createAsyncService(MarriagesAsynService.class, new TabServiceCallback(CURRENT_TAB));
		service.load();
	}

	private void openHistoryTab() {
		MarriagesAsynService service = AsyncServiceFactory.createAsyncService(MarriagesAsynService.class, new TabServiceCallback(HISTORY_TAB));
		service.loadHistory();
	}

	public void loadPalace() {
		// The callback wrapper is built on controllerCallback, while the null test and the
		// delivery use callback.
		PalaceHomeAsyncService service = AsyncServiceFactory
				.createAsyncService(PalaceHomeAsyncService.class,
						new AbstractAsyncServiceCallback(controllerCallback) {
							@Override
							public <E extends Serializable> void onServiceResult(
									E result) {
								if (callback != null) {
									// No Bundle is passed here, so PalaceHomeView gets only the
									// view class and the cast entity.
									ViewAndModel<PalaceHomeEntity> viewAndModel = new ViewAndModel<PalaceHomeEntity>(
											PalaceHomeView.class,
											(PalaceHomeEntity) result);
									callback.onResult(viewAndModel);
								}
							}
						});
		service.load();
	}
}

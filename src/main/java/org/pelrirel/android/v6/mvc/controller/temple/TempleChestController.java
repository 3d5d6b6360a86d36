/*
 * Tab controller for TempleFragment: tab 0 shows the chest or, when tabParams carries an "option"
 * key, the gifts for that option and "paramId", and tab 1 shows the history; any other index
 * starts nothing.
 */
package org.pelrirel.android.v6.mvc.controller.temple;

import org.pelrirel.android.v6.mvc.controller.TabHostController;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.temple.TempleAsyncSevice;
import org.pelrirel.android.v6.mvc.view.temple.TempleFragment;

public final class TempleChestController extends
		TabHostController<TempleFragment> {

	public TempleChestController() {
		super(TempleFragment.class);
	}

	@Override
	public final void selectTab(int index) {
		TempleAsyncSevice sevice;
		switch (index) {

		case 0:
			sevice = AsyncServiceFactory.createAsyncService(TempleAsyncSevice.class,
					new TabServiceCallback(0));
			// Only the "option" key picks the gift path; if "paramId" is absent, Bundle.getInt
			// gives 0 and that id is sent.
			if (tabParams != null && tabParams.containsKey("option")) {
				int id_chooseGift = tabParams.getInt("paramId");
				String option = tabParams.getString("option");
				sevice.loadGifts(id_chooseGift, option);
			} else {
				sevice.loadChest();
			}
			break;
		case 1:
			sevice = AsyncServiceFactory.createAsyncService(TempleAsyncSevice.class,
					new TabServiceCallback(1));
			// The history tab ignores tabParams.
			sevice.loadHistory();
			break;
		default:
			break;

		}
	}

}

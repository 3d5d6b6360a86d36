/*
 * Reloads the temple tab that is selected: tab 0 fetches the chest or, when TempleChestTab carries
 * an option, the gifts, and tab 1 fetches history. Each request gets a ViewServiceCallback tagged
 * with the tab index, and any other index does nothing.
 */
package temple;

import android.os.BaseBundle;

import app.temple.TempleChestTab;
import app.temple.TempleTabsView;

import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.temple.TempleAsyncSevice;

import app.mvc.model.ViewPresenter;

public final class TempleTabController
		extends ViewPresenter<TempleTabsView> {

	public TempleTabController() {
		super(TempleTabsView.class);
	}

	@Override
	public final void updateTab(int tabIndex) {
		TempleAsyncSevice service;
		switch (tabIndex) {
			case 0: {
				service = AsyncServiceFactory.createAsyncService(
						TempleAsyncSevice.class,
						new ViewServiceCallback(
								0));
				// extras is a static field of TempleChestTab, read at call time, and may be null.
				BaseBundle extras = TempleChestTab.extras;
				// An option passed to the chest tab opens the gifts directly
				if (extras != null
						&& extras.containsKey("option")) {
					// getInt yields 0 when paramId is missing.
					int paramId = extras.getInt("paramId");
					String option = extras
							.getString("option");
					service.loadGifts(paramId, option);
				} else {
					service.loadChest();
				}
				break;
			}
			case 1: {
				service = AsyncServiceFactory.createAsyncService(
						TempleAsyncSevice.class,
						new ViewServiceCallback(
								1));
				service.loadHistory();
				break;
			}
		}
	}
}

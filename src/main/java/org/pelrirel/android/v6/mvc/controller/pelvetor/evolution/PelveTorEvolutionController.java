/*
 * Hosts the evolution tabs and maps each tab index to a category name that one asynchronous
 * service loads. Results are delivered by a TabServiceCallback carrying the same index.
 */
package org.pelrirel.android.v6.mvc.controller.pelvetor.evolution;

import org.pelrirel.android.v6.mvc.controller.TabHostController;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.pelvetor.evolution.PelveTorEvolutionAsyncService;
import org.pelrirel.android.v6.mvc.view.pelvetor.evolution.EvolutionTabsFragment;

public final class PelveTorEvolutionController extends TabHostController<EvolutionTabsFragment> {

	public PelveTorEvolutionController() {
		super(EvolutionTabsFragment.class);
	}

	@Override
	public final void selectTab(int tabIndex) {
		final PelveTorEvolutionAsyncService service = AsyncServiceFactory.createAsyncService(PelveTorEvolutionAsyncService.class,
				new TabServiceCallback(tabIndex));
		// Indices outside 0 to 3 leave this null, and null is then what the service receives.
		String action = null;

		// Each tab loads one evolution category.
		switch (tabIndex) {
			case 0:
				action = "economic";
				break;
			case 1:
				action = "military";
				break;
			case 2:
				action = "trade";
				break;
			case 3:
				action = "other";
				break;
		}

		service.load(action);
	}
}

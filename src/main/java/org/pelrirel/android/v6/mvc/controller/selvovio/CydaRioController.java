/*
 * Tab controller for CydaRioTabsFragment that loads a tree for each of its two tabs. A factory
 * fixes tabIndex at 1 or 2, and selectTab sends it as the first argument of
 * loadDevelopmentAndResearchTree with a tab-specific second argument, so a controller from
 * newEconomyTree selecting tab 1 requests (1, 2).
 */
package org.pelrirel.android.v6.mvc.controller.selvovio;

import android.util.Log;

import org.pelrirel.android.v6.mvc.controller.TabHostController;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.cydaRio.CydaRioAsyncService;
import org.pelrirel.android.v6.mvc.view.technologyTree.tree.CydaRioTabsFragment;

public final class CydaRioController extends TabHostController<CydaRioTabsFragment>{
	/**
	 * Set only through the factory methods, to 1 or 2; both constructors are private and the
	 * no-argument one is reached only through this(), so it is never left at 0.
	 */
	private int tabIndex;

	private CydaRioController() {
		super(CydaRioTabsFragment.class);
	}

	private CydaRioController(int tabIndex) {
		this();
		this.tabIndex = tabIndex;
	}

	public static CydaRioController newEconomyTree() {
		return new CydaRioController(1);
	}
	
	public static CydaRioController newMilitaryTree() {
		return new CydaRioController(2);
	}
	
	@Override
	public final void selectTab(int index) {
		Log.d("test", "changeTab() targetIndex = " + index);
		CydaRioAsyncService sevice;
		// Indexes other than 0 and 1 start no request.
		switch (index) {
		case 0:
			Log.d("test", "loadEconomyTree()");
			// TabServiceCallback gets the same index as the tab being selected.
			sevice = AsyncServiceFactory.createAsyncService(CydaRioAsyncService.class, new TabServiceCallback(0));
			sevice.loadDevelopmentAndResearchTree(tabIndex, 1);
			break;
		case 1:
			Log.d("test", "loadMilitaryTree()");
			sevice = AsyncServiceFactory.createAsyncService(CydaRioAsyncService.class, new TabServiceCallback(1));
			sevice.loadDevelopmentAndResearchTree(tabIndex, 2);
			break;
		default:
			break;
		}
	}

}

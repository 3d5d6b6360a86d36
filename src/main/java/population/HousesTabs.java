/*
 * Tab presenter for HousesTabFragment. updateTab starts the current-houses service for tab 0 and
 * the empire-wide service for tab 1, each with a ViewServiceCallback carrying the same index. Any
 * other index starts nothing.
 */
package population;

import app.population.HousesTabFragment;
import app.mvc.model.ViewPresenter;

import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.population.HousesCurrentAsyncService;
import org.pelrirel.android.v6.mvc.service.population.HousesEmpireAsyncService;

public final class HousesTabs extends ViewPresenter<HousesTabFragment> {
	public HousesTabs() {
		super(HousesTabFragment.class);
	}

	@Override
	public void updateTab(int selected) {
		switch (selected) {
			case 0:
				AsyncServiceFactory.createAsyncService(HousesCurrentAsyncService.class, new ViewServiceCallback(0)).load();
				break;
			case 1:
				AsyncServiceFactory.createAsyncService(HousesEmpireAsyncService.class, new ViewServiceCallback(1)).load();
				break;
		}
	}
}

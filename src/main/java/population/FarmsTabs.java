/*
 * Tab presenter for FarmsFragment. updateTab starts the current-farms service for tab 0 and the
 * empire-wide service for tab 1, each with a ViewServiceCallback carrying the same index. Any
 * other index starts nothing.
 */
package population;

import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.population.FarmsCurrentAsyncService;
import org.pelrirel.android.v6.mvc.service.population.FarmsEmpireAsyncService;

import app.population.FarmsFragment;
import app.mvc.model.ViewPresenter;

public final class FarmsTabs extends ViewPresenter<FarmsFragment> {
	public FarmsTabs() {
		super(FarmsFragment.class);
	}

	@Override
	public void updateTab(int selected) {
		switch (selected) {
			case 0:
				AsyncServiceFactory.createAsyncService(FarmsCurrentAsyncService.class, new ViewServiceCallback(0)).load();
				break;
			case 1:
				AsyncServiceFactory.createAsyncService(FarmsEmpireAsyncService.class, new ViewServiceCallback(1)).load();
				break;
		}
	}
}

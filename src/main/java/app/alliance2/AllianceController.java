package app.alliance2;

import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.alliance.AllianceHomeAsyncService;
import org.pelrirel.android.v6.mvc.service.alliance.createalliance.CreateAllianceAsyncService;

import app.mvc.model.BasePresenter;

/**
 * Presenter that loads the alliance home and creates alliances.
 */
public class AllianceController extends BasePresenter {

	/** Loads the alliance home screen. */
	public final void openAlliance() {
		// The home view is opened by AllianceHomeCallback when the result arrives, not here.
		AllianceHomeAsyncService service = AsyncServiceFactory.createAsyncService(AllianceHomeAsyncService.class, new
				AllianceHomeCallback(callback));
		service.loadAlliance();
	}

	/** Creates a new alliance. */
	public void createAlliance2(String name) {
		// CreateAllianceCallback opens CreateAllianceFragment with the result.
		CreateAllianceAsyncService service = AsyncServiceFactory.createAsyncService(CreateAllianceAsyncService.class, new
				CreateAllianceCallback(callback));
		service.createAlliance(name);
	}

	/** The activity that created the alliance is finished: later answers no longer reach its screens. */
	public final void onActivityFinished() {
		resetCallback();
	}
}

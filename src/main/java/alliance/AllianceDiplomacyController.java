package alliance;

import app.mvc.model.BasePresenter;

import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.alliance.diplomacy.AllianceDiplomacyCurrentAsyncService;

public final class AllianceDiplomacyController extends BasePresenter {

	/**
	 * Loads current diplomacy; the result opens the diplomacy fragment through this presenter's
	 * callback.
	 */
	public final void loadDiplomacy() {
		AsyncServiceFactory.createAsyncService(AllianceDiplomacyCurrentAsyncService.class,
				new DiplomacyCurrentCallback(callback))
				.load();
	}
}

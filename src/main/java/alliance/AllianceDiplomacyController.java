package alliance;

import alliance.diplomacy.CurrentDiplomacyFragment;
import app.mvc.model.BasePresenter;

import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.alliance.diplomacy.AllianceDiplomacyCurrentAsyncService;

public final class AllianceDiplomacyController extends BasePresenter {

	/**
	 * The current-diplomacy tab this presenter serves; the tab sets it when its layout is ready.
	 */
	public CurrentDiplomacyFragment view;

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

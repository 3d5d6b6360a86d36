/*
 * Opens VillageView with the loaded village, then, if asked, starts loading personal missions so
 * that MissionsView follows through AllianceStatusCallback.
 */
package holdings;

import java.io.Serializable;

import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.missions.details.MissionsPersonalService;
import org.pelrirel.android.v6.mvc.view.village.VillageView;

public final class VillageCallback extends AbstractAsyncServiceCallback {

	// member variables
	public final HoldingDialogController holding;
	public final boolean loadMissions;

	// primary constructor
	public VillageCallback(HoldingDialogController holding, Presenter.PresenterCallback callback,
						   boolean loadMissions){
		super(callback);
		// holding supplies the callback for the missions load; it must be non-null when
		// loadMissions is true.
		this.holding = holding;
		this.loadMissions = loadMissions;
	}

	// overrides superclass
	@Override
	public final <E extends Serializable> void onServiceResult(E result) {
		// With no callback neither the village view nor the missions load happens.
		if (callback != null) {
			NavigationRequest request =
					new NavigationRequest(VillageView.class, (VillageEntity) result, null);
			callback.openView(request);
			// The missions request starts only after the village view is requested, so its view is
			// requested after the village one.
			if (loadMissions) {
				AsyncServiceFactory
						.createAsyncService(MissionsPersonalService.class, new AllianceStatusCallback(holding.callback))
						.loadPersonalMissions();
			}
		}
	}
}

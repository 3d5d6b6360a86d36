/*
 * Destroys a holding through an async service and chooses what to reload from the returned
 * message. An error or a message of type 6 goes straight to the update listener; otherwise the key
 * is mapped to a settlement id, and the current village, the personal missions or the screen
 * itself is refreshed.
 */
package holdings;

import com.google.android.gms.internal.firebase_auth_api.NameLookups;

import java.io.Serializable;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.mvc.entity.map.MessageEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.map.personal.possesions.MyHoldingDialogService;
import org.pelrirel.android.v6.mvc.service.missions.details.MissionsPersonalService;
import org.pelrirel.android.v6.mvc.view.AbstractView;

import app.mvc.model.ScreenPresenter;

public final class HoldingDialogController extends ScreenPresenter {

	public final void destroyHolding(final int fieldId, final String key, final boolean loadMissions) {
		AsyncServiceFactory.createAsyncService(MyHoldingDialogService.class,
				new AbstractAsyncServiceCallback(callback) {
					@Override
					public final <E extends Serializable> void onServiceResult(E result) {
						// A null result or a missing listener ends the callback silently, so
						// nothing is reloaded.
						if (updateListener != null && result != null) {
							MessageEntity messageEntity = (MessageEntity) result;
							if (AbstractView.hasErrorMessage(messageEntity)
									|| AbstractView.hasMessageOfType(messageEntity, new int[]{6})) {
								updateListener.onResult(null, result);
							} else {
								int villageId = NameLookups.holdingIdToInt(key);
								// Only when the destroyed holding is the current settlement is the
								// whole village reloaded, with loadMissions passed on to its
								// callback.
								if (villageId == PelriRelV6App.getSettlementId()) {
									VillageCallback
											callback1 = new VillageCallback(HoldingDialogController.this,
											HoldingDialogController.this.callback, loadMissions);
									AsyncServiceFactory.getVillageAsyncService(callback1).loadCurrentVillage();
								} else if (loadMissions) {
									AsyncServiceFactory
											.createAsyncService(MissionsPersonalService.class,
													new AllianceStatusCallback(HoldingDialogController.this.callback))
											.loadPersonalMissions();
								} else {
									// With no missions to load, the screen is refreshed with null
									// params.
									screen.applyParams(null);
								}
							}
						}
					}
				}).destroy(fieldId);
	}
}

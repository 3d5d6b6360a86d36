/*
 * Handles the actions on a spy mission report: the spy and retreat buttons, reloading the report,
 * opening an espionage target and loading the attack screen. Each method builds a service through
 * AsyncServiceFactory and sends one request. Results of the two button actions go to
 * updateListener together with the caller's bundle. The load methods wrap their result in a
 * ViewAndModel for callback. Several methods write keys into the caller's bundle, which then
 * travels with the result.
 */
package org.pelrirel.android.v6.mvc.controller.commandcenter.spy.report;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.AbstractController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.commandcenter.attack.AttackEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.IEspionageEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.report.ZennoVoEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.commandcenter.attack.AttackAsyncService;
import org.pelrirel.android.v6.mvc.service.commandcenter.spy.EspionageAsyncService;
import org.pelrirel.android.v6.mvc.service.commandcenter.spy.report.ZennoVoAsyncService;
import org.pelrirel.android.v6.mvc.view.commandcenter.attack.AttackView;
import org.pelrirel.android.v6.mvc.view.commandcenter.spy.EspionageView;
import app.bonus.ZennoVoFragment;

public class ZennoVoController extends AbstractController {
	
	public void onSpyButtonPressed(final int missionId, final Bundle bundle) {
		ZennoVoAsyncService service = AsyncServiceFactory.createAsyncService(
				ZennoVoAsyncService.class, new AbstractAsyncServiceCallback(
						callback) {

					@Override
					public <E extends Serializable> void onServiceResult(
							E result) {
						// The result is passed to updateListener together with the caller's
						// bundle, unchanged.
						updateListener.updateReceived(result, bundle);
					}
				});
		service.onSpyButtonPressed(missionId);
	}
	
	public void reloadSpy(final int missionId, final boolean isLastReport, final Bundle bundle) {
		// The mission id and last-report flag are written into the caller's own bundle before the
		// request. That same bundle then reaches ZennoVoTabHostView, so the caller sees these
		// keys too.
		bundle.putInt("spy_mission_id", missionId);
		bundle.putBoolean("is_last_report", isLastReport);
		ZennoVoAsyncService service = AsyncServiceFactory.createAsyncService(ZennoVoAsyncService.class,
                new AbstractAsyncServiceCallback(callback) {
                    @Override
                    public <E extends Serializable> void onServiceResult(E result) {
                        // When callback is unset nothing happens, so has_general is not written
                        // either.
                        if(callback!=null) {
                        	ZennoVoEntity entity = (ZennoVoEntity) result;
                        	// has_general is true only when both the holding and its general are
                        	// present; for example, a holding with no general gives false.
                        	if (entity.getHolding()!=null && entity.getHolding().getGeneral()!=null) {
								bundle.putBoolean("has_general", true);
							} else {
								bundle.putBoolean("has_general", false);
							}
                    		// The view class here is ZennoVoFragment, and by this point the bundle
                    		// carries spy_mission_id, is_last_report and has_general.
                    		ViewAndModel<Serializable> vaM = new ViewAndModel<>(
                                    ZennoVoFragment.class, result, bundle);
                            callback.onResult(vaM);
                        }
                    }
                });
        service.loadZennoVo(missionId, isLastReport);
	}
	  
	public void onRetreatPressed(final int missionId, final Bundle bundle){
		// retreat_pressed is set before the request, so it is already in the bundle that
		// updateListener receives with the result.
		bundle.putBoolean("retreat_pressed", true);
		ZennoVoAsyncService service = AsyncServiceFactory.createAsyncService(
				ZennoVoAsyncService.class, new AbstractAsyncServiceCallback(
						callback) {

					@Override
					public <E extends Serializable> void onServiceResult(
							E result) {
						updateListener.updateReceived(result, bundle);
					}
				});
		service.onRetreatPressed(missionId);
	}
	
	public void openEspionage(final int id, final int type,
			final Bundle bundle) {
		EspionageAsyncService service = AsyncServiceFactory.createAsyncService(
				EspionageAsyncService.class, new AbstractAsyncServiceCallback(
						callback) {
					@Override
					public <E extends Serializable> void onServiceResult(
							E result) {
						if (callback != null) {
							// espHoldType is written only once the result has arrived and a
							// callback exists; it records which of the three target kinds was
							// loaded.
							bundle.putInt("espHoldType", type);
							IEspionageEntity entity = (IEspionageEntity) result;
							ViewAndModel<IEspionageEntity> vm = new ViewAndModel<IEspionageEntity>(
									EspionageView.class, entity, bundle);
							callback.onResult(vm);
						}
					}
				});
		// Type 1 loads an alliance, 2 a player and 3 an NPC; any other type sends no request, so
		// the callback is never reached.
		switch (type) {
		case 1:
			service.loadEspionageAlliance(id);
			break;
		case 2:
			service.loadEspionagePlayer(id);
			break;
		case 3:
			service.loadEspionageNPC(id);
			break;
		default:
			break;
		}
	}
	
	public void loadAttack(final Bundle bundle){
		// attack_from_global_map is set to false before the attack data is loaded, and the same
		// bundle goes with the AttackEntity to AttackView.
		bundle.putBoolean("attack_from_global_map", false);
		AttackAsyncService service = AsyncServiceFactory.createAsyncService(
				AttackAsyncService.class, new AbstractAsyncServiceCallback(
						callback) {
					@Override
					public <E extends Serializable> void onServiceResult(
							E result) {
						if (callback != null) {
							AttackEntity entity = (AttackEntity) result;
							ViewAndModel<AttackEntity> vm = new ViewAndModel<AttackEntity>(
									AttackView.class, entity, bundle);
							callback.onResult(vm);
						}
					}
				});
		service.load();
	}
	
}

/*
 * Starts asynchronous spy-sending and spy-report loads and routes their replies to view-opening
 * callbacks. Both lifecycle hooks read holdingType from the saved bundle to pick the kind of
 * target to load. onCreate2 asks for the previous entry and onRestoreState for the next, and
 * SendSpiesCallback receives that same bundle. loadZennoVoByType writes the mission id, report
 * flag and report type into the caller's bundle before issuing the request, so the callback
 * carries them on to the report view.
 */
package app.espionage;

import android.os.Bundle;

import app.missions.SendSpiesCallback;
import app.mvc.model.BasePresenter;

import org.pelrirel.android.v6.mvc.view.commandcenter.spy.SendSpiesView;

import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.commandcenter.spy.SendSpiesAsyncService;
import org.pelrirel.android.v6.mvc.service.commandcenter.spy.report.ZennoVoAsyncService;

public final class EspionageNavigator extends BasePresenter {

	/**
	 * The send-spies screen this presenter serves; it sets itself here when its layout is ready.
	 */
	public SendSpiesView sendSpiesView;

	@Override
	public final void onCreate2(Bundle savedState) {
		SendSpiesAsyncService spySendService = AsyncServiceFactory.createAsyncService(
				SendSpiesAsyncService.class, new SendSpiesCallback(savedState, callback));
		// savedState must not be null. A bundle without holdingType yields 0, which falls to the
		// default branch and loads a province.
		int id = savedState.getInt("holdingType");
		switch(id) {
			case 7: // NPC holdings
			case 8:
				spySendService.loadPreviousNPC("prev");
				break;
			case 21: // Rally Point Mission
				spySendService.loadPreviousRallyPoint("prev");
				break;
			case 22:
				spySendService.loadPreviousCastle("prev");
				break;
			default:
				spySendService.loadPreviousProvince("prev");
				break;
		}
	}

	@Override
	public final void onRestoreState(Bundle savedState) {
		SendSpiesAsyncService sendSpiesService = AsyncServiceFactory.createAsyncService(
				SendSpiesAsyncService.class, new SendSpiesCallback(savedState, callback));
		// Same selection as in onCreate2, but each branch asks for the next entry rather than the
		// previous one; 7 and 8 share the NPC call.
		int id = savedState.getInt("holdingType");
		switch(id) {
			case 7: // NPC holdings
			case 8:
				sendSpiesService.loadNextNPC();
				break;
			case 21: // Rally Point mission
				sendSpiesService.loadNextRallyPoint();
				break;
			case 22:
				sendSpiesService.loadNextCastle();
				break;
			default:
				sendSpiesService.loadNextProvince();
				break;
		}
	}

	/**
	 * Fills the bundle like ZennoVoDispatcher, but reports go through ZennoVoGeneralCallback.
	 * Types outside 1 to 4 send no request.
	 */
	public final void loadZennoVoByType(int spyMissionId, boolean lastReport, int zennoVoType, Bundle bundle){
		bundle.putInt("spy_mission_id", spyMissionId);
		bundle.putBoolean("is_last_report", lastReport);
		bundle.putInt("spy_report_type", zennoVoType);
		ZennoVoAsyncService service = AsyncServiceFactory.createAsyncService(ZennoVoAsyncService.class, new ZennoVoGeneralCallback(bundle, callback));
		// The bundle is already filled and the service built before this switch, so even a type
		// that sends nothing leaves the caller's bundle changed.
		switch (zennoVoType) {
			case 2:
				service.loadZennoVo(spyMissionId, lastReport);
				break;
			case 1:
				service.spyRallyPoint(spyMissionId, lastReport);
				break;
			case 3:
				service.zennoVoNPC(spyMissionId, lastReport);
				break;
			case 4:
				service.loadZennoVoNomadCamp(spyMissionId, lastReport);
				break;
		}
	}
}

/*
 * Requests one spy report asynchronously. The caller's bundle, which must not be null, gets the
 * mission id, last-report flag and report type. ZennoVoCallback later adds has_general to that
 * same bundle before opening ZennoVoFragment.
 */
package app.espionage;

import android.os.Bundle;

import app.mvc.model.BasePresenter;

import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.commandcenter.spy.report.ZennoVoAsyncService;

public final class ZennoVoDispatcher extends BasePresenter {

	public final void loadZennoVoByType(int spyMissionId, boolean lastReport, int zennoVoType, Bundle bundle) {
		bundle.putInt("spy_mission_id", spyMissionId);
		bundle.putBoolean("is_last_report", lastReport);
		bundle.putInt("spy_report_type", zennoVoType);
		ZennoVoAsyncService service = AsyncServiceFactory.createAsyncService(ZennoVoAsyncService.class,
				new ZennoVoCallback(bundle, callback));
		// Any other type, for example 5, leaves the bundle filled but sends nothing, so
		// ZennoVoCallback never runs and no view opens.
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

/*
 * Loads a spy report for a mission and opens it through ZennoVoLoaderCallback. First it stores the
 * mission id, the deletion flag and the report type in the caller's Bundle under spy_mission_id,
 * is_last_report and spy_report_type.
 */
package app.spy.callback;

import android.os.Bundle;

import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.commandcenter.spy.report.ZennoVoAsyncService;

import app.controller.BaseScreenController;

public class ZennoVoLoader extends BaseScreenController {

    public void loadZennoVo(int missionId, boolean reportDeleted, int zennoVoType, Bundle additionalArgument) {
        additionalArgument.putInt("spy_mission_id", missionId);
        additionalArgument.putBoolean("is_last_report", reportDeleted);
        additionalArgument.putInt("spy_report_type", zennoVoType);
        ZennoVoAsyncService service = AsyncServiceFactory.createAsyncService(ZennoVoAsyncService.class, new ZennoVoLoaderCallback(additionalArgument, navigationListener));
        // Type 1 goes to spyRallyPoint, 2 to loadZennoVo, 3 to zennoVoNPC and 4 to
        // loadZennoVoNomadCamp. Any other value stores the three keys but makes no request, and a
        // null Bundle throws before this point.
        switch (zennoVoType) {
            case 1: {
                service.spyRallyPoint(missionId, reportDeleted);
                break;
            }
            case 3: {
                service.zennoVoNPC(missionId, reportDeleted);
                break;
            }
            case 2: {
                service.loadZennoVo(missionId, reportDeleted);
                break;
            }
            case 4:
                service.loadZennoVoNomadCamp(missionId, reportDeleted);
                break;
        }

    }


}

/*
 * Requests spy data for a neighbouring holding and spy reports, choosing a service method by a
 * type read from a Bundle. onCreateState and onSaveState build a SendSpiesAsyncService whose
 * result goes to a SendSpiesBundleCallback holding the same Bundle. They then call the previous or
 * the next loader for the holding type. loadZennoVo stores its inputs in the caller's Bundle
 * before dispatching on report type.
 */
package app.spy.callback;

import android.os.Bundle;

import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.commandcenter.spy.SendSpiesAsyncService;
import org.pelrirel.android.v6.mvc.service.commandcenter.spy.report.ZennoVoAsyncService;

import app.controller.BaseScreenController;

public final class SpyMissionController extends BaseScreenController {
    @Override
    public void onCreateState(Bundle info) {
        final SendSpiesAsyncService service = AsyncServiceFactory.createAsyncService(SendSpiesAsyncService.class, new SendSpiesBundleCallback(info, navigationListener));
        // Bundle.getInt returns 0 for a missing key, so a Bundle without holdingType takes the
        // default branch and loads the previous province.
        int holdingType = info.getInt("holdingType");
        switch (holdingType) {
            case 7:
            case 8: {
                // Types 7 and 8 share the NPC loader, and every previous loader here is passed the
                // same literal prev.
                service.loadPreviousNPC("prev");
                break;
            }
            case 21:
                service.loadPreviousRallyPoint("prev");
                break;
            case 22:
                service.loadPreviousCastle("prev");
                break;

            default:
                service.loadPreviousProvince("prev");
                break;
        }
    }

    @Override
    public void onSaveState(Bundle info) {
        final SendSpiesAsyncService service = AsyncServiceFactory.createAsyncService(SendSpiesAsyncService.class, new SendSpiesBundleCallback(info, navigationListener));
        // Uses the same type mapping as onCreateState, but calls the next loaders, which take no
        // argument.
        int holdingType = info.getInt("holdingType");
        switch (holdingType) {
            case 21: {
                service.loadNextRallyPoint();
                break;
            }
            case 7:
            case 8: {
                service.loadNextNPC();
                break;
            }
            case 22: {
                service.loadNextCastle();
                break;
            }

            default: {
                service.loadNextProvince();
                break;
            }
        }
    }

    /**
     * Same dispatch as ZennoVoLoader. Here the result goes through ZennoVoCallback, which
     * tests isAvailable() for "has_general".
     */
    public void loadZennoVo(int missionId, boolean reportDeleted, int zennoVoType, Bundle additionalArgument) {
        // These three keys are written before the callback is created, so the ZennoVoCallback
        // holds them in its arguments. A null Bundle throws NullPointerException here.
        additionalArgument.putInt("spy_mission_id", missionId);
        additionalArgument.putBoolean("is_last_report", reportDeleted);
        additionalArgument.putInt("spy_report_type", zennoVoType);
        ZennoVoAsyncService service = AsyncServiceFactory.createAsyncService(ZennoVoAsyncService.class, new ZennoVoCallback(additionalArgument, navigationListener));
        // A type other than 1 to 4 makes no service call, even though the Bundle has already been
        // changed.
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

/*
 * Starts mission-related service calls and routes their replies. openZennoVo fills the bundle and
 * picks a ZennoVo request by fleet state, loadHotOffers2 requests hot offers for ShopFragment, and
 * finishMission picks a finish endpoint and reports the result to updateListener flagged with
 * isMissionFinish.
 */
package app.missions;

import android.os.Bundle;

import java.io.Serializable;

import app.util.BundleFactory;
import app.mvc.model.BasePresenter;
import app.shop.ShopFragment;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceCallbackForView;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.commandcenter.spy.report.ZennoVoAsyncService;
import org.pelrirel.android.v6.mvc.service.missions.details.MissionsPersonalService;
import org.pelrirel.android.v6.mvc.service.shop.ImperialItemsAsyncService;

public final class MissionsController extends BasePresenter {

    /**
     * The bundle must be non-null, and it is the same bundle ZennoVoCallback later adds
     * has_general to.
     */
    public void openZennoVo(int missionId, int fleetState, Bundle bundle) {
        ZennoVoAsyncService zennoVoAsyncService;
        // The bundle is filled before the service is created, so ZennoVoCallback later finds these
        // keys next to the flag it adds.
        bundle.putInt("spy_mission_id", missionId);
        bundle.putBoolean("is_last_report", false);
        bundle.putInt("spy_report_type", fleetState);
        zennoVoAsyncService = AsyncServiceFactory.createAsyncService(ZennoVoAsyncService.class,
                new ZennoVoCallback(bundle, this.callback));
        // Values 1 to 4 each pick one request; for example, fleetState 2 calls loadZennoVo. Any
        // other value sends no request, although the bundle has already been changed.
        if (fleetState == 1) {
            zennoVoAsyncService.spyRallyPoint(missionId, false);
        } else if (fleetState == 2) {
            zennoVoAsyncService.loadZennoVo(missionId, false);
        } else if (fleetState == 3) {
            zennoVoAsyncService.zennoVoNPC(missionId, false);
        } else if (fleetState == 4) {
            zennoVoAsyncService.loadZennoVoNomadCamp(missionId, false);
        }
    }

    @Override
    public void loadHotOffers2() {
            // AsyncServiceCallbackForView is given ShopFragment as its view class for the hot
            // offers result.
            AsyncServiceFactory.createAsyncService(ImperialItemsAsyncService.class,
            new AsyncServiceCallbackForView(this.callback, ShopFragment.class)).loadHotOffers();
    }

    public void finishMission(int missionId, int missionType, String finishOption, boolean returning) {
        MissionsPersonalService missionsPersonalService = AsyncServiceFactory.createAsyncService(MissionsPersonalService.class, new AbstractAsyncServiceCallback(this.callback) {
            @Override
            public <E extends Serializable> void onServiceResult(E result) {
                if (this.callback != null) {
                    // A fresh bundle is built for each result, unlike MissionFinishCallback, which
                    // writes into the caller's bundle.
                    Bundle extras = BundleFactory.booleanBundle("isMissionFinish", true);
                    MissionsController.this.updateListener.onResult(extras, result);
                }
            }
        });
        // Returning missions use their own endpoint, except for type 2
        if (!returning || missionType == 2) {
            // For example, returning true with missionType 2 still uses finishNowMission, while
            // returning true with type 1 uses the returning endpoint.
            missionsPersonalService.finishNowMission(missionId, finishOption);
        } else {
            missionsPersonalService.finishNowReturingMission(missionId, finishOption);
        }
    }
}

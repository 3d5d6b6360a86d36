/*
 * Reports whether the user accepted the rating prompt, sending 1 for true and 0 for false through
 * the common async service. The reply goes to a quest reward callback built from the village's
 * rate controller, with unlock_screen set to true in its bundle.
 */
package app.views;

import android.os.Bundle;

import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.common.CommonAsyncService;
import org.pelrirel.android.v6.mvc.view.village.VillageView;
import quests.QuestsBundleRewardCallback;
import quests.VillageAsyncController;

public final class VillageRateSender {

    public final VillageView village;

    public VillageRateSender(VillageView  village) {
        this.village = village;
    }

    public final void sendRateAccepted(boolean result){
        VillageAsyncController controller = (VillageAsyncController) VillageView.getRateController(village);
        Bundle bundle = new Bundle();
        bundle.putBoolean("unlock_screen", true);
        AsyncServiceFactory.createAsyncService(CommonAsyncService.class,
                new QuestsBundleRewardCallback(controller, controller.callback, bundle))
                .sendGoogleRateAccepted(result ? 1 : 0);
    }
}

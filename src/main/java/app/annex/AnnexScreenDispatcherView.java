/*
 * Routes the annex flow to its first screen and handles going back. Each open method starts a
 * service load whose callback carries the given args and the controller's callback. The exception
 * is openTerrainScreen, which skips the service and asks the controller for annex actions when the
 * model has a holding. goBack may remove entries from params before returning to the dispatcher.
 */
package app.annex;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import annexbase.BaseAnnexScreenDispatcherView;
import app.map.annex.AnnexController;
import app.map.annex.AnnexModifiersCallback;
import app.map.annex.AnnexProvinceCallback;
import app.map.annex.AnnexTerrainsCallback;
import org.pelrirel.android.v6.activity.DispatcherActivity;
import org.pelrirel.android.v6.mvc.entity.map.annex.AnnexScreenDispatcherEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.util.ActivityDispatchRegistry;

public class AnnexScreenDispatcherView extends BaseAnnexScreenDispatcherView<AnnexScreenDispatcherEntity, AnnexController> {

    @Override
    public final String getTitle() {
        return "";
    }

    @Override
    public final void goBack() {
        FragmentActivity activity = getActivity();
        if (activity != null && activity instanceof DispatcherActivity) {
            DispatcherActivity dispatcherActivity = (DispatcherActivity)activity;
            String pendingViewClazz = dispatcherActivity.pendingViewClass;

            // The x and y entries are removed only when the activity is a DispatcherActivity whose
            // pending view class is the village class. In every other case params goes back
            // unchanged.
            if (params != null && pendingViewClazz != null
                    && pendingViewClazz.equals(ActivityDispatchRegistry.getVillageClass().getCanonicalName())) {
                params.remove("x");
                params.remove("y");
            }
        }
        returnToDispatcher();

    }

    @Override
    public final void openTerrainScreen(int x, int y, int terrainId, int specialId, Bundle args) {
        // Whether there is a holding comes from the model, not from args.
        if (model.hasHolding()) {
            controller.loadAnnexActions(x, y, args);
        } else {
            AsyncServiceFactory.getAnnexLoadService(new AnnexProvinceCallback(args, controller.callback)).loadAnnexResume(x, y, terrainId, specialId);
        }
    }

    @Override
    public final void openHoldingScreen(int x, int y, int specialId, Bundle args) {
        // Bonuses are loaded for the specialId passed in, and the modifiers callback opens the
        // screen that follows.
        AsyncServiceFactory.getAnnexLoadService(new AnnexModifiersCallback(args, controller.callback)).loadTerrainsBonuses(x, y, specialId);
    }

    @Override
    public final void openSpecialScreen(int x, int y, Bundle args) {
        AsyncServiceFactory.getAnnexLoadService(new AnnexTerrainsCallback(args, controller.callback)).loadTerrainsInformation(x, y);
    }
}

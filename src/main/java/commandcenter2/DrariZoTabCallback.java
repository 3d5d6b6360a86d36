package commandcenter2;

import app.util.BundleFactory;

import android.os.Bundle;

import java.io.Serializable;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;

import drarizo.DrariZoFragment;

import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.missions.DrariZoTabEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

/**
 * Opens the spy missions screen, picking its starting tab from what the result contains.
 */
public final class DrariZoTabCallback extends AbstractAsyncServiceCallback {
    public final int selectedTab;

    public DrariZoTabCallback(int tab, ScreenNavigator.AsyncCallListener callResult) {
        super(callResult);
        selectedTab = tab;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        if (callback != null) {
            boolean showSecondTab = false;
            // Results that are not a DrariZoTabEntity open tab 0. For example, no first-tab
            // data plus second-tab data gives 1, and both present gives 0.
            if (result instanceof DrariZoTabEntity) {
                DrariZoTabEntity entity = (DrariZoTabEntity) result;
                showSecondTab = entity.getReturningMissions() == null && entity.getGoingMissions() != null;
            }
            NavigationRequest navRequest =
                    new NavigationRequest(DrariZoFragment.class, result,
                            BundleFactory.withInt(showSecondTab ? 1 : 0, "arg_selected_tab"));
            // the missions screen loads the missions of this report
            DrariZoFragment.zennoVoId = selectedTab;
            callback.onResult(navRequest);
        }
    }
}

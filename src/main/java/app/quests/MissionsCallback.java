/*
 * Builds the MissionsView navigation request from the missions result and the tab the caller asked
 * for. It fills an argument bundle before handing the request to the inherited callback.
 */
package app.quests;

import app.util.BundleFactory;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.missions.details.MissionsPersonalEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;
import org.pelrirel.android.v6.mvc.view.missions.MissionsView;

/**
 * Opens MissionsView, passing whether the player has an alliance and, for tab 2, a
 * preselected tab.
 */
public final class MissionsCallback extends AbstractAsyncServiceCallback {
    /**
     * The requested tab; only the value 2 changes the arguments.
     */
    public final int tab;

    public MissionsCallback(int tab, ScreenNavigator.AsyncCallListener asyncCallListener) {
        super(asyncCallListener);
        this.tab = tab;
    }

    @Override
    public <E extends Serializable> void onServiceResult(E entity) {
        if (callback != null) {
            // Defaults to true, so any entity that is not a MissionsPersonalEntity, including
            // null, opens with hasAlliance true.
            boolean hasAlliance = true;
            if (entity instanceof MissionsPersonalEntity) {
                hasAlliance = ((MissionsPersonalEntity) entity).isInAlliance();
            }
            Bundle args = BundleFactory.create("hasAlliance", hasAlliance);
            // Example: tab 2 stores arg_selected_tab 1, while tab 0 or 1 adds no key.
            if (tab == 2) {
                args.putInt("arg_selected_tab", 1);
            }
            NavigationRequest request = new NavigationRequest<>(MissionsView.class, entity, args);
            callback.onResult(request);
        }
    }
}

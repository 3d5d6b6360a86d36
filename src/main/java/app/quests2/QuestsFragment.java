/*
 * Quests screen controller whose public listener is passed into village loads, as
 * QuestNavigationCallback does, so that opening a view ends in a village reload flagged to skip
 * the full village reload.
 */
package app.quests2;

import android.os.Bundle;

import java.io.Serializable;

import app.controller.BaseScreenController;
import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;

public final class QuestsFragment extends BaseScreenController {

    /**
     * Only openView acts; start, start-with-data, finish and failure events are ignored.
     */
    public final ScreenNavigator.AsyncCallListener listener = new ScreenNavigator.AsyncCallListener() {
        @Override
        public void leaveCurrentView() {
        }

        @Override
        public void onNavigate(Bundle bundle, String s) {
        }

        @Override
        public void onFinish() {
        }

        @Override
        public <EE extends Serializable> void openView(app.mvc.model.NavigationRequest<EE> request) {
            // The request is not read; every openView leads to the same reloadVillage call with
            // skip_village_reload set to true.
            Bundle bundle = new Bundle();
            bundle.putBoolean("skip_village_reload", true);
            reloadVillage(bundle);
        }

        @Override
        public void onFailure() {
        }
    };
}

/*
 * Tab of type 1 in the governor profile view. It loads the governor tab for a person and pages to
 * neighbouring persons. applyParams starts the first load for personId through the controller's
 * service. The next and previous handlers take the neighbour's id from the current model and start
 * a new async load. That load's GovernorProfileTabOneCallback wraps the controller's callback
 * together with that id.
 */
package app.meldenor.ui;

import android.os.Bundle;

import renlarel.GovernorProfileTabOneCallback;

import org.pelrirel.android.v6.mvc.controller.meldenor.profile.GeneralGovernorTabController;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.meldenor.profile.GeneralGovernorTabAsyncService;

public class GovernorTabFragment extends AbstractGeneralGovernorTabView {
    @Override
    public final void applyParams(Bundle params) {
        disableLayout();
        disableLayout();
        controller.createGovernorTabService(personId, getTabType()).loadGovernorTab(personId);
    }

    @Override
    public final void onNextProvince() {
        // Here the null check comes first, so when no model is loaded yet the layout stays enabled
        // and nothing happens.
        if (model != null) {
            disableLayout();
            disableLayout();
            GeneralGovernorTabController tabController = (GeneralGovernorTabController) controller;
            // The neighbour id is read from model directly, with no cast to a concrete entity
            // type.
            int nextPersonId = model.getNextPersonId();
            ((GeneralGovernorTabAsyncService)AsyncServiceFactory.createAsyncService(
                    GeneralGovernorTabAsyncService.class,
                    new GovernorProfileTabOneCallback(nextPersonId, tabController.callback))).loadGovernorTab(nextPersonId);
        }
    }

    @Override
    public final void onPreviousProvince() {
        if (model != null) {
            disableLayout();
            disableLayout();
            GeneralGovernorTabController tabController = (GeneralGovernorTabController) controller;
            int prevPersonId = model.getPrevPersonId();
            ((GeneralGovernorTabAsyncService)AsyncServiceFactory.createAsyncService(
                    GeneralGovernorTabAsyncService.class,
                    new GovernorProfileTabOneCallback(prevPersonId, tabController.callback))).loadGovernorTab(prevPersonId);
        }
    }

    @Override
    public final int getTabType() {
        // applyParams passes this value to createGovernorTabService to pick the service for this
        // tab.
        return 1;
    }
}

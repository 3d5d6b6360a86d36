/*
 * Tab of type 2 in the governor profile view. It loads the general tab data for a person and pages
 * to the next or previous person. applyParams asks the controller for a tab service and loads
 * personId. The navigation methods read the neighbour's id from the current model and start a new
 * async load. That load's GovernorProfileTabTwoCallback pairs the id with the controller's
 * callback.
 */
package app.meldenor.ui;

import android.os.Bundle;

import renlarel.GovernorProfileTabTwoCallback;

import org.pelrirel.android.v6.mvc.controller.meldenor.profile.GeneralGovernorTabController;
import org.pelrirel.android.v6.mvc.entity.meldenor.profile.GeneralGovernorTabEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.meldenor.profile.GeneralGovernorTabAsyncService;

public class GeneralTabFragment extends AbstractGeneralGovernorTabView {
    @Override
    public final void applyParams(Bundle params) {
        disableLayout();
        disableLayout();
        controller.createGovernorTabService(personId, getTabType()).loadGeneralTab(personId);
    }

    @Override
    public final void onNextProvince() {
        disableLayout();
        disableLayout();
        // The layout is disabled before this null check, so when no model is loaded yet the call
        // only disables it and starts no request.
        if (model != null) {
            GeneralGovernorTabController tabController = (GeneralGovernorTabController) controller;
            // The model is cast to GeneralGovernorTabEntity, so a model of another type would
            // throw ClassCastException here.
            int nextPersonId = ((GeneralGovernorTabEntity)model).getNextPersonId();
            ((GeneralGovernorTabAsyncService)AsyncServiceFactory.createAsyncService(
                    GeneralGovernorTabAsyncService.class,
                    new GovernorProfileTabTwoCallback(nextPersonId, tabController.callback))).loadGeneralTab(nextPersonId);
        }
    }

    @Override
    public final void onPreviousProvince() {
        disableLayout();
        disableLayout();
        if (model != null) {
            GeneralGovernorTabController tabController = (GeneralGovernorTabController) controller;
            int prevPersonId = ((GeneralGovernorTabEntity)model).getPrevPersonId();
            ((GeneralGovernorTabAsyncService)AsyncServiceFactory.createAsyncService(
                    GeneralGovernorTabAsyncService.class,
                    new GovernorProfileTabTwoCallback(prevPersonId, tabController.callback))).loadGeneralTab(prevPersonId);
        }
    }

    @Override
    public final int getTabType() {
        // applyParams passes this value to createGovernorTabService to pick the service for this
        // tab.
        return 2;
    }
}

/*
 * On click, sends the shown alliance's id to SetStandingAsyncService, with a
 * StandingChangeCallback around the description controller's callback to receive the result. Both
 * values come from the view's static accessors at click time, so a model refreshed after the
 * button was built supplies the id.
 */
package dalnoTo;

import android.view.View;

import alliance.controller.AllianceDescriptionController;
import alliance.controller.StandingChangeCallback;

import org.pelrirel.android.v6.mvc.entity.alliance.description.DalnoToEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.alliance.diplomacy.SetStandingAsyncService;

/**
 * Open the alliance diplomacy view listener
 */
public final class DescriptionDiplomacyClickListener implements View.OnClickListener {
    public final DalnoToView allianceView;

    public DescriptionDiplomacyClickListener(DalnoToView aView) {
        allianceView = aView;
    }

    @Override
    public final void onClick(View v) {
        int aId = ((DalnoToEntity) DalnoToView.modelForDiplomacy(allianceView))
                .allianceId;
        AllianceDescriptionController controller =
                (AllianceDescriptionController) DalnoToView.controllerOfDiplomacy(allianceView);
        Object aService = AsyncServiceFactory.createAsyncService(SetStandingAsyncService.class,
                new StandingChangeCallback(controller.callback));

        ((SetStandingAsyncService)aService).load(aId);
    }
}

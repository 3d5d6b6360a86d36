/*
 * Handles the buttons of the confirmation dialog that SetStandingView.onResult shows for a
 * SetStandingEntity. One button type starts a relation change for the alliance on the screen,
 * another closes the dialog and re-enables the screen, and any other type is ignored.
 */
package alliance.diplomacy;

import android.os.Bundle;

import alliance.AllianceDelegate;
import alliance.CurrentDiplomacyRightsCallback;
import app.mvc.model.BasePresenter;

import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.mvc.entity.alliance.diplomacy.SetStandingEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.alliance.diplomacy.AllianceDiplomacyCurrentAsyncService;

public final class SetStandingDialogCallback implements MessageDialog.ButtonListener {

    public final SetStandingView view;

    public SetStandingDialogCallback(SetStandingView view) {
        this.view = view;
    }

    @Override
    public final void onDialogButton(MessageDialog messageDialog, Bundle params, int buttonType) {
        switch (buttonType) {
            // The alliance id is read from the screen's model at click time. The request is sent
            // with the fixed value 4, and its response is routed through a
            // CurrentDiplomacyRightsCallback built from the controller's callback. This branch
            // neither dismisses the dialog nor calls enableViewRoot.
            case 111:
                // confirmed: change the relation with the alliance
                int id = ((SetStandingEntity) SetStandingView.modelOfDialog(view)).getId();
                BasePresenter controller = (AllianceDelegate) SetStandingView.controllerOfDialog(view);
                AllianceDiplomacyCurrentAsyncService asyncService = AsyncServiceFactory.createAsyncService(AllianceDiplomacyCurrentAsyncService.class,
                        new CurrentDiplomacyRightsCallback(controller.callback));
                asyncService.changeRelations(id, 4);
                break;
            case 112:
                // Dismissing and re-enabling are both done here, so the view root is enabled even
                // if no dismiss listener runs.
                messageDialog.dismiss();
                view.enableViewRoot();
                break;
        }

    }
}

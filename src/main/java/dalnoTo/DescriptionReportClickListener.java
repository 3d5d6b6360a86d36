/*
 * Handles the footer's edit-or-report button. For another alliance with a description it opens the
 * editor through the controller; for the own alliance it opens the report dialog while either
 * report flag is false. hasDescription is fixed when the button is built, while isOwnAlliance and
 * the flags are read at click time.
 */
package dalnoTo;

import android.view.View;

import alliance.controller.AllianceDescriptionController;

import org.pelrirel.android.v6.mvc.entity.alliance.description.DalnoToEntity;

/**
 * Opens the description edit or the report dialog
 */
public final class DescriptionReportClickListener implements View.OnClickListener {
    public final DalnoToView allianceView;
    public final boolean hasDescription;

    public DescriptionReportClickListener(DalnoToView aView, boolean aHasDescription) {
        allianceView = aView;
        hasDescription = aHasDescription;
    }

    @Override
    public final void onClick(View v) {
        allianceView.playSoundFx();
        // If neither branch matches, for example the own alliance with both parts reported, the
        // click only plays the sound.
        if (hasDescription && !allianceView.isOwnAlliance) {
            AllianceDescriptionController controller =
                    (AllianceDescriptionController) DalnoToView.controllerOfReport(allianceView);
            controller.openEditDescription();
        } else if (allianceView.isOwnAlliance &&
                (!((DalnoToEntity) DalnoToView.modelForReport(allianceView)).isAvatarReported
                        || !((DalnoToEntity) DalnoToView.modelForReportCheck(allianceView))
                                .isDescriptionReported)) {
            DalnoToView.showReportDialog(allianceView);
        }
    }
}

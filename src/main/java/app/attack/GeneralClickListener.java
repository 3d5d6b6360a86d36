/*
 * Click handler for one general in `AttackGeneralGridView`. It plays the view's sound, then either
 * selects the general at once or shows a confirmation dialog first. In that case
 * `GeneralConfirmListener` handles the confirm button and `CancelDismissListener` handles
 * dismissal, and both receive the same view.
 */
package app.attack;

import android.view.View;

import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.DialogScreen;
import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.mvc.entity.commandcenter.attack.AttackGeneralEntity;

public final class GeneralClickListener implements View.OnClickListener {

    public final AttackGeneralGridView owner;
    public final AttackGeneralEntity.GeneralsItem general;

    public GeneralClickListener(AttackGeneralGridView owner, AttackGeneralEntity.GeneralsItem general) {
        this.owner = owner;
        this.general = general;
    }

    @Override
    public void onClick(View v) {
        AttackGeneralGridView view = owner;
        view.playSoundFx();

        AttackGeneralEntity.GeneralsItem general = this.general;
        // The dialog appears only when a message exists and the general's confirmation flag is
        // set; in every other case the general is selected straight away.
        if (general.getConfirmationMessage() != null && general.isConfirmationNeeded()) {
            MessageDialog confirmDialog = DialogFactory.createMessageDialog(DialogScreen.DialogType.CONFIRMATION,
                    general.getConfirmationMessage(), new GeneralConfirmListener(view, general));
            confirmDialog.addDismissListener(new CancelDismissListener(view));
            confirmDialog.show(view.getFragmentManager(), "AttackGeneralView");

        } else {
            AttackGeneralGridView.selectGeneral(view, general);
        }
    }
}

/*
 * Button callback for the general confirmation dialog. Button id 111 selects the stored general
 * through AttackGeneralGridView.selectGeneral, and 112 re-enables the grid's root view. Any other
 * id leaves everything unchanged.
 */
package app.attack;

import android.os.Bundle;

import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.mvc.entity.commandcenter.attack.AttackGeneralEntity;

public final class GeneralConfirmListener implements MessageDialog.ButtonListener {

    public final AttackGeneralGridView owner;
    public final AttackGeneralEntity.GeneralsItem general;


    public GeneralConfirmListener(AttackGeneralGridView owner, AttackGeneralEntity.GeneralsItem general) {
        this.owner = owner;
        this.general = general;
    }

    @Override
    public void onDialogButton(MessageDialog popup, Bundle result, int buttonId) {
        switch (buttonId) {
            case 111:
                AttackGeneralGridView.selectGeneral(owner, general);
                break;
            case 112:
                owner.enableViewRoot();
        }
    }

}

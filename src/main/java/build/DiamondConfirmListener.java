/*
 * Button handler for the not-enough-diamonds dialog in AllConstructionsView. Button id 111 opens
 * the diamond shop, and any other button does nothing.
 */
package build;

import android.os.Bundle;

import org.pelrirel.android.v6.dialog.MessageDialog;
import build2.AllConstructionsController;

public final class DiamondConfirmListener implements MessageDialog.ButtonListener {
    public final AllConstructionsView allConstructionsView;

    public DiamondConfirmListener(AllConstructionsView allConstructionsView) {
        this.allConstructionsView = allConstructionsView;
    }

    @Override
    public final void onDialogButton(MessageDialog dialog, Bundle args, int buttonId) {
        switch (buttonId) {
            case 111:
                ((AllConstructionsController) AllConstructionsView.controllerOf(allConstructionsView)).openDiamondsShop();
                break;
            default:
                break;
        }
    }
}

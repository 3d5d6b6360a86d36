/*
 * Button listener for the not-enough-diamonds dialog: a press on any button, whatever its action
 * id, gets the controller through TaldarelFragment.getCallbackController and calls loadBuyDiamonds
 * on it.
 */
package velnovik;

import android.os.Bundle;

import taldarel.TaldarelController;
import org.pelrirel.android.v6.dialog.MessageDialog;

public final class NotEnoughDiamondsCallback implements MessageDialog.ButtonListener {
    public final TaldarelFragment fragment;

    public NotEnoughDiamondsCallback(TaldarelFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDialogButton(MessageDialog dialog, Bundle assets, int actionId) {
        TaldarelController controller = (TaldarelController) TaldarelFragment.getCallbackController(fragment);
        controller.loadBuyDiamonds();
    }
}

/*
 * Dismiss hook that re-enables the BuyDiamondsView layout when the attached MessageDialog closes,
 * and stays on the current screen.
 */
package premium;

import android.content.DialogInterface;

import org.pelrirel.android.v6.dialog.MessageDialog;

public final class DialogCloseListener implements MessageDialog.DismissListener {
    public final BuyDiamondsView fragment;

    public DialogCloseListener(BuyDiamondsView buyDiamondsView) {
        fragment = buyDiamondsView;
    }

    @Override
    public void onDismissed(DialogInterface dlgInterface) {
        fragment.enableLayout();
    }
}

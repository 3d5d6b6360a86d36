/*
 * Dialog dismiss hook that sends the BuyDiamondsView back to its dispatcher whenever the
 * MessageDialog it is attached to closes, however it was closed.
 */
package premium;

import android.content.DialogInterface;

import org.pelrirel.android.v6.dialog.MessageDialog;

public final class ActionDialogDismissListener implements MessageDialog.DismissListener {
    public final BuyDiamondsView fragment;

    public ActionDialogDismissListener(BuyDiamondsView buyDiamondsView) {
        fragment = buyDiamondsView;
    }

    @Override
    public void onDismissed(DialogInterface dialogInterface) {
        fragment.returnToDispatcher();
    }
}

/*
 * Dismiss hook for the Actel dialog opened by BuyClickListener. It undoes the tap's
 * disableViewRoot by re-enabling both the view root and the layout of the owning fragment.
 */
package premium;

import android.content.DialogInterface;

import org.pelrirel.android.v6.dialog.MessageDialog;

public final class BuyDialogDismissListener implements MessageDialog.DismissListener {
    public final BuyClickListener clickListener;

    public BuyDialogDismissListener(BuyClickListener buyClickListener) {
        clickListener = buyClickListener;
    }

    @Override
    public void onDismissed(DialogInterface dialog) {
        clickListener.fragment.enableViewRoot();
        clickListener.fragment.enableLayout();
    }
}

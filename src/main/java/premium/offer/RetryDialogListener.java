/*
 * Closes the special offer screen when the billing setup failure notice is dismissed, by returning
 * to the dispatcher instead of retrying setup.
 */
package premium.offer;

import android.content.DialogInterface;

import org.pelrirel.android.v6.dialog.MessageDialog;

public final class RetryDialogListener implements MessageDialog.DismissListener {

    public final SpecialOfferView screen;

    public RetryDialogListener(SpecialOfferView screen) {
        this.screen = screen;
    }

    @Override
    public final void onDismissed(DialogInterface dialog) {
        screen.returnToDispatcher();
    }
}

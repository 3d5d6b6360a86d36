/*
 * Dismiss hook for the not-enough-diamonds dialog shown from ActivateOrExtendClickListener; once
 * the dialog closes, it re-enables the view root of the adapter's outer
 * PremiumActivateExtendFragment.
 */
package premium;

import android.content.DialogInterface;

import org.pelrirel.android.v6.dialog.MessageDialog;

public final class ErrorDialogDismissListener implements MessageDialog.DismissListener {
    public final PremiumActivateExtendFragment.PremiumItemAdapter owner;

    public ErrorDialogDismissListener(PremiumActivateExtendFragment.PremiumItemAdapter premiumItemAdapter) {
        owner = premiumItemAdapter;
    }

    @Override
    public void onDismissed(DialogInterface dlgInterface) {
        owner.fragment.enableViewRoot();
    }
}

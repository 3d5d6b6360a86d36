/*
 * Dismiss hook attached to the billing setup error dialog: once that dialog closes, the
 * PremiumBuyDiamondsView returns to its dispatcher.
 */
package premium;

import android.content.DialogInterface;

import org.pelrirel.android.v6.dialog.MessageDialog;

public final class FragmentDismissListener implements MessageDialog.DismissListener {
    public final PremiumBuyDiamondsView fragment;

    public FragmentDismissListener(PremiumBuyDiamondsView premiumBuyFragment) {
        fragment = premiumBuyFragment;
    }

    @Override
    public void onDismissed(DialogInterface dialog) {
        fragment.returnToDispatcher();
    }
}

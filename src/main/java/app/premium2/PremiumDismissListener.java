/*
 * When the not-enough-diamonds dialog closes, re-runs onTabStarted on the PremiumView that owns
 * the adapter, whichever button closed it.
 */
package app.premium2;

import android.content.DialogInterface;

import org.pelrirel.android.v6.dialog.BaseDialog;

public final class PremiumDismissListener implements BaseDialog.DialogDismissListener {
    public final PremiumView.ActivateExtendAdapter premiumView;

    public PremiumDismissListener(PremiumView.ActivateExtendAdapter activateExtendListener) {
        this.premiumView = activateExtendListener;
    }

    @Override
    public void onDismissed(DialogInterface dialog) {
        premiumView.premiumView.onTabStarted();
    }
}

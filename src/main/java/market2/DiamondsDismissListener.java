/*
 * Re-enables the sell fragment's view root when the not-enough-diamonds dialog from
 * performInstantSell is dismissed.
 */
package market2;

import android.content.DialogInterface;

import org.pelrirel.android.v6.dialog.MessageDialog;

public final class DiamondsDismissListener implements MessageDialog.DismissListener {

    public final BaseSellFragment fragment;

    public DiamondsDismissListener(BaseSellFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismissed(DialogInterface dialog) {
        fragment.enableViewRoot();
    }
}

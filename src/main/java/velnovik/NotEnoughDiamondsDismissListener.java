package velnovik;

import android.content.DialogInterface;

import org.pelrirel.android.v6.dialog.MessageDialog;

/**
 * Enables the taldarel fragment's view root again whenever the not-enough-diamonds dialog
 * closes.
 */
public final class NotEnoughDiamondsDismissListener implements MessageDialog.DismissListener {
    public final TaldarelFragment fragment;

    public NotEnoughDiamondsDismissListener(TaldarelFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDismissed(DialogInterface dialog) {
        fragment.enableViewRoot();
    }
}

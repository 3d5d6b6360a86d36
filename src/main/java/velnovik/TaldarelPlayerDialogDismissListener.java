package velnovik;

import android.content.DialogInterface;

import org.pelrirel.android.v6.dialog.MessageDialog;

/**
 * Enables the taldarel fragment's view root again whenever the player dialog opened from its
 * list closes.
 */
public final class TaldarelPlayerDialogDismissListener implements MessageDialog.DismissListener {

    public final TaldarelFragment fragment;

    public TaldarelPlayerDialogDismissListener(TaldarelFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDismissed(DialogInterface dialog) {
        fragment.enableViewRoot();
    }
}

/*
 * Calls enableViewRoot on its fragment when the not-enough-diamonds dialog built by
 * showNotEnoughDiamondsDialog is dismissed.
 */
package festivals;

import android.content.DialogInterface;

import org.pelrirel.android.v6.dialog.MessageDialog;

/**
 * Re-enables view root when the not-enough-diamonds dialog is dismissed.
 */
public final class FestivalDismissListener implements MessageDialog.DismissListener {

    public final FestivalsBaseFragment fragment;

    /**
     * Keeps the fragment because the callback only receives the DialogInterface.
     */
    public FestivalDismissListener(FestivalsBaseFragment a) {
        this.fragment = a;
    }

    @Override
    public final void onDismissed(DialogInterface dialogInterface) {
        fragment.enableViewRoot();
    }
}

/*
 * Calls enableViewRoot on its fragment once the rules dialog opened by FestivalClickListener is
 * dismissed.
 */
package festivals;

import android.content.DialogInterface;

import org.pelrirel.android.v6.dialog.MessageDialog;

/**
 * Re-enables view root when rules dialog is dismissed.
 */
public final class RulesDismissListener implements MessageDialog.DismissListener {

    public final FestivalsBaseFragment fragment;

    /**
     * Holds the fragment because the dismiss callback receives only the DialogInterface.
     */
    public RulesDismissListener(FestivalsBaseFragment a) {
        this.fragment = a;
    }

    @Override
    public final void onDismissed(DialogInterface dialogInterface) {
        fragment.enableViewRoot();
    }
}

/*
 * Calls enableViewRoot on the influence range fragment when the alliance dialog it opens in
 * onResult is dismissed.
 */
package ui.politics;

import android.content.DialogInterface;

import org.pelrirel.android.v6.dialog.MessageDialog;

public final class DialogDismissListener implements MessageDialog.DismissListener {
    public final InfluenceRangeFragment fragment;

    public DialogDismissListener(InfluenceRangeFragment frag) {
        fragment = frag;
    }

    @Override
    public final void onDismissed(DialogInterface dialog) {
        this.fragment.enableViewRoot();
    }
}

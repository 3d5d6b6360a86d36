/*
 * Re-enables the owning AskPlayerView's root each time the type picker dialog is dismissed,
 * whether or not a value was chosen.
 */
package app.help.view;

import android.content.DialogInterface;

import org.pelrirel.android.v6.dialog.BaseDialog;

public final class PickerDismissListener implements BaseDialog.DialogDismissListener {
    public final AskPlayerView owner;

    public PickerDismissListener(AskPlayerView askPlayerView) {
        this.owner = askPlayerView;
    }

    @Override
    public final void onDismissed(DialogInterface dialog) {
        owner.enableViewRoot();
    }
}

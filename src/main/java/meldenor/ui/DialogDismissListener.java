/*
 * Restores interaction when a message dialog closes by calling enableViewRoot and then
 * enableLayout on the EmperorFragment it was built with.
 */
package meldenor.ui;

import android.content.DialogInterface;

import org.pelrirel.android.v6.dialog.MessageDialog;

public final class DialogDismissListener implements MessageDialog.DismissListener {

    public final EmperorFragment fragment;

    public DialogDismissListener(EmperorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDismissed(DialogInterface di) {
        fragment.enableViewRoot();
        fragment.enableLayout();
    }
}

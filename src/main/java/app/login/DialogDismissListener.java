/*
 * Re-enables the fragment's layout once a message dialog is dismissed; it holds no other state and
 * does nothing else.
 */
package app.login;

import android.content.DialogInterface;

import org.pelrirel.android.v6.dialog.MessageDialog;

public final class DialogDismissListener implements MessageDialog.DismissListener {
    public final ZalbeTecFragment fragment;
    public DialogDismissListener(ZalbeTecFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public final void onDismissed(DialogInterface dialog) {
        fragment.enableLayout();
    }
}

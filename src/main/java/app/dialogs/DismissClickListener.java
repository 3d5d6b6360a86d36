/*
 * Dismisses the MessageDialog on click, but only while the fragment is added. It allows state
 * loss, and any IllegalStateException is printed and ignored.
 */
package app.dialogs;

import android.view.View;

import org.pelrirel.android.v6.dialog.MessageDialog;

public final class DismissClickListener implements View.OnClickListener {

    public final MessageDialog dialog;

    public DismissClickListener(MessageDialog messageDialog) {
        this.dialog = messageDialog;
    }

    @Override
    public final void onClick(View view) {
        MessageDialog dialog = this.dialog;
        if (dialog.isAdded()) {
            try {
                dialog.dismissAllowingStateLoss();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }
}

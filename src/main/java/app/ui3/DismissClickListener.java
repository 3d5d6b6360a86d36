/*
 * Click listener that dismisses its BaseDialog, allowing state loss, only while the dialog is
 * added; an IllegalStateException during dismissal is printed and ignored.
 */
package app.ui3;

import android.view.View;

import org.pelrirel.android.v6.dialog.BaseDialog;

public final class DismissClickListener implements View.OnClickListener {
    public DismissClickListener(BaseDialog dialog) {
        this.dialog = dialog;
    }

    public final BaseDialog dialog;

    @Override
    public final void onClick(View v) {
        if (dialog.isAdded()) {
            try {
                dialog.dismissAllowingStateLoss();
            } catch (IllegalStateException ignore) {
                ignore.printStackTrace();
            }
        }
    }
}

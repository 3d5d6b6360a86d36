/*
 * Dialog dismiss callback that only calls enableLayout on the AbstractView passed to its
 * constructor, so that screen's layout is re-enabled whenever the dialog is dismissed.
 */
package app.zalbetec;

import android.content.DialogInterface;

import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.mvc.view.AbstractView;

public final class CloseDialogListener implements BaseDialog.DialogDismissListener {

    public final AbstractView screen;

    public CloseDialogListener(AbstractView screen) {
        this.screen = screen;
    }

    @Override
    public final void onDismissed(DialogInterface dialog) {
        screen.enableLayout();
    }
}

/*
 * Dismiss callback for dialogs opened by AskQuestionFragment; when such a dialog closes, it calls
 * enableViewRoot on the owning fragment.
 */
package app.help.view;

import android.content.DialogInterface;

import org.pelrirel.android.v6.dialog.BaseDialog;

public final class AskDismissListener implements BaseDialog.DialogDismissListener {
    public final AskQuestionFragment owner;

    public AskDismissListener(AskQuestionFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onDismissed(DialogInterface dialog) {
        owner.enableViewRoot();
    }
}

/*
 * Adapts a dialog dismissal into the tutorial: when the dialog closes, the stored tutorial action
 * removes its arrows.
 */
package app.tutorial;

import android.content.DialogInterface;

import org.pelrirel.android.v6.dialog.BaseDialog;

public final class ArrowDismissListener implements BaseDialog.DialogDismissListener {
    public final TutorialAction tutorial;

    public ArrowDismissListener(TutorialAction tutorial) {
        this.tutorial = tutorial;
    }

    @Override
    public final void onDismissed(DialogInterface dialog) {
        tutorial.dismissArrows();
    }
}

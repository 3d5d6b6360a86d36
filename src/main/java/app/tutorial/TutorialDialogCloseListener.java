/*
 * Dialog dismiss listener that calls dismissArrows on its controller, so the tutorial arrows are
 * cleared whenever the message dialog closes.
 */
package app.tutorial;

import android.content.DialogInterface;

import org.pelrirel.android.v6.dialog.MessageDialog;

public final class TutorialDialogCloseListener implements MessageDialog.DismissListener {
    public final KingdomsLanguageSelector controller;

    public TutorialDialogCloseListener(KingdomsLanguageSelector controller) {
        this.controller = controller;
    }

    @Override
    public final void onDismissed(DialogInterface dialog) {
        this.controller.dismissArrows();
    }
}

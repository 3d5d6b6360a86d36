/*
 * Finishes a chest claim when the claim animation ends. It clears the dialog's claiming flag
 * first, so dismissal works again, then passes the stored button id and the dialog's extras to the
 * dialog's listener, such as ChestClaimListener, which claims and closes. Frame events are
 * ignored.
 */
package app.items;

import app.animation2.FlaView;

public final class ClaimAnimationCallback implements FlaView.Listener {
    public final ClaimAnimationRunnable runnable;

    public ClaimAnimationCallback(ClaimAnimationRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public final void onFrame() {
    }

    @Override
    public final void onEnd() {
        final ClaimAnimationRunnable runnable = this.runnable;
        final ChestDialog dialog = runnable.dialog;
        dialog.claiming = false;
        dialog.listener.onDialogButton(dialog, dialog.extras, runnable.buttonId);
    }
}

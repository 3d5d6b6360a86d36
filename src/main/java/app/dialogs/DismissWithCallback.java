/*
 * Used as a closing listener, so the caller learns the transition finished before the dialog goes
 * away; onFrame does nothing.
 */
package app.dialogs;

import app.animation2.FlaView;

/**
 * Runs the completion callback, then dismisses the transition dialog.
 */
public final class DismissWithCallback implements FlaView.Listener {
    public final CloudTransitionDialog dialog;
    public final BaseDialogFragment.OnCompleteListener callback;

    public DismissWithCallback(CloudTransitionDialog dialog, BaseDialogFragment.OnCompleteListener callback) {
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public void onFrame() {
    }

    @Override
    public void onEnd() {
        // A null callback is allowed, and the dialog is dismissed either way.
        if (callback != null) {
            callback.onComplete();
        }
        dialog.dismiss();
    }
}

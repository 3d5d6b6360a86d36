/*
 * Runs when the fallback curtain slide-in ends and, like AnimationDoneCallback.onFrame, first
 * notifies doneListener. If a close was requested meanwhile, it starts that close with
 * DismissCallback. It then makes the window non-focusable and non-touchable, so input reaches the
 * windows below. No frame loop is paused, because this path has no Flash player.
 */
package app.dialogs;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Dialog;
import android.view.Window;
import android.view.WindowManager;

public final class TransitionEndListener extends AnimatorListenerAdapter {
    public final CloudTransitionDialog dialog;

    public TransitionEndListener(CloudTransitionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        CloudTransitionDialog dialog = this.dialog;

        if (dialog.doneListener != null) {
            dialog.doneListener.onCancel();
        }

        if (CloudTransitionDialog.pendingClose) {
            // The flag is cleared before closeWithCallback, which may set it again; clearing first
            // keeps such a new request from being lost.
            CloudTransitionDialog.pendingClose = false;
            dialog.closeWithCallback(new DismissCallback(dialog));

            Dialog dialog1 = dialog.getDialog();
            if (dialog1 != null) {
                Window window = dialog1.getWindow();
                if (window != null) {
                    window.setFlags(
                            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                    );
                    window.setFlags(
                            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                    );
                }
            }

        }
    }
}

/*
 * Frame listener for the Flash cover animation in CloudTransitionDialog. On a frame it notifies
 * doneListener and pauses the current player's frame loop. If a close was asked for before any
 * player existed, it then starts that close with a DismissCallback and makes the dialog window
 * non-focusable and non-touchable. onEnd does nothing, because closeWithCallback swaps in its own
 * listener for the exit.
 */
package app.dialogs;

import android.app.Dialog;
import android.view.Window;
import android.view.WindowManager;

import app.animation2.FlaAnimationPlayer;
import app.animation2.FlaView;
import app.animation2.FrameLoop;

public final class AnimationDoneCallback implements FlaView.Listener {
    public final CloudTransitionDialog dialog;

    public AnimationDoneCallback(CloudTransitionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onFrame() {
        CloudTransitionDialog dialog = this.dialog;

        if (dialog.doneListener != null) {
            dialog.doneListener.onCancel();
            FlaAnimationPlayer animation = dialog.animationLayer.getCurrentAnimation();
            if (animation != null) {
                FrameLoop frameLoop = animation.frameLoop;
                if (frameLoop != null) {
                    frameLoop.paused = true;
                }
            }
        }
        if (CloudTransitionDialog.pendingClose) {
            // The flag is cleared before closeWithCallback runs. That call may set it again when
            // it finds no player, and clearing first means such a new request is not erased.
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

    @Override
    public void onEnd() {
    }
}

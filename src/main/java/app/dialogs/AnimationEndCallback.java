/*
 * When the buy-diamonds animation ends, runs the dialog's doneCallback if one is set, then
 * dismisses the dialog. Dismissal allows state loss, so it does not fail after the activity has
 * saved its state.
 */
package app.dialogs;

import app.animation2.FlaView;

public final class AnimationEndCallback implements FlaView.Listener {
    public final AnimationStartRunnable startRunnable;

    public AnimationEndCallback(AnimationStartRunnable startRunnable) {
        this.startRunnable = startRunnable;
    }

    @Override
    public void onFrame() {
    }

    @Override
    public void onEnd() {
        if (null != startRunnable.listener.dialog.doneCallback) {
            startRunnable.listener.dialog.doneCallback.onComplete();
        }
        startRunnable.listener.dialog.dismissAllowingStateLoss();
    }
}

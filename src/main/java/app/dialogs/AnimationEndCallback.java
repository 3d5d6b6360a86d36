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

    /**
     * Completion runs first, and only once: the callback is cleared so that onDismiss does not
     * run it again. dismissAllowingStateLoss then closes the dialog even after the activity has
     * saved state.
     */
    @Override
    public void onEnd() {
        BaseDialogFragment.OnCompleteListener doneCallback = startRunnable.listener.dialog.doneCallback;
        startRunnable.listener.dialog.doneCallback = null;
        if (null != doneCallback) {
            doneCallback.onComplete();
        }
        startRunnable.listener.dialog.dismissAllowingStateLoss();
    }
}

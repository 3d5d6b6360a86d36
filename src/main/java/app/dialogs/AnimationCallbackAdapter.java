/*
 * Passes a FlaView's end and per-frame events on to the owning AnimationDialog's callback. When
 * the animation ends, it also dismisses that dialog on the UI thread.
 */
package app.dialogs;

import app.animation2.FlaView;

public final class AnimationCallbackAdapter implements FlaView.Listener {

    public final AnimationDialog dialog;

    public AnimationCallbackAdapter(AnimationDialog animationDialog) {
        this.dialog = animationDialog;
    }

    @Override
    public final void onEnd() {
        AnimationDialog animationDialog = dialog;
        // runOnUiThread queues the dismiss when onEnd is called off the UI thread, so the callback
        // below may run before the dialog has closed.
        animationDialog.getActivity().runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                dialog.dismiss();
            }
        });
        FlaView.Listener listener = animationDialog.callback;
        if (listener != null) {
            listener.onEnd();
        }
    }

    @Override
    public final void onFrame() {
        FlaView.Listener listener = dialog.callback;
        if (listener != null) {
            listener.onFrame();
        }
    }
}

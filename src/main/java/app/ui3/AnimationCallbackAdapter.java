/*
 * Bridges animation events to an AnimationDialog. On finish it queues the dialog's dismissal on
 * the activity's UI thread and then forwards the event to the dialog's layerCallback; on cancel it
 * only forwards.
 */
package app.ui3;

import animation.AnimationBaseView;

public final class AnimationCallbackAdapter implements AnimationBaseView.AnimationCallback {

    public AnimationCallbackAdapter(AnimationDialog dialog) {
        this.dialog = dialog;
    }

    public final AnimationDialog dialog;

    @Override
    public final void onFinished() {
        dialog.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
            }
        });
        // Forwarding runs at once on the calling thread, so layerCallback may see onFinished
        // before the queued dismissal runs.
        AnimationBaseView.AnimationCallback callbackState = dialog.layerCallback;
        if (callbackState != null) {
            callbackState.onFinished();
        }
    }

    @Override
    public final void onCancelled() {
        AnimationBaseView.AnimationCallback callbackState = dialog.layerCallback;
        if (callbackState != null) {
            callbackState.onCancelled();
        }
    }
}

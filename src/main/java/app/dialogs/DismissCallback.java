/*
 * Listener whose only effect is dismissing the CloudTransitionDialog when the closing animation
 * ends; frame events are ignored.
 */
package app.dialogs;

import app.animation2.FlaView;

public final class DismissCallback implements FlaView.Listener {
    public final CloudTransitionDialog dialog;

    public DismissCallback(CloudTransitionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onFrame() {
    }

    @Override
    public void onEnd() {
        dialog.dismiss();
    }
}

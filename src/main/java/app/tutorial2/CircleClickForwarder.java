/*
 * Turns clicks on the arrow dialog's circle into calls to that dialog's click listener.
 */
package app.tutorial2;

import android.view.View;

public final class CircleClickForwarder implements View.OnClickListener {

    public final TutorialArrowDialog owner;

    public CircleClickForwarder(TutorialArrowDialog dialog) {
        owner = dialog;
    }

    @Override
    public void onClick(View view) {
        TutorialArrowDialog dialog = owner;
        // The listener is read when the click happens, so a replacement set later is still used. A
        // null listener makes the click do nothing.
        TutorialArrowDialog.ArrowClickListener clickListener = dialog.clickListener;
        if (clickListener != null) {
            clickListener.onTargetClicked();
        }
    }
}

/*
 * Re-enables the wheel fragment's layout on dismissal. With no guard flag, every dismiss callback
 * calls enableLayout again.
 */
package app.wheel;

import android.content.DialogInterface;

import org.pelrirel.android.v6.dialog.MessageDialog;

public final class WheelDismissListener2 implements MessageDialog.DismissListener {
    public final WheelOfFortuneFragment.SpinPointsTab holder;

    public WheelDismissListener2(WheelOfFortuneFragment.SpinPointsTab holder) {
        this.holder = holder;
    }

    @Override
    public void onDismissed(DialogInterface dialog) {
        holder.owner.enableLayout();
    }
}

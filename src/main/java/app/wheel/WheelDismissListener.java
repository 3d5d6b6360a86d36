/*
 * Re-enables the owning WheelOfFortuneFragment's layout when a message dialog is dismissed;
 * WheelSpinStarter is one place that disables it.
 */
package app.wheel;

import android.content.DialogInterface;

import org.pelrirel.android.v6.dialog.MessageDialog;

public final class WheelDismissListener implements MessageDialog.DismissListener {

    public final WheelOfFortuneFragment owner;

    public WheelDismissListener(WheelOfFortuneFragment wheelOfFortuneFragment) {
        this.owner = wheelOfFortuneFragment;
    }

    @Override
    public final void onDismissed(DialogInterface dialogInterface) {
        owner.enableLayout();
    }
}

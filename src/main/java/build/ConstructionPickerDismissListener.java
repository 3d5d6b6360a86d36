/*
 * Clears the owning TownHallBuildFragment's actionInProgress flag whenever the construction picker
 * dialog it is attached to is dismissed, whether or not a construction was confirmed.
 */
package build;

import android.content.DialogInterface;

import org.pelrirel.android.v6.dialog.MessageDialog;

public final class ConstructionPickerDismissListener implements MessageDialog.DismissListener {
    public final TownHallBuildFragment owner;

    public ConstructionPickerDismissListener(TownHallBuildFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onDismissed(DialogInterface dialogInterface) {
        owner.actionInProgress = false;
    }
}

/*
 * Re-enables the owning DailyQuestsPrizesFragment's layout when a message dialog is dismissed;
 * ButtonClickListener is one place that disables it.
 */
package app.wheel;

import android.content.DialogInterface;

import org.pelrirel.android.v6.dialog.MessageDialog;

public final class DismissListener implements MessageDialog.DismissListener {

    public final DailyQuestsPrizesFragment owner;

    public DismissListener(DailyQuestsPrizesFragment dailyQuestsPrizesFragment) {
        this.owner = dailyQuestsPrizesFragment;
    }

    @Override
    public final void onDismissed(DialogInterface dialogInterface) {
        owner.enableLayout();
    }
}

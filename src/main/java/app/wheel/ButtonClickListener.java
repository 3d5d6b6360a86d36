/*
 * Disables the owning prize fragment's layout, then passes the click on to
 * DailyQuestsPrizesFragment.handleItemClick; DismissListener re-enables that layout.
 */
package app.wheel;

import android.view.View;

public final class ButtonClickListener implements View.OnClickListener {

    public final DailyQuestsPrizesFragment owner;

    public ButtonClickListener(DailyQuestsPrizesFragment dailyQuestsPrizesFragment) {
        this.owner = dailyQuestsPrizesFragment;
    }

    @Override
    public final void onClick(View view) {
        owner.disableLayout();
        owner.disableLayout();
        DailyQuestsPrizesFragment.handleItemClick(this.owner);
    }
}

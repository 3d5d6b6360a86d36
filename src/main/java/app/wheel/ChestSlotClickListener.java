/*
 * Selects the tab at the captured index on the holder, passing true and null as the remaining
 * selectTab arguments.
 */
package app.wheel;

import android.view.View;

/**
 * Listener for tab click
 */
public final class ChestSlotClickListener implements View.OnClickListener {

    public final WheelOfFortuneFragment.TabManager holder;
    public final int index;

    public ChestSlotClickListener(WheelOfFortuneFragment.TabManager holder, int index) {
        this.holder = holder;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        holder.selectTab(index, true, null);
    }
}

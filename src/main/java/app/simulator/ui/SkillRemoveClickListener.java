/*
 * Removes one skill from a side and refreshes the adapter. Adapter rows are the side's general
 * info at index 0 followed by its skills, so the row position minus one gives the skill index.
 * After removal the item list is rebuilt in that same shape, and the adapter is told about the
 * removed row and the rows shifted after it.
 */
package app.simulator.ui;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.mvc.view.commandcenter.simulator.models.SkillsModel;

public final class SkillRemoveClickListener implements View.OnClickListener {
    public final int position;
    public final SimulatorFragment2.GeneralsAdapter holder;

    public SkillRemoveClickListener(SimulatorFragment2.GeneralsAdapter holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        SkillSelection listener = holder.listener;
        if (listener != null) {
            boolean isAttacker = holder.isAttacker;
            AbstractSimulatorFragment fragment = listener.skillsFragment;
            int index = position;
            // Position 0 is the general row, so index becomes -1 and nothing happens. Position 3,
            // for example, removes skill index 2.
            index--;
            if (index >= 0) {
                ArrayList items = new ArrayList<>();
                if (isAttacker) {
                    List<SkillsModel> skillsModelList = fragment.getSkillList(fragment.isUserAttacker, fragment.sidesSwapped);
                    // An index past the end of the list removes nothing, but the items are still
                    // rebuilt and the notifications still sent.
                    if (index < skillsModelList.size()) {
                        skillsModelList.remove(index);
                    }
                    items.add(fragment.getGeneralInfoFor(fragment.isUserAttacker, fragment.sidesSwapped));
                    items.addAll(skillsModelList);
                } else {
                    List<SkillsModel> skillsModelList = fragment.getAlternateSkillList(fragment.isUserAttacker, fragment.sidesSwapped);
                    if (index < skillsModelList.size()) {
                        skillsModelList.remove(index);
                    }
                    items.add(fragment.getAlternateGeneralInfo(fragment.isUserAttacker, fragment.sidesSwapped));
                    items.addAll(skillsModelList);
                }
                // A new list replaces holder.items instead of editing the old list.
                holder.items = items;
                holder.notifyItemRemoved(position);
                // Rows from position to the end are rebound so the positions their listeners hold
                // stay correct. For example, with 5 rows left after removing position 2, rows 2 to
                // 4 are refreshed.
                holder.notifyItemRangeChanged(position, holder.getItemCount()
                        - position);
            }
        }
    }
}

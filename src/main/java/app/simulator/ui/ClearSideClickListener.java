/*
 * Clears one side of the SimulatorFragment2 reached through the adapter's listener: it drops that
 * side's general info and every skill, then repopulates the side. The adapter's isAttacker flag
 * picks the side. isUserAttacker and sidesSwapped together decide whether primaryGeneralInfo or
 * secondaryGeneralInfo is set to null.
 */
package app.simulator.ui;

import android.view.View;

public final class ClearSideClickListener implements View.OnClickListener {
    public final SimulatorFragment2.GeneralsAdapter adapter;

    public ClearSideClickListener(SimulatorFragment2.GeneralsAdapter adapter, int position) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        SkillSelection listener = adapter.listener;
        // With no listener attached, the click has no effect.
        if (listener != null) {
            boolean isAttacker = adapter.isAttacker;
            SimulatorFragment2 fragment = listener.skillsFragment;
            if (isAttacker) {
                boolean userAttacker = fragment.isUserAttacker;
                // The primary slot is used when the user is on this side and sides are not
                // swapped, or the reverse. For example, isUserAttacker false with sidesSwapped
                // true clears primaryGeneralInfo.
                if (userAttacker && !fragment.sidesSwapped || !userAttacker && fragment.sidesSwapped) {
                    fragment.primaryGeneralInfo = null;
                } else {
                    fragment.secondaryGeneralInfo = null;
                }
                fragment.getSkillList(userAttacker, fragment.sidesSwapped).clear();
                fragment.populateAttackers();
                return;
            }
            boolean userAttacker = fragment.isUserAttacker;
            // This mirrors the check above for the other side. isUserAttacker true with
            // sidesSwapped true clears primaryGeneralInfo, while true with false clears
            // secondaryGeneralInfo.
            if (!userAttacker && !fragment.sidesSwapped || userAttacker && fragment.sidesSwapped) {
                fragment.primaryGeneralInfo = null;
            } else {
                fragment.secondaryGeneralInfo = null;
            }
            fragment.getAlternateSkillList(userAttacker, fragment.sidesSwapped).clear();
            fragment.populateDefenders();
        }
    }
}

/*
 * Handles row clicks in AlveVioTalentDialog's list: it sets the shared adapter's selected skill
 * and rebinds all rows, so only one radio stays checked.
 */
package app.dialog2;

import android.view.View;

import org.pelrirel.android.v6.mvc.entity.meldenor.creategreatepeople.AlveVioEntity;

public final class SkillClickListener implements View.OnClickListener {
    public final AlveVioTalentDialog.SkillAdapter adapter;
    public final AlveVioEntity.Skill skill;

    public SkillClickListener(AlveVioTalentDialog.SkillAdapter adapter, AlveVioEntity.Skill skill) {
        this.adapter = adapter;
        this.skill = skill;
    }

    @Override
    public final void onClick(View v) {
        AlveVioTalentDialog.SkillAdapter ga = this.adapter;
        // Clicking the skill already selected (same id) returns early, so there is no deselect and
        // no redraw.
        if (
                ga.selectedSkill != null
                        && ga.selectedSkill.id == skill.id) {
            return;
        }

        ga.selectedSkill = this.skill;
        // Every row is rebound because the previously checked row could be anywhere in the list.
        ga.notifyItemRangeChanged(0, ga.getItemCount());
    }
}

/*
 * Applies the result of a talent-choice dialog to one side's skill list on the owning fragment,
 * then repopulates that side and dismisses the dialog. Each selected type missing from the list is
 * added as a new SkillsModel built from its GeneralSkill; each unselected type present in the list
 * is removed. The flag picks the list and the populate method, as in the other side-specific
 * listeners.
 */
package app.simulator.ui;

import android.os.Bundle;

import java.util.List;

import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.mvc.entity.commandcenter.simulator.SimulatorEntity;
import org.pelrirel.android.v6.mvc.view.commandcenter.simulator.models.ChooseTalentItem;
import org.pelrirel.android.v6.mvc.view.commandcenter.simulator.models.SkillsModel;

public final class TalentChoiceDialogListener implements MessageDialog.ButtonListener {
    public final SimulatorFragment2 owner;
    public final boolean isAttacker;

    public TalentChoiceDialogListener(SimulatorFragment2 owner, boolean isAttacker) {
        this.owner = owner;
        this.isAttacker = isAttacker;
    }

    @Override
    public void onDialogButton(MessageDialog dialog, Bundle bundle, int id) {
        // Only button id 111 edits and repopulates; the dialog is dismissed whatever the id.
        if (id == 111) {
            List<ChooseTalentItem> list = (List<ChooseTalentItem>) bundle.getSerializable("choose_talent_result");
            // A missing result skips all edits, but the side is still repopulated.
            if (list != null) {
                List<SkillsModel> skillList = isAttacker ? owner.getSkillList(owner.isUserAttacker, owner.sidesSwapped)
                        : owner.getAlternateSkillList(owner.isUserAttacker, owner.sidesSwapped);
                // For an empty list every selected type is added without a membership check, and
                // unselected types are skipped.
                boolean assign = skillList.size() == 0;
                for (ChooseTalentItem item : list) {
                    String type = item.getType();
                    if (item.isSelected()) {
                        // Example: list holds A; result A selected, B selected, C unselected gives
                        // A kept, B added and C left out; membership is tested with a SkillsModel
                        // built from the type alone.
                        if (assign || !skillList.contains(new SkillsModel(type))) {
                            SimulatorEntity.GeneralSkill skill =
                                    (SimulatorEntity.GeneralSkill) owner.getGeneralSkillMap().get(type);
                            skillList.add(new SkillsModel(skill, null, null));
                        }
                    } else {
                        SkillsModel model = new SkillsModel(type);
                        if (!assign && skillList.contains(model)) {
                            skillList.remove(model);
                        }
                    }
                }
            }
            if (isAttacker) {
                owner.populateAttackers();
            } else {
                owner.populateDefenders();
            }
        }
        // Dismissal comes last, after any repopulation has run.
        dialog.dismiss();
    }
}

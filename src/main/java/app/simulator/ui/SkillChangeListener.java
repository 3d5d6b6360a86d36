/*
 * Copies the talent and level keys from the selection dialog's result into a general's SkillsModel
 * and redraws that general's row, but only when the select button (id 111) is pressed. The
 * position given at construction must still point to the same row when the dialog closes.
 */
package app.simulator.ui;

import android.os.Bundle;

import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.mvc.view.commandcenter.simulator.models.SkillsModel;

/**
 * Handles skill change from selection dialog.
 */
public final class SkillChangeListener implements MessageDialog.ButtonListener {
    public final SkillsModel skills;
    public final SimulatorFragment2.GeneralsAdapter skillsAdapter;
    public final int position;
    
    public SkillChangeListener(SkillsModel skills, SimulatorFragment2.GeneralsAdapter adapter, int position) {
        this.skills = skills;
        this.skillsAdapter = adapter;
        this.position = position;
    }
    
    @Override
    public void onDialogButton(MessageDialog dialog, Bundle bundle, int buttonId) {
        if (buttonId == 111) {
            // A missing key yields null, and that null is passed to the model as is.
            String skillValue = bundle.getString("selected_talent_key", null);
            String levelValue = bundle.getString("selected_level_key", null);
            skills.setSkill(skillValue);
            skills.setSkillLevel(levelValue);
            skillsAdapter.notifyItemChanged(position);
        }
    }
}

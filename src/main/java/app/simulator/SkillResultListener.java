/*
 * Stores the talent and level chosen in a skill dialog on one SkillsModel and redraws only that
 * row of the SkillsAdapter when button 111 is pressed.
 */
package app.simulator;

import android.os.Bundle;

import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.mvc.view.commandcenter.simulator.models.SkillsModel;

public final class SkillResultListener implements BaseDialog.DialogButtonListener {

	public final SkillsModel skills;
	public final SkillsFragment.SkillsAdapter adapter;
	public final int position;

	public SkillResultListener(SkillsModel skills, SkillsFragment.SkillsAdapter adapter, int position) {
		this.skills = skills;
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onDialogButtonClick(BaseDialog dialog, Bundle extraArgs, int selectedButton) {
		if (selectedButton == 111) {
			// A missing key gives null, so the model's talent or level is cleared rather than
			// kept.
			String skill = extraArgs.getString("selected_talent_key", null);
			String level = extraArgs.getString("selected_level_key", null);

			skills.setTalent(skill);
			skills.setLevel(level);

			// Only the row at the position captured at creation is rebound.
			adapter.notifyItemChanged(position);
		}
	}
}

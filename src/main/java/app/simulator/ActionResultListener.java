/*
 * Turns a confirmed choice from the action dialog into a change to one side's skill list in the
 * SkillsFragment. The side flag picks which list is used, and after a change the matching list
 * view is redrawn. Command 4 shows all skills, 5 empties the list, 6 clears each skill's level and
 * talent, and 7 asks the SimulationController to pick a general for that side.
 */
package app.simulator;

import android.os.Bundle;

import java.util.List;

import simulation.SimulationController;
import app.util.BundleFactory;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.mvc.view.commandcenter.simulator.models.SkillsModel;

/**
 * Holds the fragment and the side flag, which are fixed when the dialog is created, so one
 * instance always acts on the same side.
 */
public final class ActionResultListener implements BaseDialog.DialogButtonListener {
	public final SkillsFragment owner;
	public final boolean attacker;

	public ActionResultListener(SkillsFragment owner, boolean attacker) {
		this.owner = owner;
		this.attacker = attacker;
	}

	@Override
	public void onDialogButtonClick(BaseDialog dialog, Bundle extraArgs, int selectedButton) {
		// Only button 111 acts. Any other button, and any command outside 4 to 7, returns without
		// touching the fragment, and the dialog is not dismissed here.
		if (selectedButton == 111) {
			final int command = extraArgs.getInt("choosen_action");
			final SkillsFragment fragment = owner;
			final boolean attacker = this.attacker;
			switch (command) {
				case 4:
					SkillsFragment.showAllSkills(fragment, attacker);
					break;
				case 5:
					// Clearing the returned list only empties the skills if the getter hands back
					// the fragment's own stored list, which the redraw below then reads.
					List<SkillsModel> skills = attacker ? fragment.getAttackerSkills(fragment.battle, fragment.sidesSwapped) : fragment.getDefenderSkills(fragment.battle, fragment.sidesSwapped);
					skills.clear();
					if (attacker) {
						fragment.showAttackerSkills();
					} else {
						fragment.showDefenderSkills();
					}
					break;
				case 6:
					skills = attacker ? fragment.getAttackerSkills(fragment.battle, fragment.sidesSwapped) : fragment.getDefenderSkills(fragment.battle, fragment.sidesSwapped);
					// The entries stay in the list with their level and talent set to null, so the
					// rows remain but show no choice.
					for (SkillsModel skill : skills) {
						skill.setLevel(null);
						skill.setTalent(null);
					}
					if (attacker) {
						fragment.showAttackerSkills();
					} else {
						fragment.showDefenderSkills();
					}
					break;
				case 7:
					// The bundle carries the side flag under "choose_general_for_left_side"
					// (spelled as in the code), so the general chosen for this side's id goes to
					// the matching slot.
					Bundle args = BundleFactory.createWithBoolean("choosen_general_for_left_side", attacker);
					((SimulationController) SkillsFragment.getControllerOf(fragment)).withArgs(args)
							.putGeneral(fragment.getGeneralId(attacker));
					break;
			}
		}
	}
}

/*
 * Shows the tutorial's attack advice text in an advice dialog aimed at the stored target when the
 * view is clicked.
 */
package app.tutorial;

import android.view.View;

import attack.ActionTarget;
import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;

public final class AttackAdviceListener implements View.OnClickListener {
	public final NpcTutorialAction action;
	public final ActionTarget target;

	public AttackAdviceListener(NpcTutorialAction action, ActionTarget target) {
		this.action = action;
		this.target = target;
	}

	@Override
	public final void onClick(View v) {
		// The text comes from the app-wide application instance's resources, so no view context is
		// needed.
		String advice = PelriRelV6App.instance.getResources().getString(R.string.tutorial_attack_advice);
		TutorialAction.showAdviceDialog(advice, target);
	}
}

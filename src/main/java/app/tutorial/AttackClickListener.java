/*
 * On click, hides the tutorial question-mark button and then shows the step's
 * "attack_with_emperor" message in a balloon at the attack target.
 */
package app.tutorial;

import android.view.View;
import android.widget.ImageButton;

import attack.ActionTarget;
import org.pelrirel.android.v6.mvc.entity.tutorial.steps.NPCTutorialStep;

public final class AttackClickListener implements View.OnClickListener {
	public final NPCTutorialStep step;
	public final ImageButton button;
	public final NpcTutorialAction action;
	public final ActionTarget target;

	public AttackClickListener(NpcTutorialAction action, ImageButton button, NPCTutorialStep step, ActionTarget target) {
		this.action = action;
		this.button = button;
		this.step = step;
		this.target = target;
	}

	@Override
	public final void onClick(View v) {
		// Hiding comes before the balloon so the hint button and the message never show at once.
		TutorialAction.setQmarkVisibility(button, View.GONE);
		String message = step.getMessages().get("attack_with_emperor");
		action.showBalloon(message, target);
	}
}

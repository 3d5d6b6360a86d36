/*
 * Defers the personal-missions tutorial arrow until the button has been laid out, so the arrow can
 * be placed from the button's real position. On the first global layout the listener removes
 * itself and shows the arrow. It then replaces the button's click handler with one that forwards
 * the click to the screen and afterwards returns the screen to the dispatcher.
 */
package app.tutorial;

import android.view.View;
import android.view.ViewTreeObserver;

import org.pelrirel.android.v6.mvc.view.missions.PersonalMissionsView;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.mvc.entity.tutorial.steps.NPCTutorialStep;
import elvevik.TouchState;

/**
 * A {@link ViewTreeObserver.OnGlobalLayoutListener} that waits for the
 * tutorial button to be laid out, then shows the tutorial arrow and sets
 * the button's click listener.
 */
public final class ButtonLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

	public final TickTask tutorial;
	public final IOButton button;
	public final PersonalMissionsView screen;
	public final NPCTutorialStep step;

	public ButtonLayoutListener(
			TickTask tutorial,
			IOButton button,
			PersonalMissionsView screen,
			NPCTutorialStep step) {
		this.tutorial = tutorial;
		this.button = button;
		this.screen = screen;
		this.step = step;
	}

	@Override
	public final void onGlobalLayout() {
		// Removing the listener first keeps later layout passes from showing the arrow again and
		// adding the click handler twice.
		button.getViewTreeObserver().removeOnGlobalLayoutListener(this);

		TouchState info = TutorialStepAction.buildArrowInfo(button, 1, 2, false, false);

		tutorial.showArrowDialog(info, 2, screen, step);

		button.setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						screen.onClick(v);
						screen.returnToDispatcher();
					}
				}
		);
	}
}

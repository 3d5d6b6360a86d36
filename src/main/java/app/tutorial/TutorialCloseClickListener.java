/*
 * Close button handler for the beginner-protection dialog. It calls the same static
 * applyBeginnerProtection as TutorialDismissListener, so closing and dismissing lead to the same
 * result.
 */
package app.tutorial;

import android.view.View;

import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.mvc.view.village.VillageView;

/**
 * Applies the beginner-protection tutorial's action to the screen when
 * clicked.
 */
public final class TutorialCloseClickListener implements View.OnClickListener {

	public final BeginnerProtectionTutorial tutorial;
	public final AbstractView screen;

	public TutorialCloseClickListener(BeginnerProtectionTutorial tutorial, VillageView screen) {
		this.tutorial = tutorial;
		this.screen = screen;
	}

	@Override
	public final void onClick(View v) {
		BeginnerProtectionTutorial.applyBeginnerProtection(tutorial, screen);
	}
}

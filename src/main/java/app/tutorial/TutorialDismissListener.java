/*
 * Dismiss handler for the beginner-protection dialog. It calls the same static
 * applyBeginnerProtection as TutorialCloseClickListener, so dismissing the dialog ends in the same
 * state as pressing close.
 */
package app.tutorial;

import android.content.DialogInterface;

import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.mvc.view.village.VillageView;

/**
 * Applies the beginner-protection tutorial's action to the screen when the
 * dialog is dismissed.
 */
public final class TutorialDismissListener implements DialogInterface.OnDismissListener {

	public final BeginnerProtectionTutorial tutorial;
	public final AbstractView screen;

	public TutorialDismissListener(BeginnerProtectionTutorial tutorial, VillageView screen) {
		this.tutorial = tutorial;
		this.screen = screen;
	}

	@Override
	public final void onDismiss(DialogInterface dialog) {
		BeginnerProtectionTutorial.applyBeginnerProtection(tutorial, screen);
	}
}

/*
 * Offers the beginner-protection choice in a tutorial dialog each time the village is shown for a
 * user tutorial step. Choosing protection opens a confirmation dialog. Confirming there logs
 * tutorial step 12 to both analytics trackers, turns protection on and closes the current view
 * unless it is the village. Backing out reopens the choice. Declining or dismissing the first
 * dialog logs the same step and turns protection off, with the same rule for closing the view.
 */
package org.pelrirel.android.v6.tutorial2;

import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import java.io.Serializable;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.analytics.AppsFlyerTracker;
import org.pelrirel.android.v6.dialog.ConfigurableDialog;
import org.pelrirel.android.v6.dialog.ConfigurableDialog.ButtonClickListener;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.DialogScreen;
import org.pelrirel.android.v6.dialog.tutorial.ProtectionDialog;
import org.pelrirel.android.v6.distribution.Analytics;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.entity.tutorial.TutorialData;
import org.pelrirel.android.v6.mvc.entity.tutorial.steps.UserTutorialStep;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.mvc.view.village.VillageFragment;

public final class BeginnerProtectionTutorialHandler extends TutorialStepAction {
	/**
	 * No village setup is done here; the dialog is raised from showVillage instead.
	 */
	@Override protected final void setupVillageTutorial(TutorialData data, VillageFragment villageView) {}

	@Override
	public final void showVillage(TutorialData data, VillageFragment view, boolean refreshContent) {
		// The cast requires the step data to be a UserTutorialStep. refreshContent is ignored, so
		// every call shows a new dialog.
		showBeginnerProtectionDialog((UserTutorialStep) data, view);
	}

	private void showBeginnerProtectionDialog(final UserTutorialStep data, final AbstractView<? extends Serializable, ? extends Controller> view) {
		String title = view.getString(R.string.tutorial_title);
		OnClickListener onPositiveClickListener = new OnClickListener() {
			@Override public final void onClick(View button) {
				Bundle args = new Bundle();
				args.putInt("msg_txt_id", R.string.tutorial_beginner_protection_confirmation_msg);
				DialogFactory.createTypedDialog(DialogScreen.DialogType.CONFIRMATION, args, new ButtonClickListener() {
					@Override public final void onButtonClick(ConfigurableDialog dialog, Bundle args, int buttonId) {
						// 111 keeps the protection and closes any view but the village, 112 returns to the choice
						switch (buttonId) {
						case 111:
							Analytics.logTutorialStep(12);
							AppsFlyerTracker.trackTutorialStep(12, PelriRelV6App.getInstance());
							view.setProtection(true);
							// A VillageFragment stays open; any other view is told it has been
							// closed.
							if (!(view instanceof VillageFragment)) {
								view.notifyViewClosed();
							}
							break;
						case 112:
							// Reopens the first dialog with the same step and view so the user can
							// choose again, while the confirmation itself is still dismissed
							// below.
							showBeginnerProtectionDialog(data, view);
						}
						// Runs for every button id, so an id other than 111 or 112 just closes the
						// confirmation.
						dialog.dismiss();
					}
				}).show(view.getFragmentManager(), "beginner_protection_confirmation_dialog");
			}
		};

		OnClickListener onNegativeClickListener = new OnClickListener() {
			@Override public final void onClick(View button) {
				Analytics.logTutorialStep(12);
				AppsFlyerTracker.trackTutorialStep(12, PelriRelV6App.getInstance());
				view.setProtection(false);
				if (!(view instanceof VillageFragment)) {
					view.notifyViewClosed();
				}
			}
		};

		OnDismissListener onDismissListener = new OnDismissListener() {
			@Override public final void onDismiss(DialogInterface dialog) {
				Analytics.logTutorialStep(12);
				AppsFlyerTracker.trackTutorialStep(12, PelriRelV6App.getInstance());
				// Gives the same result as the negative button, so closing the dialog without
				// choosing counts as declining protection.
				view.setProtection(false);
				if (!(view instanceof VillageFragment)) {
					view.notifyViewClosed();
				}
			}
		};

		ProtectionDialog beginnerProtectionDialog = ProtectionDialog.newInstance(title,
																	onPositiveClickListener,
																	onNegativeClickListener,
																	onDismissListener);
		// Uses the view's callback-safe fragment manager, while the confirmation above uses
		// getFragmentManager().
		beginnerProtectionDialog.show(view.mCallbackSafeFragmentManager, "beginner_protection_dialog");
	}
}

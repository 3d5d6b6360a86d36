/*
 * Click handler for the beginner-protection tutorial button. The tutorial and screen are fixed at
 * construction, and the screen is kept as an AbstractView.
 */
package app.tutorial;

import android.view.View;

import java.util.HashMap;
import org.pelrirel.android.v6.config.ReleaseConfigurations;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.mvc.view.village.VillageView;
import app.tracking.AppsFlyerTracker;

/**
 * Reports tutorial step 12, marks the beginner-protection dialog as shown,
 * enables beginner protection on the screen and returns it to the dispatcher.
 */
public final class TutorialClickListener implements View.OnClickListener {

	public final BeginnerProtectionTutorial tutorial;
	public final AbstractView screen;

	public TutorialClickListener(BeginnerProtectionTutorial tutorial, VillageView screen) {
		this.tutorial = tutorial;
		this.screen = screen;
	}

	@Override
	public final void onClick(View v) {
		AppsFlyerTracker.trackTutorial(12);

		int releaseType = ReleaseConfigurations.buildType;
		if (ReleaseConfigurations.Store.GOOGLE_PLAY.equals(ReleaseConfigurations.Store.GAME_OF_EMPERORS)) {
			HashMap<String, Object> eventParamsMap = new HashMap<String, Object>();
			eventParamsMap.put("tutorialStep", 12);
		}

		// The tutorial flag and the screen's protection are both set before control goes back to
		// the dispatcher, so it sees the dialog as already shown.
		tutorial.dialogShown = true;
		screen.setProtection(true);
		screen.returnToDispatcher();
	}
}

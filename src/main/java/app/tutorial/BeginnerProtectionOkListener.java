/*
 * Handles the OK tap on the beginner-protection prompt: it reports tutorial step 12 to the
 * tracker, marks the presenter as shown, turns beginner protection on for the view and then calls
 * showEmpty on it.
 */
package app.tutorial;

import village.VillageFragment;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

import app.tracking.AppsFlyerTracker;
import org.pelrirel.android.v6.config.ReleaseConfigurations;
import org.pelrirel.android.v6.mvc.view.AbstractView;

public final class BeginnerProtectionOkListener implements View.OnClickListener {
    public final BeginnerProtectionTutorial presenter;
    public final AbstractView view;

    public BeginnerProtectionOkListener(BeginnerProtectionTutorial presenter, AbstractView view) {
        this.presenter = presenter;
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        AppsFlyerTracker.trackTutorial(12);
        if (ReleaseConfigurations.Store.GOOGLE_PLAY.equals(ReleaseConfigurations.Store.GAME_OF_EMPERORS)) {
            Map<String, Object> dimensions = new HashMap<>();
            dimensions.put("tutorialStep", 12);
        }
        // The flag is set before the view calls, so the presenter already counts the prompt as
        // shown by the time protection is activated.
        presenter.shown = true;
        view.activateBeginnerProtection(true);
        view.showEmpty();
    }
}

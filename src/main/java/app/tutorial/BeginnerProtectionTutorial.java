/*
 * Shows a titled beginner-protection dialog on the village screen. The static
 * applyBeginnerProtection records tutorial step 12 and turns protection off on a view.
 * showVillageStep checks dialogShown and then builds the dialog. It gives the dialog's positive,
 * negative and dismiss listeners this action and the view, and shows it through the view's
 * fragment manager. The title reaches the dialog through its arguments Bundle, while the listeners
 * are plain field assignments.
 */
package app.tutorial;

import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import java.util.HashMap;
import java.util.Map;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.config.ReleaseConfigurations;
import org.pelrirel.android.v6.mvc.entity.tutorial.TutorialData;
import org.pelrirel.android.v6.mvc.entity.tutorial.steps.UserTutorialStep;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.mvc.view.village.VillageView;
import app.tracking.AppsFlyerTracker;
import app.tutorial2.BeginnerProtectionDialog;

/**
 * Shows the beginner-protection dialog from showVillageStep; showStep only casts its data and does
 * nothing else.
 */
public final class BeginnerProtectionTutorial extends TutorialStepAction {

    /**
     * Read as a guard by showVillageStep, but nothing in this class assigns it, so it stays at
     * Java's default false unless code outside sets it.
     */
    public boolean dialogShown;

    @Override
    public final void showVillageStep(TutorialData tutorialData, VillageView view, boolean force) {
        UserTutorialStep step = (UserTutorialStep) tutorialData;
        // While dialogShown is true, showVillageStep returns before creating another dialog.
        if (dialogShown) {
            return;
        }

        int store = ReleaseConfigurations.buildType;
        // The title resource is picked by comparing two Store constants: counselor_guide_title
        // when they are equal, tutorial_title_anniversary otherwise. It is then resolved through
        // view.getString.
        String title = view.getString(ReleaseConfigurations.Store.GOOGLE_PLAY.equals(ReleaseConfigurations.Store.POCKET_KINGDOMS_MBC) ? R.string.counselor_guide_title : R.string.tutorial_title_anniversary);
        // Each listener is built with this action and the view the dialog is shown over.
        TutorialDismissListener dismissListener = new TutorialDismissListener(this, view);
        TutorialClickListener positiveListener = new TutorialClickListener(this, view);
        TutorialCloseClickListener negativeListener = new TutorialCloseClickListener(this, view);

        BeginnerProtectionDialog dialog = new BeginnerProtectionDialog();
        // The title goes through the fragment arguments under "arg_title". Unlike plain fields,
        // the framework restores arguments when it re-creates a fragment.
        Bundle args = new Bundle();
        args.putString("arg_title", title);
        dialog.setArguments(args);
        // STYLE_NO_FRAME, combined with the R.style.TutorialDialog theme.
        dialog.setStyle(DialogFragment.STYLE_NO_FRAME, R.style.TutorialDialog);
        dialog.positiveListener = positiveListener;
        dialog.negativeListener = negativeListener;
        dialog.dismissListener = dismissListener;
        // The tag "beginner_protection_dialog" lets the fragment manager find this dialog again by
        // name.
        dialog.show(view.mCallbackSafeFragmentManager, "beginner_protection_dialog");
    }

    @Override
    public final void showStep(TutorialData tutorialData, VillageView villageView) {
        UserTutorialStep step = (UserTutorialStep) tutorialData;
    }

    /**
     * Tracks tutorial step 12 and clears protection on the given view. A view that is not a
     * VillageView is then sent back to the dispatcher; a VillageView stays on screen.
     */
    public static void applyBeginnerProtection(BeginnerProtectionTutorial beginnerTutorial, AbstractView abstractView) {
        AppsFlyerTracker.trackTutorial(12);

        int store = ReleaseConfigurations.buildType;
        if (ReleaseConfigurations.Store.GOOGLE_PLAY.equals(ReleaseConfigurations.Store.GAME_OF_EMPERORS)) {
            Map<String, Object> eventValues = new HashMap<>();
            eventValues.put("tutorialStep", 12);
        }
        // This runs before the type check, so protection is cleared on village and non-village
        // views alike.
        abstractView.setProtection(false);
        if (!(abstractView instanceof VillageView)) {
            abstractView.returnToDispatcher();
        }
    }
}

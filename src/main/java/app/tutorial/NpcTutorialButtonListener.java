/*
 * Waits for a tutorial button's first global layout, then points an arrow at it and reroutes its
 * clicks. Once the button is laid out, the listener unregisters itself, builds the arrow position
 * from the button's measured place and shows it as arrow index 2. It then installs a click handler
 * that forwards to the MissionDetailsView and sends that view back to its dispatcher.
 * ButtonDetachListener2 removes the listener if the button detaches first.
 */
package app.tutorial;

import android.view.View;
import android.view.ViewTreeObserver;

import org.pelrirel.android.v6.mvc.view.missions.MissionDetailsView;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.mvc.entity.tutorial.steps.NPCTutorialStep;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import elvevik.TouchState;

public final class NpcTutorialButtonListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final IOButton button;
    public final MissionDetailsView listener;
    public final NPCTutorialStep step;
    public final KingdomsLanguageSelector stepAction;

    public NpcTutorialButtonListener(KingdomsLanguageSelector stepAction, IOButton button, MissionDetailsView listener, NPCTutorialStep step) {
        this.stepAction = stepAction;
        this.button = button;
        this.listener = listener;
        this.step = step;
    }

    @Override // android.view.ViewTreeObserver.OnGlobalLayoutListener
    public final void onGlobalLayout() {
        IOButton button = this.button;
        ViewTreeObserver observer = button.getViewTreeObserver();
        // Removed first, so the arrow is built and the click handler set only once, not on every
        // later layout pass.
        observer.removeOnGlobalLayoutListener(this);
        // Direction 2 selects the up-arrow image, and the right-to-left swap leaves it unchanged.
        TouchState gestureInfo = TutorialStepAction.buildArrowInfo(button, 1, 2, false, false);
        this.stepAction.showArrowDialog(gestureInfo, 2, this.listener, this.step);
        button.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View v) {
                NpcTutorialButtonListener.this.listener.onClick(v);
                AbstractView missionDetailsFragment = NpcTutorialButtonListener.this.listener;
                missionDetailsFragment.returnToDispatcher();
            }
        });
    }
}

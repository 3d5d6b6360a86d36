/*
 * Waits for the NPC button's first layout pass, then shows a tutorial arrow on it and replaces its
 * click handler so a tap is forwarded to the personal missions view, after which showEmpty is
 * called on that view.
 */
package app.tutorial;

import android.view.View;
import android.view.ViewTreeObserver;

import org.pelrirel.android.v6.mvc.view.missions.PersonalMissionsView;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.mvc.entity.tutorial.steps.NPCTutorialStep;

public final class NpcButtonLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final MissionsMapDetailPresenter presenter;
    public final IOButton button;
    public final PersonalMissionsView listener;
    public final NPCTutorialStep step;

    public NpcButtonLayoutListener(MissionsMapDetailPresenter presenter, IOButton button,
                                   PersonalMissionsView listener, NPCTutorialStep step) {
        this.presenter = presenter;
        this.button = button;
        this.listener = listener;
        this.step = step;
    }

    @Override
    public final void onGlobalLayout() {
        // Removing itself first makes this run once; by now the button has been laid out, so the
        // arrow anchor is computed from real bounds.
        button.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        presenter.showArrow(TutorialAction.createArrowInfo(button, 1, 2, false, false), 2, listener, step);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                listener.onClick(v);
                listener.showEmpty();
            }
        });
    }
}

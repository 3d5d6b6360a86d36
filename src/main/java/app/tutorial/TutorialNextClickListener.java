/*
 * Handles the missions map tutorial's next tap: it clears the presenter's arrows, marks the step
 * skipped on the presenter, then calls showEmpty on the map fragment.
 */
package app.tutorial;

import android.view.View;

import app.map.MissionsMapFragment;

public final class TutorialNextClickListener implements View.OnClickListener {
    public final MissionsMapDetailPresenter presenter;
    public final MissionsMapFragment view;

    public TutorialNextClickListener(MissionsMapDetailPresenter presenter, MissionsMapFragment view) {
        this.presenter = presenter;
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        presenter.dismissArrows();
        presenter.skipped = true;
        view.showEmpty();
    }
}

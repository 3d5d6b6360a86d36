/*
 * Click handler for the recruit-unit screen. When clicked, it empties the recruit slider's
 * listener holder and removes the training tutorial's arrows.
 */
package app.tutorial;

import android.view.View;

import java.util.HashSet;

import org.pelrirel.android.v6.mvc.view.barracks.RecruitUnitView;
import listeners.MultiSliderListener;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.CustomSlider;
import org.pelrirel.android.v6.listeners.ListenerHolder;

public final class ButtonClickListener implements View.OnClickListener {
    public final TrainingTutorialHandler handler;
    public final RecruitUnitView fragment;

    public ButtonClickListener(TrainingTutorialHandler handler, RecruitUnitView fragment) {
        this.handler = handler;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // The slider's R.id.LISTENER_KEY tag is cast to MultiSliderListener. A null tag only skips
        // the clearing; the arrows are dismissed either way.
        ListenerHolder tag = (MultiSliderListener) ((CustomSlider) fragment.getView().findViewById(R.id.recruit_unit_slider))
                .getTag(R.id.LISTENER_KEY);
        if (tag != null) {
            tag.clearListeners();
        }
        this.handler.dismissArrows();
    }
}

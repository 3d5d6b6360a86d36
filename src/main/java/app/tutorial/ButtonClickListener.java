/*
 * Click listener for the training tutorial on the barracks recruit screen. On click it empties the
 * item set held by the recruit slider's tagged listener, then dismisses the training tutorial's
 * arrows.
 */
package app.tutorial;

import android.view.View;

import java.util.HashSet;

import app.barracks.BarracksRecruitUnitFragment;
import listeners.MultiSliderListener;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.CustomSlider;
import app.analytics.TagListenerHolder;

public final class ButtonClickListener implements View.OnClickListener {
    public final TrainingTutorialHandler handler;
    public final BarracksRecruitUnitFragment fragment;

    public ButtonClickListener(TrainingTutorialHandler handler, BarracksRecruitUnitFragment fragment) {
        this.handler = handler;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // The slider's LISTENER_KEY tag is read as a MultiSliderListener. Its items set is cleared
        // only when the tag and the set are both present, while the arrows are dismissed in every
        // case.
        TagListenerHolder tag = (MultiSliderListener) ((CustomSlider) fragment.getView().findViewById(R.id.recruit_unit_slider))
                .getTag(R.id.LISTENER_KEY);
        if (tag != null) {
            HashSet items = (HashSet) tag.items;
            if (items != null) {
                items.clear();
            }
        }
        this.handler.dismissArrows();
    }
}

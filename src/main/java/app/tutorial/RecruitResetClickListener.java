/*
 * Reset handler for the recruit tutorial: it empties the subscriber set of the multicast listener
 * tagged on the recruit unit slider, then removes the training controller's arrows.
 */
package app.tutorial;

import android.view.View;

import java.util.HashSet;

import app.barracks.BarracksRecruitBaseFragment;
import listeners.ListenerHolder;
import multicast.MulticastSliderListener;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.CustomSlider;

public final class RecruitResetClickListener implements View.OnClickListener {
    public final TrainingTutorialController owner;
    public final BarracksRecruitBaseFragment screen;

    public RecruitResetClickListener(TrainingTutorialController owner, BarracksRecruitBaseFragment screen) {
        this.owner = owner;
        this.screen = screen;
    }

    @Override
    public final void onClick(View v) {
        // The tag stored under LISTENER_KEY is cast to MulticastSliderListener, which throws
        // ClassCastException if a different type is stored there.
        ListenerHolder tag = (MulticastSliderListener) ((CustomSlider) this.screen.getView().findViewById(R.id.recruit_unit_slider))
                .getTag(R.id.LISTENER_KEY);
        // The listener itself stays attached with an empty set; a missing tag or a null set goes
        // straight to dismissing arrows.
        if (tag != null) {
            HashSet listeners = (HashSet) tag.listeners;
            if (listeners != null) {
                listeners.clear();
            }
        }
        this.owner.dismissArrows();
    }
}

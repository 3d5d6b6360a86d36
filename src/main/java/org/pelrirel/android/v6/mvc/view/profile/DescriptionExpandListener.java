/*
 * Reacts to the description container's layout callbacks. In e(), the owner's description becomes
 * editable and the toggle arrow turns to 180 degrees. In f(), editing is switched off, the cursor
 * goes back to the start and the arrow returns to 0 degrees. Both rotations use the same 350 ms
 * anticipate-overshoot animation.
 */
package org.pelrirel.android.v6.mvc.view.profile;

import android.view.animation.AnticipateOvershootInterpolator;

import com.github.aakira.expandablelayout.ExpandableLayoutListenerAdapter;

import org.pelrirel.android.v6.util.ViewUtils;

final class DescriptionExpandListener extends ExpandableLayoutListenerAdapter {

    final MilitaryProfileFragment fragment;

    DescriptionExpandListener(MilitaryProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void e() {
        super.e();
        if (fragment.isOwnProfile) {
            ViewUtils.setEditable(fragment.descriptionEdit, true);
        }
        // rotation sets an absolute angle, so repeated calls leave the arrow at 180 rather than
        // turning it further.
        fragment
                .descriptionToggleArrow
                .animate()
                .setDuration(350L)
                .setInterpolator(new AnticipateOvershootInterpolator())
                .rotation(180f);
    }

    @Override
    public final void f() {
        super.f();
        if (fragment.isOwnProfile) {
            ViewUtils.setEditable(fragment.descriptionEdit, false);
            fragment.descriptionEdit.setSelection(0);
        }
        fragment
                .descriptionToggleArrow
                .animate()
                .setDuration(350L)
                .setInterpolator(new AnticipateOvershootInterpolator())
                .rotation(0f);
    }
}

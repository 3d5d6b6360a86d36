/*
 * Finishes the save button's fade-out. When the alpha animation started by DescriptionTextWatcher
 * ends, the button is set to GONE, so it no longer takes space or receives clicks, as a merely
 * transparent view still would.
 */
package org.pelrirel.android.v6.mvc.view.profile;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class DescriptionFadeListener extends AnimatorListenerAdapter {

    final DescriptionTextWatcher watcher;

    DescriptionFadeListener(DescriptionTextWatcher watcher) {
        this.watcher = watcher;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        watcher.fragment.descriptionEditButton.setVisibility(View.GONE);
    }
}

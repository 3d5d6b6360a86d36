/*
 * Plays the reward explosion animation once on a given view, sized to the width and height the
 * view reports when its size becomes known.
 */
package org.pelrirel.android.v6.mvc.view.obviRia;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.animation.AnimationLayerImageView;
import org.pelrirel.android.v6.util.ViewUtils2;

import app.animation2.FlashViewFactory;

public final class RewardExplosionListener implements ViewUtils2.OnSizeReadyCallback {

    public final AnimationLayerImageView view;

    public RewardExplosionListener(AnimationLayerImageView view) {
        this.view = view;
    }

    @Override
    public final void onSizeReady(int width, int height) {
        final FlashViewFactory.Options options = new FlashViewFactory.Options(R.raw.reward_explosion);
        options.targetWidth = width;
        options.targetHeight = height;
        // Unlike the dialog's prize animation, this one does not loop.
        options.loop = false;
        view.startAnimation(options, null, -1);
    }
}

/*
 * Starts the looping glow animation on the chest image after a global layout pass has given the
 * image its size; ChestDialog registers it as a one-time layout listener. The glow is sized to the
 * image's measured width and height, which are still zero before layout.
 */
package app.items;

import android.view.ViewTreeObserver;

import org.pelrirel.android.v6.R;

import app.animation2.FlashViewFactory;

public final class ChestGlowLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final ChestDialog fragment;

    public ChestGlowLayoutListener(ChestDialog fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onGlobalLayout() {
        final FlashViewFactory.Options options = new FlashViewFactory.Options(R.raw.hoard_chest_glow);
        final ChestDialog fragment = this.fragment;
        float width = fragment.chestImage.getWidth();
        float height = fragment.chestImage.getHeight();
        options.targetWidth = width;
        options.targetHeight = height;
        options.loop = true;
        fragment.chestImage.startAnimation(options, null, -1);
    }
}

/*
 * Builds the playback options for the buy-diamonds animation and starts it on the dialog's
 * animation layer. The request is sized to the layer, runs at 35 fps and is stored on the dialog.
 * It goes with the cached animation entity to PlayFlashAnimationRunnable, which reports the end of
 * playback to AnimationEndCallback.
 */
package app.dialogs;

import app.animation2.FlashViewFactory;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.animation.AnimationLayerFrameLayout;
import org.pelrirel.android.v6.animation.PlayFlashAnimationRunnable;
import org.pelrirel.android.v6.animation.flashanimation.FLAAnimationEntity;

public final class AnimationStartRunnable implements Runnable {
    public final BuyDiamondsLayoutListener listener;

    public AnimationStartRunnable(BuyDiamondsLayoutListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        BuyDiamondsDialog dialog = listener.dialog;
        dialog.animationRequest = new FlashViewFactory.Options(R.raw.buy_diamonds);
        // Sizes are read after the layer's first layout, so a 1080 x 1920 layer gives a 1080 x
        // 1920 request rather than 0 x 0.
        float animationTargetWidth = dialog.animationLayer.getWidth();
        float animationTargetHeight = dialog.animationLayer.getHeight();
        dialog.animationRequest.targetWidth = animationTargetWidth;
        dialog.animationRequest.targetHeight = animationTargetHeight;
        FlashViewFactory.Options animationRequest = dialog.animationRequest;
        animationRequest.fps = 35;
        AnimationLayerFrameLayout animationLayer = dialog.animationLayer;
        FLAAnimationEntity animationEntity = dialog.animationEntity;
        animationLayer.post(new PlayFlashAnimationRunnable(animationLayer, animationRequest, animationEntity, new AnimationEndCallback(this)));
    }
}

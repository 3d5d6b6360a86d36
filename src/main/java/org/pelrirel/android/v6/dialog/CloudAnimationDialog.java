/*
 * Shows a non-cancelable full-screen dialog that plays the buy_diamonds flash animation once and
 * then closes itself. The factory pauses the game's village animation and loads the animation
 * entity from the cache before any view exists. Once the layer has been laid out, a short delayed
 * post sizes and starts playback. Finishing playback hands control to the end callback and
 * dismisses the dialog, and dismissal resumes the village animation. The callback is cleared
 * before it runs, so it fires at most once whether the dialog ends by finishing or by being
 * dismissed early.
 */
package org.pelrirel.android.v6.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.animation.AnimationLayerFrameLayout;
import org.pelrirel.android.v6.animation.flashanimation.AnimationFactory;
import org.pelrirel.android.v6.animation.flashanimation.FLAAnimationEntity;
import org.pelrirel.android.v6.animation.flashanimation.FlaAnimationCache;
import org.pelrirel.android.v6.animation.flashanimation.PlaybackControl;
import org.pelrirel.android.v6.util.ViewUtils;
import org.pelrirel.village.IOVillage;

public final class CloudAnimationDialog extends BaseDialog {
    private AnimationLayerFrameLayout animationLayer;
    private AnimationFactory.AnimationBuilder flashAnimation;
    private FLAAnimationEntity animationEntity;
    /**
     * Cleared to null once invoked, so the finish path and onDismiss never both run it.
     */
    private ActionCallback endListener;

    public static CloudAnimationDialog newInstance(ActionCallback onAnimationEndListener) {
        // Paused here rather than in a lifecycle method, so every dialog built must be shown and
        // dismissed, because onDismiss is the only place that unpauses.
        IOVillage.setIsAnimationPaused(true);
        CloudAnimationDialog dialog = new CloudAnimationDialog();
        dialog.setCancelable(false);
        dialog.setStyle(2, R.style.CloudsDialog);
        dialog.animationEntity = FlaAnimationCache.getAnimation(R.raw.buy_diamonds);
        dialog.endListener = onAnimationEndListener;
        return dialog;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {
        // Inflated without a parent, so its size is unknown until the first layout pass.
        animationLayer = (AnimationLayerFrameLayout) inflater.inflate(R.layout.animation_layer_frame, null);
        // The animation needs the layer's measured width and height, which are zero before layout,
        // so playback is deferred to the first global layout.
        ViewUtils.addOnceGlobalLayoutListener(animationLayer, new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                final Handler handler = new Handler();
                // Waits a further 70 ms after layout before building and starting the animation.
                handler.postDelayed(new Runnable() {

                    @Override
                    public void run() {

                        flashAnimation = new AnimationFactory.AnimationBuilder(R.raw.buy_diamonds);
                        flashAnimation.setSize(animationLayer.getWidth(), animationLayer.getHeight());
                        flashAnimation.frameRate = 35;
                        animationLayer.playAnimationWithEntity(flashAnimation, new PlaybackControl.PlaybackListener() {

                            @Override
                            public void onAnimationLooped() {
                            }

                            @Override
                            public void onAnimationFinished() {
                                // Taking the listener into a local and nulling the field first
                                // stops the dismiss() below from calling it a second time via
                                // onDismiss.
                                if (endListener != null) {
                                    ActionCallback listener = endListener;
                                    endListener = null;
                                    listener.onAction();
                                }
                                dismiss();

                            }
                        }, -1, animationEntity);
                    }
                }, 70);
            }
        });
        return animationLayer;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        IOVillage.setIsAnimationPaused(false);
        // Reached with a non-null listener only when the dialog is dismissed before playback
        // finished, so the callback still runs exactly once.
        if (endListener != null) {
            endListener.onAction();
        }
    }

}

/*
 * Full-screen, non-cancelable cloud transition that covers the screen and later uncovers it. When
 * animation is allowed, it plays the looping transition_summer Flash animation and
 * AnimationDoneCallback reports frames. Otherwise it slides two curtain views in and out over 400
 * ms. Callers show the dialog, get doneListener.onCancel once the cover is in place, then call
 * closeWithCallback to play the exit and dismiss. The static flags are shared by every instance.
 */
package app.dialogs;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import org.pelrirel.android.v6.animation.flashanimation.FlaAnimationCache;
import org.pelrirel.android.v6.animation.flashanimation.AnimationSettings;
import app.animation2.FlaAnimationPlayer;
import app.animation2.FlaView;
import app.animation2.FlashViewFactory;
import app.animation2.FrameLoop;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.animation.AnimationLayerFrameLayout;
import org.pelrirel.android.v6.animation.StartFlashAnimationRunnable;
import org.pelrirel.android.v6.animation.flashanimation.FLAAnimationEntity;
import org.pelrirel.android.v6.util.ViewUtils;
import org.pelrirel.village.IOVillage;

public class CloudTransitionDialog extends BaseDialogFragment {
    /**
     * Set by closeWithCallback when no player exists yet. AnimationDoneCallback and
     * TransitionEndListener consume it and run the close then. show resets it, so a request left
     * from an earlier transition is not replayed.
     */
    public static boolean pendingClose = false;
    /**
     * Set by newInstance and show, and cleared by dismiss, dismissAllowingStateLoss and onDismiss
     * of any instance.
     */
    public static boolean transitionActive = false;
    public BaseDialogFragment.OnCancelListener doneListener;
    public FLAAnimationEntity animationEntity;
    public AnimationLayerFrameLayout animationLayer;
    /**
     * A startFrame of 0 makes the fallback curtains slide in; any other value shows them closed at
     * once. speed and frameOffset are used only by the Flash runner.
     */
    public int startFrame;
    public int speed;
    public int frameOffset;
    public boolean loop;

    public View leftCurtain;
    public View rightCurtain;

    public static CloudTransitionDialog newInstance(int startFrame, int animationSpeed, int animationFrameOffset, BaseDialogFragment.OnCancelListener doneListener) {
        transitionActive = true;
        CloudTransitionDialog dialog = new CloudTransitionDialog();
        dialog.setCancelable(false);
        dialog.startFrame = startFrame;
        dialog.speed = animationSpeed;
        dialog.frameOffset = animationFrameOffset;
        dialog.loop = true;
        dialog.doneListener = doneListener;
        dialog.animationEntity = FlaAnimationCache.getAnimation(R.raw.transition_summer);
        dialog.setStyle(STYLE_NO_FRAME, R.style.CloudsDialog);
        return dialog;
    }

    /**
     * With FLAG_NOT_FOCUSABLE the window never takes input focus, and Android lets touches outside
     * it reach the windows behind.
     */
    @Override
    public final void applyWindowFlags(Dialog dialog) {
        dialog.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
        );
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable Bundle savedInstanceState) {
        animationLayer = (AnimationLayerFrameLayout) inflater.inflate(R.layout.animation_layer_frame, container, false);

        leftCurtain = animationLayer.findViewById(R.id.left_curtain_d);
        rightCurtain = animationLayer.findViewById(R.id.right_curtain_d);

        // The animation starts only after the first layout pass, when the layer has the real width
        // and height that size the animation and the curtain offsets.
        ViewUtils.addOnceGlobalLayoutListener(animationLayer, new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                startAnimation(startFrame, speed, frameOffset, loop);
            }
        });

        return animationLayer;
    }

    /**
     * If animation is disallowed and a curtain is missing, nothing runs and doneListener is never
     * called.
     */
    private void startAnimation(final int startFrame, int animationSpeed, int animationFrameOffset, boolean loop) {
        if (AnimationSettings.isAnimationAllowed()) {
            final FlashViewFactory.Options animationRequest = new FlashViewFactory.Options(R.raw.transition_summer);
            float animationTargetWidth = animationLayer.getWidth();
            float animationTargetHeight = animationLayer.getHeight();
            animationRequest.targetWidth = animationTargetWidth;
            animationRequest.targetHeight = animationTargetHeight;
            animationRequest.loop = loop;
            animationRequest.lowQuality = true;
            animationRequest.fps = 35;
            // Posted to the layer so it runs on the UI thread after this layout callback returns.
            animationLayer.post(new StartFlashAnimationRunnable(
                    animationLayer,
                    animationRequest,
                    animationEntity,
                    animationFrameOffset,
                    new AnimationDoneCallback(this),
                    animationSpeed,
                    startFrame));
        } else if (leftCurtain != null && rightCurtain != null && animationLayer != null) { // Fallback: slide the curtain views instead
            // For a fresh transition, each curtain starts one layer width off its side and slides
            // to 0. For example, a 1080 px layer starts the left curtain at -1080 and the right at
            // +1080. TransitionEndListener notifies doneListener once both curtains finish.
            if (startFrame == 0) {
                int leftCurtainWidth = animationLayer.getWidth();
                leftCurtain.setTranslationX(-leftCurtainWidth);
                leftCurtain.setVisibility(View.VISIBLE);
                ObjectAnimator leftShiftAnimation = ObjectAnimator.ofFloat(leftCurtain, View.TRANSLATION_X, 0);
                leftShiftAnimation.setInterpolator(new LinearInterpolator());

                int rightCurtainWidth = animationLayer.getWidth();
                rightCurtain.setTranslationX(rightCurtainWidth);
                rightCurtain.setVisibility(View.VISIBLE);
                ObjectAnimator rightShiftAnimation = ObjectAnimator.ofFloat(rightCurtain, View.TRANSLATION_X, 0);
                rightShiftAnimation.setInterpolator(new LinearInterpolator());

                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.setDuration(400);
                animatorSet.addListener(new TransitionEndListener(this));
                animatorSet.playTogether(leftShiftAnimation, rightShiftAnimation);
                animatorSet.start();
            } else {
                leftCurtain.setVisibility(View.VISIBLE);
                rightCurtain.setVisibility(View.VISIBLE);
                if (doneListener != null) {
                    doneListener.onCancel();
                }
            }

        }
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        transitionActive = false;
        super.onDismiss(dialog);
    }

    @Override
    public final void show(FragmentManager manager, String tag) {
        pendingClose = false;
        transitionActive = true;
        super.show(manager, tag);
    }

    @Override
    public final void dismiss() {
        // The shared flag is cleared and village animation resumes even when there is no fragment
        // manager and super.dismiss is skipped.
        transitionActive = false;
        IOVillage.setIsAnimationPaused(false);
        if (getFragmentManager() != null) {
            try {
                super.dismiss();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void dismissAllowingStateLoss() {
        IOVillage.setIsAnimationPaused(false);
        transitionActive = false;
        super.dismissAllowingStateLoss();
    }

    /**
     * Plays the exit and then calls callback.onEnd. This goes through the current Flash player
     * when animation is allowed, through a 400 ms curtain slide-out otherwise, or straight away
     * when there are no curtains. callback must be non-null on that direct path.
     */
    public final void closeWithCallback(final FlaView.Listener callback) {
        if (AnimationSettings.isAnimationAllowed()) {
            FlaAnimationPlayer animation = animationLayer.getCurrentAnimation();
            if (animation != null) {
                FrameLoop frameLoop = animation.frameLoop;
                if (frameLoop != null) {
                    frameLoop.paused = true;
                }
                // Swapping the listener sends the player's onEnd to callback instead of to
                // AnimationDoneCallback.
                animation.listener = callback;
                animation.setStartFrame(-1);
                animation.rootFrame.setVisible(false);
                animation.rootFrame.setSpeed(20);
            } else {
                // The callback passed here is not stored; the deferred close later uses
                // DismissCallback instead.
                pendingClose = true;
            }
        } else if (leftCurtain != null && rightCurtain != null) {
            // Each curtain slides back out by its own width, e.g. the left one goes from 0 to
            // -width. CallbackAnimatorListener calls callback.onEnd when the set ends or is
            // cancelled.
            ObjectAnimator leftShiftAnimation = ObjectAnimator.ofFloat(leftCurtain, View.TRANSLATION_X, -leftCurtain.getWidth());
            leftShiftAnimation.setInterpolator(new LinearInterpolator());

            ObjectAnimator rightShiftAnimation = ObjectAnimator.ofFloat(rightCurtain, View.TRANSLATION_X, rightCurtain.getWidth());
            rightShiftAnimation.setInterpolator(new LinearInterpolator());

            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.setDuration(400);
            animatorSet.addListener(new CallbackAnimatorListener(callback));
            animatorSet.playTogether(leftShiftAnimation, rightShiftAnimation);
            animatorSet.start();
        } else {
            callback.onEnd();
        }
    }
}

/*
 * Resets and plays the reveal sequence for a reward card, driven from the model's hasReward flag.
 * revealReward turns the frame edge-on, shows the reward image, turns it back, then either plays a
 * scale-in and chest animation or greys the image and calls resetCards. resetCards restores the
 * cards' alpha, images and backgrounds, tells the ResetCallback through its weak reference, and
 * starts a 700 ms value animation consumed by ScaleTranslationUpdateListener. resetView and
 * shakeView are static helpers on ViewPropertyAnimator state and work on any view.
 */
package app.evderix.upgrade;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.os.Build;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

import animation.AnimationBaseView;
import animation.AnimationFactory.AnimationParams;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.animation.AnimationLayerImageView;
import org.pelrirel.android.v6.custom.view.SquareFrameLayout;
import org.pelrirel.android.v6.mvc.entity.evderix.EvderixEntity;
import android.animation.AnimatorListenerAdapter;

/**
 * Drives the card spread, shake and flip sequence that reveals a evderix reward.
 */
public final class EvderixRevealAnimator {

    /**
     * True only on exactly API level 24; there the flip uses scaleX instead of rotationY.
     */
    public static final boolean isApi24 = Build.VERSION.SDK_INT == Build.VERSION_CODES.N;

    public ImageView card1;
    public ImageView card2;
    public ImageView card3;
    public ImageView card4;
    public ImageView card5;
    public ImageView rewardImage;
    public SquareFrameLayout frameLayout;
    public AnimationLayerImageView animationLayer;
    public EvderixEntity model;
    /**
     * Held weakly, so the callback owner is not kept alive by this animator; get() may return null
     * and is checked before use.
     */
    public WeakReference<ResetCallback> resetCallback;
    public boolean isIdle;

    public final void resetCards() {
        card1.setAlpha(1.0f);
        card2.setAlpha(1.0f);
        card3.setAlpha(1.0f);
        card4.setAlpha(1.0f);
        card5.setAlpha(1.0f);

        // Card5 gets a hard reset that also zeroes its translation; the frame keeps its position
        // and only has its animations stopped.
        resetView(card5, true);
        resetView(frameLayout, false);

        card1.setImageBitmap(null);
        card2.setImageBitmap(null);
        card3.setImageBitmap(null);
        card4.setImageBitmap(null);

        rewardImage.setImageBitmap(null);
        rewardImage.setColorFilter(null);

        card1.setBackgroundResource(R.drawable.btn_tavern_buy_tickets_default);
        card2.setBackgroundResource(R.drawable.btn_tavern_buy_tickets_default);
        card3.setBackgroundResource(R.drawable.btn_tavern_buy_tickets_default);
        card4.setBackgroundResource(R.drawable.btn_tavern_buy_tickets_default);
        frameLayout.setBackgroundResource(R.drawable.btn_tavern_buy_tickets_default);

        // The callback runs after the cards are restored but before the layer animation stops.
        ResetCallback callback = resetCallback.get();
        if (callback != null) {
            callback.onReset();
        }

        animationLayer.stopAnimation();
        animationLayer.setAnimation(null);

        // Runs from 1 to 0 over 700 ms, each frame handed to ScaleTranslationUpdateListener with
        // this animator.
        ValueAnimator scaleDown = ValueAnimator.ofFloat(1.0f, 0.0f);
        scaleDown.addUpdateListener(new ScaleTranslationUpdateListener(this));
        scaleDown.setDuration(700);
        scaleDown.start();
    }

    public static void shakeView(View view, long duration, float unit, boolean shouldKeepState) {
        if (shouldKeepState) {
            view.setTranslationX(0.0f);
        }
        // Duration is in seconds: 0.5 becomes 500 ms. The CycleInterpolator makes the move of unit
        // pixels swing back and forth 1000 times within that time.
        view.animate().xBy(unit).setDuration((long) (duration * 1000.0f)).setInterpolator(new CycleInterpolator(1000f)).start();
    }

    public static void resetView(View view, boolean hardReset) {
        if (hardReset) {
            view.setTranslationX(0);
            view.setTranslationY(0);
        }
        // Clearing the listener and interpolator, starting a 1 ms zero move and cancelling it ends
        // any running property animation without an old end listener firing later.
        if (view.animate() != null) {
            view.animate().setInterpolator(null);
            view.animate().setListener(null);
            view.animate().setDuration(1);
            view.animate().xBy(0);
            view.animate().start();
            view.animate().cancel();
        }
        view.clearAnimation();
        view.setAnimation(null);
    }

    public final void revealReward() {
        resetView(frameLayout, false);
        isIdle = false;

        // First half of the flip: 0 to 90 degrees leaves the frame edge-on, so the reward image
        // can be swapped in unseen.
        ObjectAnimator flip = isApi24 ? ObjectAnimator.ofFloat(frameLayout, View.SCALE_X, 1.0f, 0.0f) : ObjectAnimator.ofFloat(frameLayout, View.ROTATION_Y, 0.0f, 90.0f);
        flip.setDuration(400L);
        flip.addListener(new AnimatorListenerAdapter() {
            @Override
            public final void onAnimationEnd(Animator animation) {
                rewardImage.setAlpha(1.0f);

                // Turning from 270 to 360 brings the frame back face-on, as if showing its other
                // side.
                ObjectAnimator unflip = isApi24 ? ObjectAnimator.ofFloat(frameLayout, View.SCALE_X, 0.0f, 1.0f) : ObjectAnimator.ofFloat(frameLayout, View.ROTATION_Y, 270.0f, 360.0f);
                unflip.setDuration(400L);
                unflip.start();

                // A null hasReward counts as no reward, the same as false.
                if (model.getHasReward() != null && model.getHasReward()) {
                    ScaleAnimation jump = new ScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    jump.setDuration(1000);
                    jump.setFillAfter(true);
                    rewardImage.startAnimation(jump);

                    AnimationParams params = new AnimationParams(R.raw.chest_reward);
                    // The chest animation is pushed down by 35 percent of the layer height, e.g.
                    // 140 px for a 400 px layer.
                    float offsetY = animationLayer.getHeight() * 0.35f;
                    params.offsetX = 0;
                    params.offsetY = offsetY;
                    float width = animationLayer.getWidth();
                    float height = animationLayer.getHeight();
                    params.targetWidth = width;
                    params.targetHeight = height;
                    params.scaleMode = 2;
                    params.smooth = false;
                    AnimationBaseView.AnimationCallback callback = new RevealCallback(EvderixRevealAnimator.this);
                    animationLayer.playAnimation(params, callback, 70);
                } else {
                    // A saturation of zero turns the reward image grey to mark that nothing was
                    // won.
                    ColorMatrix matrix = androidx.concurrent.futures.ConcatAndColorHelpers.saturationMatrix(0.0F);
                    rewardImage.setColorFilter(new ColorMatrixColorFilter(matrix));
                    resetCards();
                }
                // Cleared after each reveal, so another reveal without new model data takes the
                // no-reward branch.
                model.setHasReward(null);
            }
        });
        flip.start();
    }

    public interface ResetCallback {
        void onReset();
    }

}

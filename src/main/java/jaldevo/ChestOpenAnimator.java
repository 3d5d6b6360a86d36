/*
 * Plays a chest-opening card flip on a square frame and its layered images. openChest turns the
 * frame edge-on. When that half ends, it shows the reward image and flips the frame back. With a
 * reward, it then plays a scale-in and a raw flash animation; without one, it greys the reward and
 * calls reset. reset restores alpha, bitmaps, filters and backgrounds, notifies the weakly held
 * listener, stops the animation layer and starts a 700 ms animator that feeds
 * TranslationScaleListener. All view fields and resetListener must be assigned before either
 * method runs.
 */
package jaldevo;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.os.Build;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

import app.animation2.FlashViewFactory;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.animation.AnimationLayerImageView;
import org.pelrirel.android.v6.custom.view.SquareFrameLayout;
import org.pelrirel.android.v6.mvc.entity.evderix.EvderixEntity;
import android.animation.AnimatorListenerAdapter;

public final class ChestOpenAnimator {

    /**
     * Only API level 24 flips by scaling on X; every other level rotates around Y.
     */
    public static final boolean isAndroid7 = Build.VERSION.SDK_INT == Build.VERSION_CODES.N;

    /**
     * The reference itself must be non-null for reset; only its referent may be gone.
     */
    public WeakReference<ResetListener> resetListener;

    public EvderixEntity evderixEntity;
    public SquareFrameLayout chestFrame;
    public ImageView topLeftImage;
    public ImageView topRightImage;
    public ImageView bottomLeftImage;
    public ImageView bottomRightImage;
    public ImageView backImage;
    public ImageView rewardImage;
    public AnimationLayerImageView animationLayer;
    public boolean animating;

    public interface ResetListener {
        void onReset();
    }

    /**
     * Starting and then cancelling a 1 ms zero-distance run on the view's property animator stops
     * any property animation in flight. Nulling its interpolator and listener drops callbacks left
     * from earlier runs. The legacy Animation, such as the reward ScaleAnimation, is cleared
     * afterwards.
     */
    public static void resetView(View view, boolean resetTranslation) {
        if (resetTranslation) {
            view.setTranslationX(0F);
            view.setTranslationY(0F);
        }
        if (view.animate() != null) {
            view.animate().setInterpolator(null);
            view.animate().setListener(null);
            view.animate().setDuration(1L);
            view.animate().xBy(0F);
            view.animate().start();
            view.animate().cancel();
        }
        view.clearAnimation();
        view.setAnimation(null);
    }

    // the duration is scaled by 1000 and the interpolator runs 1000 cycles, so one shake takes "duration" ms
    public static void shakeView(View view, long duration, float y, boolean resetTranslation) {
        if (resetTranslation) {
            view.setTranslationX(0F);
        }
        // xBy is relative to the current X, so without resetTranslation the offsets of successive
        // shakes add up.
        view.animate().xBy(y).setDuration((long) (duration * 1000F)).setInterpolator(new CycleInterpolator(1000F)).start();
    }

    public void reset() {
        topLeftImage.setAlpha(1F);
        topRightImage.setAlpha(1F);
        bottomLeftImage.setAlpha(1F);
        bottomRightImage.setAlpha(1F);
        backImage.setAlpha(1F);

        // Only the back image gets its translation zeroed; the chest frame keeps its offset.
        resetView(backImage, true);
        resetView(chestFrame, false);

        topLeftImage.setImageBitmap(null);
        topRightImage.setImageBitmap(null);
        bottomLeftImage.setImageBitmap(null);
        bottomRightImage.setImageBitmap(null);
        rewardImage.setImageBitmap(null);
        rewardImage.setColorFilter(null);

        topLeftImage.setBackgroundResource(R.drawable.btn_tavern_buy_tickets_default);
        topRightImage.setBackgroundResource(R.drawable.btn_tavern_buy_tickets_default);
        bottomLeftImage.setBackgroundResource(R.drawable.btn_tavern_buy_tickets_default);
        bottomRightImage.setBackgroundResource(R.drawable.btn_tavern_buy_tickets_default);
        chestFrame.setBackgroundResource(R.drawable.btn_tavern_buy_tickets_default);

        // The listener is told only after the images are blanked, so it sees the cleared state.
        if (resetListener.get() != null) {
            resetListener.get().onReset();
        }

        animationLayer.stopAnimation();
        animationLayer.setAnimation(null);

        // Counts from 1 down to 0 over 700 ms, and every frame value goes to
        // TranslationScaleListener for this animator.
        ValueAnimator animator = ValueAnimator.ofFloat(1F, 0F);
        animator.addUpdateListener(new TranslationScaleListener(this));
        animator.setDuration(700L);
        animator.start();
    }

    public void openChest() {
        final SquareFrameLayout chestFrame = this.chestFrame;
        resetView(chestFrame, false);
        // animating is cleared as each open begins.
        animating = false;

        ObjectAnimator flipAnimator1;
        if (isAndroid7) {
            flipAnimator1 = ObjectAnimator.ofFloat(chestFrame, View.SCALE_X, 1F, 0F);
        } else {
            // The first half turns 0 to 90 degrees and leaves the frame edge-on. The second half
            // runs 270 to 360, so the face swings in from the far edge and is not shown mirrored.
            // The scale path instead goes 1 to 0, then 0 to 1.
            flipAnimator1 = ObjectAnimator.ofFloat(chestFrame, View.ROTATION_Y, 0F, 90F);
        }
        flipAnimator1.setDuration(400L);
        flipAnimator1.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                final SquareFrameLayout chestFrame = ChestOpenAnimator.this.chestFrame;
                final AnimationLayerImageView animationLayer = ChestOpenAnimator.this.animationLayer;
                final ImageView rewardImage = ChestOpenAnimator.this.rewardImage;
                // The reward becomes visible at the midpoint, while the frame is edge-on and hides
                // the swap.
                rewardImage.setAlpha(1F);

                ObjectAnimator flipAnimator2;
                if (isAndroid7) {
                    flipAnimator2 = ObjectAnimator.ofFloat(chestFrame, View.SCALE_X, 0F, 1F);
                } else {
                    flipAnimator2 = ObjectAnimator.ofFloat(chestFrame, View.ROTATION_Y, 270F, 360F);
                }
                flipAnimator2.setDuration(400L);
                flipAnimator2.start();

                // A null flag counts as no reward.
                if (evderixEntity.getHasReward() != null && evderixEntity.getHasReward()) {
                    Animation anim = new ScaleAnimation(
                            0F, 1F,
                            0F, 1F,
                            Animation.RELATIVE_TO_SELF, 0.5F,
                            Animation.RELATIVE_TO_SELF, 0.5F
                    );
                    anim.setDuration(1000L);
                    anim.setFillAfter(true);
                    rewardImage.startAnimation(anim);

                    FlashViewFactory.Options options = new FlashViewFactory.Options(R.raw.chest_reward);
                    // The flash pivots at 35% of the layer height; for example, a 400 px tall
                    // layer gives a pivotY of 140.
                    float y = animationLayer.getHeight() * 0.35F;
                    options.pivotX = 0F;
                    options.pivotY = y;
                    options.targetWidth = animationLayer.getWidth();
                    options.targetHeight = animationLayer.getHeight();
                    options.fillMode = 2;
                    options.loop = false;
                    animationLayer.startAnimation(options, new ChestAnimationCallback(ChestOpenAnimator.this), 70);
                } else {
                    ColorMatrix matrix = androidx.print.ColorMatrices.withSaturation(0F);
                    ColorFilter filter = new ColorMatrixColorFilter(matrix);
                    rewardImage.setColorFilter(filter);
                    reset();
                }
                // The flag is cleared after each flip, so a later openChest without fresh entity
                // data takes the no-reward path.
                evderixEntity.setHasReward(null);
            }
        });
        // Only the first half starts here; the second half is chained from its end listener.
        flipAnimator1.start();
    }
}

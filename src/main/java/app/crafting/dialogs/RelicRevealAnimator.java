/*
 * Runs the chest-opening reveal for a crafting dialog. flipChest turns the chest view edge-on,
 * shows the icon, then turns the chest back. If the entity has a relic, it scales the icon in and
 * starts a one-shot reward animation on the animation layer. Otherwise it greys the icon and calls
 * reveal. reveal resets the card and container offsets, then runs a 700 ms slide together with two
 * fades, and notifies the weakly held RevealListener when it starts and ends. Every view and
 * entity field is public and must be set before flipChest is called.
 */
package app.crafting.dialogs;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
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
import android.widget.LinearLayout;
import android.widget.TextView;

import java.lang.ref.WeakReference;

import app.animation2.FlaAnimationPlayer;
import app.animation2.FlaView;
import app.animation2.FlashViewFactory;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.animation.AnimationLayerImageView;
import org.pelrirel.android.v6.animation.flashanimation.FLAAnimationEntity;
import org.pelrirel.android.v6.mvc.entity.crafting.CraftingEntity;

public final class RelicRevealAnimator {
    /**
     * True only when the API level equals N exactly; when set, flips animate horizontal scale
     * instead of Y rotation.
     */
    public static final boolean isNougat = Build.VERSION.SDK_INT == Build.VERSION_CODES.N;

    public View chestView;
    public AnimationLayerImageView animationLayer;
    public LinearLayout container;
    public ImageView iconView;
    public TextView labelView;
    public View detailsView;

    public View cardLeft;
    public View cardRight;
    public View cardCenter;
    public CraftingEntity entity;
    public float chestOffset;
    public int cardOffset;

    public boolean animationEnded;
    /**
     * Each notification checks both the reference and its referent, so once the listener is
     * collected the callbacks are skipped.
     */
    public WeakReference<RevealListener> listenerRef;
    public FLAAnimationEntity flashEntity;

    /**
     * The duration is in seconds and is converted to milliseconds, so 0.5 gives 500 ms. The cycle
     * interpolator swings the view between plus and minus offset 1000 times, and it ends back at
     * its starting x because sin(2000π) is 0.
     */
    public static void shakeView(View chestView, long duration, float offset) {
        // shake the view horizontally
        chestView.animate()
                .xBy(offset)
                .setDuration((long) (duration * 1000.0f))
                .setInterpolator(new CycleInterpolator(1000))
                .start();
    }

    /**
     * The delay is in milliseconds before the whole set starts; isRelic is only forwarded to the
     * listener and the update listener.
     */
    public final void reveal(final boolean isRelic, long delay) {
        final View cardLeft = this.cardLeft;
        final View cardRight = this.cardRight;
        final View container = this.container;

        if (listenerRef != null && listenerRef.get() != null) {
            listenerRef.get().onRevealStart(isRelic);
        }

        // reset changed values
        cardRight.setTranslationX(0f);
        cardRight.setTranslationY(0f);
        cardLeft.setTranslationX(0f);
        cardLeft.setTranslationY(0f);
        cardCenter.setTranslationX(0);

        // The container's Y rotation is also cleared, so a repeated reveal starts from the same
        // pose.
        container.setTranslationX(0);
        container.setRotationY(0);

        // reveal
        final float startX = chestView.getTranslationX();
        // Produces a plain 0 to 1 fraction over 700 ms. The chest's current translation is
        // captured before this, so RevealUpdateListener receives it as the starting point.
        final ValueAnimator slide = ValueAnimator.ofFloat(0, 1);
        slide.addUpdateListener(new RevealUpdateListener(startX, this, isRelic));
        slide.setDuration(700);

        ObjectAnimator detailsFade = ObjectAnimator.ofFloat(detailsView, View.ALPHA, 0, 1);
        // Both fades run from 600 to 900 ms, finishing 200 ms after the slide. The whole set
        // therefore takes delay plus 900 ms.
        detailsFade.setStartDelay(600);
        detailsFade.setDuration(300);

        ObjectAnimator containerFade = ObjectAnimator.ofFloat(container, View.ALPHA, 0, 1);
        containerFade.setStartDelay(600);
        containerFade.setDuration(300);

        AnimatorSet revealSet = new AnimatorSet();
        revealSet.setStartDelay(delay);
        revealSet.playTogether(slide, detailsFade, containerFade);
        revealSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Removes the greyscale filter applied in flipChest's no-relic branch.
                iconView.setColorFilter(null);
                if (listenerRef != null && listenerRef.get() != null) {
                    listenerRef.get().onRelicRevealed(entity, isRelic);
                }
            }
        });
        revealSet.start();
    }

    public final void flipChest() {
        final View chestView = this.chestView;
        // The first half goes from 0 to 90 degrees (or scale 1 to 0), which leaves the chest
        // edge-on when the end listener fires.
        final ObjectAnimator flip = isNougat
                ? ObjectAnimator.ofFloat(chestView, View.SCALE_X, 1 /* start value */, 0 /* end value */)
                : ObjectAnimator.ofFloat(chestView, View.ROTATION_Y, 0 /* start value */, 90 /* end value */);
        flip.setDuration(400);
        flip.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                final View chestView = RelicRevealAnimator.this.chestView;
                final AnimationLayerImageView animationLayer = RelicRevealAnimator.this.animationLayer;
                final ImageView iconView = RelicRevealAnimator.this.iconView;

                // The icon becomes visible only while the chest is edge-on, so it appears as the
                // far face.
                iconView.setAlpha(1f);
                // Going from 270 to 360 degrees keeps the rotation moving in the same direction
                // instead of swinging back from 90.
                final ObjectAnimator flop = isNougat
                        ? ObjectAnimator.ofFloat(chestView, View.SCALE_X, 0 /* start value */, 1 /* end value */)
                        : ObjectAnimator.ofFloat(chestView, View.ROTATION_Y, 270 /* start value */, 360 /* end value */);
                flop.setDuration(400);
                flop.start();

                final CraftingEntity entity = RelicRevealAnimator.this.entity;
                // when relic is available
                if (entity != null && entity.hasRelic()) {
                    // show relic
                    Animation scaleAnimation = new ScaleAnimation(
                            0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f
                    );
                    scaleAnimation.setDuration(1000);
                    scaleAnimation.setFillAfter(true);
                    iconView.startAnimation(scaleAnimation);
                    // play final animation and reveal relic data
                    FlashViewFactory.Options options = new FlashViewFactory.Options(R.raw.chest_reward);
                    // shift the animation down by 35% of the layer height
                    float heightOffset = animationLayer.getHeight() * 0.35f;
                    options.pivotX = 0;
                    options.pivotY = heightOffset;
                    options.targetWidth = animationLayer.getWidth();
                    options.targetHeight = animationLayer.getHeight();
                    options.loop = false;
                    FLAAnimationEntity animationEntity = RelicRevealAnimator.this.flashEntity;
                    FlaView.Listener listener = new ChestAnimationCallback(RelicRevealAnimator.this);
                    // The running animation is stopped before currentAnimation is replaced by the
                    // new player.
                    animationLayer.stopAnimation();
                    options.renderMode = 2;
                    animationLayer.currentAnimation = (FlaAnimationPlayer) FlashViewFactory.create(
                            options, animationLayer, animationEntity
                    );
                    animationLayer.currentAnimation.setStartFrame(70);
                    // The listener is attached before seek(0), so it is already set when playback
                    // is positioned.
                    animationLayer.currentAnimation.listener = listener;
                    animationLayer.currentAnimation.seek(0);
                } else {
                    // tint the icon
                    ColorMatrix matrix = androidx.print.ColorMatrices.withSaturation(0);
                    iconView.setColorFilter(new ColorMatrixColorFilter(matrix));
                    // reveal
                    reveal(false, 700);
                }
            }
        });
        flip.start();
    }

    /**
     * Receives the start of a reveal and, after the animator set ends, the entity along with the
     * same isRelic flag.
     */
    public interface RevealListener {
        void onRevealStart(boolean isRelic);

        void onRelicRevealed(CraftingEntity relicRevealed, boolean isRelic);
    }

}

package crafting;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.lang.ref.WeakReference;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.animation.AnimationLayerImageView;
import org.pelrirel.android.v6.mvc.entity.crafting.CraftingEntity;

import org.pelrirel.android.v6.animation.flashanimation.FLAAnimationEntity;
import app.animation2.FlashViewFactory;

/**
 * Craft animation of the forge's crafting tab: holds the views it moves, the craft reply that may
 * arrive before or after the source animation ends, and shows the result once both are there.
 */
public final class CraftingAnimator {

    /**
     * The crafting screen, told the craft's outcome and asked to clear its craft slots.
     */
    public interface Callback {
        void updateModel(CraftingEntity model, boolean refreshView);

        void resetCraftViews(boolean resetImages);
    }

    public LinearLayout craftSource;
    public View relicOneContainer, relicTwoContainer, resultGroup, arrowOrnament, totemContainer;
    public AnimationLayerImageView animationImage;
    public ImageView resultImage;
    public TextView resultLevel;
    /** How far each source relic moves towards the other while the source is centred. */
    public int offset;
    public WeakReference<Callback> fragmentReference;
    /** The reward flash, loaded once so that playing it does not wait for the parse. */
    public FLAAnimationEntity rewardSound;
    /** The craft reply, kept until the source animation has ended. */
    public CraftingEntity pendingEntity;
    public boolean animationFinished;
    /** Distance of the result group from the centre, measured when the craft starts. */
    public float resultShift;

    /**
     * Called when the source relics have moved to the centre and faded out: empties the craft
     * slots, puts the source back in place and moves the result group to the centre; a reply that
     * is already there is shown once it arrives.
     */
    public final void onSourceAnimationEnd() {
        animationFinished = true;
        Callback callback = fragmentReference != null ? fragmentReference.get() : null;
        if (callback == null) {
            return;
        }
        callback.resetCraftViews(true);
        craftSource.setTranslationX(0f);
        craftSource.setAlpha(1f);
        relicOneContainer.setTranslationX(0f);
        relicTwoContainer.setTranslationX(0f);
        resultGroup.animate().translationX(-resultShift).setDuration(300L).withEndAction(new Runnable() {
            @Override
            public void run() {
                if (pendingEntity != null) {
                    showResult();
                }
            }
        });
    }

    /**
     * Shows the craft reply: a success plays the reward flash over the result, then the screen gets
     * the new model and the result group and the arrow go back to their places.
     */
    public final void showResult() {
        CraftingEntity entity = pendingEntity;
        Callback callback = fragmentReference != null ? fragmentReference.get() : null;
        if (entity == null || callback == null) {
            return;
        }
        pendingEntity = null;
        if (entity.isSuccess()) {
            resultImage.setAlpha(1f);
            FlashViewFactory.Options options = new FlashViewFactory.Options(R.raw.chest_reward);
            options.targetWidth = animationImage.getWidth();
            options.targetHeight = animationImage.getHeight();
            options.loop = false;
            animationImage.startAnimation(options, null, -1);
        }
        callback.updateModel(entity, entity.isSuccess());
        resultGroup.animate().translationX(0f).setDuration(300L);
        arrowOrnament.setAlpha(1f);
    }

    /**
     * Moves the view by distance and back, over duration ms each way, again and again until its
     * view animation is cancelled.
     */
    public static void animateResult(final View view, final int duration, final float distance) {
        view.animate().translationX(distance).setDuration(duration).withEndAction(new Runnable() {
            @Override
            public void run() {
                view.animate().translationX(0f).setDuration(duration).withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        animateResult(view, duration, distance);
                    }
                });
            }
        });
    }
}

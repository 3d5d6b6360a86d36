/*
 * Builds one slot of a queue: it inflates the slot layout into itself, keeps references to the
 * child views, and runs a glow and build animation drawn on a shared animation layer found in the
 * hosting activity. When that layer exists, the constructor registers a one-time layout listener
 * that starts the glow. startAnimation posts animationTask only once the empty-slot image has a
 * size; until then it waits for a layout pass. Detaching from the window cancels both pending
 * runnables and nulls them, so a later startAnimation call posts nothing.
 */
package org.pelrirel.android.v6.custom.view.queue;


import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.pelrirel.android.v6.animation.flashanimation.AnimationSettings;
import app.animation2.FlashViewFactory;
import app.view.glow.QueueItemGlowListener;
import timer.CountdownTimer;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.animation.AnimationLayerFrameLayout;
import org.pelrirel.android.v6.custom.view.SoundImageButton;
import org.pelrirel.android.v6.custom.view.StrikeThroughRedTextView;
import org.pelrirel.android.v6.util.ViewUtils;

public class BaseQueueItem extends LinearLayout {
    public final ImageView settingsButton;
    public final SoundImageButton buildingIcon;

    public final ViewGroup levelContainer;
    public final TextView levelText;

    public final Button nowButton;
    public final ViewGroup diamondsLayout;
    public final TextView diamondsText;
    public final StrikeThroughRedTextView originalDiamondCost;

    public final TextView timeRemainingText;
    public final ImageView emptySlotImage;

    public final AnimationLayerFrameLayout animationLayer;
    public boolean animating;
    public CountdownTimer timer;

    public FlashViewFactory.Options animationCallback;

    public QueueItemAnimator animationTask;
    /** Run 2 s after each glow starts: glows again once the last one has ended. */
    public Runnable timerTask;


    public BaseQueueItem(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Zero width with weight 1 gives every slot an equal share of its row's width.
        LayoutParams params = new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
        params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        setLayoutParams(params);

        // A LinearLayout skips its own drawing by default; clearing the flag lets this view draw.
        setWillNotDraw(false);

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Attaching to this view makes the inflated children its own, so the findViewById calls
        // below can resolve them.
        inflater.inflate(R.layout.queue_item_layout, this, true);

        settingsButton = (ImageView) findViewById(R.id.build_screen_queue_imageview_settings);
        buildingIcon = (SoundImageButton) findViewById(R.id.build_screen_queue_imageview_building_icon);

        levelContainer = (ViewGroup) findViewById(R.id.build_screen_queue_container_level);
        levelText = (TextView) findViewById(R.id.build_screen_queue_textview_level);

        nowButton = (Button) findViewById(R.id.build_screen_queue_button_now);
        diamondsLayout = (ViewGroup) findViewById(R.id.build_screen_queue_diamonds_layout);
        diamondsText = (TextView) findViewById(R.id.build_screen_queue_textview_diamonds);
        originalDiamondCost = (StrikeThroughRedTextView) findViewById(R.id.diamond_cost_original);

        timeRemainingText = (TextView) findViewById(R.id.build_screen_queue_textview_time_remaining);

        emptySlotImage = (ImageView) findViewById(R.id.build_screen_queue_imageview_empty_slot);


        // The context must be an Activity, or this cast throws. The layer is searched in the whole
        // activity, so it is null when the activity layout has no such view.
        Activity activity = (Activity) getContext();
        animationLayer = (AnimationLayerFrameLayout) activity.findViewById(R.id.animation_layer);

        Resources res = getResources();

        int glowMargin = res.getDimensionPixelSize(R.dimen.dp5);
        // Without the layer no glow listener is registered, and startAnimation returns at once as
        // well.
        if (animationLayer != null) {
            ViewUtils.addOnceGlobalLayoutListener(
                    BaseQueueItem.this,
                    new QueueItemGlowListener(BaseQueueItem.this, glowMargin));
        }

        // The animating check stops a second animation from starting while one is still running.
        timerTask = () -> {
            if (!animating) {
                startAnimation();
            }
        };
        animationTask = new QueueItemAnimator(this);
    }

    /**
     * INVISIBLE keeps the space of the hidden cost and button, so the slot layout does not shift;
     * removing the listener stops taps on the hidden button.
     */
    public final void hideDiamondCost() {
        diamondsLayout.setVisibility(INVISIBLE);

        nowButton.setVisibility(INVISIBLE);
        nowButton.setOnClickListener(null);
    }

    /**
     * Empties a slot: most parts become GONE, while the diamond cost only becomes INVISIBLE
     * through hideDiamondCost. The time text is cleared so no stale value remains when it is shown
     * again.
     */
    public final void hideAll() {
        buildingIcon.setVisibility(GONE);

        settingsButton.setVisibility(GONE);
        settingsButton.setOnClickListener(null);

        levelContainer.setVisibility(GONE);

        timeRemainingText.setText("");
        timeRemainingText.setVisibility(GONE);

        hideDiamondCost();
    }

    public final void startAnimation() {
        // Nothing runs when animations are switched off, when there is no layer, or when the item
        // has not been added to a parent.
        if (!AnimationSettings.isAnimationAllowed() || animationLayer == null) {
            return;
        }

        ViewGroup rootLayout = (ViewGroup) getParent();
        if (rootLayout == null) {
            return;
        }

        // Lets the animation draw outside the bounds of the item and its parent.
        rootLayout.setClipChildren(false);
        rootLayout.setClipToPadding(false);
        setClipChildren(false);
        setClipToPadding(false);

        int width = emptySlotImage.getWidth();
        int height = emptySlotImage.getHeight();
        // A zero width or height means the empty-slot image has not been laid out yet. The work is
        // then handed to a listener that waits for layout, and the cast requires this item to be a
        // BuildQueueItem.
        boolean queueReady = (width != 0 && height != 0);
        if (!queueReady) {
            EmptySlotLayoutListener locationListener = new EmptySlotLayoutListener((BuildQueueItem) this);
            ViewUtils.addOnceGlobalLayoutListener(emptySlotImage, locationListener);
        } else {
            // The flag is set before posting, so timerTask and BuildQueueView.isAnimating see the
            // animation as running right away.
            animating = true;
            // After detaching, animationTask is null and nothing is posted.
            if (animationTask != null) {
                post(animationTask);
            }
        }
    }

    public Button getNowButton() {
        return nowButton;
    }

    @Override
    public final void onDetachedFromWindow() {
        // Pending runnables are removed so they do not run on a detached view.
        if (animationTask != null) {
            removeCallbacks(animationTask);
            animationTask = null;
        }

        if (timerTask != null) {
            removeCallbacks(timerTask);
            timerTask = null;
        }

        super.onDetachedFromWindow();
    }

    public void setTimer(CountdownTimer timer) {
        this.timer = timer;
    }
}

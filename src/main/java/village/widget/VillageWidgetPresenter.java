/*
 * Runs the two side widget slots of the village view. Each slot keeps two view sets used in turn,
 * so one widget can slide in while the other shrinks and slides out. showPanel registers the slot
 * with the hiding helper and shows the first widget. For panels with several widgets it also posts
 * a repeating main-thread task that moves the index forward and calls slideInWidget, which swaps
 * the view sets and calls bindWidget. bindWidget fills the labels by widget type, adds the timer
 * to the shared countdownTimer under the image view id, and loads the image. onCountdownFinished
 * fades that slot's image and calls setSkipVillageReload(true).
 */
package village.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.pelrirel.android.v6.util.TimeUtils;

import java.lang.ref.WeakReference;

import timer.CountdownTimer;
import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.config.ReleaseConfigurations;
import org.pelrirel.android.v6.custom.image.URLImageView;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;
import org.pelrirel.android.v6.mvc.entity.village.VillageWidget;
import org.pelrirel.android.v6.mvc.entity.village.widgets.DiamondDiscountPromoWidget;
import org.pelrirel.android.v6.mvc.entity.village.widgets.PromotionData;
import org.pelrirel.android.v6.mvc.entity.village.widgets.EvlaVia;
import org.pelrirel.android.v6.mvc.view.UIHidingHelper;
import org.pelrirel.android.v6.mvc.view.village.VillageView;
import org.pelrirel.android.v6.util.ViewUtils;

public final class VillageWidgetPresenter implements CountdownTimer.CountdownListener {
    /**
     * Held weakly so this presenter does not keep the view alive; the switch task and countdown
     * callbacks stop acting once the view is collected.
     */
    public WeakReference<VillageView> viewRef;
    /**
     * Shared by both slots; entries are keyed by each image view's resource id, so bindWidget
     * removes the old entry before adding a new one for the same view.
     */
    public CountdownTimer countdownTimer;
    public SlotState leftSlot;
    public SlotState rightSlot;

    /**
     * Read by createSlot to work out hiddenX, so it must be set before slots are created;
     * bindWidget also passes it as the first size argument to loadImageSized.
     */
    public int slotOffsetPX;
    public int imageSizePX;
    public int textSlotTopPadding;
    public int timerSlotTopPadding;
    /**
     * When nonzero, bindWidget takes the milliseconds since this moment off the time left of
     * widgets shown by slideInWidget.
     */
    public long lastTickTime;
    public int diamondSlotTopPadding;

    /**
     * State for one side of the screen. currentViews is the view set on screen and nextViews is
     * the spare set parked at hiddenX; slideInWidget swaps them on each change.
     */
    public static final class SlotState {
        public View container;
        public Handler handler;
        public WidgetViews currentViews;
        public WidgetViews nextViews;
        /**
         * Position in the panel's widget array that is on screen now; it wraps to 0 at the end of
         * the array.
         */
        public int index;
        public float shownX;
        public float hiddenX;
        /**
         * Gravity.LEFT or Gravity.RIGHT; showPanel uses it to pick the enter and exit animations.
         */
        public int side;
    }

    /**
     * One image view and the text labels found inside it. widgetType stays null until the first
     * bind, which showPanel reads as "nothing shown yet".
     */
    public static final class WidgetViews {
        public int widgetId;
        public URLImageView image;
        public VillageWidget.Type widgetType;
        public TextView timerText;
        public TextView diamondText;
        public TextView chestText;
        public TextView discountText;
    }

    /**
     * shownX is the value of imageViewLeftId on the left and imageViewRightId on the right.
     * hiddenX lies past the screen edge. Left, with imageViewLeftId 20 and slotOffsetPX 100:
     * shownX 20, hiddenX -120. Right, with imageViewLeftId 20, imageViewRightId 300 and
     * slotOffsetPX 100: shownX 300, hiddenX 20*2+300+100 = 440.
     */
    public SlotState createSlot(View root, int containerId, int id1, int id2, int imageViewLeftId, int imageViewRightId, final boolean left) {
        final SlotState slot = new SlotState();
        if(left) {
            slot.shownX = imageViewLeftId;
            slot.hiddenX = -slotOffsetPX - imageViewLeftId;
        } else {
            slot.shownX = imageViewRightId;
            slot.hiddenX = imageViewLeftId * 2 + imageViewRightId + slotOffsetPX;
        }
        slot.container = root.findViewById(containerId);
        slot.currentViews = createWidgetViews(id1, slot.container);
        slot.nextViews = createWidgetViews(id2, slot.container);
        slot.side = left ? Gravity.LEFT : Gravity.RIGHT;

        // Waits until the spare image has been laid out, so getX in hideWidget gives a real start
        // point, then sends it off screen.
        ViewUtils.addOnceGlobalLayoutListener(slot.nextViews.image, new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                hideWidget(slot, slot.nextViews);
            }
        });

        // Bound to the main looper because its posted tasks start view animations.
        slot.handler = new Handler(Looper.getMainLooper());
        return slot;
    }

    /**
     * Looks up the image in the container and each label inside the image, and sets all of them
     * GONE. A missing id makes findViewById return null and the following setVisibility throws.
     */
    public static WidgetViews createWidgetViews(int id, View container) {
        WidgetViews widgetViews = new WidgetViews();
        widgetViews.image = container.findViewById(id);
        widgetViews.image.setVisibility(View.GONE);
        widgetViews.timerText = widgetViews.image.findViewById(R.id.village_widget_timer);
        widgetViews.timerText.setVisibility(View.GONE);
        widgetViews.diamondText = widgetViews.image.findViewById(R.id.village_widget_diamonds);
        widgetViews.diamondText.setVisibility(View.GONE);
        widgetViews.chestText = widgetViews.image.findViewById(R.id.village_widget_chest);
        widgetViews.chestText.setVisibility(View.GONE);
        widgetViews.widgetId = id;
        widgetViews.discountText = widgetViews.image.findViewById(R.id.diamond_discount_percent_tv);
        widgetViews.discountText.setVisibility(View.GONE);
        return widgetViews;
    }

    /**
     * Two things run at the same time. The scale goes to 0.7 over 250 ms and back to 1 over
     * another 250 ms. The X position moves to slot.hiddenX over 500 ms. Both end together, and the
     * view is set GONE at the end of the scale chain, already at normal size for its next use.
     */
    public static void hideWidget(final SlotState slot, final WidgetViews widget) {
        widget.image.animate().setInterpolator(new DecelerateInterpolator()).setDuration(250)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        widget.image.animate().setInterpolator(new AccelerateInterpolator())
                                .setDuration(250)
                                .setListener(new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        super.onAnimationEnd(animation);
                                        widget.image.setVisibility(View.GONE);
                                    }
                                })
                                .scaleX(1).scaleY(1);
                    }
                })
                .scaleX(0.7f).scaleY(0.7f);

        ObjectAnimator animator = ObjectAnimator.ofFloat(widget.image, View.X, widget.image.getX(), slot.hiddenX);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.setDuration(500).start();
    }

    /**
     * Calling this again replaces the slot's schedule, because all pending tasks on the slot
     * handler are removed first.
     */
    public void showPanel(final SlotState slot, final VillageEntity.WidgetPanel panel, UIHidingHelper hidingHelper, boolean animate) {
        slot.handler.removeCallbacksAndMessages(null);
        // A null or empty panel unregisters the container and hides it. No switch task is posted,
        // so the slot stays blank until the next call.
        if (panel == null || panel.getWidgets() == null || panel.getWidgets().length == 0) {
            hidingHelper.unregister(slot.container.getId());
            slot.container.setVisibility(View.GONE);
            return;
        }

        Context context = slot.container.getContext();
        int inAnim = slot.side == Gravity.LEFT ? R.anim.item_left_enter_animation : R.anim.item_right_enter_animation;
        int outAnim = slot.side == Gravity.LEFT ? R.anim.item_left_exit_animation : R.anim.item_right_exit_animation;
        hidingHelper.register(slot.container.getId(), slot.container, inAnim, outAnim, context);

        final VillageWidget[] widgets = panel.getWidgets();
        final VillageWidget first;
        if(widgets.length == 1) {
            slot.index = 0;
            first = widgets[0];
        } else {
            VillageEntity.WidgetConfig widgetConfig = panel.getConfig();
            slot.index = widgetConfig.getCurrentIndex();
            // Config values are in seconds. With interval 10 and elapsed 3, the first switch comes
            // after 7000 ms and later ones every 10000 ms. An elapsed value larger than the
            // interval gives a negative delay, so the task runs as soon as it can.
            final long switchInterval = widgetConfig.getInterval() * 1000L;
            long tickInterval = switchInterval - widgetConfig.getElapsed() * 1000L;
            // A stale index from the config is wrapped to the first widget, not used out of range.
            if (slot.index >= widgets.length) {
                slot.index = 0;
            }
            first = widgets[slot.index];

            // Leave room for the slide-in animation if the type of the widget changes
            if (slot.currentViews.widgetType != null && first.getType() != slot.currentViews.widgetType) {
                // Adds the same 800 ms that delays the first slide-in below, so the first timed
                // switch does not come too soon after it.
                tickInterval += 800;
            }

            // Add next widget switch timer
            slot.handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Stops rescheduling once the view is gone. While animation is turned off the
                    // index stays put, but the task keeps posting itself so switching resumes
                    // later.
                    if(viewRef != null) {
                        VillageView view = viewRef.get();
                        if(view != null) {
                            if(view.animationEnabled) {
                                slot.index++;
                                if (slot.index >= widgets.length) {
                                    slot.index = 0;
                                }
                                final VillageWidget nextWidget = widgets[slot.index];
                                slideInWidget(VillageWidgetPresenter.this, slot, nextWidget);
                            }

                            slot.handler.postDelayed(this, switchInterval);
                        }
                    }
                }
            }, tickInterval);
        }

        slot.container.setVisibility(View.VISIBLE);

        // If the type is the same, or nothing has been shown yet, the on-screen views are rebound
        // in place with no animation. A type change slides the new widget in after 800 ms.
        if(slot.currentViews.widgetType == null || first.getType() == slot.currentViews.widgetType) {
            bindWidget(context, slot.currentViews, first, false);
        } else {
            final VillageWidget widget = first;
            slot.handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    slideInWidget(VillageWidgetPresenter.this, slot, widget);
                }
            }, 800);
        }
    }

    /**
     * Static, with the presenter passed in so the handler tasks can call it. The spare view is
     * made visible and brought to front before its slide starts, so it is drawn above the outgoing
     * one.
     */
    public static void slideInWidget(final VillageWidgetPresenter presenter, final SlotState slot, final VillageWidget widget) {
        slot.nextViews.image.setVisibility(View.VISIBLE);
        slot.nextViews.image.bringToFront();
        slot.container.requestLayout();
        slot.container.invalidate();

        final WidgetViews fromViews = slot.currentViews;
        final WidgetViews toViews = slot.nextViews;

        hideWidget(slot, fromViews);

        toViews.image.animate().setInterpolator(new DecelerateInterpolator()).setDuration(250)
                .setListener(new ScaleResetListener(toViews)).scaleX(1.3f).scaleY(1.3f);

        // Starts from the spare view's current X, which after hideWidget is hiddenX, and moves it
        // to shownX over 500 ms.
        ObjectAnimator animator = ObjectAnimator.ofFloat(toViews.image, View.X, toViews.image.getX(), slot.shownX);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.setDuration(500).start();

        // The swap is done before binding, so the next switch hides this widget and reuses the
        // outgoing views as the spare set.
        slot.currentViews = toViews;
        slot.nextViews = fromViews;

        presenter.bindWidget(slot.container.getContext(), toViews, widget, true);
    }

    /**
     * overrideTime is true only from slideInWidget. Time left is in seconds: 60 gives 60000 ms,
     * and with 1500 ms since lastTickTime the timer starts at 58500 ms.
     */
    public void bindWidget(Context context, WidgetViews views, VillageWidget widget, boolean overrideTime) {
        views.widgetType = widget.getType();

        // Undoes the fade that onCountdownFinished applies to an expired widget.
        if(views.image.getAlpha() < 1f) {
            views.image.animate().setDuration(200).alpha(1f).start();
        }

        countdownTimer.remove(views.widgetId);
        long duration = widget.getTimeLeft() * 1000L;

        if(overrideTime) {
            long timeSinceLastTick = System.currentTimeMillis();
            if(lastTickTime != 0) {
                duration -= timeSinceLastTick - lastTickTime;
            }
        }

        if(widget.hasTimer()) {
            // The type-specific labels below are set only while a timer is still running. Widgets
            // with no timer or an expired timer keep whatever labels the reused views showed
            // before.
            if (duration > 0) {
                String formattedText = TimeUtils.formatTimeSpan(duration, true, false);
                views.timerText.setText(formattedText);
                countdownTimer.add(new CountdownTimer.CountdownTick(views.widgetId, duration, views.timerText));

                int leftPadding = 0;
                int rightPadding = 0;
                // Layout depends on the widget type's position in VillageWidget.Type
                switch (widget.getType().ordinal()) {
                    case 0:
                    case 1:
                        views.chestText.setVisibility(View.GONE);
                        views.diamondText.setVisibility(View.GONE);
                        views.discountText.setVisibility(View.GONE);
                        // The timer padding is 0 on both sides except for the first two types,
                        // which take the boss paddings.
                        leftPadding = context.getResources().getDimensionPixelOffset(R.dimen.village_widget_timer_padding_left_boss);
                        rightPadding = context.getResources().getDimensionPixelOffset(R.dimen.village_widget_timer_padding_right_boss);
                        break;
                    case 2:
                        PromotionData promotionData = ((PromotionData) widget);
                        PromotionData.BonusPercent bonusData = promotionData.getBonusPercent();
                        if (bonusData != null) {
                            views.discountText.setVisibility(View.GONE);
                            if ((bonusData.getChestPercent() != null) && (bonusData.getDiamondsPercent() != null)) {
                                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-2, -2);
                                params.leftMargin = context.getResources().getDimensionPixelSize(R.dimen.dp10);
                                views.diamondText.setLayoutParams(params);
                                views.diamondText.setText(bonusData.getDiamondsPercent());
                                views.diamondText.setPadding(0, diamondSlotTopPadding, 0, 0);
                                views.diamondText.setVisibility(View.VISIBLE);

                                views.chestText.setText(bonusData.getChestPercent());
                                params = new FrameLayout.LayoutParams(-2, -2);
                                params.gravity = Gravity.RIGHT;
                                // A chest label longer than two characters, such as "50%", gets
                                // the smaller dp8 right margin; shorter text gets dp18.
                                final int resId = views.chestText.getText().toString().length() > 2 ? R.dimen.dp8 : R.dimen.dp18;
                                params.rightMargin = context.getResources().getDimensionPixelSize(resId);
                                views.chestText.setLayoutParams(params);

                                views.chestText.setPadding(0, textSlotTopPadding, 0, 0);
                                views.chestText.setVisibility(View.VISIBLE);
                            } else if (bonusData.getDiamondsPercent() != null) {
                                showTextLabel(context, views, bonusData.getDiamondsPercent());
                            } else if (bonusData.getChestPercent() != null) {
                                showTextLabel(context, views, bonusData.getChestPercent());
                            } else {
                                views.diamondText.setVisibility(View.GONE);
                                views.chestText.setVisibility(View.GONE);
                            }
                        }
                        break;
                    case 23:
                    case 24:
                    case 25:
                    case 26:
                    case 27:
                        // Casts straight to DiamondDiscountPromoWidget, so types 23 to 27 must
                        // always be that class. A null discount leaves the other labels unchanged.
                        String priceText = ((DiamondDiscountPromoWidget) widget).getDiscountPercent();
                        if (priceText != null) {
                            views.diamondText.setVisibility(View.GONE);
                            views.chestText.setVisibility(View.GONE);

                            views.discountText.setText(priceText);
                            views.discountText.setVisibility(View.VISIBLE);
                        }
                        break;
                    default:
                        views.chestText.setVisibility(View.GONE);
                        views.diamondText.setVisibility(View.GONE);
                        views.discountText.setVisibility(View.GONE);
                }

                views.timerText.setPadding(leftPadding, 0, rightPadding, 0);
                views.timerText.setVisibility(View.VISIBLE);
            } else if (duration <= 0) {
                // An expired timer on an EvlaVia in state 3 or 5 hides the timer text. Any other
                // expired widget calls setSkipVillageReload(false) and leaves the stale timer text
                // as it was.
                VillageView view = viewRef.get();
                if (view != null) {
                    if (widget instanceof EvlaVia) {
                        int state = ((EvlaVia) widget).getState();
                        // For EvlaVia states 3 and 5 only the timer is hidden; every other
                        // expired widget turns off the village-reload skip.
                        if (state != 3 && state != 5) {
                            view.setSkipVillageReload(false);
                        } else {
                            views.timerText.setVisibility(View.GONE);
                        }
                    } else {
                        view.setSkipVillageReload(false);
                    }
                }
            }
        } else {
            views.timerText.setVisibility(View.GONE);
        }
        views.image.setVisibility(View.VISIBLE);

        String imgName = widget.getImageName();
        if(imgName != null) {
            int releaseConfiguration = ReleaseConfigurations.current;
            // For the "ar" and "fa" languages, the alliance premium rewards widget uses a bundled
            // drawable in place of the named image.
            if((PelriRelV6App.language.equals("ar")
                    || PelriRelV6App.language.equals("fa"))
                    && widget.getType() == VillageWidget.Type.ALLIANCE_PREMIUM_REWARDS) {
                views.image.loadDrawable(R.drawable.alliance_premium_widget_arabic, -1, -1);
            } else {
                views.image.loadImageSized(imgName, slotOffsetPX, imageSizePX, views.image.getContext());
            }
        } else {
            // With no image name, only the tournament type gets a fallback picture; other types
            // keep whatever the reused view already showed.
            if(widget.getType() == VillageWidget.Type.TOURNAMENT) {
                views.image.setImageResourceId(R.drawable.widget_tournament);
            }
        }
        // A new listener on each bind, so a tap always goes to the widget bound last.
        views.image.setOnClickListener(new WidgetClickListener(this, widget));
    }

    /**
     * Shows one bonus value in the chest label, aligned left, and hides the diamond label. Text
     * longer than two characters gets dp15 left padding, otherwise dp25. Size unit 2 is
     * TypedValue.COMPLEX_UNIT_SP, so 13 is scaled pixels.
     */
    public void showTextLabel(Context context, WidgetViews views, String string) {
        views.diamondText.setVisibility(View.GONE);
        views.chestText.setText(string);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-2, -2);
        params.gravity = Gravity.LEFT;
        views.chestText.setLayoutParams(params);
        if (views.chestText.getText().toString().length() > 2) {
            views.chestText.setPadding(context.getResources().getDimensionPixelOffset(R.dimen.dp15), timerSlotTopPadding, 0, 0);
        } else {
            views.chestText.setPadding(context.getResources().getDimensionPixelOffset(R.dimen.dp25), timerSlotTopPadding, 0, 0);
        }
        views.chestText.setTextSize(2, 13.0f);
        views.chestText.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCountdownFinished(int id) {
        if(viewRef != null) {
            VillageView view = viewRef.get();
            if(view != null) {
                if(view.animationEnabled) {
                    final SlotState slot = id == R.id.widgets_left
                            || id == R.id.widget_left_1 || id == R.id.widget_left_2
                            ? leftSlot : rightSlot;
                    if(slot != null && slot.currentViews != null
                            && slot.currentViews.image != null) {
                        slot.currentViews.image.animate().setDuration(200).alpha(0f);
                    }
                }

                view.setSkipVillageReload(true);
            }
        }
    }
}

/*
 * Builds a tutorial reward dialog from a title and an array of RewardData, both carried in the
 * fragment arguments. createContentView sorts each reward into a resource, unit or development
 * panel, or into a plain-text bottom panel. It then shows dividers only between sections that
 * ended up visible and pads the scroll view when one section stands alone. When animations are
 * allowed, it waits for the first layout pass, queues an explosion over each resource icon and
 * reveals those icons one at a time. Closing the dialog by any path goes through onDismiss, which
 * plays a sound and notifies the listener at most once.
 */
package org.pelrirel.android.v6.dialog.tutorial;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.animation.AnimationLayerFrameLayout;
import org.pelrirel.android.v6.animation.flashanimation.AnimationFactory;
import org.pelrirel.android.v6.animation.flashanimation.AnimationSettings;
import org.pelrirel.android.v6.custom.view.CustomScrollView;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.custom.view.group.TouchInterceptingRelativeLayout;
import org.pelrirel.android.v6.mvc.entity.tutorial.RewardData;
import org.pelrirel.android.v6.util.BitmapLoader;
import org.pelrirel.android.v6.util.ImageUtil;
import org.pelrirel.android.v6.util.NumberFormatter;
import org.pelrirel.android.v6.util.ViewUtils;

public final class TutorialRewardDialog extends BaseTutorialDialog {

    private ViewGroup resourcePanel;
    private ViewGroup developmentPanel;
    private ViewGroup unitPanel;
    private ViewGroup bottomPanel;

    private View topDivider;
    private View verticalDivider;
    private View bottomDivider;

    private AnimationLayerFrameLayout animationHolder;

    public static String rewardDataKey = "arg_reward_data";
    private OnRewardTakenListener rewardTakenListener;
    /**
     * Set on the first onDismiss so that the sound and rewardTakenListener fire only once per
     * instance, even if onDismiss runs again.
     */
    private boolean rewardHandled;

    /**
     * The title and rewards go into the arguments, with the rewards array stored as a
     * Serializable. The listener is assigned straight to the field and is not part of the
     * arguments.
     */
    public static TutorialRewardDialog newInstance(String title, RewardData[] rewardData,
                                                   OnRewardTakenListener onTutorialRewardTakenListener) {
        TutorialRewardDialog dialog = new TutorialRewardDialog();
        Bundle args = new Bundle();
        args.putString(titleKey, title);
        args.putSerializable(rewardDataKey, rewardData);
        dialog.setArguments(args);
        dialog.setStyle(STYLE_NO_FRAME, R.style.TutorialDialog);

        dialog.rewardTakenListener = onTutorialRewardTakenListener;

        return dialog;
    }

    /**
     * Kept with its concrete type so that the bottom padding can be adjusted later; the same view
     * is also handed to the inherited scrollView field.
     */
    private CustomScrollView rewardScrollView;

    @Override
    protected TouchInterceptingRelativeLayout createContentView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.dialog_tutorial_reward, null);

        resourcePanel = (ViewGroup) view.findViewById(R.id.tutorial_reward_panel_resources);
        developmentPanel = (ViewGroup) view.findViewById(R.id.tutorial_reward_panel_developments);
        unitPanel = (ViewGroup) view.findViewById(R.id.tutorial_reward_panel_units);
        bottomPanel = (ViewGroup) view.findViewById(R.id.tutorial_reward_panel_bottom);

        topDivider = view.findViewById(R.id.tutorial_reward_divider_top);
        verticalDivider = view.findViewById(R.id.tutorial_reward_divider_vertical);
        bottomDivider = view.findViewById(R.id.tutorial_reward_divider_bottom);

        animationHolder = (AnimationLayerFrameLayout) view.findViewById(R.id.animation_holder);

        Bundle args = getArguments();
        String title = args.getString(titleKey);
        TextView titleTextView = (TextView) view.findViewById(R.id.dialog_tutorial_reward_title);
        titleTextView.setText(title);

        rewardScrollView = (CustomScrollView) view.findViewById(R.id.dialog_tutorial_reward_scroll);
        scrollView = rewardScrollView;

        // The order of the array sets the order of the items inside each panel.
        RewardData[] rewards = (RewardData[]) args.getSerializable(rewardDataKey);
        for (final RewardData reward : rewards) {
            View item = null;
            ViewGroup panel = null;
            Bitmap bitmap = null;
            LinearLayout.LayoutParams params = null;
            int height = 0;
            String text = null;

            // Resource items get width 0 with weight 1, so each resource takes an equal share of
            // the row. Every other item wraps its content.
            if (reward.resourceType > 0) {
                params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
            } else {
                params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }

            // Categories are tried in a fixed order: resourceType > 0, then a non-null armyType,
            // then developmentId > 0. A reward that matches several categories lands only in the
            // first one. A reward that matches none leaves panel null and is handled below.
            if (reward.resourceType > 0) {
                item = inflater.inflate(R.layout.item_tutorial_reward_resource, null);
                panel = resourcePanel;
                // Let the icons draw outside the panel bounds.
                panel.setClipChildren(false);
                panel.setClipToPadding(false);

                int resourceId = 0;
                // Resource types 1 to 5 each map to their own flag drawable.
                switch (reward.resourceType) {
                    case 1:
                        resourceId = R.drawable.resource_flag_gold;
                        break;
                    case 2:
                        resourceId = R.drawable.resource_flag_wood;
                        break;
                    case 3:
                        resourceId = R.drawable.resource_flag_iron;
                        break;
                    case 4:
                        resourceId = R.drawable.resource_flag_stone;
                        break;
                    case 5:
                        resourceId = R.drawable.resource_flag_population;
                        break;
                }
                bitmap = BitmapFactory.decodeResource(getResources(), resourceId);
                height = getResources().getDimensionPixelSize(R.dimen.tutorial_reward_resource_preferred_height);

                text = NumberFormatter.formatCompact((long) reward.resourceAmount);
            } else if (reward.armyType != null) {
                item = inflater.inflate(R.layout.item_tutorial_reward_army, null);
                panel = unitPanel;
                bitmap = ImageUtil.getUnitImg(getActivity(), reward.armyType.code, false);
                height = getResources().getDimensionPixelSize(R.dimen.tutorial_reward_army_preferred_height);
                text = NumberFormatter.formatCompact((long) reward.armyCount);
            } else if (reward.developmentId > 0) {
                item = inflater.inflate(R.layout.item_tutorial_reward_development, null);
                panel = developmentPanel;
                bitmap = BitmapLoader.loadDevelopmentImage(reward.developmentId, true);
                height = getResources().getDimensionPixelSize(R.dimen.tutorial_reward_developments_preferred_height);
                text = reward.description;
            }

            // A reward in no category only shows its description, as a bare TextView in the bottom
            // panel. continue skips the icon scaling, which would need a bitmap and an inflated
            // item.
            if (panel == null) {
                text = reward.description;
                TextView textView = new TextView(getActivity());
                textView.setText(text);
                bottomPanel.addView(textView);
                if (bottomPanel.getVisibility() != View.VISIBLE) {
                    bottomPanel.setVisibility(View.VISIBLE);
                }

                continue;
            }

            ImageView icon = (ImageView) item.findViewById(R.id.item_tutorial_reward_icon);
            TextView name = (TextView) item.findViewById(R.id.item_tutorial_reward_text);
            // Scales the icon so that its width equals the preferred height while keeping its
            // aspect ratio. For example, with height 60 and a 120x90 bitmap, factor is 0.5 and the
            // result is 60x45.
            float factor = (float) height / bitmap.getWidth();
            bitmap = Bitmap.createScaledBitmap(bitmap, height, (int) (factor * bitmap.getHeight()), true);
            icon.setImageBitmap(bitmap);
            name.setText(text);
            params.rightMargin = params.leftMargin = getResources().getDimensionPixelOffset(R.dimen.tutorial_reward_margin_horizontal);
            panel.addView(item, params);

            // A panel becomes visible with its first item. The checks after the loop read these
            // visibilities to learn which sections have content.
            if (panel.getVisibility() != View.VISIBLE) {
                panel.setVisibility(View.VISIBLE);
            }
        }

        boolean hasResources = resourcePanel.getVisibility() == View.VISIBLE;
        boolean hasUnits = unitPanel.getVisibility() == View.VISIBLE;
        boolean hasDevelopments = developmentPanel .getVisibility() == View.VISIBLE;
        boolean hasBottom = bottomPanel .getVisibility() == View.VISIBLE;

        // The top divider appears only when resources sit above some other section. The vertical
        // divider appears only when developments and units are both present. The bottom divider
        // appears only when the text panel follows units or developments.
        if (hasResources && (hasUnits || hasDevelopments || hasBottom)) {
            topDivider.setVisibility(View.VISIBLE);
        }
        if (hasDevelopments && hasUnits) {
            verticalDivider.setVisibility(View.VISIBLE);
        }
        if (hasBottom && (hasUnits || hasDevelopments)) {
            bottomDivider.setVisibility(View.VISIBLE);
        }

        // Units and developments count as one section here. The flag is true when exactly one
        // section is shown: resources alone, the units/developments pair alone, or bottom text
        // alone. Units plus developments gives true; resources plus bottom text gives false; no
        // section at all gives false.
        boolean oneOrNone =
                (hasResources && !hasUnits && !hasDevelopments && !hasBottom)
                        || ((hasUnits || hasDevelopments) && !hasResources && !hasBottom)
                        || (hasBottom && !hasUnits && !hasDevelopments && !hasResources);

        if (oneOrNone) { // only one section is shown
            // A lone section gets an extra dp40 of bottom padding on the scroll view.
            int deltaHeight = getResources().getDimensionPixelOffset(R.dimen.dp40);
            rewardScrollView.setPadding(rewardScrollView.getPaddingLeft(), rewardScrollView.getPaddingTop(),
                                   rewardScrollView.getPaddingRight(), rewardScrollView.getPaddingBottom() + deltaHeight);
        }

        // And finish the dialog with OK button
        IOButton takeRewardButton = (IOButton) view.findViewById(R.id.dialog_tutorial_reward_take_button);
        // The button only dismisses. The reward sound and the listener call happen in onDismiss,
        // so dismissing by other means rewards the same way.
        takeRewardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Only resource icons are animated, and only when the layout provides an animation holder.
        if (AnimationSettings.isAnimationAllowed() && animationHolder != null) {

            // childCount is captured once, before layout; both the layout callback and the reveal
            // runnable iterate up to it.
            final int childCount = resourcePanel.getChildCount();
            if (childCount > 0) {
                // So we can be sure when we have the proper dimensions
                ViewUtils.addOnceGlobalLayoutListener(view, new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {
                        // Every icon except the first is hidden. Each icon still gets an explosion
                        // queued, sized to the icon and placed at its on-screen position.
                        for (int i = 0; i < childCount; i++) {
                            final View child = resourcePanel.getChildAt(i);
                            if (i > 0) {
                                child.setVisibility(View.INVISIBLE);
                            }

                            // The global visible rect is read inside the layout callback because
                            // positions and sizes are only settled after layout.
                            Rect rect = new Rect();
                            child.getGlobalVisibleRect(rect);

                            AnimationFactory.AnimationBuilder animationBuilder = new AnimationFactory.AnimationBuilder(R.raw.reward_explosion);
                            animationBuilder.setSize(child.getWidth(), child.getHeight());
                            // Each explosion is played at 30 frames per second.
                            animationBuilder.frameRate = 30;
                            animationBuilder.setPosition(rect.left, rect.top);
                            animationHolder.enqueueAnimation(animationBuilder, null, -1);
                        }

                        // Reveal the hidden children one by one, every 200 ms
                        Runnable runnable = new Runnable() {

                            @Override
                            public void run() {
                                // Each run makes the first still-invisible icon visible, then
                                // schedules itself again through playNextAnimation with 200. With
                                // three icons, the second and third appear on successive runs.
                                for (int i = 0; i < childCount; i++) {
                                    View child = resourcePanel.getChildAt(i);
                                    if (child.getVisibility() == View.INVISIBLE) {
                                        child.setVisibility(View.VISIBLE);
                                        break;
                                    }
                                }

                                animationHolder.playNextAnimation(this, 200);
                            }
                        };
                        // The first reveal run is scheduled only after all explosions have been
                        // queued.
                        animationHolder.playNextAnimation(runnable, 200);
                    }
                });
            }
        }

        // The root of dialog_tutorial_reward must be a TouchInterceptingRelativeLayout, or this
        // cast throws.
        return (TouchInterceptingRelativeLayout) view;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The first dismissal plays the sound, calls the listener if one was supplied and sets the
        // flag. Later calls go straight to super.onDismiss.
        if (!rewardHandled) {
            soundFx.playSound();
            if (rewardTakenListener != null) {
                rewardTakenListener.onRewardTaken();
            }
            rewardHandled = true;
        }

        super.onDismiss(dialog);
    }

    public interface OnRewardTakenListener {
        void onRewardTaken();
    }
}

/*
 * Binds one list row per daily-quest progress item, styling each row as bonus or regular and as
 * locked, claimed, claimable or not yet claimable. It also keeps claimableViews, the set of row
 * views whose claim button is currently shown. Claiming a single prize or all prizes starts the
 * loader, disables the layout and calls the controller. The result returns through onViewResult,
 * since onChildLayoutReady registers this view as the controller's update listener. onViewResult
 * re-enables the layout, plays the claim animation on the affected rows, and only then applies the
 * returned entity with updateModel. onChildLayoutReady must run before onRefreshUi, because it
 * assigns claimAllButton.
 */
package org.pelrirel.android.v6.mvc.view.dailyquests;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.MessageActionsController;
import org.pelrirel.android.v6.mvc.controller.dailyquests.DailyQuestsController;
import org.pelrirel.android.v6.mvc.entity.dailyquests.DailyQuestsEntity;
import org.pelrirel.android.v6.util.AnimationsUtil;
import org.pelrirel.android.v6.util.IconResources;
import org.pelrirel.android.v6.util.LanguageUtils;
import org.pelrirel.android.v6.util.ViewChildUtils;
import org.pelrirel.android.v6.util.ViewUtils;

public class DailyQuestsPrizesTabView extends AbstractDailyQuestsFragment
        implements MessageActionsController.MapController.ViewResultListener {

    /**
     * Row whose single claim is awaiting a result; it is set in the claim button's click handler
     * and animated when claim_source is 1.
     */
    View pendingClaimView;

    private Button claimAllButton;

    /**
     * Membership follows the state last bound into each view, because every branch of bindItemView
     * either adds or removes the row.
     */
    private Set<View> claimableViews = new HashSet<View>();

    @Override
    public final void bindItemView(View item, int position, Object obj) {
        final DailyQuestsEntity.ProgressItem progressItem = (DailyQuestsEntity.ProgressItem) obj;
        // Final copy so the click listener can record this row as pendingClaimView.
        final View view = item;
        View divider = ViewChildUtils.findChildView(item, R.id.item_daily_quests_prizes_divider);
        TextView bonusText = (TextView) ViewChildUtils.findChildView(item,
                R.id.item_daily_quests_prizes_tv_bonus);
        TextView pointsView = (TextView) ViewChildUtils.findChildView(item,
                R.id.item_daily_quests_prizes_tv_points);
        ImageView rewardTypeIcon = (ImageView) ViewChildUtils.findChildView(item,
                R.id.resource_flag_iv);
        TextView rewardTypeAmount = (TextView) ViewChildUtils.findChildView(item,
                R.id.resource_flag_tv);
        Button claimButton = (Button) ViewChildUtils.findChildView(item,
                R.id.item_daily_quests_prizes_btn_claim);
        ImageView claimIcon = (ImageView) ViewChildUtils.findChildView(item,
                R.id.item_daily_quests_prizes_iv_claimed);

        // Bonus rows use the opposite flag drawable and icon alignment from regular rows, and
        // right-to-left layouts swap both pairs again.
        if (progressItem.isBonus) {
            if (LanguageUtils.rightToLeft) {
                rewardTypeAmount.setBackgroundResource(R.drawable.resource_flag_selector);
                rewardTypeIcon.setScaleType(ImageView.ScaleType.FIT_START);
            } else {
                rewardTypeAmount.setBackgroundResource(R.drawable.resource_flag_flipped_selector);
                rewardTypeIcon.setScaleType(ImageView.ScaleType.FIT_END);
            }
            pointsView.setVisibility(View.INVISIBLE);
            divider.setVisibility(View.GONE);
            bonusText.setVisibility(View.VISIBLE);
        } else {
            if (LanguageUtils.rightToLeft) {
                rewardTypeAmount.setBackgroundResource(R.drawable.resource_flag_flipped_selector);
                rewardTypeIcon.setScaleType(ImageView.ScaleType.FIT_END);
            } else {
                rewardTypeAmount.setBackgroundResource(R.drawable.resource_flag_selector);
                rewardTypeIcon.setScaleType(ImageView.ScaleType.FIT_START);
            }
            pointsView.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
            bonusText.setVisibility(View.GONE);
        }

        // The disabled state of the flag follows the lock, which lets its selector background show
        // locked prizes differently.
        rewardTypeAmount.setEnabled(!progressItem.isLocked);

        if (progressItem.isLocked) {
            pointsView.setTextColor(Color.WHITE);
            claimButton.setVisibility(View.GONE);
            claimableViews.remove(view);
            claimIcon.setVisibility(View.GONE);
            rewardTypeIcon.setAlpha(0.4f);
        } else {
            rewardTypeIcon.setAlpha(1.f);
            pointsView.setTextColor(getResources().getColor(R.color.TextColorGold));
            if (progressItem.isClaimed) {
                claimIcon.setVisibility(View.VISIBLE);
                claimButton.setVisibility(View.INVISIBLE);
                claimableViews.remove(view);
            } else {
                claimIcon.setVisibility(View.GONE);
                if (progressItem.canClaim) {
                    // A new listener is set on every bind, so a reused view always claims the id
                    // of the item it currently shows.
                    claimButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View v) {
                            startLoader();
                            disableLayout();
                            pendingClaimView = view;
                            ((DailyQuestsController) controller).claimPrize2(progressItem.id);
                        }
                    });
                    // animateClaim shrinks the button to scale 0, so the scale is reset here;
                    // otherwise a reused row could show a zero-size button.
                    claimButton.setScaleX(1);
                    claimButton.setScaleY(1);
                    claimButton.setVisibility(View.VISIBLE);
                    claimableViews.add(view);
                } else {
                    claimButton.setVisibility(View.GONE);
                    claimableViews.remove(view);
                }
            }
        }

        String pointsString = String.valueOf(progressItem.points);
        // Left-pad the points to three characters
        int padding = 3 - pointsString.length();
        if (padding > 0) {
            for (int k = 0; k < padding; k++) {
                pointsString = " " + pointsString;
            }
        }
        pointsView.setText(pointsString);

        ViewUtils.setNumberText(Integer.valueOf(progressItem.amount), rewardTypeAmount);
        final int resourceIcon = IconResources.getDailyQuestIcon(progressItem.rewardType);
        rewardTypeIcon.setImageResource(resourceIcon);
    }

    @Override
    public final Object[] loadItems() {
        return ((DailyQuestsEntity) model).progress;
    }

    @Override
    public final void onChildLayoutReady(View v) {
        super.onChildLayoutReady(v);

        ((DailyQuestsController) controller).setUpdateListener(this);

        // Must be found here, because onRefreshUi dereferences it.
        claimAllButton = (Button) v.findViewById(R.id.header_daily_quests_prizes_btn_claim_all);
    }

    @Override
    public final void onRefreshUi() {
        super.onRefreshUi();

        claimAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                startLoader();
                disableLayout();
                ((DailyQuestsController) controller).claimAllPrizes2();
            }
        });
        // The button listener is always set, but a click can only happen when the entity reports
        // canClaimAll.
        claimAllButton.setEnabled(((DailyQuestsEntity) model).canClaimAll);
    }

    /**
     * Runs in two stages: the button shrinks to zero with an anticipate curve, is hidden at the
     * end, and then the claimed icon grows from zero to full size with an overshoot.
     * finishListener is attached only to the second stage, so passing null means nobody is
     * notified.
     */
    private void animateClaim(View view, final Animator.AnimatorListener finishListener) {
        final Button claimBtn = (Button) ViewChildUtils.findChildView(view,
                R.id.item_daily_quests_prizes_btn_claim);
        final ImageView claimedIcon = (ImageView) ViewChildUtils.findChildView(view,
                R.id.item_daily_quests_prizes_iv_claimed);
        claimBtn
                .animate()
                .scaleX(0).scaleY(0)
                .setDuration(AnimationsUtil.shortDuration)
                .setInterpolator(new AnticipateInterpolator())
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public final void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        claimBtn.setVisibility(View.INVISIBLE);
                        claimedIcon.setScaleX(0);
                        claimedIcon.setScaleY(0);
                        claimedIcon.setVisibility(View.VISIBLE);
                        claimedIcon
                                .animate()
                                .scaleX(1).scaleY(1)
                                .setDuration(AnimationsUtil.shortDuration)
                                .setInterpolator(new OvershootInterpolator())
                                .setListener(finishListener);
                    }
                });
    }

    @Override
    public final int getLayoutResForViewType(int itemViewType) {
        return R.layout.item_daily_quests_prizes;
    }

    @Override
    public final int getHeaderLayoutRes() {
        return R.layout.list_header_daily_quests_prizes;
    }

    @Override
    public final <E extends Serializable, C extends Controller> void onViewResult(final Object update,
            Bundle bundle) {
        stopLoader();
        enableLayout();
        // Without "claim_source", the returned entity is not applied here at all; only the loader
        // and layout are restored.
        if (bundle != null && bundle.containsKey("claim_source")) {
            int source = bundle.getInt("claim_source");
            final DailyQuestsEntity entity = (DailyQuestsEntity) update;
            // The new entity is applied only when the animation finishes, so the model is not
            // swapped while the claim animation is still running on the row.
            Animator.AnimatorListener listenerAdapter = new AnimatorListenerAdapter() {

                @Override
                public final void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    updateModel((Serializable) entity);
                }
            };
            switch (source) {
                case 1:
                    // Uses the row saved by the single-claim click handler.
                    animateClaim(pendingClaimView, listenerAdapter);
                    break;
                case 2:
                    // With no claimable rows there is nothing to animate, so the model is updated
                    // immediately instead of waiting for an animation end.
                    if (claimableViews == null || claimableViews.size() == 0) {
                        updateModel((Serializable) entity);
                        break;
                    }
                    // Only the first animation reports the end and triggers the model update
                    for (View view : claimableViews) {
                        // For example, with three claimable rows the first one iterated gets the
                        // listener and the other two get null, so updateModel runs once; HashSet
                        // order is unspecified, so which row's animation triggers the update is
                        // arbitrary.
                        animateClaim(view, listenerAdapter);
                        listenerAdapter = null;
                    }
                    break;
                default:
                    break;
            }
        }
    }
}

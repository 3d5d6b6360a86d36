package org.pelrirel.android.v6.mvc.view.evlavia;

import android.view.View;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.evlavia.EvlaViaEntity;

/**
 * Lists alliance rewards and binds only type 1 (special) items. Items of other types keep the
 * inflated layout unfilled.
 */
public final class AllianceRewardsTab extends EvlaViaRewardsBase {

    @Override
    public final int getLayoutResForViewType(int viewType) {
        return R.layout.list_item_world_boss_place_reward;
    }

    @Override
    public final void bindItemView(View view, int position, EvlaViaEntity.BossRewardItem item) {
        EvlaViaEntity.BossRewardItem rewardItem = item;
        int type = rewardItem.getType();

        // We need to show only Special Reward -> alliance rewards
        switch (type) {
            case 1:
                bindLastHitReward(view, rewardItem);
                break;
            default:
                break;

        }
    }

    @Override
    public final int getHeaderLayoutRes() {
        return R.layout.header_list_view_alliance_rewards;
    }

    @Override
    public final void onChildLayoutReady(View view) {
        super.onChildLayoutReady(view);
        hideList();
    }

    @Override
    public final EvlaViaEntity.BossRewardItem[] loadItems() {
        return model.getReward().getAllianceRewards();
    }

    /**
     * No auto load. The model comes through setModel, which EvlaViaFragment calls from
     * onTabResult.
     */
    public final boolean isAutoLoadEnabled() {
        return false;
    }

    /**
     * Replaces the model directly. loadItems reads reward.allianceRewards from it, so it must be a
     * EvlaViaEntity.
     */
    public final void setModel(EvlaViaEntity model) {
        this.model = model;
    }
}

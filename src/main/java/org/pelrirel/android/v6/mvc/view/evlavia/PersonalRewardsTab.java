/*
 * Lists the user's boss rewards from the model in a list that starts hidden and is not
 * auto-loaded. The last two positions use the special reward layout and the rest use the place
 * layout. bindItemView picks a binder by each item's own type and leaves unknown types unbound.
 */
package org.pelrirel.android.v6.mvc.view.evlavia;

import android.view.View;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.evlavia.EvlaViaEntity;

public final class PersonalRewardsTab extends EvlaViaRewardsBase {

    @Override
    public final int getLayoutResForViewType(int viewType) {
        int layout;
        switch (viewType) {
            case 1:
                layout = R.layout.list_item_world_boss_special_reward;
                break;

            // default sits before case 0, so any view type other than 1 falls to the place layout.
            default:
            case 0:
                layout = R.layout.list_item_world_boss_place_reward;
                break;
        }
        return layout;
    }

    @Override
    public final int getViewTypeCount2() {
        return 2;
    }

    @Override
    public final int getItemViewTypeAt(int position) {
        int length = getUserRewards().length;
        int viewType = 0;
        // With 5 rewards, positions 3 and 4 get type 1; with one reward, position 0 gets it.
        if ((position == (length - 1)) || (position == (length - 2))) {
            viewType = 1;
        }
        return viewType;
    }

    @Override
    public final void bindItemView(View view, int position, EvlaViaEntity.BossRewardItem item) {
        EvlaViaEntity.BossRewardItem rewardItem = item;
        int type = rewardItem.getType();

        switch (type) {
            case 1:
                bindLastHitReward(view, rewardItem);
                break;

            case 2:
            case 4:
                bindPlaceReward(view, rewardItem);
                break;

            case 3:
                bindParticipationReward(view, rewardItem);
                break;

            default:
                break;
        }
    }

    @Override
    public final int getHeaderLayoutRes() {
        return R.layout.header_list_view_personal_rewards;
    }

    @Override
    public final void onChildLayoutReady(View view) {
        super.onChildLayoutReady(view);
        hideList();
    }

    @Override
    public final EvlaViaEntity.BossRewardItem[] loadItems() {
        return getUserRewards();
    }

    public final boolean isAutoLoadEnabled() {
        return false;
    }

    private EvlaViaEntity.BossRewardItem[] getUserRewards() {
        return model.getReward().getUserRewards();
    }

}

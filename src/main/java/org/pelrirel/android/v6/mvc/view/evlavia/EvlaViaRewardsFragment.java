/*
 * Concrete rewards tab. It builds one flat array: a constructed row, the user rewards, a second
 * constructed row, then the alliance rewards. It flags types 2–4 in the first part as special.
 * Each position maps to view type 2 (player title), 3 (alliance title), 1 (special) or 0, each
 * with its own layout, and bindItemView sends each row to a base-class binder by reward type.
 */
package org.pelrirel.android.v6.mvc.view.evlavia;

import android.view.View;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.evlavia.EvlaViaEntity;
import org.pelrirel.android.v6.util.ArrayUtils;

public final class EvlaViaRewardsFragment extends EvlaViaRewardsBase {

    @Override
    public final void bindItemView(View view, int position, EvlaViaEntity.BossRewardItem item) {
        EvlaViaEntity.BossRewardItem rowItem = item;
        // Types 2 and 4 both bind as last-hit rows; any other type binds nothing here.
        switch (rowItem.getType()) {
            case 1:
                bindPlaceReward(view, rowItem);
                break;
            case 2:
                bindLastHitReward(view, rowItem);
                break;
            case 3:
                bindParticipationReward(view, rowItem);
                break;
            case 4:
                bindLastHitReward(view, rowItem);
                break;
        }
    }

    @Override
    public final EvlaViaEntity.BossRewardItem[] loadItems() {
        return buildRewardList();
    }

    private EvlaViaEntity.BossRewardItem[] buildRewardList() {
        // merge rewards for user and alliance
        EvlaViaEntity.BossRewardItem[] rewardsList = model.getReward().getUserRewards();
        // Copied into a LinkedList because the list from Arrays.asList has a fixed size and add
        // would throw UnsupportedOperationException.
        List<EvlaViaEntity.BossRewardItem> listOfRewards = new LinkedList<>(Arrays.asList(rewardsList));
        listOfRewards.add(0, new EvlaViaEntity.BossRewardItem(true, false));
        // With 3 user rewards and 2 alliance rewards the result has 7 entries: constructed row,
        // user rewards at 1–3, constructed row at 4, alliance rewards at 5–6.
        listOfRewards.add(listOfRewards.size(), new EvlaViaEntity.BossRewardItem(false, true));
        // mark the special reward types
        for (EvlaViaEntity.BossRewardItem item : listOfRewards) {
            int itemType = item.getType();
            if (itemType == 2
                    || itemType == 3
                    || itemType == 4) {
                item.setSpecial();
            }
        }
        EvlaViaEntity.BossRewardItem[] array = listOfRewards.toArray(
                new EvlaViaEntity.BossRewardItem[listOfRewards.size()]);

        // concatenate arrays to one list
        EvlaViaEntity.BossRewardItem[] allianceRewardsArray = model.getReward().getAllianceRewards();
        return ArrayUtils.concat(EvlaViaEntity.BossRewardItem.class, array,
                new EvlaViaEntity.BossRewardItem[][]{allianceRewardsArray});
    }

    @Override
    public final int getLayoutResForViewType(int viewType) {
        int result;
        switch (viewType) {
            case 1:
                result = R.layout.list_item_world_boss_special_reward;
                break;
            case 2:
                result = R.layout.header_list_view_personal_rewards;
                break;
            case 3:
                result = R.layout.header_list_view_alliance_rewards;
                break;
            default:
                // type is 0
                result = R.layout.list_item_world_boss_place_reward;
                break;
        }
        return result;
    }

    @Override
    public final int getViewTypeCount2() {
        // Matches the four layouts for view types 0–3 in getLayoutResForViewType.
        return 4;
    }

    @Override
    public final int getItemViewTypeAt(int position) {
        // The full list is rebuilt on every call, so position must fall within it. Player title is
        // checked first, then alliance title, then special.
        EvlaViaEntity.BossRewardItem[] rewardsArray = buildRewardList();
        return rewardsArray[position].isPlayerTitle() ? 2
                : rewardsArray[position].isAllianceTitle() ? 3
                : rewardsArray[position].isSpecial() ? 1 : 0;
    }

    @Override
    public final boolean isSettlementView() {
        return false;
    }
}

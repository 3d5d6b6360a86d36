/*
 * Maps a tavern menu item id to a LevelsReward: id 2 gives DAILY_QUESTS, id 3 gives
 * WHEEL_OF_FORTUNE, and any other id gives null.
 */
package app.tavern;

import org.pelrirel.android.v6.mvc.entity.tavern.TavernHomeMenuEntity;
import org.pelrirel.android.v6.mvc.view.LockedListFragment;
import org.pelrirel.android.v6.util.LevelsReward;

import app.tavern.controller.TavernHomeController;

public final class TavernHomeRewardProvider extends LockedListFragment<TavernHomeMenuEntity, TavernHomeController>.LockedRewardsHelper {
    @Override
    public final LevelsReward getRewardForItem(int itemId) {
        LevelsReward reward;
        switch (itemId) {
            case 2:
                reward = LevelsReward.DAILY_QUESTS;
                break;
            case 3:
                reward = LevelsReward.WHEEL_OF_FORTUNE;
                break;
            default:
                reward = null;
        }
        return reward;
    }

    public TavernHomeRewardProvider(LockedListFragment fragment) {
        // LockedRewardsHelper is an inner class of LockedListFragment, so its constructor must be
        // invoked on an enclosing fragment instance.
        fragment.super();
    }
}

/*
 * Maps town hall menu entry ids to level rewards: ids 3 and 4, the all-constructions and
 * statistics entries built in TownHallHomeFragment, get a reward, and every other id returns null.
 */
package app.build2;

import org.pelrirel.android.v6.mvc.entity.build.TownHallHomeEntity;
import org.pelrirel.android.v6.mvc.view.LockedListFragment;
import org.pelrirel.android.v6.util.LevelsReward;
import app.build.BuildScreenHandler;

public final class LevelsRewardProvider extends LockedListFragment<TownHallHomeEntity, BuildScreenHandler>.LockedRewardsHelper {
    @Override
    public final LevelsReward getRewardForItem(int id) {
        switch (id) {
            case 3:
                return LevelsReward.ALL_BUILDINGS_MENU;
            case 4:
                return LevelsReward.THRONE_HALL;
            default:
                return null;
        }
    }

    public LevelsRewardProvider(LockedListFragment<TownHallHomeEntity, BuildScreenHandler> fragment) {
        // A qualified super call is required because the parent helper is an inner class bound to
        // a LockedListFragment instance.
        fragment.super();
    }
}

/*
 * Maps tavern home menu ids to the level reward tied to them, as an inner helper of a list
 * fragment. Id 3 gives the wheel of fortune, id 2 gives daily quests, and any other id gives null.
 */
package app.tavern2;

import org.pelrirel.android.v6.mvc.entity.tavern.TavernHomeMenuEntity;
import org.pelrirel.android.v6.mvc.view.BaseListFragment2;
import org.pelrirel.android.v6.util.LevelsReward;

import app.tavern.controller.TavernHomeController;

public final class TavernHomeRewards extends BaseListFragment2<TavernHomeMenuEntity, TavernHomeController>.LockedFeatureHelper {

    public TavernHomeRewards(BaseListFragment2<TavernHomeMenuEntity, TavernHomeController> view) {
        // The qualified super call makes the given fragment the enclosing instance of this inner
        // helper.
        view.super();
    }

    @Override
    public LevelsReward getReward(int id) {
        switch (id) {
        case 3:
            return LevelsReward.WHEEL_OF_FORTUNE;
        case 2:
            return LevelsReward.DAILY_QUESTS;
        default:
            return null;
        }
    }
}

package rewards;

import java.io.Serializable;

import app.controller.ScreenNavigator.AsyncCallListener;
import app.fyber.FyberRewardFragment;

import org.pelrirel.android.v6.mvc.entity.fyber.FyberEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

/**
 * Answer of a reward-video stats report (success or error): the FyberEntity it brings is shown by
 * the reward screen that sent it, as FyberUpdateCallback does for the video screen.
 */
public final class RewardStatsCallback extends AbstractAsyncServiceCallback {
    public final FyberRewardFragment fragment;

    public RewardStatsCallback(AsyncCallListener navigationListener, FyberRewardFragment fragment) {
        super(navigationListener);
        this.fragment = fragment;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        // Any other answer, or none, leaves the screen as it is.
        if (result instanceof FyberEntity) {
            fragment.updateModel((FyberEntity) result);
        }
    }
}

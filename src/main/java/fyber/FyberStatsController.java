/*
 * Sends a Fyber statistics record through FyberAsyncService. The given screen is attached as the
 * result listener only when one is passed. Without a screen, the service is created with a null
 * callback, so no UpdateAsyncServiceCallback is built for the reply.
 */
package fyber;

import app.lifecycle.LifecycleDispatcher;
import app.mvc.model.BasePresenter;
import app.wheel.WheelClaimFragment;

import java.util.HashMap;

import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.UpdateAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.fyber.FyberAsyncService;

public class FyberStatsController extends BasePresenter {
    public final void sendStats(int statsType, int statsValue, WheelClaimFragment updateListener) {
        UpdateAsyncServiceCallback updateAsyncServiceCallback;
        if (updateListener == null) {
            updateAsyncServiceCallback = null;
        } else {
            updateAsyncServiceCallback = new UpdateAsyncServiceCallback(callback, updateListener);
        }
        FyberAsyncService fyberAsyncService = AsyncServiceFactory.createAsyncService(FyberAsyncService.class, updateAsyncServiceCallback);
        HashMap hashMap = LifecycleDispatcher.listeners;
        // Besides the two caller values, the call passes a fixed version string and the fixed
        // numbers 4 and 1.
        fyberAsyncService.sendFyberStats(statsType, statsValue, "8.0.55", 4, 1);
    }
}

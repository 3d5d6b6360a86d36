/*
 * Builds a WheelOfFortuneAsyncService whose results open WheelOfFortuneFragment through the
 * inherited callback; it returns the service without starting any call, so the caller chooses
 * which request to run.
 */
package dailyquests;

import fyber.FyberStatsController;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.dailyquests.WheelOfFortuneAsyncService;

public final class WheelOfFortuneController extends FyberStatsController {

	public final WheelOfFortuneAsyncService getWheelOfFortuneService() {
		return AsyncServiceFactory.createAsyncService(WheelOfFortuneAsyncService.class,
		                                              new WheelOfFortuneCallback(callback));
	}
}

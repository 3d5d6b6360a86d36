/*
 * Update callback for daily quests that hands the result callback, the holdings listener and the
 * Bundle to UpdateAsyncServiceCallback as given.
 */
package dailyquests;

import android.os.Bundle;

import app.map.holdings.HoldingsController;
import app.mvc.model.Presenter;
import org.pelrirel.android.v6.mvc.service.UpdateAsyncServiceCallback;

public final class DailyQuestsUpdateCallback extends UpdateAsyncServiceCallback {

	public DailyQuestsUpdateCallback(Presenter.PresenterCallback resultCallback,
	                                 HoldingsController.HoldingsResultListener updateListener,
	                                 Bundle args) {
		super(resultCallback, updateListener, args);
	}

	/**
	 * Empty override: nothing runs here when the service call starts.
	 */
	@Override
	public final void onServiceCallStart() { }
}

/*
 * Starts a happiness load on creation and again on state restore. Each load gets a new
 * EconomyHappinessCallback that carries the incoming bundle and this presenter's callback. The two
 * paths differ only in the bundle passed and the load method called.
 */
package economy;

import android.os.Bundle;

import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.economy.EconomyHappinessAsyncService;

import app.mvc.model.BasePresenter;

public final class EconomyHappinessController extends BasePresenter {

	@Override
	public final void onCreate2(Bundle args) {
		AsyncServiceFactory.createAsyncService(EconomyHappinessAsyncService.class,
				new EconomyHappinessCallback(args, callback)).loadPrevious("prev");
	}

	@Override
	public final void onRestoreState(Bundle savedState) {
		AsyncServiceFactory.createAsyncService(EconomyHappinessAsyncService.class,
				new EconomyHappinessCallback(savedState, callback)).loadNext();
	}
}

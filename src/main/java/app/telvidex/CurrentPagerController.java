/*
 * Starts a current-status service load when the presenter is created and again when it is
 * restored, and sends each result through CurrentCallback so that AllianceHoldingsPresenter opens.
 */
package app.telvidex;

import android.os.Bundle;

import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.commandcenter.telvidex.TelviDexCurrentAsyncService;

import app.mvc.model.BasePresenter;

public final class CurrentPagerController extends BasePresenter {

	@Override
	public void onCreate2(Bundle savedInstanceState) {
		AsyncServiceFactory.createAsyncService(TelviDexCurrentAsyncService.class, new CurrentCallback(callback)).loadPrevious("prev");
	}

	@Override
	public void onRestoreState(Bundle savedInstanceState) {
		AsyncServiceFactory.createAsyncService(TelviDexCurrentAsyncService.class, new CurrentCallback(callback)).loadNext();
	}
}

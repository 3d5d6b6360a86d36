package app.callbacks2;

import android.os.Bundle;

import app.mvc.model.BasePresenter;

import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.caldenor.CaldeNorTransportAsyncService;

public final class CaldeNorTransportController extends BasePresenter {

	/**
	 * A fresh create loads with loadPrevious("prev"), while a restore calls loadNext. Both open
	 * the result through CaldeNorTransportCallback.
	 */
	@Override
	public final void onCreate2(Bundle args) {
		AsyncServiceFactory.createAsyncService(CaldeNorTransportAsyncService.class, new CaldeNorTransportCallback(this.callback))
				.loadPrevious("prev");
	}

	@Override
	public final void onRestoreState(Bundle args) {
		AsyncServiceFactory.createAsyncService(CaldeNorTransportAsyncService.class, new CaldeNorTransportCallback(this.callback))
				.loadNext();
	}
}

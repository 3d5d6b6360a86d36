package taldarel;

import android.os.Bundle;

import androidx.browser.trusted.IntBundles;

import app.mvc.model.BasePresenter;

import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.commandcenter.taldarel.TaldarelAsyncService;

public final class TaldarelController extends BasePresenter {

	/**
	 * Sends the taldarel with the given cost. On success, ChangeTabCallback opens the tabs
	 * view with the bundle built here.
	 */
	public final void requestTaldarel(int cost) {
		Bundle bundle = IntBundles.withInt(1, "arg_change_tab");
		AsyncServiceFactory.createAsyncService(TaldarelAsyncService.class,
				new ChangeTabCallback(bundle, this.callback)).capitulate(cost);
	}
}

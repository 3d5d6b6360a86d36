/*
 * Presenter that starts asynchronous loads from lifecycle and user hooks and lets callbacks turn
 * each result into navigation. Both deployment loads use DeploymentAsyncService with
 * DeploymentCallbackF, so either answer opens DeploymentFragment. Hot offers go through
 * ImperialItemsAsyncService with the general AsyncServiceCallbackForView, aimed at ShopFragment.
 */
package app.deployment;

import android.os.Bundle;

import org.pelrirel.android.v6.mvc.service.AsyncServiceCallbackForView;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.commandcenter.deployment.DeploymentAsyncService;
import org.pelrirel.android.v6.mvc.service.shop.ImperialItemsAsyncService;

import app.shop.ShopFragment;

import app.mvc.model.BasePresenter;

public final class DeploymentController extends BasePresenter {
	@Override
	public final void onCreate2(Bundle args) {
		DeploymentAsyncService asyncService = AsyncServiceFactory.createAsyncService(DeploymentAsyncService.class,
				new DeploymentCallbackF(callback));
		asyncService.loadPrevious("prev");
	}

	@Override
	public final void onRestoreState(Bundle bundle) {
		DeploymentAsyncService asyncService = AsyncServiceFactory.createAsyncService(DeploymentAsyncService.class,
				new DeploymentCallbackF(callback));
		asyncService.loadNext();
	}

	@Override
	public final void loadHotOffers2() {
		final ImperialItemsAsyncService asyncService = AsyncServiceFactory.createAsyncService(ImperialItemsAsyncService.class,
				new AsyncServiceCallbackForView(callback, ShopFragment.class));
		asyncService.loadHotOffers();
	}
}

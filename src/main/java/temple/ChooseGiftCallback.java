/*
 * Handles the reply to choosing a gift: for index 1 it starts a fresh chest load, otherwise it
 * opens the gift view with the result and the stored bundle.
 */
package temple;

import android.os.Bundle;

import app.temple.TempleChooseGiftView;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.temple.TempleChooseGiftEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.temple.TempleAsyncSevice;

import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter.PresenterCallback;

public final class ChooseGiftCallback extends
		AbstractAsyncServiceCallback {
	public final Bundle args;
	public final int index;

	public ChooseGiftCallback(int index, Bundle args,
			PresenterCallback callback) {
		super(callback);
		this.index = index;
		this.args = args;

	}

	@Override
	public final <E extends Serializable> void onServiceResult(E result) {

		// Type 1 reloads the chest screen instead of showing the chosen gift
		if (index == 1) {
			// The result is ignored on this path, and the chest load runs even without a presenter
			// callback; ChestOnlyCallback then drops its reply.
			AsyncServiceFactory.createAsyncService(
					TempleAsyncSevice.class,
					new ChestOnlyCallback(callback))
					.loadChest();
			return;
		}
		if (callback != null) {
			// Any other index expects a TempleChooseGiftEntity as the result.
			callback.openView(new NavigationRequest(
					TempleChooseGiftView.class,
					(TempleChooseGiftEntity) result, args));
		}
	}
}

/*
 * Opens the temple tabs view with the loaded gifts as its model, passing on the stored bundle;
 * TempleController.loadGifts2 gives it one that disables the transition animation. Skips when no
 * presenter callback exists.
 */
package temple;

import android.os.Bundle;

import app.temple.TempleTabsView;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter.PresenterCallback;

public final class GiftsCallback
		extends AbstractAsyncServiceCallback {
	public final Bundle args;

	public GiftsCallback(Bundle args, PresenterCallback callback) {
		super(callback);
		this.args = args;
	}

	@Override
	public final <E extends Serializable> void onServiceResult(E result) {
		if (callback != null) {
			callback.openView(new NavigationRequest<>(
					TempleTabsView.class, result, args));
		}
	}
}

/*
 * Forwards a loaded result to the wars controller's update listener, but only while the presenter
 * callback handed to the constructor is non-null.
 */
package alliance4;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.mvc.model.Presenter.PresenterCallback;

public final class ControllerCallback extends AbstractAsyncServiceCallback {
	public final WarsController controller;

	public ControllerCallback(WarsController controller, PresenterCallback callback) {
		super(callback);
		this.controller = controller;
	}

	@Override
	public final <E extends Serializable> void onServiceResult(E importantValue) {
		PresenterCallback callback = this.callback;
		if (callback != null) {
			if (callback != null) {
				// The bundle is null, so unlike the alliance callbacks no id travels with the
				// result.
				controller.updateListener.onResult(null, importantValue);
			}
		}
	}
}

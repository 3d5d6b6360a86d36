/*
 * Delivers a wheel spin result to the controller's updateListener, with null args, instead of
 * opening a view.
 */
package dailyquests;

import java.io.Serializable;

import app.mvc.model.Presenter;
import org.pelrirel.android.v6.mvc.entity.dailyquests.WheelOfFortuneSpinEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class WheelOfFortuneSpinCallback extends AbstractAsyncServiceCallback {

	public final WheelOfFortuneController controller;

	public WheelOfFortuneSpinCallback(WheelOfFortuneController controller,
	                                  Presenter.PresenterCallback callback) {
		super(callback);
		this.controller = controller;
	}

	/**
	 * Empty override: nothing runs here when the spin call starts.
	 */
	@Override
	public final void onServiceCallStart() { }

	@Override
	public final <E extends Serializable> void onServiceResult(E result) {
		// A non-null result that isn't WheelOfFortuneSpinEntity throws here; controller must be
		// non-null, and an unset listener drops the result.
		WheelOfFortuneSpinEntity entity = (WheelOfFortuneSpinEntity) result;
		if (controller.updateListener != null) {
			controller.updateListener.onResult(null, entity);
		}
	}
}

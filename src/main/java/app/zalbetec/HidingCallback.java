/*
 * Bridges the finished event of UIHidingHelper to an optional BaseView.ActionCallback, so a step
 * waits until the hide completes.
 */
package app.zalbetec;

import org.pelrirel.android.v6.mvc.view.BaseView;
import org.pelrirel.android.v6.mvc.view.UIHidingHelper;

public final class HidingCallback implements UIHidingHelper.Listener {
	
	private final BaseView.ActionCallback callback;
	
	public HidingCallback(BaseView.ActionCallback callback) {
		this.callback = callback;
	}
	
	@Override
	public final void onFinished() {
		if(callback != null) {
			callback.run();
		}
	}
}

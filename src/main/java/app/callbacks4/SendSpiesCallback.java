/*
 * Opens SendSpiesView with the spy entity and an arguments bundle made by BundleFactory.withInt
 * from the value 2 and the key holdingType.
 */
package app.callbacks4;

import android.os.Bundle;

import java.io.Serializable;

import app.util.BundleFactory;
import app.controller.NavigationRequest;
import app.controller.ScreenNavigator.AsyncCallListener;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.ISendSpies;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.commandcenter.spy.SendSpiesView;

public final class SendSpiesCallback extends AbstractAsyncServiceCallback {

	public SendSpiesCallback(AsyncCallListener asyncCallListener) {
		super(asyncCallListener);
	}

	@Override
	public final <E extends Serializable> void onServiceResult(E result) {
		if (callback != null) {
			// A new bundle is built for every result, so callers cannot supply their own holding
			// type through this callback.
			Bundle bundle = BundleFactory.withInt(2,
					"holdingType");
			// The cast is to the ISendSpies interface, so any entity implementing it is accepted;
			// other non-null types throw ClassCastException.
			NavigationRequest<ISendSpies> request = new NavigationRequest<ISendSpies>(
					SendSpiesView.class, (ISendSpies) result, bundle);
			callback.onResult(request);
		}
	}
}

/*
 * Forwards a resource depot result to the given loader's updateListener with a null bundle,
 * instead of building a navigation request.
 */
package app.callbacks4;

import java.io.Serializable;

import app.controller.ScreenNavigator.AsyncCallListener;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class ResourceDepotsCallback extends AbstractAsyncServiceCallback {

	public final ResourceDepotsLoader loader;

	public ResourceDepotsCallback(ResourceDepotsLoader loader,
								  AsyncCallListener asyncCallListener) {
		super(asyncCallListener);
		this.loader = loader;
	}

	@Override
	public final <E extends Serializable> void onServiceResult(E result) {
		// The result is dropped unless both the inherited listener and the loader's updateListener
		// are set; loader itself must be non-null.
		if (callback != null && loader.updateListener != null) {
			loader.updateListener.onResult(null, result);
		}
	}
}

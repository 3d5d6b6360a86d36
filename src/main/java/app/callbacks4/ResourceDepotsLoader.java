/*
 * Starts ResourceDepotsService for a tile and tab, and routes its result to this controller's
 * updateListener through an anonymous callback built on navigationListener, passing a null bundle.
 */
package app.callbacks4;

import java.io.Serializable;

import app.controller.BaseScreenController;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.map.resourcedepots.ResourceDepotsService;

public final class ResourceDepotsLoader extends BaseScreenController {
	public final void loadResourceDepots2(int tileId, int tabId) {
		ResourceDepotsService service = AsyncServiceFactory
				.createAsyncService(ResourceDepotsService.class,
						new AbstractAsyncServiceCallback(navigationListener) {
							@Override
							public final <E extends Serializable> void onServiceResult(
									E result) {
								// Both listeners are read when the result arrives, not when the
								// request starts, so an updateListener set in between is still
								// used; if either is null the result is dropped.
								if (callback != null
										&& updateListener != null) {
									updateListener.onResult(null, result);
								}
							}
						});
		service.loadResourceDepots(tileId, tabId);
	}
}

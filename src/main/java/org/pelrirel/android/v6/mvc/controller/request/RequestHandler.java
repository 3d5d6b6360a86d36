package org.pelrirel.android.v6.mvc.controller.request;

/**
 * Holds the listener that views implement to receive the results of the handled requests.
 */
public final class RequestHandler {

	private RequestHandler() {
	}

	/**
	 * Receives the results of the handled requests; the same listener as the map controller's, so it can be handed to any
	 * controller's setUpdateListener.
	 */
	public interface ViewResultListener extends org.pelrirel.android.v6.mvc.controller.map.MapController.ViewResultListener {
	}
}

package org.pelrirel.android.v6.mvc.controller.result;

/**
 * Holds the listener that views implement to receive the results that the controllers dispatch.
 */
public final class ResultDispatcher {

	private ResultDispatcher() {
	}

	/**
	 * Receives the results that the controllers dispatch; the same listener as the map controller's, so it can be handed to any
	 * controller's setUpdateListener.
	 */
	public interface ViewResultListener extends org.pelrirel.android.v6.mvc.controller.map.MapController.ViewResultListener {
	}
}

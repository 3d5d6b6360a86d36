package org.pelrirel.android.v6.mvc.controller.result;

/**
 * Holds the listener that views implement to receive the result of a view's request.
 */
public final class ViewResult {

	private ViewResult() {
	}

	/**
	 * Receives the result of a view's request; the same listener as the map controller's, so it can be handed to any
	 * controller's setUpdateListener.
	 */
	public interface ViewResultListener extends org.pelrirel.android.v6.mvc.controller.map.MapController.ViewResultListener {
	}
}

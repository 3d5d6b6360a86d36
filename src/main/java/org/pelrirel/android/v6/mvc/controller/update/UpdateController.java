package org.pelrirel.android.v6.mvc.controller.update;

/**
 * Holds the listener that views implement to receive the updates of the controllers' calls.
 */
public final class UpdateController {

	private UpdateController() {
	}

	/**
	 * Receives the updates of the controllers' calls; the same listener as the map controller's, so it can be handed to any
	 * controller's setUpdateListener.
	 */
	public interface ViewResultListener extends org.pelrirel.android.v6.mvc.controller.map.MapController.ViewResultListener {
	}
}

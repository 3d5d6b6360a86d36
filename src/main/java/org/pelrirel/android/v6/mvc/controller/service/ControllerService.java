package org.pelrirel.android.v6.mvc.controller.service;

/**
 * Holds the listener that views implement to receive the results of the controllers' calls.
 */
public final class ControllerService {

	private ControllerService() {
	}

	/**
	 * Receives the results of the controllers' calls; the same listener as the map controller's,
	 * so it can be handed to any controller's setUpdateListener.
	 */
	public interface ViewResultListener extends org.pelrirel.android.v6.mvc.controller.map.MapController.ViewResultListener {
	}
}

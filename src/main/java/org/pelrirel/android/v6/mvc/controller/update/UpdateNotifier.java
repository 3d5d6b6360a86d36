package org.pelrirel.android.v6.mvc.controller.update;

/**
 * Holds the listener that views implement to receive the updates that the controllers send.
 */
public final class UpdateNotifier {

	private UpdateNotifier() {
	}

	/**
	 * Receives the updates that the controllers send; the same listener as the map controller's, so it can be handed to any
	 * controller's setUpdateListener.
	 */
	public interface ViewResultListener extends org.pelrirel.android.v6.mvc.controller.map.MapController.ViewResultListener {
	}
}

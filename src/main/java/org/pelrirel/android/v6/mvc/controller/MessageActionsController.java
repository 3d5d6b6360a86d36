package org.pelrirel.android.v6.mvc.controller;

/**
 * Holds the result listener names that views implement to receive the results of message and
 * map actions. Both listeners are the map controller's {@link
 * org.pelrirel.android.v6.mvc.controller.map.MapController.ViewResultListener}, so a view that
 * implements either one can be handed to any controller's setUpdateListener.
 */
public final class MessageActionsController {

	private MessageActionsController() {
	}

	/**
	 * Receives the result of a message action.
	 */
	public interface ViewResultListener extends org.pelrirel.android.v6.mvc.controller.map.MapController.ViewResultListener {
	}

	/**
	 * Groups the listener of the map actions.
	 */
	public static final class MapController {

		private MapController() {
		}

		/**
		 * Receives the result of a map action.
		 */
		public interface ViewResultListener extends org.pelrirel.android.v6.mvc.controller.map.MapController.ViewResultListener {
		}
	}
}

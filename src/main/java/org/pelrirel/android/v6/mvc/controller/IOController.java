package org.pelrirel.android.v6.mvc.controller;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.map.GlobalMapController;

/**
 * Contract between views and controllers. Results come back through IOControllerCallback, not as
 * return values.
 */
public interface IOController {

	void openGlobalMapOnPosition(int x, int y);

	void setCallback(IOControllerCallback callback);

	/** Retrieves the next province in the current kingdom. */
	void nextProvince(Bundle params);

	/** Retrieves the previous province in the current kingdom. */
	void previousProvince(Bundle params);

	/**
	 * In AbstractController this listener receives the results of loadCapital(Bundle) and
	 * updateViews.
	 */
	void setUpdateReceivedListener(GlobalMapController.OnUpdateReceivedListener listener);

	/**
	 * AbstractController ignores the tutorial calls while no tutorial service has been created.
	 */
	void doCurrentTutorialStep();

	void doTutorialStepReward();

	void doActivateBeginnerProtection(boolean protection);

	/**
	 * The callback for the android resources, which the controller may need.
	 */
	interface IOControllerCallback {
		/** Called on start of controller's async task. */
		void onStartAsyncCall();

		/** Called on finish of controller's async task. */
		void onFinishAsyncCall();

		/** Called on failure of controller's async task. */
		void onFailure();

		/** Called on controller's result. */
		<E extends Serializable> void onResult(ViewAndModel<E> result);
	}

}

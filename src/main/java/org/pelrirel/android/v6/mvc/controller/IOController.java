package org.pelrirel.android.v6.mvc.controller;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.map.GlobalMapController;
import org.pelrirel.android.v6.mvc.controller.map.MapController;
import org.pelrirel.android.v6.mvc.service.ServiceCallbackTarget;

/**
 * Contract between views and controllers. Results come back through IOControllerCallback, not as
 * return values. It is a {@link Controller} under other names: the Controller calls that the views
 * make are answered by the methods below.
 */
public interface IOController extends Controller {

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

	/**
	 * The callback of a controller is taken as it is when it is an IOControllerCallback too (as the
	 * activity is), else wrapped into one.
	 */
	@Override
	default void setCallback(Controller.ControllerCallback callback) {
		setCallback(callback instanceof IOControllerCallback ? (IOControllerCallback) callback
				: (IOControllerCallback) ServiceCallbackTarget.of(callback));
	}

	@Override
	default void setUpdateListener(final MapController.ViewResultListener updateListener) {
		GlobalMapController.OnUpdateReceivedListener listener = null;
		if (updateListener != null) {
			listener = new GlobalMapController.OnUpdateReceivedListener() {
				@Override
				public <E extends Serializable, C extends IOController> void updateReceived(Object viewAndModel, Bundle params) {
					updateListener.onViewResult(viewAndModel, params);
				}
			};
		}
		setUpdateReceivedListener(listener);
	}

	@Override
	default void init(Bundle initData) {
		nextProvince(initData);
	}

	@Override
	default void refresh(Bundle refreshData) {
		previousProvince(refreshData);
	}

	@Override
	default void openMap(int x, int y) {
		openGlobalMapOnPosition(x, y);
	}

	@Override
	default void runCurrentStep() {
		doCurrentTutorialStep();
	}

	@Override
	default void claimReward() {
		doTutorialStepReward();
	}

	@Override
	default void activateBeginnerProtection(boolean finishSurvey) {
		doActivateBeginnerProtection(finishSurvey);
	}
}

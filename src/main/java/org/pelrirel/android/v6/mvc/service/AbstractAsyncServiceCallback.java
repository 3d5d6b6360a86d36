package org.pelrirel.android.v6.mvc.service;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.IOController;

import app.mvc.model.Presenter;

public abstract class AbstractAsyncServiceCallback implements AsyncService.AsyncServiceCallback {

	/**
	 * The given callback, answering in the presenter's and in the controllers' forms.
	 */
	protected ServiceCallbackTarget callback;

	/**
	 * Used to define the callback that will be called on different stages of request.
	 * @param presenterCallback
	 */

	public AbstractAsyncServiceCallback(Presenter.PresenterCallback presenterCallback) {
		callback = ServiceCallbackTarget.of(presenterCallback);
	}

	/**
	 * Used by the controllers that report to an IOController's callback.
	 */
	public AbstractAsyncServiceCallback(IOController.IOControllerCallback controllerCallback) {
		callback = ServiceCallbackTarget.of(controllerCallback);
	}

	/**
	 * Used by the controllers that report to a Controller's callback.
	 */
	public AbstractAsyncServiceCallback(Controller.ControllerCallback controllerCallback) {
		callback = ServiceCallbackTarget.of(controllerCallback);
	}

	/**
	 * Takes a callback that is already wrapped; a plain null argument also lands here.
	 */
	public AbstractAsyncServiceCallback(ServiceCallbackTarget target) {
		callback = target;
	}

	@Override
	public void onServiceCallFailed() {
		// A null presenter callback is allowed: every stage hook then does nothing.
		if(callback != null) {
			callback.onFailure();
		}
	}

	@Override
	public void onServiceCallFinish() {
		if(callback != null) {
			callback.onFinish();
		}
	}

	@Override
	public void onServiceCallStart() {
		if(callback != null) {
			callback.leaveCurrentView();
		}
	}
}

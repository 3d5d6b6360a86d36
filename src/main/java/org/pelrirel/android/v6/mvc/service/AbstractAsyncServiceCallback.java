package org.pelrirel.android.v6.mvc.service;

import app.mvc.model.Presenter;

public abstract class AbstractAsyncServiceCallback implements AsyncService.AsyncServiceCallback {

	protected Presenter.PresenterCallback callback;

	/**
	 * Used to define the callback that will be called on different stages of request.
	 * @param presenterCallback
	 */

	public AbstractAsyncServiceCallback(Presenter.PresenterCallback presenterCallback) {
		callback = presenterCallback;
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
			callback.onStart();
		}
	}
}

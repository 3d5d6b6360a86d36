/*
 * Wraps an async service call so that it drives screen navigation. In normal mode,
 * onServiceCallStart navigates to the target view with "waiting_for_model" set to true in its
 * params. onServiceResult then builds a NavigationRequest from those params, the result and the
 * view class name, clears that flag and calls openView. By default openView goes through a
 * callback re-read from DispatcherActivity.sResumedInstance. The mode has to be chosen before the
 * call starts; the other modes fall back to the superclass start handling.
 */
package org.pelrirel.android.v6.mvc.service;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.activity.DispatcherActivity;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.service.annotation.ViewForked;

import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter;

public class AsyncServiceCallbackForView extends AbstractAsyncServiceCallback {
	
	/**
	 * Modes decide how the call behaves at start and on result: only MODE_NORMAL navigates at
	 * start, and MODE_INKOGNITO_OPEN is the only mode whose NavigationRequest is not marked
	 * singleTop.
	 */
	public static final int MODE_NORMAL = 1;
	public static final int MODE_INKOGNITO_OPEN = 2;
	public static final int MODE_INKOGNITO_UPDATE = 3;
	
	protected Bundle params;
	protected String viewClassName;
	private int mode;
	/**
	 * Set by onServiceCallStart; once it is true, setMode throws, so the mode stays fixed for the
	 * rest of the call.
	 */
	private boolean started = false;
	/**
	 * When true, postResult re-reads the callback from the resumed DispatcherActivity before
	 * opening the view.
	 */
	private boolean updateCallbackOnResult = true;
	
	public AsyncServiceCallbackForView(Presenter.PresenterCallback presenterCallback, Class viewClazz) {
		this(presenterCallback, viewClazz, null);
	}

	public AsyncServiceCallbackForView(IOController.IOControllerCallback controllerCallback, Class viewClazz) {
		this(ServiceCallbackTarget.of(controllerCallback), viewClazz, null);
	}

	public AsyncServiceCallbackForView(IOController.IOControllerCallback controllerCallback, Class viewClazz, Bundle params) {
		this(ServiceCallbackTarget.of(controllerCallback), viewClazz, params);
	}

	public AsyncServiceCallbackForView(Controller.ControllerCallback controllerCallback, Class viewClazz) {
		this(ServiceCallbackTarget.of(controllerCallback), viewClazz, null);
	}

	public AsyncServiceCallbackForView(Controller.ControllerCallback controllerCallback, Class viewClazz, Bundle params) {
		this(ServiceCallbackTarget.of(controllerCallback), viewClazz, params);
	}

	public AsyncServiceCallbackForView(Presenter.PresenterCallback presenterCallback, Class viewClazz, Bundle params) {
		this(ServiceCallbackTarget.of(presenterCallback), viewClazz, params);
	}

	/**
	 * Takes a callback that is already wrapped; a plain null callback also lands here.
	 */
	public AsyncServiceCallbackForView(ServiceCallbackTarget callbackTarget, Class viewClazz, Bundle params) {
		super(callbackTarget);
		// A null viewClazz leaves viewClassName null, and onServiceResult then ignores the result
		// entirely. With an active session, a ViewForked annotation on the class swaps in the
		// class it names.
		if(viewClazz != null) {
			if(PelriRelV6App.sessionActive) {
				ViewForked annotation = (ViewForked) viewClazz.getAnnotation(ViewForked.class);
				if(annotation != null) {
					viewClassName = annotation.value().getCanonicalName();
				} else {
					viewClassName = viewClazz.getCanonicalName();
				}
			} else {
				viewClassName = viewClazz.getCanonicalName();
			}
		}

		this.params = params;
		mode = MODE_NORMAL;
	}
	
	private <E extends Serializable> void postResult(NavigationRequest<E> request) {
			if(updateCallbackOnResult) {
				// Replaces the callback given at construction, so the view is opened through
				// whichever DispatcherActivity is resumed when the result arrives.
				acquireCurrentCallback();
			}
			// Clears the flag that onServiceCallStart set to true in the same params Bundle.
			if(request.arguments != null) {
				request.arguments.putBoolean("waiting_for_model", false);
			}
			if(callback != null) {
				callback.openView(request);
			}
	}
	
	public final void acquireCurrentCallback() {
    	// Casts the resumed instance to PresenterCallback; an instance that does not implement it
    	// throws ClassCastException here.
    	callback = ServiceCallbackTarget.of((Presenter.PresenterCallback) DispatcherActivity.sResumedInstance);
	}

	public int getMode() {
		return mode;
	}
	@Override
	public void onServiceCallStart() {
		started = true;
		// Only normal mode with a callback navigates right away. The Bundle created here is the
		// one later placed in the NavigationRequest. Every other case falls back to
		// leaveCurrentView.
		if(mode == MODE_NORMAL && callback != null) {
			if(params == null) {
				params = new Bundle();
			}
			params.putBoolean("waiting_for_model", true);
			callback.onNavigate(params, viewClassName);
		} else {
			super.onServiceCallStart();
		}
	}
	
	@Override
	public <E extends Serializable> void onServiceResult(E result) {
		if(viewClassName !=  null) {
			NavigationRequest request = new NavigationRequest(params, result, viewClassName);
			// Normal and update modes mark the request singleTop; only the open mode leaves it
			// unset.
			if(mode != MODE_INKOGNITO_OPEN) {
				request.singleTop = true;
			} 
			postResult(request);
		}
	}
	
	public AsyncServiceCallbackForView setMode(int mode) {
		if(started) {
			throw new IllegalStateException("Can not set the mode after the call has already been started!");
		}
		// Any value other than the three MODE_ constants is rejected; returning this lets the call
		// be chained onto the constructor.
		if(mode == MODE_NORMAL || mode == MODE_INKOGNITO_OPEN || mode == MODE_INKOGNITO_UPDATE) {
			this.mode = mode;
		} else {
			throw new IllegalArgumentException("Trying to set a non-existing mode!");
		}
		return this;
	}

	public void setUpdateCallbackOnResult(boolean updateCallbackOnResult) {
		this.updateCallbackOnResult = updateCallbackOnResult;
	}
}

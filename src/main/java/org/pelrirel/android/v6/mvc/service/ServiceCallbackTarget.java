package org.pelrirel.android.v6.mvc.service;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;

import app.mvc.model.NavigationRequest;
import app.controller.ScreenNavigator;
import app.mvc.model.Presenter;

/**
 * The receiver of a service callback's stages and results. A service callback is built with the
 * callback of a presenter ({@link Presenter.PresenterCallback}), of an {@link IOController}
 * ({@link IOController.IOControllerCallback}) or of a {@link Controller}
 * ({@link Controller.ControllerCallback}); this target wraps that one callback and answers all
 * three forms, handing each call to the wrapped callback in the form it understands. A view and
 * its model travel as a {@link ViewAndModel} to the controller callbacks and as a
 * {@link NavigationRequest} to a presenter callback.
 */
public final class ServiceCallbackTarget implements ScreenNavigator.AsyncCallListener,
		IOController.IOControllerCallback, Controller.ControllerCallback {

	private final Presenter.PresenterCallback presenterCallback;
	private final IOController.IOControllerCallback ioCallback;
	private final Controller.ControllerCallback controllerCallback;

	private ServiceCallbackTarget(Presenter.PresenterCallback presenterCallback,
			IOController.IOControllerCallback ioCallback, Controller.ControllerCallback controllerCallback) {
		this.presenterCallback = presenterCallback;
		this.ioCallback = ioCallback;
		this.controllerCallback = controllerCallback;
	}

	/**
	 * Wraps a presenter callback; null stays null.
	 */
	public static ServiceCallbackTarget of(Presenter.PresenterCallback callback) {
		if (callback == null || callback instanceof ServiceCallbackTarget) {
			return (ServiceCallbackTarget) callback;
		}
		return new ServiceCallbackTarget(callback, null, null);
	}

	/**
	 * Wraps the callback of an IOController; null stays null.
	 */
	public static ServiceCallbackTarget of(IOController.IOControllerCallback callback) {
		if (callback == null || callback instanceof ServiceCallbackTarget) {
			return (ServiceCallbackTarget) callback;
		}
		return new ServiceCallbackTarget(null, callback, null);
	}

	/**
	 * Wraps the callback of a Controller; null stays null.
	 */
	public static ServiceCallbackTarget of(Controller.ControllerCallback callback) {
		if (callback == null || callback instanceof ServiceCallbackTarget) {
			return (ServiceCallbackTarget) callback;
		}
		return new ServiceCallbackTarget(null, null, callback);
	}

	@Override
	public void leaveCurrentView() {
		if (presenterCallback != null) {
			presenterCallback.leaveCurrentView();
		} else if (ioCallback != null) {
			ioCallback.onStartAsyncCall();
		} else {
			controllerCallback.onAsyncStart();
		}
	}

	@Override
	public void onFinish() {
		if (presenterCallback != null) {
			presenterCallback.onFinish();
		} else if (ioCallback != null) {
			ioCallback.onFinishAsyncCall();
		} else {
			controllerCallback.onAsyncFinish();
		}
	}

	@Override
	public void onFailure() {
		if (presenterCallback != null) {
			presenterCallback.onFailure();
		} else if (ioCallback != null) {
			ioCallback.onFailure();
		} else {
			controllerCallback.onAsyncFailure();
		}
	}

	@Override
	public <E extends Serializable> void openView(NavigationRequest<E> request) {
		if (presenterCallback != null) {
			presenterCallback.openView(request);
		} else {
			onResult(new ViewAndModel<E>(request.viewName, request.entity, request.arguments));
		}
	}

	/**
	 * Opens the named view before its model has arrived.
	 */
	@Override
	public void onNavigate(Bundle arguments, String viewName) {
		if (presenterCallback != null) {
			presenterCallback.onNavigate(arguments, viewName);
		} else if (ioCallback != null) {
			ioCallback.onResult(new ViewAndModel<Serializable>(viewName, null, arguments));
		} else {
			controllerCallback.onOpenView(viewName, arguments);
		}
	}

	@Override
	public void onStartAsyncCall() {
		leaveCurrentView();
	}

	@Override
	public void onFinishAsyncCall() {
		onFinish();
	}

	@Override
	public <E extends Serializable> void onResult(ViewAndModel<E> result) {
		if (presenterCallback != null) {
			presenterCallback.openView(new NavigationRequest<E>(result.params, result.entity, result.viewClassName));
		} else if (ioCallback != null) {
			ioCallback.onResult(result);
		} else {
			controllerCallback.onViewAndModel(result);
		}
	}

	/**
	 * Opens the view of a request of the app.controller form (the one the app.* callbacks build),
	 * handed on as the other forms above.
	 */
	public <E extends Serializable> void onResult(app.controller.NavigationRequest<E> request) {
		onResult(new ViewAndModel<E>(request.viewName, request.entity, request.bundle));
	}

	@Override
	public <E extends Serializable> void onViewAndModel(ViewAndModel<E> viewAndModel) {
		onResult(viewAndModel);
	}

	@Override
	public void onOpenView(String viewClassName, Bundle bundle) {
		onNavigate(bundle, viewClassName);
	}

	@Override
	public void onAsyncStart() {
		leaveCurrentView();
	}

	@Override
	public void onAsyncFinish() {
		onFinish();
	}

	@Override
	public void onAsyncFailure() {
		onFailure();
	}
}

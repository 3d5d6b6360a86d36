package org.pelrirel.android.v6.mvc.view;

import android.os.Bundle;

import java.io.Serializable;

import app.mvc.model.Presenter;

/**
 * The contract every view meets so it can be created by name and driven by its presenter.
 */
public interface ViewContract<E extends Serializable, C extends Presenter> {

	void applyParams(Bundle params);

	boolean isActive();

	void onViewShown();

	void showNoInternetDialog();

	void setParams(Bundle params);

	void setOnViewClosedListener(BundleCallback callback);

	void setOnViewCreatedListener(ResultCallback callback);

	void setOnLoaderListener(Marker marker);

	void closeView();

	void enableViewRoot();

    void pauseView();

	void processPendingMessages();

	void onClaim();

	void setLoading(boolean loading);

	void showErrorAndLogout(String errorMessage);

	void showErrorCodeDialog(int errorCode);

	void onConnectionRestored();

	void onFailure();

	void showErrorAndDismiss(String errorMessage);

	void onResumeLayout();

	void runCallback(String paramName, Callback callback);

	void returnToDispatcher();

    void onLanguageChanged();

	String getGlobalName();

	void updateModel(E model);

	/** Whether the view is hidden when another view opens over it; true unless the view keeps showing. */
	boolean shouldHandleBack();

	final class ViewCreator {
		/**
		 * Needs a class name that resolves to a ViewContract with a public no-arg constructor. A
		 * null name throws NullPointerException, and a class that is not a ViewContract throws
		 * IllegalArgumentException.
		 */
		public static <E extends Serializable, C extends Presenter> ViewContract<E, C> create(String viewName) throws
				ClassNotFoundException, InstantiationException, IllegalAccessException {

			if (viewName == null) {
				throw new NullPointerException("Requested view class name is null!");
			}

			Class<?> viewClass = Class.forName(viewName);

			if (ViewContract.class.isAssignableFrom(viewClass)) {
				// Generic arguments cannot be checked at runtime. The caller is responsible for
				// picking E and C that match the class.
				@SuppressWarnings("unchecked") final Class<? extends ViewContract<E, C>> specializedViewClass =
						(Class<? extends ViewContract<E, C>>) viewClass;
				return specializedViewClass.newInstance();
			} else {
				throw new IllegalArgumentException("The requested class is not a subclass of " +
						ViewContract.class.getCanonicalName());
			}
		}
	}

	/**
	 * Shows and hides the host's loading indicator for the view.
	 */
	interface Marker {
		void onLoaderStart();

		void onLoaderStop();

		boolean isLoaderRunning();
	}

	/**
	 * Told when the view is closed, with the view's params.
	 */
	interface BundleCallback {
		void popBackStack(Bundle params);
	}

	/**
	 * Told when the view has been laid out and is ready for its model.
	 */
	interface ResultCallback {
		void onModelReady();
	}

	/**
	 * Lets the host go on once the view is ready to go to the background.
	 */
	interface Callback {
		void proceed();
	}
}

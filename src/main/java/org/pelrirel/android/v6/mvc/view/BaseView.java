/*
 * Defines what a screen view offers its navigator: showing a Serializable model, switching between
 * loading, progress, content, empty and error states, saving and restoring state through Bundles,
 * and callbacks for results and dialogs. ViewFactory builds an implementation by reflection from a
 * class name.
 */
package org.pelrirel.android.v6.mvc.view;

import android.os.Bundle;

import java.io.Serializable;

import app.controller.ScreenNavigator;

public interface BaseView<E extends Serializable, C extends ScreenNavigator> {

	interface ActionCallback {
		void run();
	}

	interface BundleCallback {
		void onResultBundle(Bundle bundle);
	}

	interface DialogCallback {
		void onResult();
	}

	/**
	 * Empty marker type; showItem accepts any object that implements it.
	 */
	interface ViewMarker {
	}

	void navigateBack();

	void onBack();

	void onFailure();

	void onRetry();

	void showData(E e);

	void showItem(ViewMarker viewMarker);

	void showMessage(String message);

	void onRefresh();

	void showContent();

	void showEmpty();

	void showError(String message);

	void hideLoading();

	void hideProgress();

	void showConfirmDialog(String message, ActionCallback actionCallback);

	void showProgress();

	void setRefreshing(boolean refreshing);

	void refresh();

	String getTitle();

	void saveState(Bundle bundle);

	String getStringById(int resId);

	void restoreState(Bundle bundle);

	boolean isDataLoaded();

	void setCallback(BundleCallback bundleCallback);

	void setDialogCallback(DialogCallback dialogCallback);

	void setTabIndex(int index);

	void resetState();

	final class ViewFactory {
		/**
		 * Loads the class by name and creates it through its accessible no-argument constructor.
		 * The generic types are cast without checks, so the caller's E and C are never checked
		 * against the class. A null name fails at once with a NullPointerException, and a class
		 * that does not implement BaseView raises IllegalArgumentException rather than failing
		 * later on a cast.
		 */
		@SuppressWarnings({"unchecked", "rawtypes"})
		public static <E extends Serializable, C extends ScreenNavigator> BaseView<E, C> create(String className) throws ClassNotFoundException, InstantiationException, IllegalAccessException {
			if (className == null) {
				throw new NullPointerException("Requested view class name is null!");
			}
			Class<?> viewClass = Class.forName(className);
			if (BaseView.class.isAssignableFrom(viewClass)) {
				return (BaseView) viewClass.newInstance();
			}
			throw new IllegalArgumentException("The requested class is not a subclass of " + BaseView.class.getCanonicalName());
		}
	}
}

/*
 * Contract for a screen that a controller drives. It covers lifecycle steps such as resume, pause,
 * tab start and close, loading indicators, error and connection dialogs, model updates, state
 * restore, and the back key. It also declares small nested callback types.
 */
package org.pelrirel.android.v6.mvc.view;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.dialog.ConfigurableDialog;
import org.pelrirel.android.v6.mvc.controller.Controller;

public interface ScreenContract<E extends Serializable, C extends Controller>
{
	void onViewResumed();
	void notifyViewClosed();
	void onTabStarted();
	void showPendingMessages();
	void onRefresh(Bundle params);
	void updateModel(E model);
	/**
	 * The callback types taken here and by the listener setters come from ViewContract, not from
	 * the nested interfaces declared below.
	 */
	void onGoingBackground(String title, ViewContract.Callback callback);
	boolean isLoading();
	void onDialogPrimary(ConfigurableDialog dialog);
	void setOnViewClosedListener(ViewContract.BundleCallback onViewClosedListener);
	void setOnViewCreatedListener(ViewContract.ResultCallback onViewCreatedListener);
	void onViewReady();
	void onRestoreState(Bundle savedState);
	void showBlockingError(String message);
	void setLoading(boolean isLoading);
	void showErrorDialog(String msg);
	void showErrorResDialog(int errorId);
	String getStringRes(int resId);
	void onConnectionRestored();
	void stopLoader();
	void onViewPaused();
	boolean shouldHandleBack();
	void restoreChildLayout();
	void showNoConnection();
	void startLoader();
	void closeViewIfIdle();
	String getMusicGroup();

	/**
	 * Nested single-method and two-method callback shapes; none of the methods above use them in
	 * their signatures.
	 */
	interface Callback
	{
		void onComplete();
	}

	interface ActionCallback
	{
		void onPrimaryAction();
		void onSecondaryAction();
		boolean isDismissible();
	}
	
	interface LifecycleCallback
	{
		void onSave(Bundle bundle);
		void onRestore(Bundle bundle);
	}
	
	interface Listener
	{
		void onEvent();
	}
}

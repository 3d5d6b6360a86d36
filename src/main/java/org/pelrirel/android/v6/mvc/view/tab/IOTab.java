package org.pelrirel.android.v6.mvc.view.tab;

import android.os.Bundle;
import android.view.View;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.view.IOView;

/**
 * One tab of a TabHostView. The host creates the tabs, puts the current one into its content
 * area and hands each model update and lifecycle event on to it.
 */
public interface IOTab<E extends Serializable, C extends IOController> {

	String getTitle();

	/**
	 * Whether the tab's content may be swiped.
	 */
	boolean isSwipable();

	/**
	 * The layout that replaces the host's layout when the tab is the only one.
	 */
	int getViewLayoutId();

	void onChildLayoutReady(View view);

	/**
	 * Shows a new model for this tab, with the host's current params.
	 */
	void updateTab(Serializable rawEntity, Bundle params);

	void setTabListener(TabView.IOTabListener tabListener);

	void setOnViewCreatedListener(IOView.OnViewCreatedListener onViewCreatedListener);

	void refresh(Bundle params);

	void onBackPressed();

	void onNetworkLost();

	void onNetworkReconnect();
}

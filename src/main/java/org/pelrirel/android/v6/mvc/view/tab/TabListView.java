/*
 * Lets a list view act as one tab of a TabHostView. It hides its own title bar and tab bar
 * container, takes the entity and params the host hands over through updateTab, and passes loader
 * and enable/disable requests up to the host's listener. It signals the host from onViewCreated,
 * each time the fragment's view is created, and that is when the host delivers data it has been
 * holding.
 */
package org.pelrirel.android.v6.mvc.view.tab;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.view.AbstractListView;
import org.pelrirel.android.v6.mvc.view.IOView;

public abstract class TabListView<E extends Serializable, C extends IOController, LI extends Serializable>
		extends AbstractListView<E, C, LI> implements IOTab<E, C> {

	protected TabView.IOTabListener tabListener;
	private IOView.OnViewCreatedListener viewCreatedListener;

	@Override
	protected void setupTitle(ViewGroup view) {
		super.setupTitle(view);
		hideTitleBar();
	}

	@Override
	public void onChildLayoutReady(View view) {
		super.onChildLayoutReady(view);
		// Hidden because the host shows the tab bar.
		tabBarContainer.setVisibility(View.GONE);
	}

	@Override
	public String getTitle() {
		return null;
	}

	@Override
	public int getViewId() {
		return super.getViewId();
	}

	@SuppressWarnings("unchecked")
	@Override
	public void updateTab(Serializable rawEntity, Bundle params) {
		// The cast is unchecked, so an entity of the wrong type fails only where it is used as E.
		E entity = (E) rawEntity;
		// Set before updateModel so the update sees the host's params.
		this.params = params;
		updateModel(entity);
	}

	public void hideLoadingDialog() {
		// Without a host listener the request is dropped.
		if (tabListener != null) {
			tabListener.hideLoadingDialog();
		}
	}

	@Override
	public void enableViewRoot() {
		super.enableViewRoot();
		// The host root is enabled after this list's own.
		if (tabListener != null) {
			tabListener.enableViewRoot();
		}
	}
	
	protected void disableRoot() {
		// This list's layout is disabled first, then the host's.
		disableLayout();
		if (tabListener != null) {
			tabListener.disableRoot();
		}
	}

	@Override
	public void setTabListener(TabView.IOTabListener tabListener) {
		this.tabListener = tabListener;
	}

	@Override
	public abstract boolean isSwipable();

	/**
	 * The tab's own layout, which the host shows when it holds this tab alone: the view's layout.
	 */
	@Override
	public int getViewLayoutId() {
		return getViewId();
	}

	@Override
	public void setOnViewCreatedListener(IOView.OnViewCreatedListener onViewCreatedListener) {
		this.viewCreatedListener = onViewCreatedListener;
	}

	/**
	 * Tells the host that this tab's view exists, so it can hand the tab the data it holds.
	 */
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		if (viewCreatedListener != null) {
			viewCreatedListener.onViewCreated();
		}
	}

	@Override
	public void refresh(Bundle params) {
		onRefresh(params);
	}

	/**
	 * A tab has nothing of its own to undo when the host closes.
	 */
	@Override
	public void onBackPressed() {
	}

	@Override
	public void onNetworkLost() {
		// Network loss and reconnection use the list view's own handlers.
		showNoConnection();
	}

	@Override
	public void onNetworkReconnect() {
		onConnectionRestored();
	}
}

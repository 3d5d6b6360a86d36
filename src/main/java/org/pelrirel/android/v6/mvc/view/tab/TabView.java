package org.pelrirel.android.v6.mvc.view.tab;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.mvc.view.IOView;

/**
 * A tab shown inside a TabHostView. The host supplies the title bar and the tab bar, so this view
 * hides its own.
 */
public abstract class TabView<E extends Serializable, C extends IOController>
		extends AbstractView<E, C> implements IOTab<E, C> {

	protected IOTabListener tabListener;
	private IOView.OnViewCreatedListener viewCreatedListener;

	public TabView() {
		super();
	}

	@Override
	public String getTitle() {
		return null;
	}

	@Override
	protected void setupTitle(ViewGroup view) {
		super.setupTitle(view);
		hideTitleBar();
	}

	@Override
	public void onChildLayoutReady(View view) {
		// Does not call super.initUI. It only hides this view's tab bar container.
		tabBarContainer.setVisibility(View.GONE);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void updateTab(Serializable rawEntity, Bundle params) {
		// The cast is unchecked. A model of another type is not caught here, only where E's
		// members are used.
		E entity = (E) rawEntity;
		this.params = params;
		updateModel(entity);
	}

	protected void hideLoadingDialog() {
		if (tabListener != null) {
			tabListener.hideLoadingDialog();
		}
	}

	@Override
	public void enableViewRoot() {
		super.enableViewRoot();
		// Forwarded so the host's root follows the tab's state. Without a listener only this view
		// changes.
		if (tabListener != null) {
			tabListener.enableViewRoot();
		}
	}
	
	protected void disableRoot() {
		disableLayout();
		if (tabListener != null) {
			tabListener.disableRoot();
		}
	}

	@Override
	public void setTabListener(IOTabListener tabListener) {
		this.tabListener = tabListener;
	}

	@Override
	public void setOnViewCreatedListener(IOView.OnViewCreatedListener onViewCreatedListener) {
		this.viewCreatedListener = onViewCreatedListener;
	}

	/**
	 * Tells the host, once this tab's first layout is done, that it can hand the tab the data it
	 * holds (data that comes earlier is dropped).
	 */
	@Override
	public void initUiOnce(View view) {
		super.initUiOnce(view);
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
		showNoConnection();
	}

	@Override
	public void onNetworkReconnect() {
		onConnectionRestored();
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
	
	/**
	 * Implemented by TabHostView and set on each tab through setTabListener.
	 */
	public interface IOTabListener {
		void hideLoadingDialog();
		void enableViewRoot();
		void disableRoot();
	}
}

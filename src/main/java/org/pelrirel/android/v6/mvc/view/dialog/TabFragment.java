/*
 * Base for non-list content shown inside a tab host. The host registers itself as TabListener;
 * this class tells it about tab start and stop after the base behaviour has run, lets content ask
 * it to refresh, and receives the host's model through restoreState. autoRefresh decides what
 * hasStaticLayout returns and is set back to true whenever the tab becomes visible. Resetting the
 * background padding also resets it on the parent when that parent is a TabHostFragment.
 */
package org.pelrirel.android.v6.mvc.view.dialog;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.view.AbstractView;

/**
 * Non-list tab content.
 */
public abstract class TabFragment<E extends Serializable, C extends Controller> extends AbstractView<E, C> implements PopupView<E, C> {
	/**
	 * Callbacks from a tab to its host; TabHostFragment implements this and registers itself on
	 * every tab of its adapter.
	 */
	public interface TabListener {
		void onTabStarted();

		void onTabStopped();

		void refresh();
	}

	protected TabListener tabListener;
	public boolean autoRefresh = true;

	/**
	 * Sets autoRefresh, whose value hasStaticLayout reports.
	 */
	public final void onTabVisible(boolean isInTabHos) {
		autoRefresh = true;
	}

	@Override
	protected final boolean shouldLoadBackground() {
		return false;
	}

	@Override
	public String getTitle() {
		return null;
	}

	@Override
	public void setupTitle(ViewGroup view) {
		super.setupTitle(view);
	}

	@Override
	public final void bindViews(ViewGroup view) {
		super.bindViews(view);
	}

	@Override
	protected final void inflateHeader(LayoutInflater inflater, ViewGroup view) {
		super.inflateHeader(inflater, view);
	}

    /**
     * Reports a static layout only while autoRefresh is true.
     */
    @Override
	protected final boolean hasStaticLayout() {
		return autoRefresh;
	}

	/**
	 * A tab of this kind is always a fragment.
	 */
	@Override
	public final boolean isFragment() {
		return true;
	}

	@Override
	public final void applyViewStyle(View view) {
		super.initUiOnce(view);
	}

	@Override
	public void onChildLayoutReady(View view) {

	}

	/**
	 * Unchecked cast of the host's model to E; params are stored before updateModel runs.
	 */
	@Override
	public final void restoreState(Serializable rawEntity, Bundle params) {
		@SuppressWarnings("unchecked")
		E entity = (E) rawEntity;
		this.params = params;
		updateModel(entity);
	}

	/**
	 * Shows the tab's header again once its data has arrived.
	 */
	public final void showHeader2() {
		showHeader();
	}

	/**
	 * When the host is a TabHostFragment, its refresh only stops its loader; without a host this
	 * does nothing.
	 */
	public final void requestRefresh() {
		if (tabListener != null) {
			tabListener.refresh();
		}
	}

	@Override
	public final void onTabStarted() {
		super.onTabStarted();
		if (tabListener != null) {
			tabListener.onTabStarted();
		}
	}

	/**
	 * Base stop runs before the host is told.
	 */
	@Override
    public final void onTabStopped() {
	    super.onTabStopped();
		if (tabListener != null) {
			tabListener.onTabStopped();
		}
    }

	@Override
	public void attachTo(Bundle params, PopupView<? extends Serializable, ? extends Controller> targetTab) {

	}

	@Override
	public final void setTabListener(TabListener tabListener) {
		this.tabListener = tabListener;
	}

    @Override
    public final void resetBackgroundPadding() {
        super.resetBackgroundPadding();
        // Only a parent that is a TabHostFragment gets its padding reset as well.
        Fragment tabHostFragment = getParentFragment();
        if (tabHostFragment != null && tabHostFragment instanceof TabHostFragment) {
            ((TabHostFragment) tabHostFragment).resetBackgroundPadding();
        }
    }
}

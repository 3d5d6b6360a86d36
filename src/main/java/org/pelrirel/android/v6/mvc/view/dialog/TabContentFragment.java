/*
 * Turns a list fragment into one tab of a tab host. It keeps the host's TabListener, forwards tab
 * start and refresh requests to it, and takes the model the host pushes through restoreState. Most
 * layout hooks are final pass-throughs, so subclasses cannot change the header, title or view
 * binding.
 */
package org.pelrirel.android.v6.mvc.view.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.view.BaseListFragment;

/**
 * List-based tab content.
 */
public abstract class TabContentFragment<E extends Serializable, C extends Controller, LI> extends
		BaseListFragment<E, C, LI> implements PopupView<E, C> {

	/**
	 * Set by the host through setTabListener and null until then, which is why each use checks for
	 * null.
	 */
	protected TabFragment.TabListener tabListener;
	public boolean autoRefresh = true;

	public final void notifyTabListener() {
		if (tabListener != null) {
			tabListener.refresh();
		}
	}

	@Override
	protected final void setupTitle(ViewGroup view) {
		super.setupTitle(view);
	}

	@Override
	protected final void inflateHeader(LayoutInflater inflater,
			ViewGroup view) {
		super.inflateHeader(inflater, view);
	}

	@Override
	public final void bindViews(ViewGroup view) {
		super.bindViews(view);
	}

	/**
	 * The base start runs first, then the host is told.
	 */
	@Override
	public final void onTabStarted() {
		super.onTabStarted();
		if (tabListener != null) {
			tabListener.onTabStarted();
		}
	}

	@Override
    public final void onTabStopped() {
		if (tabListener != null) {
			tabListener.onTabStopped();
		}
    }

	@Override
	public boolean hasStaticLayout() {
		return true;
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
	public final void attachTo(Bundle params, PopupView<? extends Serializable, ? extends Controller> targetTab) {

	}

	@Override
	public String getTitle() {
		return null;
	}

	@Override
	public int getViewId() {
		return super.getViewId();
	}

	/**
	 * The cast is unchecked, so a model of the wrong type is not caught here. Params are stored
	 * before updateModel runs.
	 */
	@Override
	public final void restoreState(Serializable rawEntity, Bundle params) {
		@SuppressWarnings("unchecked")
		E entity = (E) rawEntity;
		this.params = params;
		updateModel(entity);
	}

	@Override
	public final void setTabListener(TabFragment.TabListener tabListener) {
		this.tabListener = tabListener;
	}
}

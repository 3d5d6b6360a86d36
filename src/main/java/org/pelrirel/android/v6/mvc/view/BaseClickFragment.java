package org.pelrirel.android.v6.mvc.view;

import android.view.View;

import java.io.Serializable;

import app.mvc.model.Presenter;

/**
 * Base fragment that forwards view clicks by the clicked view's id.
 */
public abstract class BaseClickFragment<S extends Serializable, C extends Presenter> extends AbstractView<S, C>
		implements View.OnClickListener {

	/**
	 * Back presses are never consumed here.
	 */
	@Override
	public final boolean shouldHandleBack() {
		return false;
	}

	@Override
	public final void onClick(View v) {
		onViewClicked(v.getId());
	}

	public abstract void onViewClicked(int viewId);

	public abstract void onActionRequested();
}

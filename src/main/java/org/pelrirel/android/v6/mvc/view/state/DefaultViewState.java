/*
 * Picks the plain base layout, scrollable or not according to the constructor flag, and inflates
 * the content directly into the root.
 */
package org.pelrirel.android.v6.mvc.view.state;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.pelrirel.android.v6.R;

public class DefaultViewState implements ViewState {

	private boolean shouldBeScrollable;

	public DefaultViewState(boolean shouldBeScrollable) {
		this.shouldBeScrollable = shouldBeScrollable;
	}
	
	@Override
	public View inflateView(LayoutInflater inflater, ViewGroup root, int viewLayoutId) {
		// When a root is given, inflate attaches the layout to it and returns the root, not the
		// new child.
		View v = inflater.inflate(viewLayoutId, root);
		return v;
	}

	@Override
	public int getViewBaseLayoutId() {
		return shouldBeScrollable ? R.layout.view_base_default : R.layout.view_base_default_non_scrollable;
	}
}

/*
 * Abstract view without a footer that acts as its own click listener and passes each clicked
 * view's id to onViewClicked. Subclasses also supply refreshContent.
 */
package org.pelrirel.android.v6.mvc.view;

import android.view.View;

import java.io.Serializable;

import app.controller.ScreenNavigator;

public abstract class VillageFragment<S extends Serializable, C extends ScreenNavigator>
		extends AbstractView<S, C> implements View.OnClickListener {
	@Override // org.pelrirel.android.v6.mvc.view.AbstractView
	public final boolean hasFooter() {
		return false;
	}

	public abstract void onViewClicked(int viewId);

	@Override // android.view.View.OnClickListener
	public final void onClick(View view) {
		onViewClicked(view.getId());
	}

	public abstract void refreshContent();
}

/*
 * Abstract screen that is never a settlement view and, as a click listener, forwards every click
 * to onViewClicked with the clicked view's id.
 */
package org.pelrirel.android.v6.mvc.view;

import android.view.View;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;

public abstract class ClickableScreen<S extends Serializable, C extends Controller> extends AbstractView<S, C> implements
        View.OnClickListener
{
	
	
	@Override
	public final boolean isSettlementView()
	{
	    return false;
	}
	
	@Override
	public void onClick(View v)
	{
		onViewClicked(v.getId());
	}
	
	public abstract void onViewClicked(int viewId);
	
	public abstract void onClickAction();
}

package org.pelrirel.android.v6.mvc.view.dialog;

import android.os.Bundle;
import android.view.View;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.view.ScreenContract;
import org.pelrirel.android.v6.mvc.view.ViewContract;

/**
 * Interface representing functionality expected by a view implementing a
 * popup window
 * 
 * @param <T>
 *            entity to be used
 */
public interface PopupView<T extends Serializable, S extends Controller>
		extends ScreenContract<T, S> {

	/**
	 * @param outState
	 *            Saved state bundle
	 * @param parent
	 *            Parent popup
	 */
	void attachTo(Bundle outState, PopupView<? extends Serializable, ? extends Controller> parent);

	/**
	 * Restore the state of the popup
	 * 
	 * @param savedState
	 *            Saved state
	 * @param savedStateBundle
	 *            Saved state bundle
	 */
	void restoreState(Serializable savedState, Bundle savedStateBundle);

	/**
	 * Reports whether this popup is a fragment; nothing else is stated about this flag.
	 */
	boolean isFragment();

	/**
	 * Get the id of the popup view
	 * 
	 * @return view id
	 */
	int getViewId();

	/**
	 * @param css
	 *            root node for the rendering of the view
	 */
	public void applyViewStyle(View css);

	/**
     * Set the tab listener.
     * 
     * @param listener
     *            tab listener.
     */
    public void setTabListener(TabFragment.TabListener listener);

	void setOnLoaderListener(ViewContract.Marker onLoaderListener);

	boolean isSettlementView();
}

package app.ui.fragment;

import android.os.Bundle;
import android.view.View;

import java.io.Serializable;

import app.controller.ScreenNavigator;

import org.pelrirel.android.v6.mvc.view.ScreenContract;
import org.pelrirel.android.v6.mvc.view.ViewContract;

/**
 * An interface that corresponds to the V in MVC in the context of
 * tab architecture within a fragment
 */
public interface TabContent<E extends Serializable, C extends ScreenNavigator>
		extends ScreenContract<E, C> {

	/**
	 * Called on the outgoing tab after the new tab's fragment is in place, but before the host's
	 * currentTab changes.
	 */
	void onTabChanged(Bundle params, TabContent<? extends Serializable, ? extends ScreenNavigator> nextTab);

	void bindView(View view);

	void setOnLoaderListener(ViewContract.Marker onLoaderListener);

	void closeView();

	void onCancel();

	boolean isTransparent();

	int getLayoutResId();

	/**
	 * The host passes itself here from registerTabListeners.
	 */
	void setParentListener(BaseMvcFragment.Listener parentListener);

	/**
	 * The host calls this only while the tab fragment is added.
	 */
	void setModelAndParams(Serializable model, Bundle params);
}

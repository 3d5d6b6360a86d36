package org.pelrirel.android.v6.mvc.controller;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.ViewForked;
import org.pelrirel.android.v6.mvc.view.AbstractView;

/**
 * Base for controllers behind tabbed views. Clients of this class need
 * to provide (via {@link #setCallback(OnTabChangeListener)} an implementation of
 * {@link OnTabChangeListener} that will receive the data obtained for the tabs.
 */
public abstract class TabHostController<V extends AbstractView<?, ?>> extends
		BaseController {

	protected Class<V> tabHostClass;
	public OnTabChangeListener onTabChangeListener;
	public Bundle tabParams;
	
	/**
	 * On a new realm, a ViewForked annotation on the given class redirects to its value class.
	 * Otherwise the class is used as given.
	 */
	public TabHostController(Class<V> tabHostClazz){
		if (PelriRelV6App.isNewRealm()){
			//attempt load forked fragment
			ViewForked viewForked=tabHostClazz.getAnnotation(ViewForked.class);
			if (viewForked!=null){
				// This cast is unchecked, so the annotation value must be a subclass of V.
				tabHostClass=(Class<V>)viewForked.value();				
			}else{
				//local not forked counterpart									
				tabHostClass=tabHostClazz;
			}
			
		}else{
			tabHostClass=tabHostClazz;
		}
	}

	/**
	 * Sets additional parameters that might be needed for the controller to perform its logic.
	 * 
	 * @param params the additional parameters needed to be set to the controller.
	 */
	public final void setTabParams(Bundle params) {
		tabParams = params;
	}

	/**
	 * This method is called to notify the controller which tab needs to be selected.
	 * 
	 * @param tabIndex the index of the selected tab
	 */
	public abstract void selectTab(int tabIndex);

	/**
	 * Passes the result of a tab's service to the tab change listener.
	 */
	public final class TabServiceCallback implements
			AsyncService.AsyncServiceCallback {

		/**
		 * Passed back with the result so the listener knows which tab the data belongs to.
		 */
		private int tabIndex;

		public TabServiceCallback(int tabIdx) {
			tabIndex = tabIdx;
		}

		@Override
		public <E extends Serializable> void onServiceResult(E result) {
			// Results arriving while no tab listener is set are dropped.
			if (onTabChangeListener != null) {
				onTabChangeListener.onTabResult(tabIndex, result);
			}
		}

		@Override
		public void onServiceCallStart() {
			// The lifecycle events go to controllerCallback, which must already be set.
			controllerCallback.onAsyncStart();
		}

		@Override
		public void onServiceCallFinish() {
			controllerCallback.onAsyncFinish();
		}

		@Override
		public void onServiceCallFailed() {
			controllerCallback.onAsyncFailure();
		}

	}

	/**
	 * A class can implement the <code>TabHostController.OnTabChangeListener</code> interface when it wants to
	 * receive the data of a tab.
	 */
	public interface OnTabChangeListener {
		/**
		 * Called by the actions controller when a tab received its data.
		 * 
		 * @param tabIndex the index of the selected tab
		 * @param result the received data for the tab
		 */
		void onTabResult(int tabIndex, Serializable result);
	}

	/**
	 * Sets up the callback that will be called after the data for the selected tab is loaded. The callback will
	 * receive the data only, not a view and model combination.
	 * 
	 * @see TabHostController.OnTabChangeListener for details.
	 * 
	 * @param listener the listener that will process the result
	 */
	public final void setCallback(OnTabChangeListener listener) {
		// Separate from setCallback(ControllerCallback). Tab data goes here, while async lifecycle
		// events still use controllerCallback.
		onTabChangeListener = listener;
	}

}

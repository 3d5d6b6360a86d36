/*
 * Opens TaldarelTabsFragment with a result when the constructor's listener is non-null, attaching
 * a bundle built by BundleFactory.withInt from the value 1 and the key arg_selected_tab.
 */
package app.service.callbacks2;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;

import velnovik.TaldarelTabsFragment;

import app.util.BundleFactory;
 /**
  * Opens TaldarelTabsFragment with the result uncast.
  */
 public final class SelectedTabCallback extends AbstractAsyncServiceCallback {

    public SelectedTabCallback(ScreenNavigator.AsyncCallListener callback) {
        super(callback);
    }

    @Override
    @SuppressWarnings("unchecked")
    public final <E extends Serializable> void onServiceResult(E entity) {
        if (callback != null) {
            Class<TaldarelTabsFragment> clazz = TaldarelTabsFragment.class;
            // A new bundle is built for each result, so requests do not share argument state.
            Bundle args = BundleFactory.withInt(
                1, "arg_selected_tab");
            // The entity is passed without a cast, so any Serializable result reaches the
            // fragment.
            NavigationRequest<Serializable> request = (NavigationRequest<Serializable>)
                new NavigationRequest(clazz, entity, args);
            callback.onResult(request);
        }
    }
}

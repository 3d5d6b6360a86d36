/*
 * Opens TaldarelTabsFragment once an asynchronous service result arrives, passing the result and a
 * bundle holding 1 under arg_selected_tab through the presenter callback.
 */
package app.reports;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import androidx.browser.trusted.IntBundles;
import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter;
import velnovik.TaldarelTabsFragment;

/**
 * Opens the taldarel tabs with the loaded result. TaldarelHistoryCallback uses it for the
 * history load.
 */
public final class JalraLiaCallback extends AbstractAsyncServiceCallback {
    public JalraLiaCallback(Presenter.PresenterCallback pc) {
        super(pc);
    }
    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        // The navigation is skipped, and the result discarded, when no presenter callback is set.
        if (callback != null) {
            Bundle bundle = IntBundles.withInt(1, "arg_selected_tab");
            // The result travels as the request payload together with the tab bundle.
            NavigationRequest<E> request = new NavigationRequest(TaldarelTabsFragment.class, result, bundle);
            callback.openView(request);
        }
    }
}

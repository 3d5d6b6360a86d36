/*
 * Turns a finished async service result into a navigation request that opens the alliance
 * diplomacy fragment with the result as its data, plus an argument built from 1 and the key
 * arg_selected_tab.
 */
package alliance;

import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter.PresenterCallback;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import androidx.browser.trusted.IntBundles;
import alliance.diplomacy.AllianceDiplomacyFragment;

public final class SelectedTabCallback extends AbstractAsyncServiceCallback {
    public SelectedTabCallback(PresenterCallback callback) {
        super(callback);
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        // With no presenter callback the result is dropped and no view opens.
        if (callback != null) {
            NavigationRequest request = new NavigationRequest<>(AllianceDiplomacyFragment.class, result,
                    IntBundles.withInt(1, "arg_selected_tab"));
            callback.openView(request);
        }
    }
}

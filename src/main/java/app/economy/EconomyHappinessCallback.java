/*
 * Opens EconomyView on the tab with index 1 for a happiness result, carrying over any Bundle given
 * at construction.
 */
package app.economy;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.economy.EconomyView;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;

public final class EconomyHappinessCallback extends AbstractAsyncServiceCallback {

    public final Bundle bundle;

    public EconomyHappinessCallback(Bundle bundle, ScreenNavigator.AsyncCallListener listener) {
        super(listener);
        this.bundle = bundle;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        if (callback != null) {
            // The Bundle is copied so the caller's instance stays unchanged, and an empty one is
            // used when none was given. For example, a stored Bundle with one key yields args
            // holding that key plus arg_selected_tab set to 1.
            Bundle args = bundle == null ? new Bundle() : new Bundle(bundle);
            args.putInt("arg_selected_tab", 1);
            NavigationRequest request = new NavigationRequest<>(EconomyView.class, result, args);
            callback.onResult(request);
        }
    }
}

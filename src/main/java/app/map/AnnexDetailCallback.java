/*
 * Wraps the annex entity returned by the service in a single NavigationRequest and posts it to the
 * listener held in the superclass's callback field.
 */
package app.map;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.map.annex.AnnexScreenDispatcherEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;
import org.pelrirel.android.v6.mvc.view.map.found.colony.FoundAnnexView;

/**
 * Sends an AnnexScreenDispatcherEntity result to FoundAnnexView, not AnnexDispatcherView,
 * passing the caller's bundle along unchanged.
 */
public final class AnnexDetailCallback extends AbstractAsyncServiceCallback {
    /**
     * Stored as given and passed to the opened screen as its arguments when the result arrives.
     */
    public final Bundle bundle;

    public AnnexDetailCallback(Bundle bundle, ScreenNavigator.AsyncCallListener listener) {
        super(listener);
        this.bundle = bundle;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E e) {
        // A null callback means the result is discarded without navigation.
        if (this.callback != null) {
            // Any result type other than AnnexScreenDispatcherEntity fails this cast with
            // ClassCastException.
            NavigationRequest navigationRequest = new NavigationRequest(FoundAnnexView.class, (AnnexScreenDispatcherEntity) e, this.bundle);
            this.callback.onResult(navigationRequest);
        }
    }
}

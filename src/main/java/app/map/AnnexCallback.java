/*
 * Turns an async service result into a NavigationRequest for AnnexDispatcherView and hands it to
 * the listener kept by the superclass. The request carries the entity and the bundle given at
 * construction.
 */
package app.map;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.map.annex.AnnexScreenDispatcherEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import org.pelrirel.android.v6.mvc.view.map.annex2.AnnexDispatcherView;
import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;

public final class AnnexCallback extends AbstractAsyncServiceCallback {
    public final Bundle bundle;

    public AnnexCallback(Bundle bundle, ScreenNavigator.AsyncCallListener listener) {
        super(listener);
        this.bundle = bundle;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E e) {
        // With no callback the result is dropped and nothing navigates.
        if (this.callback != null) {
            // A result that is not an AnnexScreenDispatcherEntity makes this cast throw
            // ClassCastException.
            NavigationRequest navigationRequest = new NavigationRequest(AnnexDispatcherView.class, (AnnexScreenDispatcherEntity) e, this.bundle);
            this.callback.onResult(navigationRequest);
        }
    }
}

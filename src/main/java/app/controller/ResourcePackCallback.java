/*
 * Opens BlackMarketTabHost for a resource pack result, selecting tab 3 and passing on the
 * requested subtab.
 */
package app.controller;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.util.BundleFactory;

import org.pelrirel.android.v6.mvcfork.blackmarket.BlackMarketTabHost;

public final class ResourcePackCallback extends AbstractAsyncServiceCallback{

    public final int subtab;

    public ResourcePackCallback(int subtab, ScreenNavigator.AsyncCallListener callListener) {
        super(callListener);
        this.subtab = subtab;
    }

    @Override
    public <E extends Serializable> void onServiceResult(E entity) {
        // With no listener the result is dropped; the entity is passed on uncast.
        if(callback != null){
            // Example: subtab 2 gives a bundle with arg_selected_tab 3 and subtab_open 2.
            Bundle b = BundleFactory.ofInt(3, "arg_selected_tab");
            b.putInt("subtab_open", subtab);
            NavigationRequest request = new NavigationRequest(BlackMarketTabHost.class, entity, b);
            callback.onResult(request);
        }
    }
}

package app.callbacks;

import android.os.Bundle;

import java.io.Serializable;

import zendazo.ZendaZoFragment;
import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;

import org.pelrirel.android.v6.mvc.entity.zendaZo.ZendaZoEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class ZendaZoCallback extends AbstractAsyncServiceCallback {
    /**
     * Given at construction and attached unchanged to the ZendaZoFragment request, so data
     * from the caller reaches the screen.
     */
    public final Bundle bundle;
    public ZendaZoCallback(Bundle bundle, ScreenNavigator.AsyncCallListener listener) {
        super(listener);
        this.bundle = bundle;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        // Without a listener both result and bundle are dropped; the result must be a
        // ZendaZoEntity.
        if(callback != null){
            NavigationRequest request = new NavigationRequest<>(
                    ZendaZoFragment.class,
                    (ZendaZoEntity)result, this.bundle);
            callback.onResult(request);
        }
    }
} // choose realm result

/*
 * Builds a navigation request from a ZalraNo result and hands it to the listener given at
 * construction, which is the only way the result leaves this callback; a null listener drops it.
 */
package meldenor.callbacks;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.meldenor.zalrano.ZalraNoEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;

import palace2.ZalraNoFragment;

/**
 * Opens ZalraNoFragment with the result as an ZalraNoEntity and no arguments.
 */
public final class ZalraNoCallback extends AbstractAsyncServiceCallback {

    public ZalraNoCallback(ScreenNavigator.AsyncCallListener callback) {
        super(callback);
    }

    @Override
    @SuppressWarnings("unchecked")
    public final <E extends Serializable> void onServiceResult(E entity) {
        if (callback != null) {
            // A non-null result of a type other than ZalraNoEntity throws ClassCastException here,
            // before the listener is called.
            NavigationRequest<ZalraNoEntity> request = (NavigationRequest<ZalraNoEntity>)
                    new NavigationRequest(ZalraNoFragment.class,
                            (ZalraNoEntity) entity, null);
            callback.onResult(request);
        }
    }
}

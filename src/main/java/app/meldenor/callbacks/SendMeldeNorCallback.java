package app.meldenor.callbacks;

import java.io.Serializable;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;
import evlavia.SendMeldeNorFragment;

import org.pelrirel.android.v6.mvc.entity.evlavia.SendMeldeNorEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

/**
 * Opens SendMeldeNorFragment with the loaded entity and no arguments.
 */
public final class SendMeldeNorCallback extends AbstractAsyncServiceCallback {

    public SendMeldeNorCallback(ScreenNavigator.AsyncCallListener listener){
        super(listener);
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E entity) {
        // Without a listener the result is dropped.
        if (callback == null) {
            return;
        }
        // The cast throws ClassCastException unless the result is a SendMeldeNorEntity.
        NavigationRequest<SendMeldeNorEntity> request = new NavigationRequest<>
                (SendMeldeNorFragment.class, (SendMeldeNorEntity) entity, null);
        callback.onResult(request);
    }
}

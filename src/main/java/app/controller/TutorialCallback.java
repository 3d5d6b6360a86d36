/*
 * Splits an async call between two listeners: baseListener goes to the base class, while the
 * tutorial result is sent to listener as a request with only the entity set.
 */
package app.controller;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.tutorial.TutorialResponseEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class TutorialCallback extends AbstractAsyncServiceCallback {
    public final ScreenNavigator.AsyncCallListener listener;

    public TutorialCallback(ScreenNavigator.AsyncCallListener baseListener, ScreenNavigator.AsyncCallListener listener) {
        super(baseListener);
        this.listener = listener;
    }

    @Override
    public <E extends Serializable> void onServiceResult(E entity) {
        // Uses the tag constructor, so viewName is null and no ViewForked lookup runs; the entity
        // must be a TutorialResponseEntity.
        NavigationRequest<TutorialResponseEntity> request =
                new NavigationRequest<>((Bundle) null, (TutorialResponseEntity) entity, (String) null);
        listener.onResult(request);
    }
}

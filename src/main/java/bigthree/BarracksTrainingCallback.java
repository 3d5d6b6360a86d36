/*
 * Keeps the caller's bundle from construction until the trainings load answers, then casts the
 * answer, wraps it with that bundle in a NavigationRequest and hands it to the listener, which
 * opens the screen.
 */
package bigthree;

import android.os.Bundle;

import java.io.Serializable;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;
import org.pelrirel.android.v6.mvc.entity.barracks.BarracksTrainingsEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.barracks.BarracksTrainingsFragment;

/**
 * Opens the trainings screen (BarracksTrainingsFragment) with the loaded trainings and the bundle
 * given at construction (its filter_value).
 */
public final class BarracksTrainingCallback extends AbstractAsyncServiceCallback {
    public final Bundle bundle;

    public BarracksTrainingCallback(Bundle bundle, ScreenNavigator.AsyncCallListener asyncCallListener) {
        super(asyncCallListener);
        this.bundle = bundle;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E e) {
        // With no listener the answer is dropped and no screen opens.
        if (this.callback != null) {
            // The service's answer must be a BarracksTrainingsEntity, or this cast throws
            // ClassCastException.
            this.callback.onResult(new NavigationRequest(BarracksTrainingsFragment.class, (BarracksTrainingsEntity) e, bundle));
        }
    }
}

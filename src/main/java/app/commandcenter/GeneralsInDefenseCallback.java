/*
 * Sends a generals-in-defense service result to GeneralsInDefenseFragment as a
 * GeneralsInDefenseEntity with no extras, through the listener given at construction.
 */
package app.commandcenter;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.meldenor.generalsindefense.GeneralsInDefenseEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;
import app.generals.GeneralsInDefenseFragment;

public final class GeneralsInDefenseCallback extends AbstractAsyncServiceCallback {
    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        if (callback != null) {
            // The cast runs only when a listener exists. For a non-null result of another type it
            // throws ClassCastException.
            callback.onResult(new NavigationRequest<>(GeneralsInDefenseFragment.class, (GeneralsInDefenseEntity) result, null));
        }
    }

    public GeneralsInDefenseCallback(ScreenNavigator.AsyncCallListener callback) {
        super(callback);
    }
}

/*
 * Wraps a generals in defense result in a navigation request for GeneralsInDefenseFragment with no
 * arguments and gives it to the constructor's listener. When that listener is null the result is
 * ignored.
 */
package meldenor.callbacks;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.meldenor.generalsindefense.GeneralsInDefenseEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;

import app.generals.GeneralsInDefenseFragment;

public final class GeneralsInDefenseCallback extends AbstractAsyncServiceCallback {

    public GeneralsInDefenseCallback(ScreenNavigator.AsyncCallListener callback) {
        super(callback);
    }

    @Override
    @SuppressWarnings("unchecked")
    public final <E extends Serializable> void onServiceResult(E entity) {
        if (callback != null) {
            // A non-null entity of any type other than GeneralsInDefenseEntity throws
            // ClassCastException at this cast.
            NavigationRequest<GeneralsInDefenseEntity> request = (NavigationRequest<GeneralsInDefenseEntity>)
                    new NavigationRequest(GeneralsInDefenseFragment.class,
                            (GeneralsInDefenseEntity) entity, null);
            callback.onResult(request);
        }
    }
}

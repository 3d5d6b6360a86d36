/*
 * Opens GeneralsInDefenseView with an async result cast to GeneralsInDefenseEntity and no argument
 * Bundle.
 */
package renlarel;

import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter.PresenterCallback;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.meldenor.generalsindefense.GeneralsInDefenseEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import ralsatia.GeneralsInDefenseView;

public final class GeneralsInDefenseCallback extends
        AbstractAsyncServiceCallback {

    public GeneralsInDefenseCallback(PresenterCallback callback) {
        super(callback);
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E entity) {
        // The cast sits inside the null check, so a missing presenter callback skips it; a result
        // of another type throws ClassCastException.
        if (callback != null) {
            NavigationRequest request = new NavigationRequest(GeneralsInDefenseView.class,
                    (GeneralsInDefenseEntity) entity, null);
            callback.openView(request);
        }
    }
}

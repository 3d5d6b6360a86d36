/*
 * Service callback that opens a view of the class given at construction. It passes the result,
 * cast to BuildScreenEntity, as the view's data.
 */
package app.road.callback;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.build.BuildScreenEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter.PresenterCallback;

public final class EntityClassCallback extends AbstractAsyncServiceCallback {
    public final Class entityClass;

    public EntityClassCallback(PresenterCallback presenterCallback, Class entityClass) {
        super(presenterCallback);
        this.entityClass = entityClass;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E e) {
        if (callback != null) {
            // The cast throws ClassCastException if the result is not a BuildScreenEntity. With no
            // presenter callback, nothing is cast and nothing opens.
            BuildScreenEntity entity = (BuildScreenEntity) e;
            NavigationRequest<?> request = new NavigationRequest<>(entityClass, entity, null);
            callback.openView(request);
        }
    }
}

/*
 * Async service callback that opens WarriorOfTheDayFragment with the service result, cast to
 * WarriorOfTheDayEntity, and no bundle.
 */
package app.callbacks.tabs;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.politics.battlesoftheday.WarriorOfTheDayEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.politics.daily.WarriorOfTheDayFragment;

import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter.PresenterCallback;

public final class WarriorOfTheDayCallback extends AbstractAsyncServiceCallback {
    public WarriorOfTheDayCallback(PresenterCallback callback) {
        super(callback);
    }

    @Override
    public <E extends Serializable> void onServiceResult(E entity) {
        if (this.callback != null) {
            // The request is typed to WarriorOfTheDayEntity, so a non-null result of another type
            // throws ClassCastException at the cast.
            NavigationRequest<WarriorOfTheDayEntity> navRequest = new NavigationRequest<>(WarriorOfTheDayFragment.class, (WarriorOfTheDayEntity) entity, null);
            callback.openView(navRequest);
        }
    }
}

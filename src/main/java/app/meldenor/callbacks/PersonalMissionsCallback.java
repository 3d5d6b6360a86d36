package app.meldenor.callbacks;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.view.missions.MissionsView;
import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter;

import org.pelrirel.android.v6.mvc.entity.missions.details.MissionsPersonalEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

/**
 * Opens the missions screen on the loaded personal missions, with the params of the screen that
 * asked for them.
 */
public final class PersonalMissionsCallback extends AbstractAsyncServiceCallback {
    public final Bundle params;

    public PersonalMissionsCallback(Bundle params, Presenter.PresenterCallback callback) {
        super(callback);
        this.params = params;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        if (callback != null) {
            callback.openView(new NavigationRequest<>(MissionsView.class, (MissionsPersonalEntity) result, params));
        }
    }
}

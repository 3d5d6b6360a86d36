/*
 * Opens LevelUpSkillsView with an async result cast to LevelUpEntity, passing the Bundle given at
 * construction as the view's arguments.
 */
package renlarel;

import org.pelrirel.android.v6.mvc.view.meldenor.profile.LevelUpSkillsView;
import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter.PresenterCallback;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.meldenor.profile.LevelUpEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class LevelUpAltCallback extends AbstractAsyncServiceCallback {
    /**
     * Arguments kept from construction and passed as they are into each NavigationRequest.
     */
    public final Bundle bundle;

    public LevelUpAltCallback(Bundle bundle, PresenterCallback callback) {
        super(callback);
        this.bundle = bundle;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E entity) {
        // Nothing happens without a presenter callback; a result of another type throws
        // ClassCastException.
        if (callback != null) {
            NavigationRequest request = new NavigationRequest(LevelUpSkillsView.class, (LevelUpEntity) entity, bundle);
            callback.openView(request);
        }
    }
}

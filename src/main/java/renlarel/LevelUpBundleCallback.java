/*
 * Opens LevelUpSkillsView when a request replies, casting the result to LevelUpEntity and
 * attaching the caller's Bundle as arguments.
 */
package renlarel;

import org.pelrirel.android.v6.mvc.view.meldenor.profile.LevelUpSkillsView;
import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter.PresenterCallback;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.meldenor.profile.LevelUpEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class LevelUpBundleCallback extends AbstractAsyncServiceCallback {
    /**
     * Arguments for LevelUpSkillsView, set once at construction and given as they are to each
     * request.
     */
    public final Bundle bundle;

    public LevelUpBundleCallback(Bundle bundle, PresenterCallback callback) {
        super(callback);
        this.bundle = bundle;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E entity) {
        // The cast and navigation run only when a presenter callback is present; a
        // non-LevelUpEntity result fails the cast.
        if (callback != null) {
            NavigationRequest request = new NavigationRequest(LevelUpSkillsView.class, (LevelUpEntity) entity, bundle);
            callback.openView(request);
        }
    }
}

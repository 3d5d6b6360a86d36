/*
 * Casts the service result to LevelUpEntity and delivers it as a NavigationRequest through the
 * inherited callback. If no callback is set, nothing is sent and the entity is discarded.
 */
package app.meldenor.callbacks;

import android.os.Bundle;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;
import org.pelrirel.android.v6.mvc.view.meldenor.profile.LevelUpSkillsView;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.meldenor.profile.LevelUpEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

/**
 * Opens LevelUpSkillsView with the arguments given at construction.
 */
public final class LevelUpCallback extends AbstractAsyncServiceCallback {
    public final Bundle arguments;

    public LevelUpCallback(Bundle arguments, ScreenNavigator.AsyncCallListener callListener) {
        super(callListener);
        this.arguments = arguments;
    }

    @Override
    public <E extends Serializable> void onServiceResult(E entity) {
        // A non-null entity other than LevelUpEntity throws ClassCastException at the cast, while
        // a null entity is passed through.
        if (callback != null) {
            NavigationRequest request = new NavigationRequest(LevelUpSkillsView.class, (LevelUpEntity) entity, arguments);
            callback.onResult(request);
        }
    }
}

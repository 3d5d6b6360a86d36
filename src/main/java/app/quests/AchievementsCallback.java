/*
 * Second step of the quests load. It merges the achievements result into the QuestsEntity captured
 * at construction, then shows the quests with the captured bundle through the presenter.
 */
package app.quests;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.quests.AchievementsEntity;
import org.pelrirel.android.v6.mvc.entity.quests.QuestsEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.controller.ScreenNavigator;

public final class AchievementsCallback extends AbstractAsyncServiceCallback {
    public final ServiceRequestPresenter serviceRequestPresenter;
    public final QuestsEntity result;
    public final Bundle bundle;

    public AchievementsCallback(ServiceRequestPresenter presenter,
            ScreenNavigator.AsyncCallListener asyncCallListener, QuestsEntity entity, Bundle bundle) {
        super(asyncCallListener);
        serviceRequestPresenter = presenter;
        result = entity;
        this.bundle = bundle;
    }

    @Override
    public <E extends Serializable> void onServiceResult(E entity) {
        if (callback != null) {
            // A null result skips the merge, so the quests are still shown without new
            // achievements. A non-null result of another type would throw on the
            // AchievementsEntity cast.
            if (entity != null) {
                result.setAchievements(((AchievementsEntity) entity).getAchievements());
            }
            serviceRequestPresenter.showQuests(result, bundle);
        }
    }
}

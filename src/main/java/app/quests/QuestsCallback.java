/*
 * First step of the quests load. It receives the quests result and either shows it at once or,
 * when achievements are enabled, chains a second service call. That call's AchievementsCallback
 * fills in achievements and then shows the quests, using the presenter and bundle captured here
 * unchanged.
 */
package app.quests;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.quests.QuestsEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.quests.QuestsAsyncService;
import org.pelrirel.android.v6.util.DeviceUtils;

import app.controller.ScreenNavigator;

public final class QuestsCallback extends AbstractAsyncServiceCallback {
    public final ServiceRequestPresenter serviceRequestPresenter;
    public final Bundle bundle;

    public QuestsCallback(ServiceRequestPresenter presenter,
            ScreenNavigator.AsyncCallListener asyncCallListener, int i, Bundle bundle) {
        super(asyncCallListener);
        serviceRequestPresenter = presenter;
        this.bundle = bundle;
    }

    @Override
    public <E extends Serializable> void onServiceResult(E result) {
        if (callback != null) {
            // Cast to QuestsEntity; any other result type throws ClassCastException.
            QuestsEntity entity = (QuestsEntity) result;
            // when enabled, achievements are loaded into the entity before the quests are shown
            if (DeviceUtils.isAchievementsEnabled()) {
                // The presenter's navigationListener becomes the async listener of the
                // achievements call.
                AsyncServiceFactory.createAsyncService(QuestsAsyncService.class,
                        new AchievementsCallback(serviceRequestPresenter, serviceRequestPresenter.navigationListener,
                                entity, bundle))
                        .loadAchievments();
            } else {
                serviceRequestPresenter.showQuests(entity, bundle);
            }
        }
    }
}

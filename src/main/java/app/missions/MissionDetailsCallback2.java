/*
 * Opens MissionDetailsView when mission details arrive. missionId, missionTab and missionType are
 * first written into the caller's bundle, then the result, cast to MissionDetailsEntity, is
 * wrapped with that bundle in a NavigationRequest for callback.openView. Nothing happens if the
 * presenter callback or the bundle is null.
 */
package app.missions;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.view.missions.MissionDetailsView;
import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter.PresenterCallback;
import org.pelrirel.android.v6.mvc.entity.missions.details.MissionDetailsEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class MissionDetailsCallback2 extends AbstractAsyncServiceCallback {

    public final Bundle bundle;
    public final int missionId;
    public final String missionTab;
    public final int missionType;

    public MissionDetailsCallback2(PresenterCallback callback, Bundle bundle,
                                   int missionId, String missionTab, int missionType) {
        super(callback);
        this.bundle = bundle;
        this.missionId = missionId;
        this.missionTab = missionTab;
        this.missionType = missionType;
    }

    @Override
    public <E extends Serializable> void onServiceResult(E result) {
        if (callback != null && bundle != null) {
            bundle.putInt("missionId", missionId);
            bundle.putString("missionTab", missionTab);
            bundle.putString("missionTab", missionTab);
            bundle.putInt("missionType", missionType);
            NavigationRequest request = new NavigationRequest(MissionDetailsView.class,
                    (MissionDetailsEntity) result, bundle);
            callback.openView(request);
        }
    }
}

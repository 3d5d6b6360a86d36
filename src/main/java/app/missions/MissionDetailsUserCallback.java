/*
 * Opens MissionDetailsView for a given user when mission details arrive. missionId, missionTab,
 * missionType and userId are written into the caller's bundle, which goes, together with the
 * result cast to MissionDetailsEntity, into a NavigationRequest passed to callback.openView.
 */
package app.missions;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.view.missions.MissionDetailsView;
import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter.PresenterCallback;
import org.pelrirel.android.v6.mvc.entity.missions.details.MissionDetailsEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class MissionDetailsUserCallback extends AbstractAsyncServiceCallback {

    public final Bundle bundle;
    public final int missionId;
    public final String missionTab;
    public final int missionType;
    public final int userId;

    public MissionDetailsUserCallback(PresenterCallback callback, Bundle bundle, int missionId,
                                      String missionTab, int missionType, int userId) {
        super(callback);
        this.missionType = missionType;
        this.userId = userId;
        this.missionTab = missionTab;
        this.missionId = missionId;
        this.bundle = bundle;
    }

    @Override
    public <E extends Serializable> void onServiceResult(E result) {
        // Only the presenter callback is checked, and the bundle is written to directly, so
        // callers must pass a non-null bundle.
        if (callback != null) {
            bundle.putInt("missionId", missionId);
            bundle.putString("missionTab", missionTab);
            bundle.putString("missionTab", missionTab);
            bundle.putInt("missionType", missionType);
            bundle.putInt("userId", userId);
            NavigationRequest request = new NavigationRequest(MissionDetailsView.class,
                    (MissionDetailsEntity) result, bundle);
            callback.openView(request);
        }
    }
}

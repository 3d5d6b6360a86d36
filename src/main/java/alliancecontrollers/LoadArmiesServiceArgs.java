/*
 * Opens the member armies view once the armies load answers. Its arguments are built from the
 * stored user id and from the answer itself, and the result goes on uncast as the screen's model.
 */
package alliancecontrollers;

import android.os.Bundle;

import java.io.Serializable;

import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter;

import org.pelrirel.android.v6.mvc.entity.alliance.members.AllianceMemberAmiesEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.alliance.members.AllianceMemberArmiesView;

/**
 * Opens a member's armies, with his id under "userId" and whether he has trainings under
 * "allianceMemberHasTrainings".
 */
public final class LoadArmiesServiceArgs extends AbstractAsyncServiceCallback {
    /**
     * Kept from construction and copied into each argument bundle under "userId" as a string.
     */
    public final String userId;

    public LoadArmiesServiceArgs(Presenter.PresenterCallback callback, String userId) {
        super(callback);
        this.userId = userId;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        if (callback != null) {
            Bundle bundle = new Bundle();
            bundle.putString("userId", userId);
            // The flag tests only for null, so any non-null trainings value sets it to true, even
            // an empty one.
            bundle.putBoolean("allianceMemberHasTrainings", ((AllianceMemberAmiesEntity) result).trainings != null);
            callback.openView(new NavigationRequest(AllianceMemberArmiesView.class, result, bundle));
        }
    }
}

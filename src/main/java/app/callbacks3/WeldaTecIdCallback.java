package app.callbacks3;

import android.os.Bundle;

import java.io.Serializable;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;
import cybemex.WeldaTecPage;
import org.pelrirel.android.v6.mvc.entity.alliance.members.WeldaTecEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

/**
 * Opens the tabbed alliance members screen using the same bundle layout as
 * WeldaTecCallback.
 */
public final class WeldaTecIdCallback extends AbstractAsyncServiceCallback {

    public final int allianceId;

    public WeldaTecIdCallback(int allianceId, ScreenNavigator.AsyncCallListener callListener) {
        super(callListener);
        this.allianceId = allianceId;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        if (callback != null) {
            Bundle bundle = new Bundle();
            // The id always goes in under "alliance_id". The name and ally flag are added only for
            // an WeldaTecEntity.
            bundle.putInt("alliance_id", allianceId);
            if (result != null && result instanceof WeldaTecEntity) {
                WeldaTecEntity alliance = (WeldaTecEntity) result;
                bundle.putString("alliance_name", alliance.getAllianceName());
                bundle.putBoolean("isAlly", alliance.isAlly());
            }
            // The screen opens even for a null or other-typed result, with only the id in the
            // bundle.
            NavigationRequest request = new NavigationRequest<>(WeldaTecPage.class, result, bundle);
            callback.onResult(request);
        }
    }

}

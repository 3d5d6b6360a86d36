/*
 * Builds a WeldaTecPage navigation request from a service result and hands it to the inherited
 * callback. The request carries the alliance id and, when the result allows it, the alliance name
 * and ally flag.
 */
package app.callbacks3;

import android.os.Bundle;

import java.io.Serializable;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;
import cybemex.WeldaTecPage;
import org.pelrirel.android.v6.mvc.entity.alliance.members.WeldaTecEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class WeldaTecCallback extends AbstractAsyncServiceCallback {

    public final int allianceId;

    public WeldaTecCallback(int allianceId, ScreenNavigator.AsyncCallListener callListener) {
        super(callListener);
        this.allianceId = allianceId;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        if (callback != null) {
            // This id is stored under "alliance_id", with an underscore, unlike the "allianceId"
            // key used by the callbacks that notify a screen controller.
            Bundle bundle = new Bundle();
            bundle.putInt("alliance_id", allianceId);
            // For a null result or any other type, the bundle holds only the id. The request is
            // sent in either case, with the raw result as its data.
            if (result != null && result instanceof WeldaTecEntity) {
                WeldaTecEntity alliance = (WeldaTecEntity) result;
                bundle.putString("alliance_name", alliance.getAllianceName());
                bundle.putBoolean("isAlly", alliance.isAlly());
            }
            NavigationRequest request = new NavigationRequest<>(WeldaTecPage.class, result, bundle);
            callback.onResult(request);
        }
    }
}

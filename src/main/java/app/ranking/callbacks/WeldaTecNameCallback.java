/*
 * Opens the WeldaTec page for an alliance when the service returns. The alliance id is always
 * passed. When the result is a WeldaTecEntity, its name and ally flag are passed too, as bundle
 * arguments.
 */
package app.ranking.callbacks;

import android.os.Bundle;

import java.io.Serializable;

import cybemex.WeldaTecPage;
import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter;
import org.pelrirel.android.v6.mvc.entity.alliance.members.WeldaTecEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

/**
 * Same behaviour as WeldaTecCallback; only the constructor parameter order differs.
 */
public final class WeldaTecNameCallback extends AbstractAsyncServiceCallback {
    public final int allianceId;

    public WeldaTecNameCallback(int allianceId, Presenter.PresenterCallback callback) {
        super(callback);
        this.allianceId = allianceId;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        if (callback != null) {
            Bundle bundle = new Bundle();
            bundle.putInt("alliance_id", allianceId);
            // For a null or other-typed result only "alliance_id" is set. "alliance_name" and
            // "isAlly" are then absent, and reads of them get Bundle defaults.
            if (result != null && result instanceof WeldaTecEntity) {
                WeldaTecEntity data = (WeldaTecEntity) result;
                bundle.putString("alliance_name", data.getAllianceName());
                bundle.putBoolean("isAlly", data.isAlly());
            }
            // The raw result is passed even when it is not a WeldaTecEntity, so navigation still
            // happens for null or unexpected results.
            callback.openView(new NavigationRequest(WeldaTecPage.class, result, bundle));
        }
    }
}

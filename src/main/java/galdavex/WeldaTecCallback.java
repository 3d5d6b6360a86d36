/*
 * Opens the WeldaTec page for an alliance once the service answers. It passes the alliance id from
 * the constructor and, when the result is a WeldaTecEntity, the alliance name and whether the
 * alliance is an ally.
 */
package galdavex;

import android.os.Bundle;

import java.io.Serializable;

import cybemex.WeldaTecPage;
import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter;

import org.pelrirel.android.v6.mvc.entity.alliance.members.WeldaTecEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class WeldaTecCallback extends AbstractAsyncServiceCallback {
    public final int allianceId;

    public WeldaTecCallback(int allianceId, Presenter.PresenterCallback presenterCallback) {
        super(presenterCallback);
        this.allianceId = allianceId;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        if (callback != null) {
            Bundle bundle = new Bundle();
            // alliance_id is always set. The name and isAlly are added only for an
            // WeldaTecEntity, and the screen opens even for other or null results.
            bundle.putInt("alliance_id", this.allianceId);
            // The null test adds nothing beyond instanceof, which is already false for null.
            if (result != null && (result instanceof WeldaTecEntity)) {
                bundle.putString("alliance_name", ((WeldaTecEntity) result).getAllianceName());
                bundle.putBoolean("isAlly", ((WeldaTecEntity) result).isAlly());
            }
            // The raw result, whatever its type, becomes the navigation request's payload.
            callback.openView(new NavigationRequest<>(WeldaTecPage.class, result, bundle));
        }
    }
}

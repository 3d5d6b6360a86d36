/*
 * Opens the alliance page for a given alliance when the service answers. The alliance id goes into
 * the extras under alliance_id, and the result is passed on unchanged as the page data. A
 * WeldaTecEntity result also adds the alliance name and the ally flag.
 */
package app.ranking.callbacks;

import android.os.Bundle;

import java.io.Serializable;

import cybemex.WeldaTecPage;
import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter;
import org.pelrirel.android.v6.mvc.entity.alliance.members.WeldaTecEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class WeldaTecCallback extends AbstractAsyncServiceCallback {
    public final int allianceId;

    public WeldaTecCallback(int allianceId, Presenter.PresenterCallback callback) {
        super(callback);
        this.allianceId = allianceId;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        // No screen opens, and the result is dropped, when the presenter callback is null.
        if (callback != null) {
            Bundle bundle = new Bundle();
            bundle.putInt("alliance_id", allianceId);
            // The name and ally flag are added only for an WeldaTecEntity. A null or other
            // result still opens the page with just the id.
            if (result != null && result instanceof WeldaTecEntity) {
                WeldaTecEntity data = (WeldaTecEntity) result;
                bundle.putString("alliance_name", data.getAllianceName());
                bundle.putBoolean("isAlly", data.isAlly());
            }
            // result is passed as is, so the page receives null or a non-WeldaTecEntity object
            // unchanged, together with whichever extras were set.
            callback.openView(new NavigationRequest(WeldaTecPage.class, result, bundle));
        }
    }
}

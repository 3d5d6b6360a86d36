/*
 * Opens WeldaTecPage for one alliance after its service call completes. Within the null check on
 * the inherited callback, the alliance id from construction is always put into the arguments. The
 * alliance name and ally flag are added only when the result carries them.
 */
package app.alvira;

import android.os.Bundle;

import java.io.Serializable;

import cybemex.WeldaTecPage;
import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter.PresenterCallback;

import org.pelrirel.android.v6.mvc.entity.alliance.members.WeldaTecEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class WeldaTecCallback extends AbstractAsyncServiceCallback {
    public final int allianceId;

    public WeldaTecCallback(int allianceId, PresenterCallback presenterCallback) {
        super(presenterCallback);
        this.allianceId = allianceId;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        if (this.callback != null) {
            Bundle args = new Bundle();
            args.putInt("alliance_id", this.allianceId);
            // The name and ally flag are added only for an WeldaTecEntity result. Otherwise
            // the page still opens with just the id and the raw result.
            if (!(result == null || !(result instanceof WeldaTecEntity))) {
                WeldaTecEntity weldaTecEntity = (WeldaTecEntity) result;
                args.putString("alliance_name", weldaTecEntity.getAllianceName());
                args.putBoolean("isAlly", weldaTecEntity.isAlly());
            }
            this.callback.openView(new NavigationRequest(WeldaTecPage.class, result, args));
        }
    }
}

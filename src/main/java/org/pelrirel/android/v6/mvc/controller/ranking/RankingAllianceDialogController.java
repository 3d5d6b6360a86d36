/*
 * Opens an alliance's member page from a ranking dialog. It asks WeldaTecAsyncService for the
 * members of the given alliance. When the answer comes back, it builds a bundle from the alliance
 * id and the result and sends WeldaTecPage with both to the inherited callback. allianceId is
 * final so the asynchronous callback still has it after openOtherAlliance returns.
 */
package org.pelrirel.android.v6.mvc.controller.ranking;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.AbstractDialogController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.alliance.members.WeldaTecEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.alliance.members.WeldaTecAsyncService;
import cybemex.WeldaTecPage;

public class RankingAllianceDialogController extends AbstractDialogController {

    public void openOtherAlliance(final int allianceId) {
        WeldaTecAsyncService service = AsyncServiceFactory.createAsyncService(WeldaTecAsyncService.class, new AbstractAsyncServiceCallback(callback) {
            @Override
            public <E extends Serializable> void onServiceResult(E result) {
                // If callback is null when the answer arrives, the result is dropped and nothing
                // is shown.
                if (RankingAllianceDialogController.this.callback != null) {
                    Bundle bundle = new Bundle();
                    // "alliance_id" is always set. "alliance_name" and "isAlly" are added only
                    // when the result is an WeldaTecEntity. The view gets the raw result
                    // either way, so it must cope with the missing keys.
                    bundle.putInt("alliance_id", allianceId);
                    if (result != null && result instanceof WeldaTecEntity) {
                        WeldaTecEntity entity = ((WeldaTecEntity) result);
                        String name = entity.getAllianceName();
                        bundle.putString("alliance_name", name);
                        bundle.putBoolean("isAlly", entity.getIsMyAlliance());
                    }
                    // The raw ViewAndModel type lets the result pass on without a cast, whatever
                    // its runtime type.
                    RankingAllianceDialogController.this.callback.onResult(new ViewAndModel(WeldaTecPage.class, result, bundle));
                }
            }
        });
        // The service is created with its callback already attached, and only then is the request
        // sent.
        service.loadMembers(allianceId);
    }
}

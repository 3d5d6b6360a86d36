/*
 * Starts family-tree service requests whose results are shown later. Each method creates a
 * FamilyTreeAsyncService bound to a callback that carries the caller's bundle, then issues the
 * request, so navigation happens only when the service replies.
 */
package app.meldenor;

import android.os.Bundle;

import renlarel.MeldeNorProfileController;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.meldenor.familytree.FamilyTreeAsyncService;

public final class FamilyTreeController2 extends MeldeNorProfileController {
    public void openOffsprings2(int personId, Bundle bundle) {
        AsyncServiceFactory.createAsyncService(FamilyTreeAsyncService.class, new OffspringsCallback(bundle, this.callback)).openOffsprings(personId);
    }

    public void openOtherOffsprings2(int personId, int otherId, Bundle bundle) {
        // personId and otherId go to openOtherOffsprings in that order, and the reply is handled
        // by OtherOffspringsCallback.
        AsyncServiceFactory.createAsyncService(FamilyTreeAsyncService.class, new OtherOffspringsCallback(bundle, this.callback)).openOtherOffsprings(personId, otherId);
    }
}

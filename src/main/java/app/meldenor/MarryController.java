/*
 * Submits a marriage between two people through a MarryAsyncService wired to
 * MarryFamilyTreeCallback, so the reply triggers a family tree load before anything opens.
 */
package app.meldenor;

import android.os.Bundle;

import renlarel.MeldeNorProfileController;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.meldenor.familytree.MarryAsyncService;

public final class MarryController extends MeldeNorProfileController {
    public void marry(int personId, int partnerId, Bundle bundle) {
        // The callback must be bound when the service is created, before doMarry is called.
        MarryAsyncService marryAsyncService = AsyncServiceFactory.createAsyncService(MarryAsyncService.class, new MarryFamilyTreeCallback(bundle, this.callback));
        marryAsyncService.doMarry(personId, partnerId);
    }
}

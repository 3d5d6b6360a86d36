/*
 * Hosts the Viber friends view. selectTab loads friends for tab 0 or the invite list for tab 1,
 * each through a TabServiceCallback tagged with its index. claimChestReward posts a reward claim
 * and forwards the raw result, with a bundle, to the inherited updateListener.
 */
package org.pelrirel.android.v6.mvc.controller.viber;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.TabHostController;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.viber.ViberAsyncService;
import org.pelrirel.android.v6.mvc.view.viber.ViberFriendsView;

public final class ViberController extends TabHostController<ViberFriendsView> {
    public ViberController() {
        super(ViberFriendsView.class);
    }

    @Override
    public final void selectTab(int tabIndex) {
        // Both tabs request page 0, so switching tabs always restarts at the first page; other
        // indices return without loading anything.
        ViberAsyncService service;
        switch (tabIndex) {
            case 0:
                service = AsyncServiceFactory.createAsyncService(ViberAsyncService.class, new TabServiceCallback(0));
                service.loadFriends(0);
                return;
            case 1:
                service = AsyncServiceFactory.createAsyncService(ViberAsyncService.class, new TabServiceCallback(1));
                service.loadInviteList(0);
                return;
            default:
                return;
        }
    }

    public final void claimChestReward(int id, int claim) {
        final Bundle bundle = new Bundle();
        // The claim argument travels only in the bundle back to the listener; for example,
        // claimChestReward(7, 1) sends id 7 to the service and reports is_claim=1 with the result.
        bundle.putInt("is_claim", claim);
        ViberAsyncService service = AsyncServiceFactory.createAsyncService(ViberAsyncService.class, new AbstractAsyncServiceCallback(controllerCallback) {
            @Override
            public final <E extends Serializable> void onServiceResult(E entity) {
                // There is no null check here, so updateListener must be set by the time the claim
                // result arrives.
                ViberController.this.updateListener.onViewResult(entity, bundle);
            }
        });
        service.claimReward(id);
    }
}

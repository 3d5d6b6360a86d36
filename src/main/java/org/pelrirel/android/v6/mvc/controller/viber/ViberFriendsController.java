/*
 * Loads one page of Viber friends and returns the result to the inherited updateListener together
 * with a bundle naming that page.
 */
package org.pelrirel.android.v6.mvc.controller.viber;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.viber.ViberAsyncService;

public final class ViberFriendsController extends BaseController {
    public final void loadFriends(int page) {
        // The page is kept in the bundle so the listener can tell which page a result belongs to;
        // for example, loadFriends(2) reports page=2.
        final Bundle bundle = new Bundle();
        bundle.putInt("page", page);
        ViberAsyncService service = AsyncServiceFactory.createAsyncService(ViberAsyncService.class, new AbstractAsyncServiceCallback(controllerCallback) {
            @Override
            public final <E extends Serializable> void onServiceResult(E entity) {
                ViberFriendsController.this.updateListener.onViewResult(entity, bundle);
            }
        });
        service.loadFriends(page);
    }
}

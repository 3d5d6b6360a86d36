/*
 * Sends Viber messages and loads invite-list pages, each through its own asynchronous service, and
 * hands every result to the inherited updateListener. The bundle attached to a result differs by
 * method: a position for a single send, none for a batch send, and the page for the invite list.
 */
package org.pelrirel.android.v6.mvc.controller.viber;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.viber.ViberAsyncService;

public final class ViberMessageController extends BaseController {
    /**
     * The sent argument never reaches the service and only comes back as position in the bundle;
     * for example, sendViberMessage2("a", 3) sends a one-element array and reports position=3.
     */
    public final void sendViberMessage2(String messageId, int sent) {
        final Bundle bundle = new Bundle();
        bundle.putInt("position", sent);
        ViberAsyncService service = AsyncServiceFactory.createAsyncService(ViberAsyncService.class, new AbstractAsyncServiceCallback(controllerCallback) {
            @Override
            public final <E extends Serializable> void onServiceResult(E entity) {
                ViberMessageController.this.updateListener.onViewResult(entity, bundle);
            }
        });
        // Wraps the single id in an array so that a single send uses the same service call as
        // sendViberMessages, with the same second argument of 1.
        service.sendViberMessage(new String[]{messageId}, 1);
    }

    public final void sendViberMessages(String[] messageIds) {
        ViberAsyncService service = AsyncServiceFactory.createAsyncService(ViberAsyncService.class, new AbstractAsyncServiceCallback(controllerCallback) {
            @Override
            public final <E extends Serializable> void onServiceResult(E entity) {
                ViberMessageController.this.updateListener.onViewResult(entity, null);
            }
        });
        // The whole array goes out in one request, so the listener gets one result for the batch,
        // with no bundle to tell the ids apart.
        service.sendViberMessage(messageIds, 1);
    }

    public final void loadInviteList(int page) {
        final Bundle bundle = new Bundle();
        // The page is echoed in the bundle; for example, loadInviteList(1) reports page=1 with its
        // result.
        bundle.putInt("page", page);
        ViberAsyncService service = AsyncServiceFactory.createAsyncService(ViberAsyncService.class, new AbstractAsyncServiceCallback(controllerCallback) {
            @Override
            public final <E extends Serializable> void onServiceResult(E entity) {
                ViberMessageController.this.updateListener.onViewResult(entity, bundle);
            }
        });
        service.loadInviteList(page);
    }
}

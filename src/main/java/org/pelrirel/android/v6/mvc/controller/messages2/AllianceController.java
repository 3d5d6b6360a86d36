/*
 * Turns alliance actions into asynchronous service requests. Each method builds a service through
 * AsyncServiceFactory with a one-off callback wrapping controllerCallback, sends a single request
 * and returns without waiting. Results arrive later in onServiceResult and go to updateListener,
 * which updates the view already on screen instead of opening a new one. Only openAlliance
 * attaches a bundle to its result.
 */
package org.pelrirel.android.v6.mvc.controller.messages2;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.messages.system.MessagesSystemAsyncService;
import org.pelrirel.android.v6.mvc.service.ranking.RankingAsyncService;

public final class AllianceController extends BaseController {
    public final void declareWar(final int allianceId) {
        // The war declaration reply is forwarded to updateListener unchanged and with no bundle,
        // so the listener gets no alliance id with it.
        MessagesSystemAsyncService messagesService = AsyncServiceFactory.createAsyncService(MessagesSystemAsyncService.class,
                new AbstractAsyncServiceCallback(controllerCallback) {
                    @Override
                    public final <E extends Serializable> void onServiceResult(E entity) {
                        updateListener.onViewResult(entity, null);
                    }
                });
        // The request goes out only after its callback is attached, and the method returns before
        // the reply arrives.
        messagesService.declareWar(allianceId);
    }

    public final void requestConfirmationMsg(final int allianceId) {
        MessagesSystemAsyncService messagesService = AsyncServiceFactory.createAsyncService(MessagesSystemAsyncService.class,
                new AbstractAsyncServiceCallback(controllerCallback) {
                    @Override
                    public final <E extends Serializable> void onServiceResult(E entity) {
                        updateListener.onViewResult(entity, null);
                    }
                });
        // The confirmation message request uses the same service type as declareWar, but it is a
        // separate call with its own callback.
        messagesService.getConfirmationMsg(allianceId);
    }

    public final void openAlliance(final int allianceId) {
        RankingAsyncService asyncService = AsyncServiceFactory.createAsyncService(
                RankingAsyncService.class,
                new AbstractAsyncServiceCallback(controllerCallback) {
                    @Override
                    public final <E extends Serializable> void onServiceResult(final E entity) {
                        // The bundle is built inside the callback from the captured final
                        // parameter, so the listener can pair the returned entity with the
                        // alliance it was requested for.
                        Bundle data = new Bundle();
                        data.putInt("allianceId", allianceId);
                        updateListener.onViewResult(entity, data);
                    }
                });
        asyncService.openAlliance(allianceId);
    }
}

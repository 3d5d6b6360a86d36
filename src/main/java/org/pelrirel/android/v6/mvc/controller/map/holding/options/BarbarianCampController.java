/*
 * Backs a barbarian camp's map options: bookmarking its tile, opening the attack screen and
 * opening the send-spies screen. Each method asks AsyncServiceFactory for a service, attaches an
 * anonymous callback and starts one request. When a result arrives and callback is non-null, the
 * callback pairs it with a view class and a Bundle in a ViewAndModel and passes that on. The
 * controller declares no fields, so anything a callback needs is captured from final parameters or
 * locals.
 */
package org.pelrirel.android.v6.mvc.controller.map.holding.options;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.RefreshableController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.commandcenter.attack.AttackEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.ISendSpies;
import org.pelrirel.android.v6.mvc.entity.map.MessageEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.commandcenter.attack.AttackAsyncService;
import org.pelrirel.android.v6.mvc.service.commandcenter.spy.SendSpiesAsyncService;
import org.pelrirel.android.v6.mvc.service.map.terrain.TerrainDialogService;
import org.pelrirel.android.v6.mvc.view.commandcenter.attack.AttackView;
import org.pelrirel.android.v6.mvc.view.commandcenter.spy.SendSpiesFragment;

public final class BarbarianCampController extends RefreshableController {
    /**
     * The value from addBookmark goes straight back to the caller. Separately, a result delivered
     * to the callback goes to updateListener with a null second argument instead of opening a
     * view, and it is dropped when callback is null.
     */
    public final MessageEntity addTerrainBookmark(String holdingId, int x, int y) {
        TerrainDialogService service = AsyncServiceFactory.getTerrainService(new AbstractAsyncServiceCallback(controllerCallback) {
            @Override
            public <E extends Serializable> void onServiceResult(E result) {
                if (callback != null) {
                    updateListener.onViewResult(result, null);
                }
            }
        });
        return service.addBookmark(holdingId, x, y);
    }

    /**
     * The caller's transportBundle travels unchanged with the AttackEntity to AttackView. A result
     * of another type throws ClassCastException at the cast, while null passes through as a null
     * model.
     */
    public final void showAttack(final Bundle transportBundle) {
        AttackAsyncService service = AsyncServiceFactory.createAsyncService(AttackAsyncService.class, new AbstractAsyncServiceCallback(controllerCallback) {
            @Override
            public <E extends Serializable> void onServiceResult(E result) {
                if (callback != null) {
                    ViewAndModel<AttackEntity> viewAndModel = new ViewAndModel<>(AttackView.class,
                            (AttackEntity) result, transportBundle);
                    callback.onViewAndModel(viewAndModel);
                }
            }
        });
        service.load();
    }

    public final void showSendSpiesBarbarianCamp(final int holdingId) {
        // Built before the request so the callback can capture it. SendSpiesFragment receives this
        // exact bundle, holding holdingType 8 and the same holdingId that keys the load.
        final Bundle transportBundle = new Bundle();
        transportBundle.putInt("holdingType", 8);
        transportBundle.putInt("holdingId", holdingId);
        SendSpiesAsyncService service = AsyncServiceFactory.createAsyncService(SendSpiesAsyncService.class, new AbstractAsyncServiceCallback(controllerCallback) {
            @Override
            public <E extends Serializable> void onServiceResult(E result) {
                if (callback != null) {
                    ViewAndModel<ISendSpies> viewAndModel = new ViewAndModel<>(SendSpiesFragment.class,
                            (ISendSpies) result, transportBundle);
                    callback.onViewAndModel(viewAndModel);
                }
            }
        });
        service.loadSendSpiesBarbarianCamp(holdingId);
    }
}

/*
 * Backs the map options for a camp holding: bookmarking its tile, showing annex information, and
 * opening the attack and send-spies screens. Each method creates a service through
 * AsyncServiceFactory with an anonymous callback and fires one request. When callback is non-null,
 * the callback wraps the result with a view class and a Bundle in a ViewAndModel, and otherwise it
 * does nothing. Bookmarking differs: it returns addBookmark's value directly and forwards the
 * callback's result to updateListener. The class has no fields, so callbacks rely on captured
 * final values.
 */
package org.pelrirel.android.v6.mvc.controller.map.holding.options;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.RefreshableController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.commandcenter.attack.AttackEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.ISendSpies;
import org.pelrirel.android.v6.mvc.entity.map.MessageEntity;
import org.pelrirel.android.v6.mvc.entity.map.annex.AnnexScreenDispatcherEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.commandcenter.attack.AttackAsyncService;
import org.pelrirel.android.v6.mvc.service.commandcenter.spy.SendSpiesAsyncService;
import org.pelrirel.android.v6.mvc.service.map.found.FoundOptionsService;
import org.pelrirel.android.v6.mvc.service.map.terrain.TerrainDialogService;
import org.pelrirel.android.v6.mvc.view.commandcenter.attack.AttackView;
import org.pelrirel.android.v6.mvc.view.commandcenter.spy.SendSpiesFragment;
import org.pelrirel.android.v6.mvc.view.map.annex2.AnnexDispatcherView;

public final class NpcCampController extends RefreshableController {
    /**
     * The caller gets addBookmark's return value directly. A result arriving at the callback goes
     * to updateListener with a null second argument, and it is ignored when callback is null.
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
     * The annex request is keyed by x and y alone, with a false flag. holdingId reaches
     * AnnexDispatcherView only through the bundle, which is built inside the callback so each
     * result gets a fresh one.
     */
    public final void showAnnexInformation(final String holdingId, final int x, final int y) {
        AsyncServiceFactory.createAsyncService(FoundOptionsService.class, new AbstractAsyncServiceCallback(controllerCallback) {
            @Override
            public <E extends Serializable> void onServiceResult(E result) {
                if (callback != null) {
                    Bundle params = new Bundle();
                    params.putString("holdingId", holdingId);
                    params.putInt("x", x);
                    params.putInt("y", y);
                    ViewAndModel<AnnexScreenDispatcherEntity> viewAndModel = new ViewAndModel<AnnexScreenDispatcherEntity>(
                            AnnexDispatcherView.class, (AnnexScreenDispatcherEntity) result, params);
                    callback.onViewAndModel(viewAndModel);
                }
            }
        }).loadAnnexInformation(x, y, false);
    }

    /**
     * The caller's transportBundle is passed on unchanged with the AttackEntity. A result of
     * another type fails the cast with ClassCastException, and null yields a null model.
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

    public final void showSendSpiesNpc(final int holdingId, final int x, final int y) {
        // Created before the request and captured by the callback, so SendSpiesFragment receives
        // this exact bundle. It carries only holdingType 7, while holdingId, x and y go solely to
        // loadSendSpiesNPC.
        final Bundle transportBundle = new Bundle();
        transportBundle.putInt("holdingType", 7);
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
        service.loadSendSpiesNPC(holdingId, x, y);
    }
}

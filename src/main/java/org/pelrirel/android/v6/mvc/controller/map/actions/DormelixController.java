/*
 * Handles the dormelix tribute screen's actions: stepping to the next or previous dormelix in the
 * app-wide id list, loading, collecting and freeing tribute, and opening annex information. Each
 * action creates an async service with an anonymous callback. When the result arrives, the
 * callback either hands a ViewAndModel to callback.onViewAndModel to show a screen, or passes the
 * result to updateListener. Every callback first checks its inherited callback field and drops the
 * result when that field is null. onNext and onPrevious write the chosen id back into params
 * before loading, so the reopened view receives it.
 */
package org.pelrirel.android.v6.mvc.controller.map.actions;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.map.annex.AnnexScreenDispatcherEntity;
import org.pelrirel.android.v6.mvc.entity.map.dormelix.DormelixTributeEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.map.dormelix.DormelixTributeAsyncService;
import org.pelrirel.android.v6.mvc.view.map.annex2.AnnexDispatcherView;
import org.pelrirel.android.v6.mvc.view.map.dormelix.DormelixTributeView;

public final class DormelixController extends BaseController {
    public final void onNext(Bundle params) {
        int currentId = params.getInt("param_dormelix_id");
        int[] dormelixIds = PelriRelV6App.getDormelixIds();
        // With no list, or only one dormelix, there is nowhere to move, so nothing is loaded.
        if (dormelixIds == null || dormelixIds.length <= 1) {
            return;
        }
        int i;
        int id = 0;
        // Next dormelix, wrapping around to the first one after the last.
        for (i = 0; i < dormelixIds.length; i++) {
            if (currentId == dormelixIds[i]) {
                if (i == dormelixIds.length - 1) {
                    id = dormelixIds[0];
                } else {
                    id = dormelixIds[i + 1];
                }
                break;
            }
        }
        // If currentId is not in dormelixIds, id stays 0 and 0 is what gets requested. params is
        // updated in place, so the opened view sees the new id.
        params.putInt("param_dormelix_id", id);
        loadDormelix(params, id);
    }

    /**
     * Mirrors onNext: the same null and single-entry guard, then the search steps backwards. With
     * ids {4, 7, 9}, current 4 (index 0) gives 9 and current 9 gives 7. An id that is not in the
     * list leaves id at 0, which is written into params and loaded.
     */
    public final void onPrevious(Bundle params) {
        int i;
        int currentId = params.getInt("param_dormelix_id");
        int[] dormelixIds = PelriRelV6App.getDormelixIds();
        if (dormelixIds == null || dormelixIds.length <= 1) {
            return;
        }
        int id = 0;
        // Previous dormelix, wrapping around to the last one before the first.
        for (i = 0; i < dormelixIds.length; i++) {
            if (currentId == dormelixIds[i]) {
                if (i == 0) {
                    id = dormelixIds[dormelixIds.length - 1];
                } else {
                    id = dormelixIds[i - 1];
                }
                break;
            }
        }
        params.putInt("param_dormelix_id", id);
        loadDormelix(params, id);
    }

    /**
     * Loads tribute data for id and reopens DormelixTributeView with the same params.
     */
    private void loadDormelix(final Bundle params, int id) {
        // The result is cast to DormelixTributeEntity, so the service must answer load with that
        // type. params is the caller's bundle, already carrying the new id.
        DormelixTributeAsyncService service = AsyncServiceFactory.createAsyncService(DormelixTributeAsyncService.class, new AbstractAsyncServiceCallback(controllerCallback) {
            @Override
            public <E extends Serializable> void onServiceResult(E result) {
                if (callback != null) {
                    ViewAndModel<DormelixTributeEntity> viewAndModel = new ViewAndModel<>(DormelixTributeView.class, (DormelixTributeEntity) result, params);
                    callback.onViewAndModel(viewAndModel);
                }
            }
        });
        service.load(id);
    }

    /**
     * Collects tribute for provinceId without opening a view. The result, whatever its type, goes
     * to updateListener.onViewResult with a null second argument. The callback null check only
     * decides whether the result is forwarded.
     */
    public final void collectTribute(int provinceId, boolean collectAll) {
        DormelixTributeAsyncService service = AsyncServiceFactory.createAsyncService(DormelixTributeAsyncService.class, new AbstractAsyncServiceCallback(controllerCallback) {
            @Override
            public <E extends Serializable> void onServiceResult(E result) {
                if (callback != null) {
                    updateListener.onViewResult(result, null);
                }
            }
        });
        service.collectTribute(provinceId, collectAll);
    }

    /**
     * Frees the dormelix and reopens the view with currentEntity, not with the response. messages
     * and error are copied onto currentEntity in place, when the response carries messages or an
     * error.
     */
    public final void freeDormelix(int provinceId, final DormelixTributeEntity currentEntity) {
        DormelixTributeAsyncService service = AsyncServiceFactory.createAsyncService(DormelixTributeAsyncService.class, new AbstractAsyncServiceCallback(controllerCallback) {
            @Override
            public <E extends Serializable> void onServiceResult(E result) {
                if (callback != null) {
                    DormelixTributeEntity response = (DormelixTributeEntity) result;
                    // Messages and error are copied together, so if only one is non-null, the
                    // other field on currentEntity is overwritten with null.
                    if (response.getMessages() != null || response.getError() != null) {
                        currentEntity.setMessages(response.getMessages());
                        currentEntity.setError(response.getError());
                    }
                    // Unlike loadDormelix, no arguments bundle is passed here.
                    ViewAndModel<DormelixTributeEntity> viewAndModel = new ViewAndModel<>(DormelixTributeView.class, currentEntity);
                    callback.onViewAndModel(viewAndModel);
                }
            }
        });
        service.freeDormelixOpennedFromVillage(provinceId);
    }

    /**
     * Loads annex information for coordinates x and y through the found-options service, passing
     * false through unchanged.
     */
    public final void loadAnnexInformation(int x, int y, final Bundle params, final DormelixTributeEntity entity) {
        AsyncServiceFactory.getFoundOptionsService(new AbstractAsyncServiceCallback(controllerCallback) {
            @Override
            public <E extends Serializable> void onServiceResult(E result) {
                if (callback != null) {
                    BaseEntity baseEntity = (BaseEntity) result;
                    // When the first message has a type other than 1, entity takes the messages
                    // and the tribute view is reopened with params. Otherwise, including when
                    // there are no messages or the first has type 1, the result is cast to
                    // AnnexScreenDispatcherEntity and the annex dispatcher view opens.
                    if (baseEntity.hasMessages() && baseEntity.getMessages()[0].type != 1) {
                        entity.setMessages(baseEntity.getMessages());
                        ViewAndModel viewAndModel = new ViewAndModel(
                                DormelixTributeView.class, entity, params);
                        controllerCallback.onViewAndModel(viewAndModel);
                    } else {
                        ViewAndModel<AnnexScreenDispatcherEntity> viewAndModel = new ViewAndModel<>(
                                AnnexDispatcherView.class, (AnnexScreenDispatcherEntity) result, params);
                        callback.onViewAndModel(viewAndModel);
                    }
                }
            }
        }).loadAnnexInformation(x, y, false);
    }
}

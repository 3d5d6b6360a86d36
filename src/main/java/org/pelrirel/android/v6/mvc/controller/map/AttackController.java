/*
 * Asks asynchronous services for attack data and for new terrain bookmarks. loadAttack wraps the
 * loaded AttackEntity in a ViewAndModel for AttackView that carries the caller's Bundle.
 * addTerrainBookmark returns the service's MessageEntity directly and also forwards the later
 * reply to updateListener.
 */
package org.pelrirel.android.v6.mvc.controller.map;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.RefreshableController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.commandcenter.attack.AttackEntity;
import org.pelrirel.android.v6.mvc.entity.map.MessageEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.commandcenter.attack.AttackAsyncService;
import org.pelrirel.android.v6.mvc.service.map.terrain.TerrainDialogService;
import org.pelrirel.android.v6.mvc.view.commandcenter.attack.AttackView;

public final class AttackController extends RefreshableController {

    /**
     * The bundle is captured and passed unchanged into the ViewAndModel, so whatever the caller
     * put in it reaches AttackView with the loaded entity.
     */
    public void loadAttack(final Bundle bundle) {
        AttackAsyncService service = AsyncServiceFactory.createAsyncService(AttackAsyncService.class,
                new AbstractAsyncServiceCallback(controllerCallback) {
                    @Override
                    public <E extends Serializable> void onServiceResult(E ventityty) {
                        // A reply is dropped when callback is null; otherwise the cast throws
                        // ClassCastException for anything other than an AttackEntity.
                        if (callback != null) {
                            ViewAndModel<AttackEntity> viewAndModel = new ViewAndModel<>(AttackView.class,
                                    (AttackEntity) ventityty, bundle);
                            callback.onViewAndModel(viewAndModel);
                        }
                    }
                });
        service.load();
    }

    public MessageEntity addTerrainBookmark(String holdingId, int x, int y) {
        TerrainDialogService service = AsyncServiceFactory.getTerrainService(new AbstractAsyncServiceCallback(
                controllerCallback) {
            @Override
            public <E extends Serializable> void onServiceResult(E ventityty) {
                if (callback != null) {
                    updateListener.onViewResult(ventityty, null);
                }
            }
        });
        // The MessageEntity comes back as the return value, while the callback above separately
        // passes the service reply to updateListener with null args.
        return service.addBookmark(holdingId, x, y);
    }
}

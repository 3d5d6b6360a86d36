/*
 * Each public method creates one asynchronous service with an anonymous result handler and then
 * starts its request. When the entity arrives, the handler casts it to the expected type and wraps
 * it, with a fragment class and the caller's bundle, in a ViewAndModel for the inherited callback.
 * Nothing is returned directly. The inherited callback field is the only state the methods share,
 * and it is read again when each result arrives.
 */
package org.pelrirel.android.v6.mvc.controller.meldenor.familytree;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.controller.meldenor.profile.GreatPersonController;
import org.pelrirel.android.v6.mvc.entity.meldenor.familytree.EmperorEntity;
import org.pelrirel.android.v6.mvc.entity.meldenor.familytree.MarryEntity;
import org.pelrirel.android.v6.mvc.entity.meldenor.familytree.PendingEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.meldenor.familytree.FamilyTreeAsyncService;
import org.pelrirel.android.v6.mvc.service.meldenor.familytree.MarryAsyncService;
import org.pelrirel.android.v6.mvc.service.meldenor.familytree.OtherSetsAsyncService;
import org.pelrirel.android.v6.mvc.view.meldenor.familytree.EmperorFragment;
import org.pelrirel.android.v6.mvc.view.meldenor.familytree.MarryFragment;
import org.pelrirel.android.v6.mvc.view.meldenor.familytree.PendingCourtFragment;

/**
 * Controller for pending court entries. acceptToCourt answers with a PendingEntity shown in
 * PendingCourtFragment, not with the family tree.
 */
public class PendingController extends GreatPersonController {
    public void acceptToCourt(int id, final Bundle params) {
        // The handler is built before the request starts so that the service has somewhere to
        // deliver the result. The inherited callback is also handed to the base handler class.
        OtherSetsAsyncService service = AsyncServiceFactory.createAsyncService(OtherSetsAsyncService.class, new AbstractAsyncServiceCallback(callback) {
            @Override
            public <E extends Serializable> void onServiceResult(E entity) {
                // The callback is checked when the result arrives, not when the call is made, so a
                // callback cleared during the request simply drops the result.
                if (PendingController.this.callback != null) {
                    // The cast assumes the service delivers a PendingEntity; any other type throws
                    // ClassCastException here.
                    PendingEntity pendingEntiry = (PendingEntity) entity;
                    // params is final so this handler can pass the caller's bundle through
                    // unchanged once the result arrives.
                    ViewAndModel<PendingEntity> viewAndModel = new ViewAndModel<>(PendingCourtFragment.class, pendingEntiry, params);
                    PendingController.this.callback.onResult(viewAndModel);
                }
            }
        });
        service.acceptToCourt(id);
    }

    public void openMarry(int id, final Bundle params) {
        MarryAsyncService service = AsyncServiceFactory.createAsyncService(MarryAsyncService.class, new AbstractAsyncServiceCallback(callback) {
            @Override
            public <E extends Serializable> void onServiceResult(E entity) {
                if (PendingController.this.callback != null) {
                    // This follows the same pattern as acceptToCourt, but the id selects a
                    // MarryEntity that is shown in MarryFragment.
                    MarryEntity marryEntity = (MarryEntity) entity;
                    ViewAndModel<MarryEntity> viewAndModel = new ViewAndModel<>(MarryFragment.class, marryEntity, params);
                    PendingController.this.callback.onResult(viewAndModel);
                }
            }
        });
        service.openMarry(id);
    }

    public void loadEmperor(final Bundle params) {
        FamilyTreeAsyncService service = AsyncServiceFactory.createAsyncService(FamilyTreeAsyncService.class, new AbstractAsyncServiceCallback(callback) {
            @Override
            public <E extends Serializable> void onServiceResult(E entity) {
                if (PendingController.this.callback != null) {
                    // The family tree request answers with an EmperorEntity shown in
                    // EmperorFragment.
                    EmperorEntity emperorEntity = (EmperorEntity) entity;
                    ViewAndModel<EmperorEntity> viewAndModel = new ViewAndModel<>(EmperorFragment.class, emperorEntity, params);
                    PendingController.this.callback.onResult(viewAndModel);
                }
            }
        });
        // Unlike the other two requests, this one takes no id.
        service.loadFamilyTree();
    }
}

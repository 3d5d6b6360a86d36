/*
 * Starts the actions offered from the map: dormelix tribute, alliance members, bookmarks, another
 * player's profile, attack, sending spies and private messages. Each method builds an async
 * service through AsyncServiceFactory with an anonymous AbstractAsyncServiceCallback, then starts
 * one request on it; the response arrives later in onServiceResult. There the callback checks its
 * inherited callback field, builds the arguments Bundle the target screen needs and hands a
 * ViewAndModel to callback.onViewAndModel. addBookmark is the exception: it forwards the result to
 * updateListener instead. Values the callbacks capture, such as ids, titles and bundles, are read
 * only when the response comes back.
 */
package org.pelrirel.android.v6.mvc.controller.map.actions;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.RefreshableController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.alliance.members.WeldaTecEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.attack.AttackEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.ISendSpies;
import org.pelrirel.android.v6.mvc.entity.map.MessageEntity;
import org.pelrirel.android.v6.mvc.entity.map.dormelix.DormelixTributeEntity;
import org.pelrirel.android.v6.mvc.entity.messages.MessagesPrivateConversationEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.alliance.members.WeldaTecAsyncService;
import org.pelrirel.android.v6.mvc.service.commandcenter.attack.AttackAsyncService;
import org.pelrirel.android.v6.mvc.service.commandcenter.spy.SendSpiesAsyncService;
import org.pelrirel.android.v6.mvc.service.map.terrain.TerrainDialogService;
import org.pelrirel.android.v6.mvc.service.map.dormelix.DormelixTributeAsyncService;
import org.pelrirel.android.v6.mvc.service.messages.MessagesPrivateAsyncService;
import org.pelrirel.android.v6.mvc.service.profile.ProfileAsyncService;
import cybemex.WeldaTecPage;
import org.pelrirel.android.v6.mvc.view.commandcenter.attack.AttackView;
import org.pelrirel.android.v6.mvc.view.commandcenter.spy.SendSpiesFragment;
import org.pelrirel.android.v6.mvc.view.map.dormelix.DormelixTributeView;
import org.pelrirel.android.v6.mvc.view.messages.MessagesNewMessageView;
import org.pelrirel.android.v6.mvc.view.messages.PrivateConversationFragment;
import app.profile.ProfileTabsFragment;

public final class MapActionsController extends RefreshableController {
    /**
     * Loads tribute data for provinceId and opens DormelixTributeView. params is passed on unchanged
     * as the view's arguments.
     */
    public final void loadDormelixTribute(final int provinceId, final Bundle params) {
        // The cast requires the tribute service to answer load with a DormelixTributeEntity. When
        // callback is null, the response is dropped and no screen opens.
        DormelixTributeAsyncService service = AsyncServiceFactory
                .createAsyncService(DormelixTributeAsyncService.class,
                        new AbstractAsyncServiceCallback(controllerCallback) {
                            @Override
                            public <E extends Serializable> void onServiceResult(
                                    E result) {
                                if (callback != null) {
                                    ViewAndModel<DormelixTributeEntity> viewAndModel = new ViewAndModel<>(
                                            DormelixTributeView.class, (DormelixTributeEntity) result, params);
                                    callback.onViewAndModel(viewAndModel);
                                }
                            }
                        });
        // provinceId is the only input to the request; params never reaches the service.
        service.load(provinceId);
    }

    /**
     * Opens WeldaTecPage for allianceId, with the raw result as the model.
     */
    public final void loadWeldaTec(final int allianceId) {
        WeldaTecAsyncService service = AsyncServiceFactory
                .createAsyncService(WeldaTecAsyncService.class,
                        new AbstractAsyncServiceCallback(controllerCallback) {
                            @Override
                            public <E extends Serializable> void onServiceResult(
                                    E result) {
                                if (callback != null) {
                                    // alliance_id is always set. alliance_name and isAlly are
                                    // added only when the result is an WeldaTecEntity, so
                                    // the view has to work without them.
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("alliance_id", allianceId);
                                    // instanceof is false for null, so a null result skips this
                                    // block and still opens WeldaTecPage with only alliance_id in
                                    // the bundle.
                                    if (result != null
                                            && (result instanceof WeldaTecEntity)) {
                                        WeldaTecEntity membersEntity = (WeldaTecEntity) result;
                                        String allianceName = membersEntity.allianceName;
                                        bundle.putString("alliance_name",
                                                allianceName);
                                        bundle.putBoolean("isAlly",
                                                membersEntity.isMyAlliance);
                                    }
                                    ViewAndModel<Serializable> viewAndModel = new ViewAndModel<>(
                                            WeldaTecPage.class, result,
                                            bundle);
                                    callback.onViewAndModel(viewAndModel);
                                }
                            }
                        });
        service.loadMembers(allianceId);
    }

    /**
     * Adds a bookmark for terrainId at x, y. The returned MessageEntity is whatever the terrain
     * service's addBookmark returns at call time. The response delivered later to the callback
     * goes to updateListener.onViewResult with a null second argument instead of opening a view.
     */
    public final MessageEntity addBookmark(String terrainId, int x, int y) {
        TerrainDialogService terrainDialogService = AsyncServiceFactory
                .getTerrainService(new AbstractAsyncServiceCallback(
                        controllerCallback) {
                    @Override
                    public <E extends Serializable> void onServiceResult(
                            E result) {
                        if (callback != null) {
                            MapActionsController.this.updateListener.onViewResult(result,
                                    null);
                        }
                    }
                });
        return terrainDialogService.addBookmark(terrainId, x, y);
    }

    /**
     * Opens ProfileTabsFragment for userId, with title and userId as arguments. userId is captured by
     * the callback, so it must stay effectively final.
     */
    public final void loadOtherProfile(final String title, int userId) {
        ProfileAsyncService service = AsyncServiceFactory
                .createAsyncService(ProfileAsyncService.class,
                        new AbstractAsyncServiceCallback(controllerCallback) {
                            @Override
                            public <E extends Serializable> void onServiceResult(
                                    E result) {
                                if (callback == null) {
                                    return;
                                }
                                // The bundle is built only when the response arrives, from the
                                // title and userId captured at call time. The raw result becomes
                                // the model without a cast.
                                Bundle params = new Bundle();
                                params.putString("title", title);
                                params.putInt("userId", userId);
                                ViewAndModel<Serializable> viewAndModel = new ViewAndModel<>(
                                        ProfileTabsFragment.class, result, params);
                                callback.onViewAndModel(viewAndModel);
                            }
                        });
        service.loadOtherProfile(userId);
    }

    /**
     * Opens AttackView with the caller's bundle passed through unchanged. service.load() takes no
     * argument, so nothing in bundle affects which attack data is requested here, and the result
     * must be an AttackEntity for the cast.
     */
    public final void loadAttack(final Bundle bundle) {
        AttackAsyncService service = AsyncServiceFactory
                .createAsyncService(AttackAsyncService.class,
                        new AbstractAsyncServiceCallback(controllerCallback) {
                            @Override
                            public <E extends Serializable> void onServiceResult(
                                    E result) {
                                if (callback != null) {
                                    ViewAndModel<AttackEntity> viewAndModel = new ViewAndModel<>(
                                            AttackView.class, (AttackEntity) result,
                                            bundle);
                                    callback.onViewAndModel(viewAndModel);
                                }
                            }
                        });
        service.load();
    }

    /**
     * Requests spy-sending data for userId and holdingId, then opens SendSpiesFragment. Only
     * holdingType, fixed at 6, goes into the view's arguments; userId and holdingId reach the
     * service but not the bundle.
     */
    public final void loadSendSpies(int userId, int holdingId) {
        final Bundle params = new Bundle();
        params.putInt("holdingType", 6);
        SendSpiesAsyncService service = AsyncServiceFactory
                .createAsyncService(SendSpiesAsyncService.class,
                        new AbstractAsyncServiceCallback(controllerCallback) {
                            @Override
                            public <E extends Serializable> void onServiceResult(
                                    E result) {
                                if (callback != null) {
                                    // The result is cast to the ISendSpies interface, so any
                                    // entity implementing it is accepted here.
                                    ViewAndModel<ISendSpies> viewAndModel = new ViewAndModel<>(
                                            SendSpiesFragment.class, (ISendSpies) result,
                                            params);
                                    callback.onViewAndModel(viewAndModel);
                                }
                            }
                        });
        service.loadSendSpies(userId, holdingId);
    }

    /**
     * Opens the private conversation with userId. Both possible screens get the same bundle of
     * userId and userName, and the response decides which one opens. The service instance is not
     * kept after this request, and 1 is passed unchanged as the second argument.
     */
    public final void openPrivateMessageThread(final int userId, final String playerName) {
        AsyncServiceFactory.createAsyncService(
                MessagesPrivateAsyncService.class,
                new AbstractAsyncServiceCallback(controllerCallback) {
                    @Override
                    public <E extends Serializable> void onServiceResult(E result) {
                        if (callback != null) {
                            Bundle params = new Bundle();
                            params.putInt("userId", userId);
                            params.putString("userName", playerName);
                            // The result must be a MessagesPrivateConversationEntity; any other
                            // type throws ClassCastException here, before either screen opens.
                            MessagesPrivateConversationEntity entity = (MessagesPrivateConversationEntity) result;
                            // No conversation yet: open the new message screen instead.
                            if (entity.items == null) {
                                ViewAndModel<Serializable> viewAndModel = new ViewAndModel<>(
                                        MessagesNewMessageView.class, result, params);
                                callback.onViewAndModel(viewAndModel);
                            } else {
                                ViewAndModel<MessagesPrivateConversationEntity> viewAndModel = new ViewAndModel<>(
                                        PrivateConversationFragment.class, entity, params);
                                callback.onViewAndModel(viewAndModel);
                            }
                        }
                    }
                }
        ).openPrivateMessageThread(userId, 1);
    }
}

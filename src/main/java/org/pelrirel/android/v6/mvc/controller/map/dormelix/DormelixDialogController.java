/*
 * Turns actions on a dormelix into asynchronous service loads, and hands each result on wrapped
 * with a target view class and an argument bundle. Each public method builds a service through
 * AsyncServiceFactory with an anonymous AbstractAsyncServiceCallback. That handler captures the
 * method's parameters, and the method then starts the request. The result arrives later in
 * onServiceResult, which checks that the inherited callback, or updateListener for bookmarks, is
 * still non-null before delivering. A cleared listener therefore drops the result. addBookmark
 * also returns a MessageEntity straight from the service call, in addition to its later
 * asynchronous delivery.
 */
package org.pelrirel.android.v6.mvc.controller.map.dormelix;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.AbstractDialogController;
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
import org.pelrirel.android.v6.mvc.view.commandcenter.spy.SendSpiesView;
import org.pelrirel.android.v6.mvc.view.map.dormelix.DormelixTributeView;
import org.pelrirel.android.v6.mvc.view.messages.MessagesNewMessageView;
import org.pelrirel.android.v6.mvc.view.messages.PrivateConversationFragment;
import org.pelrirel.android.v6.mvc.view.profile.OtherProfileTabHostView;

/**
 * Dialog controller for a dormelix on the map. Each action loads data asynchronously and delivers a
 * view-and-model pair through callback.
 */
public class DormelixDialogController extends AbstractDialogController {
    /**
     * Loads tribute data for id, and forwards the caller's params bundle unchanged as the tribute
     * view's arguments.
     */
    public void openDormelixTribute(int id, final Bundle params) {
        DormelixTributeAsyncService asyncService = AsyncServiceFactory.createAsyncService(DormelixTributeAsyncService.class, new AbstractAsyncServiceCallback(callback) {
            @Override
            public <E extends Serializable> void onServiceResult(E result) {
                if (DormelixDialogController.this.callback != null) {
                    // The cast expects a DormelixTributeEntity from the service. A null result is
                    // allowed through and becomes a null model.
                    DormelixTributeEntity entity = (DormelixTributeEntity) result;
                    ViewAndModel<DormelixTributeEntity> model = new ViewAndModel<>(DormelixTributeView.class, entity, params);
                    DormelixDialogController.this.callback.onResult(model);
                }
            }
        });
        // The request is started last, after the handler above has been wired into the service.
        asyncService.load(id);
    }

    /**
     * Loads the alliance's members and opens WeldaTecPage. The alliance id comes from the call
     * rather than the result, so the page can still identify the alliance when no entity arrives.
     */
    public void openOtherAlliance(final int allianceId) {
        WeldaTecAsyncService asyncService = AsyncServiceFactory.createAsyncService(WeldaTecAsyncService.class, new AbstractAsyncServiceCallback(callback) {
            @Override
            public <E extends Serializable> void onServiceResult(E result) {
                if (DormelixDialogController.this.callback != null) {
                    // The bundle is built inside the handler, so "alliance_id" is always set. If
                    // the result is null or not an WeldaTecEntity, only "alliance_name" and
                    // "isAlly" are missing.
                    Bundle bundle = new Bundle();
                    bundle.putInt("alliance_id", allianceId);
                    if (result != null) {
                        if (result instanceof WeldaTecEntity) {
                            WeldaTecEntity entity = (WeldaTecEntity) result;
                            String name = entity.getAllianceName();
                            bundle.putString("alliance_name", name);
                            bundle.putBoolean("isAlly", entity.getIsMyAlliance());
                        }
                    }
                    // The raw result is used as the model whatever its type. For example, loading
                    // alliance 42 with a WeldaTecEntity result gives a bundle with alliance_id=42,
                    // that entity's alliance_name and isAlly.
                    ViewAndModel<Serializable> model = new ViewAndModel<>(WeldaTecPage.class, result, bundle);
                    DormelixDialogController.this.callback.onResult(model);
                }
            }
        });
        asyncService.loadMembers(allianceId);
    }

    /**
     * Asks for a bookmark at x,y on the terrain id and returns the service's immediate
     * MessageEntity to the caller. The later asynchronous result goes to updateListener with a
     * null second argument, not to callback.
     */
    public MessageEntity addBookmark(String terrainId, int x, int y) {
        TerrainDialogService terrainDialogService = AsyncServiceFactory.getTerrainService(new AbstractAsyncServiceCallback(callback) {
            @Override
            public <E extends Serializable> void onServiceResult(E result) {
                if (DormelixDialogController.this.updateListener != null) {
                    DormelixDialogController.this.updateListener.updateReceived(result, null);
                }
            }
        });
        return terrainDialogService.addBookmark(terrainId, x, y);
    }

    /**
     * Loads another player's profile by id. The player name is used only as the view's title.
     */
    public void openProfile(final String playerName, final int playerId){
        ProfileAsyncService profileAsyncService = AsyncServiceFactory.createAsyncService(ProfileAsyncService.class, new AbstractAsyncServiceCallback(callback) {
            @Override
            public <E extends Serializable> void onServiceResult(E result) {
                // Unlike the other handlers, the bundle and model are built before the null check,
                // so they are created even when no callback will receive them.
                Bundle params = new Bundle();
                params.putString("title", playerName);
                params.putInt("userId", playerId);
                ViewAndModel<Serializable> model = new ViewAndModel<>(OtherProfileTabHostView.class, result, params);
                if (DormelixDialogController.this.callback != null) {
                    DormelixDialogController.this.callback.onResult(model);
                }
            }
        });
        profileAsyncService.loadOtherProfile(playerId);
    }

    /**
     * Loads attack data with no arguments. The caller's bundle is passed through as the attack
     * view's arguments.
     */
    public void loadAttack(final Bundle bundle) {
        AttackAsyncService attackAsyncService = AsyncServiceFactory.createAsyncService(AttackAsyncService.class, new AbstractAsyncServiceCallback(callback) {
            @Override
            public <E extends Serializable> void onServiceResult(E result) {
                if (DormelixDialogController.this.callback != null) {
                    AttackEntity attackEntity = (AttackEntity) result;
                    ViewAndModel<AttackEntity> model = new ViewAndModel<>(AttackView.class, attackEntity, bundle);
                    DormelixDialogController.this.callback.onResult(model);
                }
            }
        });
        attackAsyncService.load();
    }

    public void loadSendSpies(int userId, int holdingId, int x, int y){
        // The bundle is built once per call, before the request, and is captured by the handler.
        // holdingType is fixed at 6 for every spy request made here.
        final Bundle params = new Bundle();
        params.putInt("holdingType", 6);
        SendSpiesAsyncService asyncService = AsyncServiceFactory.createAsyncService(SendSpiesAsyncService.class, new AbstractAsyncServiceCallback(callback) {
            @Override
            public <E extends Serializable> void onServiceResult(E result) {
                if(DormelixDialogController.this.callback != null) {
                    // The cast expects an ISendSpies implementation from the service. A null
                    // result passes through as a null model.
                    ISendSpies iSendSpies = (ISendSpies) result;
                    ViewAndModel<ISendSpies> model = new ViewAndModel<>(SendSpiesView.class, iSendSpies, params);
                    DormelixDialogController.this.callback.onResult(model);
                }
            }
        });
        asyncService.loadSendSpies(userId, holdingId);
    }

    /**
     * Opens the private thread with the user and chooses between a new-message view and the
     * conversation view based on the loaded items.
     */
    public void openSendMessage(final int userId, final String playerName) {
        MessagesPrivateAsyncService asyncService = AsyncServiceFactory.createAsyncService(MessagesPrivateAsyncService.class, new AbstractAsyncServiceCallback(callback) {
            @Override
            public <E extends Serializable> void onServiceResult(E result) {
                if(DormelixDialogController.this.callback != null) {
                    Bundle params = new Bundle();
                    params.putInt("userId", userId);
                    params.putString("userName", playerName);
                    MessagesPrivateConversationEntity privateConversationResult = (MessagesPrivateConversationEntity) result;
                    // getItems is called directly, so the handler needs a non-null
                    // MessagesPrivateConversationEntity. Null items means there is no conversation
                    // to show, so MessagesNewMessageView opens with the user's id and name. Any
                    // item list, even an empty one, opens the conversation fragment instead.
                    if (privateConversationResult.getItems() == null) {
                        ViewAndModel<Serializable> model = new ViewAndModel<>(MessagesNewMessageView.class, result, params);
                        DormelixDialogController.this.callback.onResult(model);
                    } else {
                        ViewAndModel<MessagesPrivateConversationEntity> model = new ViewAndModel<>(PrivateConversationFragment.class, privateConversationResult, params);
                        DormelixDialogController.this.callback.onResult(model);
                    }
                }
            }
        });
        asyncService.openPrivateMessageThread(userId, 1);
    }
}

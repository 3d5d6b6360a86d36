/*
 * Drives the actions a player can take on another player or map target: bookmarking terrain,
 * inviting to an alliance, viewing alliance members, another profile, the attack screen, the spy
 * screen, a private conversation and the standing screen. Each method gets a service from
 * AsyncServiceFactory with an anonymous AbstractAsyncServiceCallback tied to controllerCallback,
 * then sends one request. Results that update the current screen go to the inherited
 * updateListener, and results that open a new screen go to callback as a ViewAndModel. The target
 * view's parameters travel in a Bundle, which is built either before the request and captured by
 * the callback or inside the callback from captured final arguments. No state is kept between
 * calls.
 */
package org.pelrirel.android.v6.mvc.controller.player;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.RefreshableController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.alliance.AllianceInviteEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.diplomacy.SetStandingEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.members.WeldaTecEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.attack.AttackEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.EspionageCastleEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.ISendSpies;
import org.pelrirel.android.v6.mvc.entity.messages.MessagesPrivateConversationEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.alliance.diplomacy.SetStandingAsyncService;
import org.pelrirel.android.v6.mvc.service.alliance.members.WeldaTecAsyncService;
import org.pelrirel.android.v6.mvc.service.commandcenter.attack.AttackAsyncService;
import org.pelrirel.android.v6.mvc.service.commandcenter.spy.SendSpiesAsyncService;
import org.pelrirel.android.v6.mvc.service.map.allyEnemyHolding.AllyEnemyService;
import org.pelrirel.android.v6.mvc.service.map.terrain.TerrainDialogService;
import org.pelrirel.android.v6.mvc.service.messages.MessagesPrivateAsyncService;
import org.pelrirel.android.v6.mvc.service.profile.ProfileAsyncService;
import org.pelrirel.android.v6.mvc.view.alliance.diplomacy.SetStandingView;
import cybemex.WeldaTecPage;
import org.pelrirel.android.v6.mvc.view.commandcenter.attack.AttackView;
import org.pelrirel.android.v6.mvc.view.commandcenter.spy.SendSpiesCastleView;
import org.pelrirel.android.v6.mvc.view.commandcenter.spy.SendSpiesFragment;
import org.pelrirel.android.v6.mvc.view.messages.MessagesNewMessageView;
import org.pelrirel.android.v6.mvc.view.messages.PrivateConversationFragment;
import app.profile.ProfileTabsFragment;

public final class PlayerInteractionController extends RefreshableController {
    /**
     * Unlike the other methods, this gets its service from AsyncServiceFactory.getTerrainService
     * instead of createAsyncService, and hands the result on uncast and with no params.
     */
    public final void addTerrainBookmark(String iconId, int x, int y) {
        TerrainDialogService service = AsyncServiceFactory.getTerrainService(new AbstractAsyncServiceCallback(
                controllerCallback) {
            @Override
            public final <E extends Serializable> void onServiceResult(E entity) {
                if (callback != null) {
                    updateListener.onViewResult(entity, null);
                }
            }
        });
        service.addBookmark(iconId, x, y);
    }

    /**
     * The invitation result goes to updateListener cast to AllianceInviteEntity; a null result or
     * a missing listener produces no update.
     */
    public final void sendAllianceInvitation(int userId) {
        AllyEnemyService service = AsyncServiceFactory.createAsyncService(
                AllyEnemyService.class, new AbstractAsyncServiceCallback(
                        controllerCallback) {
                    @Override
                    public final <E extends Serializable> void onServiceResult(E entity) {
                        if (updateListener != null && entity != null) {
                            updateListener.onViewResult((AllianceInviteEntity) entity, null);
                        }
                    }

                }
        );
        service.sendInvitation(userId);
    }

    public final void showWeldaTec(final int allianceId) {
        WeldaTecAsyncService service = AsyncServiceFactory.createAsyncService(
                WeldaTecAsyncService.class, new AbstractAsyncServiceCallback(
                        controllerCallback) {
                    @Override
                    public final <E extends Serializable> void onServiceResult(E entity) {
                        if (callback != null) {
                            // alliance_id is set from the captured argument whenever callback is
                            // present, so the view receives it even when the load returns nothing.
                            Bundle params = new Bundle();
                            params.putInt("alliance_id", allianceId);
                            // The alliance name and ally flag are added only when the result is an
                            // WeldaTecEntity. Otherwise the tabs view still opens, with
                            // alliance_id alone.
                            if (entity != null && entity instanceof WeldaTecEntity) {
                                WeldaTecEntity membersEntity = (WeldaTecEntity) entity;
                                String name = membersEntity.allianceName;
                                params.putString("alliance_name", name);
                                params.putBoolean("isAlly", membersEntity.isMyAlliance);
                            }
                            // The entity is passed as a plain Serializable with no cast, so a
                            // result of any type, or null, still opens WeldaTecPage.
                            ViewAndModel<Serializable>  viewAndModel = new ViewAndModel<>(WeldaTecPage.class, entity, params);
                            callback.onViewAndModel(viewAndModel);
                        }
                    }
                }
        );
        service.loadMembers(allianceId);
    }

    /**
     * title is used only for the view's bundle; the service is called with userId alone.
     */
    public final void showOtherProfile(final String title, final int userId) {
        ProfileAsyncService service = AsyncServiceFactory.createAsyncService(
                ProfileAsyncService.class, new AbstractAsyncServiceCallback(
                        controllerCallback) {
                    @Override
                    public final <E extends Serializable> void onServiceResult(E entity) {
                        if (callback == null) {
                            return;
                        }
                        // The bundle is built from the captured title and userId after the result
                        // arrives; the entity itself is not inspected, so ProfileTabsFragment
                        // opens with whatever the service returns.
                        Bundle bundle = new Bundle();
                        bundle.putString("title", title);
                        bundle.putInt("userId", userId);
                        ViewAndModel<Serializable>  viewAndModel = new ViewAndModel<>(ProfileTabsFragment.class, entity, bundle);
                        callback.onViewAndModel(viewAndModel);
                    }
                }
        );
        service.loadOtherProfile(userId);
    }

    /**
     * targetType sets the attack_type entry and also decides whether attack_holding_type is set.
     */
    public final void startAttack(final String targetId, int targetType) {
        final Bundle bundle = new Bundle();
        bundle.putString("attack_target_id", targetId);
        bundle.putInt("attack_type", targetType);
        // For example, targetType 4 yields attack_type 4 and attack_holding_type 4, while
        // targetType 1 yields only attack_type 1.
        if (targetType == 3
                || targetType == 5
                || targetType == 4) {
            bundle.putInt("attack_holding_type", targetType);
        }
        // The bundle is filled before the request and captured by the callback; service.load()
        // takes no arguments, so the target reaches AttackView only through this bundle.
        bundle.putBoolean("attack_from_global_map", true);

        AttackAsyncService service = AsyncServiceFactory.createAsyncService(AttackAsyncService.class,
                new AbstractAsyncServiceCallback(controllerCallback) {
                    @Override
                    public final <E extends Serializable> void onServiceResult(E entity) {
                        if (callback != null) {
                            ViewAndModel<AttackEntity> viewAndModel = new ViewAndModel<>(
                                    AttackView.class, (AttackEntity) entity, bundle);
                            callback.onViewAndModel(viewAndModel);
                        }
                    }
                }
        );
        service.load();
    }

    /**
     * playerId, holdingId and the coordinates only decide which loader runs; only holdingType and
     * title go into the view's bundle, under holdingType and userName.
     */
    public final void showSendSpies(final int playerId, final String title, final int holdingType,
                                    final int holdingId, final int xCoord, final int yCoord) {
        final Bundle params = new Bundle();
        params.putInt("holdingType", holdingType);
        params.putString("userName", title);
        params.putBoolean("attack_from_global_map", true);
        SendSpiesAsyncService service = AsyncServiceFactory.createAsyncService(
                SendSpiesAsyncService.class, new AbstractAsyncServiceCallback(
                        controllerCallback) {
                    @Override
                    public final <E extends Serializable> void onServiceResult(E entity) {
                        if (callback != null) {
                            // The view is chosen by the type of the result, not by holdingType: an
                            // EspionageCastleEntity opens SendSpiesCastleView, and any other
                            // result is cast to ISendSpies for SendSpiesFragment.
                            if (entity instanceof EspionageCastleEntity) {
                                ViewAndModel<EspionageCastleEntity> viewAndModel = new ViewAndModel<>(SendSpiesCastleView.class,
                                        (EspionageCastleEntity) entity, params);
                                callback.onViewAndModel(viewAndModel);
                            } else {
                                ViewAndModel<ISendSpies> viewAndModel = new ViewAndModel<>(
                                        SendSpiesFragment.class, (ISendSpies) entity, params);
                                callback.onViewAndModel(viewAndModel);
                            }
                        }
                    }
                }
        );
        // The spy target loader depends on the holding type
        switch (holdingType) {
            // Types 1 and 2 load by player alone and ignore holdingId and the coordinates.
            case 1:
            case 2: {
                service.loadSendSpies(playerId);
                break;
            }
            // Types 7, 21 and 22 locate the target by holdingId plus map coordinates and ignore
            // playerId.
            case 7: {
                service.loadSendSpiesNPC(holdingId, xCoord, yCoord);
                break;
            }
            case 21: {
                service.loadSendSpiesRallyPoint(holdingId, xCoord, yCoord);
                break;
            }
            case 22: {
                service.loadSendSpiesCastle(holdingId, xCoord, yCoord);
                break;
            }
            // Any other holding type uses the player-and-holding overload; for example,
            // holdingType 3 calls loadSendSpies(playerId, holdingId).
            default: {
                service.loadSendSpies(playerId, holdingId);
                break;
            }
        }

    }

    /**
     * userName only labels the view; the service gets userId and a fixed second argument of 1.
     */
    public final void showPrivateConversation(final int userId, final String userName) {
        MessagesPrivateAsyncService service = AsyncServiceFactory.createAsyncService(MessagesPrivateAsyncService.class,
                new AbstractAsyncServiceCallback(controllerCallback) {
                    @Override
                    public final <E extends Serializable> void onServiceResult(E entity) {
                        if (callback != null) {
                            final Bundle params = new Bundle();
                            params.putInt("userId", userId);
                            params.putString("userName", userName);
                            MessagesPrivateConversationEntity viewEntity = (MessagesPrivateConversationEntity) entity;
                            // A result whose items field is null opens the new-message view
                            // instead of the conversation, with the same userId and userName
                            // params.
                            if (viewEntity.items == null) {
                                ViewAndModel<Serializable> viewAndModel = new ViewAndModel<>(
                                        MessagesNewMessageView.class, entity, params);
                                callback.onViewAndModel(viewAndModel);
                            } else {
                                ViewAndModel<MessagesPrivateConversationEntity> viewAndModel = new ViewAndModel<>(
                                        PrivateConversationFragment.class, (MessagesPrivateConversationEntity) entity, params);
                                callback.onViewAndModel(viewAndModel);
                            }
                        }
                    }
                }
        );
        service.openPrivateMessageThread(userId, 1);
    }

    /**
     * The standing view opens with the cast SetStandingEntity and no extra params; allianceId
     * reaches only the service call.
     */
    public final void showSetStanding(int allianceId) {
        SetStandingAsyncService service = AsyncServiceFactory.createAsyncService(
                SetStandingAsyncService.class, new AbstractAsyncServiceCallback(
                        controllerCallback) {
                    @Override
                    public final <E extends Serializable> void onServiceResult(E entity) {
                        if (callback != null) {
                            ViewAndModel<SetStandingEntity> viewAndModel = new ViewAndModel<>(
                                    SetStandingView.class, (SetStandingEntity) entity);
                            callback.onViewAndModel(viewAndModel);
                        }
                    }
                }
        );
        service.load(allianceId);
    }
}

/*
 * Opens follow-up screens and actions for a holding picked on the map: bookmarking, alliance
 * invites, alliance and profile pages, attack and spy setup, private messages and diplomacy. Every
 * method follows the same shape: it builds an anonymous AbstractAsyncServiceCallback over the
 * inherited callback, obtains a service from AsyncServiceFactory with it, and then fires one
 * request. Replies come back through onServiceResult. The bookmark and invitation replies go to
 * the inherited updateListener. All other replies are wrapped with a target view class, and
 * usually a Bundle, into a ViewAndModel handed to callback.onResult.
 */
package org.pelrirel.android.v6.mvc.controller.map.holdingsAllyEnemy;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.AbstractDialogController;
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
import org.pelrirel.android.v6.mvc.view.commandcenter.spy.SendSpiesView;
import org.pelrirel.android.v6.mvc.view.messages.MessagesNewMessageView;
import org.pelrirel.android.v6.mvc.view.messages.PrivateConversationFragment;
import org.pelrirel.android.v6.mvc.view.profile.OtherProfileTabHostView;

/**
 * Each public method returns as soon as its request is sent, so the screen change or listener
 * update happens later. The null checks on callback and updateListener run at reply time, so a
 * listener cleared after the request was sent receives nothing.
 */
public class AllyEnemyHoldingController extends AbstractDialogController {

    /**
     * Uses getTerrainService rather than createAsyncService. Whatever the reply is, including
     * null, goes to updateListener unchanged, with null as the second argument.
     */
    public void addBookmark(final String terrainId, final int x, final int y) {
        TerrainDialogService terrainDialogService = AsyncServiceFactory.getTerrainService(new AbstractAsyncServiceCallback(
                callback) {

            @Override
            public <E extends Serializable> void onServiceResult(E result) {
                if (updateListener != null) {
                    updateListener.updateReceived(result, null);
                }
            }
        });
        terrainDialogService.addBookmark(terrainId, x, y);
    }

    /**
     * Only receiver reaches the service call. The reply goes to updateListener as an
     * AllianceInviteEntity.
     */
    public void sendInvitation(final int holdingType, final String terrainId, final int x, final int y,
                               final int receiver) {
        AllyEnemyService service = AsyncServiceFactory.createAsyncService(
                AllyEnemyService.class,
                new AbstractAsyncServiceCallback(callback) {
                    @Override
                    public <E extends Serializable> void onServiceResult(E result) {
                        // Unlike addBookmark, a null reply is dropped here, so the listener hears
                        // only about replies that arrived with a value.
                        if (updateListener != null && result != null) {
                            AllianceInviteEntity allianceInviteEntity = (AllianceInviteEntity) result;
                            updateListener.updateReceived(allianceInviteEntity, null);
                        }
                    }
                });
        service.sendInvitation(receiver);
    }

    /**
     * Loads the members of alliance holdingId and opens WeldaTecPage with the reply as model. The
     * bundle holds the id, plus name and membership flag when they can be read.
     */
    public void openOtherAlliance(final int holdingId) {

        WeldaTecAsyncService service = AsyncServiceFactory.createAsyncService(
                WeldaTecAsyncService.class,
                new AbstractAsyncServiceCallback(callback) {
                    @Override
                    public <E extends Serializable> void onServiceResult(E result) {
                        if (callback != null) {
                            Bundle bundle = new Bundle();
                            // alliance_id is set before the result check, so the bundle carries it
                            // even when the reply is null or of another type. alliance_name and
                            // isAlly are present only for an WeldaTecEntity.
                            bundle.putInt("alliance_id", holdingId);
                            if (result != null && result instanceof WeldaTecEntity) {
                                WeldaTecEntity entity = (WeldaTecEntity) result;
                                String allianceName = entity.getAllianceName();
                                bundle.putString("alliance_name", allianceName);
                                bundle.putBoolean("isAlly", entity
                                        .getIsMyAlliance());
                            }

                            // The raw result becomes the model whatever its type, so the page
                            // receives null or a different entity as-is. Only the bundle extras
                            // depend on the instanceof check.
                            ViewAndModel<Serializable> vAndM = new ViewAndModel<>(
                                    WeldaTecPage.class,
                                    result,
                                    bundle);
                            callback.onResult(vAndM);
                        }
                    }

                });
        service.loadMembers(holdingId);
    }

    /**
     * The same holdingId serves as the profile to load and as the userId extra. title is only
     * carried through the bundle for OtherProfileTabHostView.
     */
    public void openProfile(final String title, final int holdingId) {
        ProfileAsyncService service = AsyncServiceFactory.createAsyncService(ProfileAsyncService.class,
                new AbstractAsyncServiceCallback(callback) {
                    @Override
                    public <E extends Serializable> void onServiceResult(E result) {
                        Bundle bundle = new Bundle();
                        bundle.putString("title", title);
                        bundle.putInt("userId", holdingId);
                        ViewAndModel<Serializable> vAndM = new ViewAndModel<>(
                                OtherProfileTabHostView.class,
                                result,
                                bundle);
                        // Unlike the other methods, the bundle and ViewAndModel are built before
                        // the null check, so they are thrown away when callback is null.
                        if (callback != null) {
                            callback.onResult(vAndM);
                        }
                    }
                });
        service.loadOtherProfile(holdingId);
    }

    /**
     * The bundle is built before the request and captured by the callback, so AttackView receives
     * the target through it. service.load() takes no target.
     */
    public void loadAttack(final String terrainId, final int attackType) {
        final Bundle bundle = new Bundle();
        bundle.putString("attack_target_id", terrainId);
        bundle.putInt("attack_type", attackType);
        // attack_holding_type is added only for these three values. Example: attackType 4 gives
        // attack_type=4 and attack_holding_type=4, while attackType 1 gives attack_type=1 and no
        // holding-type key.
        if (attackType == 3 || attackType == 5
                || attackType == 4) {
            bundle.putInt("attack_holding_type", attackType);
        }
        // Every attack opened from this controller carries this flag as true.
        bundle.putBoolean("attack_from_global_map", true);
        AttackAsyncService service = AsyncServiceFactory.createAsyncService(AttackAsyncService.class,
                new AbstractAsyncServiceCallback(callback) {
                    @Override
                    public <E extends Serializable> void onServiceResult(E result) {
                        if (callback != null) {
                            AttackEntity entity = (AttackEntity) result;
                            ViewAndModel<AttackEntity> vAndM = new ViewAndModel<>(AttackView.class, entity, bundle);
                            callback.onResult(vAndM);
                        }
                    }
                });
        service.load();
    }

    /**
     * The undeclared coordinates matter only for the holding types that call the coordinate-based
     * loaders in the switch below. Only holdingType and userName are added to the bundle.
     */
    public void loadSendSpies(final int userId, final String userName, final int holdingType,
                              final int holdingId, final int undeclaredHoldingX, final int undeclaredHoldingY) {
        final Bundle bundle = new Bundle();
        bundle.putInt("holdingType", holdingType);
        bundle.putString("userName", userName);
        bundle.putBoolean("attack_from_global_map", true);
        SendSpiesAsyncService service = AsyncServiceFactory
                .createAsyncService(SendSpiesAsyncService.class,
                        new AbstractAsyncServiceCallback(callback) {

                            @Override
                            public <E extends Serializable> void onServiceResult(E result) {
                                if (callback != null) {
                                    // The view is chosen by the reply's runtime type, not by
                                    // holdingType. An EspionageCastleEntity opens
                                    // SendSpiesCastleView; any other reply is cast to ISendSpies
                                    // and opens SendSpiesView.
                                    if (result instanceof EspionageCastleEntity) {
                                        EspionageCastleEntity entity = (EspionageCastleEntity) result;
                                        ViewAndModel<EspionageCastleEntity> vam = new ViewAndModel<>(
                                                SendSpiesCastleView.class, entity, bundle);
                                        callback.onResult(vam);
                                    } else {
                                        ISendSpies entity = (ISendSpies) result;
                                        ViewAndModel<ISendSpies> vam = new ViewAndModel<>(SendSpiesView.class, entity,
                                                bundle);
                                        callback.onResult(vam);

                                    }
                                }
                            }
                        });
        // Picks the loader from holdingType. Example: 1 or 2 calls loadSendSpies(userId). 21, 22
        // and 7 pass holdingId with the coordinates to the rally-point, castle and NPC loaders.
        // Any other value, such as 5, calls loadSendSpies(userId, holdingId).
        switch (holdingType) {
            case 1:
            case 2:
                service.loadSendSpies(userId);
                break;
            case 21:
                service.loadSendSpiesRallyPoint(holdingId, undeclaredHoldingX, undeclaredHoldingY);
                break;
            case 22:
                service.loadSendSpiesCastle(holdingId, undeclaredHoldingX, undeclaredHoldingY);
                break;
            case 7:
                service.loadSendSpiesNPC(holdingId, undeclaredHoldingX, undeclaredHoldingY);
                break;
            default:
                service.loadSendSpies(userId, holdingId);
        }
    }

    /**
     * Fetches the private thread with userId and opens either a new-message view or the existing
     * conversation. Both views get userId and userName in the bundle.
     */
    public void openSendMessage(final int userId, final String userName) {
        MessagesPrivateAsyncService service = AsyncServiceFactory.createAsyncService(
                MessagesPrivateAsyncService.class,
                new AbstractAsyncServiceCallback(callback) {
                    @Override
                    public <E extends Serializable> void onServiceResult(E result) {
                        if (callback != null) {
                            Bundle bundle = new Bundle();
                            bundle.putInt("userId", userId);
                            bundle.putString("userName", userName);
                            // The reply is read as a MessagesPrivateConversationEntity. Null items
                            // send the user to MessagesNewMessageView with the raw result. Any
                            // list, even an empty one, opens PrivateConversationFragment.
                            if (((MessagesPrivateConversationEntity) result).getItems() == null) {
                                ViewAndModel<Serializable> vAndM = new ViewAndModel<>(
                                        MessagesNewMessageView.class,
                                        result,
                                        bundle);
                                callback.onResult(vAndM);
                            } else {
                                ViewAndModel<MessagesPrivateConversationEntity> vAndM = new ViewAndModel<>(
                                        PrivateConversationFragment.class,
                                        (MessagesPrivateConversationEntity) result,
                                        bundle);
                                callback.onResult(vAndM);
                            }
                        }
                    }
                });
        service.openPrivateMessageThread(userId, 1);
    }

    /**
     * Loads the standing data for allianceHoldingId and opens SetStandingView with it.
     */
    public void openDiplomacy(final int allianceHoldingId) {
        SetStandingAsyncService service = AsyncServiceFactory.createAsyncService(SetStandingAsyncService.class,
                new AbstractAsyncServiceCallback(callback) {
                    @Override
                    public <E extends Serializable> void onServiceResult(E result) {
                        if (callback != null) {
                            // This is the only screen built without a Bundle, so SetStandingView
                            // gets the entity alone through the two-argument ViewAndModel
                            // constructor.
                            ViewAndModel<SetStandingEntity> vAndM = new ViewAndModel<>(
                                    SetStandingView.class,
                                    (SetStandingEntity) result);
                            callback.onResult(vAndM);
                        }
                    }
                });

        service.load(allianceHoldingId);
    }
}

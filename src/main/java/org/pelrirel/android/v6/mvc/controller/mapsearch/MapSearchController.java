/*
 * Turns map-search, ranking, diplomacy, espionage, attack, marriage, premium and messaging
 * requests into service calls, and turns their replies into views. Each public method asks
 * AsyncServiceFactory for a service, passing an anonymous AbstractAsyncServiceCallback built from
 * the controller's controllerCallback, and then calls one request method on that service. When a
 * reply arrives in onServiceResult, the callback either wraps it in a ViewAndModel naming the view
 * class to show and hands it to callback.onViewAndModel, or passes it unchanged to the
 * controller's resultListener. The callback must be attached when the service is created, because
 * that is the only route the reply takes back.
 */
package org.pelrirel.android.v6.mvc.controller.mapsearch;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.config.ReleaseConfigurations;
import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.alliance.diplomacy.SetStandingEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.attack.AttackStep2Entity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.ISendSpies;
import org.pelrirel.android.v6.mvc.entity.meldenor.familytree.EmperorEntity;
import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchPlayersAndAlliancesEntity;
import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchPlayersEntity;
import org.pelrirel.android.v6.mvc.entity.map.search.SearchPlayersEntity;
import org.pelrirel.android.v6.mvc.entity.messages.MessagesPrivateConversationEntity;
import org.pelrirel.android.v6.mvc.entity.premium.PremiumBuyDiamondsEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.alliance.diplomacy.SetStandingAsyncService;
import org.pelrirel.android.v6.mvc.service.commandcenter.attack.AttackStep2AsyncService;
import org.pelrirel.android.v6.mvc.service.commandcenter.spy.EspionageTabAsyncService;
import org.pelrirel.android.v6.mvc.service.commandcenter.spy.SendSpiesAsyncService;
import org.pelrirel.android.v6.mvc.service.meldenor.familytree.FamilyTreeAsyncService;
import org.pelrirel.android.v6.mvc.service.meldenor.familytree.MarryAsyncService;
import org.pelrirel.android.v6.mvc.service.map.search.MapSearchPlayersAndAlliancesService;
import org.pelrirel.android.v6.mvc.service.map.search.MapSearchPlayersFromAlliancesService;
import org.pelrirel.android.v6.mvc.service.map.search.SearchPlayerAsyncService;
import org.pelrirel.android.v6.mvc.service.messages.MessagesPrivateAsyncService;
import org.pelrirel.android.v6.mvc.service.premium.PremiumBuyDiamondsAsyncService;
import org.pelrirel.android.v6.mvc.service.ranking.RankingAsyncService;
import org.pelrirel.android.v6.mvc.view.alliance.diplomacy.SetStandingView;
import org.pelrirel.android.v6.mvc.view.ranking.RankingTabsFragment;
import org.pelrirel.android.v6.mvc.view.commandcenter.attack.AttackStep2View;
import org.pelrirel.android.v6.mvc.view.commandcenter.attack.AttackerArmy;
import org.pelrirel.android.v6.mvc.view.commandcenter.spy.SendSpiesFragment;
import org.pelrirel.android.v6.mvc.view.meldenor.familytree.FamilyTreeView;
import org.pelrirel.android.v6.mvc.view.map.MapView;
import org.pelrirel.android.v6.mvc.view.map.search.MapSearchPlayersAndAlliancesView;
import org.pelrirel.android.v6.mvc.view.map.search.PlayerSearchResultsView;
import org.pelrirel.android.v6.mvc.view.messages.MessagesNewMessageView;
import org.pelrirel.android.v6.mvc.view.messages.PrivateConversationFragment;
import org.pelrirel.android.v6.mvc.view.premium.PremiumBuyDiamondsView2;
import app.map.search.AllianceSearchFragment;
import app.map.search.PlayerSearchFragment;

/**
 * Holds no state of its own; every method uses the controllerCallback and resultListener it gets
 * from BaseController, so each call is independent and two calls may have replies in flight at
 * once.
 */
public final class MapSearchController extends BaseController {


    /**
     * Combined search: the service result is cast to MapSearchPlayersAndAlliancesEntity and shown
     * in MapSearchPlayersAndAlliancesView; the same service backs searchPlayers and
     * searchAlliances, which differ only in the request method and the view.
     */
    public final void searchPlayersAndAlliances(String searchData) {
        MapSearchPlayersAndAlliancesService mapSearchPlayersAndAllServiceService = AsyncServiceFactory
                .createAsyncService(MapSearchPlayersAndAlliancesService.class, new AbstractAsyncServiceCallback(this.controllerCallback) {
                    @Override
                    public final <E extends Serializable> void onServiceResult(E result) {
                        // When the callback is null the reply is dropped and no view is shown.
                        if (callback != null) {
                            ViewAndModel<MapSearchPlayersAndAlliancesEntity> viewAndModel = new ViewAndModel<>(MapSearchPlayersAndAlliancesView.class,
                                    (MapSearchPlayersAndAlliancesEntity) result);
                            callback.onViewAndModel(viewAndModel);
                        }
                    }
                });
        // The request is made only after the callback is in place, so the reply always has
        // somewhere to go.
        mapSearchPlayersAndAllServiceService.mapSearchPlayersAndAlliances(searchData);

    }

    /**
     * Lists the players of the given alliance; the reply is cast to MapSearchPlayersEntity and
     * shown in PlayerSearchResultsView.
     */
    public final void loadAlliancePlayers(String alliance) {
        MapSearchPlayersFromAlliancesService playersFromAlliancesService = AsyncServiceFactory
                .createAsyncService(MapSearchPlayersFromAlliancesService.class, new AbstractAsyncServiceCallback(this.controllerCallback) {
                    @Override
                    public final <E extends Serializable> void onServiceResult(E result) {
                        if (callback != null) {
                            ViewAndModel<MapSearchPlayersEntity> viewAndModel = new ViewAndModel<>(PlayerSearchResultsView.class,
                                    (MapSearchPlayersEntity) result);
                            callback.onViewAndModel(viewAndModel);
                        }
                    }
                });
        // The alliance string is passed to the service as received, with no check for null or
        // empty text.
        playersFromAlliancesService.mapSearchPlayersView(alliance);
    }
    /**
     * Loads the standing data for one alliance and shows it in SetStandingView, with the caller's
     * params passed through so the view receives them next to the model.
     */
    public final void loadStanding(int allianceId, final Bundle params) {
        SetStandingAsyncService standingAsyncService = AsyncServiceFactory
                .createAsyncService(SetStandingAsyncService.class, new AbstractAsyncServiceCallback(this.controllerCallback) {
                    @Override
                    public final <E extends Serializable> void onServiceResult(E result) {
                        if (callback != null) {
                            // params is captured as final by the anonymous callback, so the Bundle
                            // delivered with the view is the one the caller passed, including any
                            // changes made to it before the reply arrives.
                            ViewAndModel<SetStandingEntity> viewAndModel = new ViewAndModel<>(SetStandingView.class,
                                    (SetStandingEntity) result, params);
                            callback.onViewAndModel(viewAndModel);
                        }
                    }
                });
        standingAsyncService.load(allianceId);
    }

    /**
     * Uses the combined search service but calls its player-only request and shows the result in
     * PlayerSearchFragment.
     */
    public final void searchPlayers(String searchData) {
        MapSearchPlayersAndAlliancesService mapSearchPlayersAndAllServiceService = AsyncServiceFactory
                .createAsyncService(MapSearchPlayersAndAlliancesService.class, new AbstractAsyncServiceCallback(this.controllerCallback) {
                    @Override
                    public final <E extends Serializable> void onServiceResult(E result) {
                        if (callback != null) {
                            // The result type is still MapSearchPlayersAndAlliancesEntity, so the
                            // fragment receives the same entity shape as the combined search.
                            ViewAndModel<MapSearchPlayersAndAlliancesEntity> viewAndModel = new ViewAndModel<>(PlayerSearchFragment.class,
                                    (MapSearchPlayersAndAlliancesEntity) result);
                            callback.onViewAndModel(viewAndModel);
                        }
                    }
                });
        mapSearchPlayersAndAllServiceService.searchPlayers(searchData);

    }

    /**
     * Alliance-only search on the combined service; the result goes to AllianceSearchFragment.
     */
    public final void searchAlliances(String searchData) {
        MapSearchPlayersAndAlliancesService mapSearchPlayersAndAllServiceService = AsyncServiceFactory
                .createAsyncService(MapSearchPlayersAndAlliancesService.class, new AbstractAsyncServiceCallback(this.controllerCallback) {
                    @Override
                    public final <E extends Serializable> void onServiceResult(E result) {
                        if (callback != null) {
                            ViewAndModel<MapSearchPlayersAndAlliancesEntity> viewAndModel = new ViewAndModel<>(AllianceSearchFragment.class,
                                    (MapSearchPlayersAndAlliancesEntity) result);
                            callback.onViewAndModel(viewAndModel);
                        }
                    }
                });
        // The request method is searchAllaices on MapSearchPlayersAndAlliancesService.
        mapSearchPlayersAndAllServiceService.searchAllaices(searchData);

    }
    /**
     * Loads the diamond purchase data for the user with userId and shows it in
     * PremiumBuyDiamondsView2 along with args.
     */
    public final void loadFiendDiamonds(int userId, final Bundle args) {
        PremiumBuyDiamondsAsyncService diamondsAsyncService = AsyncServiceFactory
                .createAsyncService(PremiumBuyDiamondsAsyncService.class, new AbstractAsyncServiceCallback(this.controllerCallback) {
                    @Override
                    public final <E extends Serializable> void onServiceResult(E result) {
                        // Unlike most handlers here, this one uses callback without a null check
                        // first.
                        ViewAndModel<PremiumBuyDiamondsEntity> viewAndModel = new ViewAndModel<>(PremiumBuyDiamondsView2.class,
                                (PremiumBuyDiamondsEntity) result, args);
                        callback.onViewAndModel(viewAndModel);
                    }
                });
        // Besides userId, the request sends whether the app reports a Google account and the
        // payment provider id of the configured store, so the offer can depend on the device's
        // account and store setup.
        diamondsAsyncService.loadForFiend(PelriRelV6App.hasGoogleAccount(), userId, ReleaseConfigurations.store.paymentProviderId);
    }

    /**
     * Looks up a player and opens the map at that player's coordinates instead of showing search
     * results.
     */
    public final void loadPlayerOnMap(String searchData) {
        SearchPlayerAsyncService searchPlayerAsyncService = AsyncServiceFactory
                .createAsyncService(SearchPlayerAsyncService.class, new AbstractAsyncServiceCallback(this.controllerCallback) {
                    @Override
                    public final <E extends Serializable> void onServiceResult(E result) {
                        // Only x and y are read from the SearchPlayersEntity; the rest of the
                        // result is not passed on.
                        SearchPlayersEntity entity = (SearchPlayersEntity) result;
                        int x = entity.x;
                        int y = entity.y;
                        Bundle params = new Bundle();
                        params.putInt("x", x);
                        params.putInt("y", y);
                        // The model is null and the position travels only in params under keys "x"
                        // and "y"; for a player at (120, 45) the bundle holds x=120 and y=45 for
                        // MapView to read.
                        ViewAndModel<Serializable> viewAndModel = new ViewAndModel<>(MapView.class, null, params);
                        // replaceCurrentView is set so the map takes the place of the current view
                        // rather than being stacked above it.
                        viewAndModel.replaceCurrentView = true;
                        callback.onViewAndModel(viewAndModel);
                    }
                });
        searchPlayerAsyncService.load(searchData);
    }

    /**
     * Loads the family tree for FamilyTreeView; the service call takes no arguments, and bundle is
     * only attached to the view along with the EmperorEntity.
     */
    public final void loadFamilyTree(final Bundle bundle) {
        FamilyTreeAsyncService familyTreeAsyncService = AsyncServiceFactory
                .createAsyncService(FamilyTreeAsyncService.class, new AbstractAsyncServiceCallback(this.controllerCallback) {
                    @Override
                    public final <E extends Serializable> void onServiceResult(E result) {
                        // No view is produced when the callback is null.
                        if (callback != null) {
                            ViewAndModel<EmperorEntity> viewAndModel = new ViewAndModel<>(FamilyTreeView.class,
                                    (EmperorEntity) result, bundle);
                            callback.onViewAndModel(viewAndModel);
                        }
                    }
                });
        familyTreeAsyncService.loadFamilyTree();
    }

    /**
     * Sends the marriage request for userId and memberId; the reply is not turned into a view but
     * handed to resultListener with no extra Bundle.
     */
    public final void marryAbroad(int userId, int memberId) {
        MarryAsyncService marryAsyncService = AsyncServiceFactory
                .createAsyncService(MarryAsyncService.class, new AbstractAsyncServiceCallback(this.controllerCallback) {
                    @Override
                    public final <E extends Serializable> void onServiceResult(E result) {
                        // The outer class is named explicitly because resultListener is a field of
                        // MapSearchController, not of the anonymous callback.
                        MapSearchController.this.resultListener.onResult(result, null);
                    }
                });
        marryAsyncService.marryAbrod(userId, memberId);
    }
    /**
     * Asks the same marriage service whether memberId suits userId, then returns the raw result to
     * resultListener together with the caller's bundle so the listener can carry on with that
     * context.
     */
    public final void checkMarriageCandidate(int userId, int memberId, final Bundle bundle) {
        MarryAsyncService marryAsyncService = AsyncServiceFactory
                .createAsyncService(MarryAsyncService.class, new AbstractAsyncServiceCallback(this.controllerCallback) {
                    @Override
                    public final <E extends Serializable> void onServiceResult(E result) {
                        // Only the bundle tells this reply apart from the marryAbroad one, which
                        // arrives with null.
                        MapSearchController.this.resultListener.onResult(result, bundle);
                    }
                });
        marryAsyncService.checkForAppropriateMember(userId, memberId);
    }
    /**
     * Opens the ranking tabs for a named user; the view receives the raw result without a cast.
     */
    public final void loadRankingUser(String userName) {
        RankingAsyncService rankingAsyncService = AsyncServiceFactory
                .createAsyncService(RankingAsyncService.class, new AbstractAsyncServiceCallback(this.controllerCallback) {
                    @Override
                    public final <E extends Serializable> void onServiceResult(E result) {
                        Bundle args = new Bundle();
                        // from_search is always true here, letting RankingTabsFragment tell this
                        // entry apart from other ways of opening it.
                        args.putBoolean("from_search", true);
                        ViewAndModel<Serializable> viewAndModel = new ViewAndModel<>(RankingTabsFragment.class, result, args);
                        callback.onViewAndModel(viewAndModel);
                    }
                });
        rankingAsyncService.loadUser(userName);
    }

    /**
     * Opens the ranking tabs for a named alliance using the same fragment as loadRankingUser.
     */
    public final void loadRankingAlliance(String allianceName) {
        RankingAsyncService rankingAsyncService = AsyncServiceFactory
                .createAsyncService(RankingAsyncService.class, new AbstractAsyncServiceCallback(this.controllerCallback) {
                    @Override
                    public final <E extends Serializable> void onServiceResult(E result) {
                        Bundle bundle = new Bundle();
                        // arg_selected_tab is set to 1, so the fragment opens on tab index 1
                        // rather than its default.
                        bundle.putInt("arg_selected_tab", 1);
                        ViewAndModel<Serializable> viewAndModel = new ViewAndModel<>(RankingTabsFragment.class, result, bundle);
                        callback.onViewAndModel(viewAndModel);
                    }
                });
        rankingAsyncService.loadAlliance(allianceName);
    }

    /**
     * Checks whether the named player can be spied on and passes the raw result and params to
     * resultListener instead of opening a view.
     */
    public final void checkSpyPlayer(String playerName, final Bundle params) {
        EspionageTabAsyncService espionageTabAsyncService = AsyncServiceFactory
                .createAsyncService(EspionageTabAsyncService.class, new AbstractAsyncServiceCallback(this.controllerCallback) {
                    @Override
                    public final <E extends Serializable> void onServiceResult(E result) {
                        // params comes back unchanged so the listener can continue, for example
                        // with loadSendSpies, with the same arguments.
                        MapSearchController.this.resultListener.onResult(result, params);
                    }
                });
        espionageTabAsyncService.checkCanSpyPlayer(playerName);
    }

    /**
     * Loads the data for sending spies to userId and shows it in SendSpiesFragment; the result is
     * cast to the ISendSpies interface rather than a concrete entity.
     */
    public final void loadSendSpies(int userId) {
        SendSpiesAsyncService sendSpiesAsyncService = AsyncServiceFactory.createAsyncService(SendSpiesAsyncService.class, new AbstractAsyncServiceCallback(this.controllerCallback){
            @Override
            public final <E extends Serializable> void onServiceResult(E result) {
                if(callback != null) {
                    Bundle params = new Bundle();
                    // holdingType is fixed at 2 for this entry; loadAttackStep2 reads the same
                    // idea from the bundle and falls back to 1.
                    params.putInt("holdingType", 2);
                    ViewAndModel<ISendSpies> showView = new ViewAndModel<>(SendSpiesFragment.class, (ISendSpies) result, params);
                    callback.onViewAndModel(showView);
                }
            }
        });
        sendSpiesAsyncService.loadSendSpies(userId);
    }

    /**
     * Builds the attacking army from the bundle and requests step two of the attack; if any of the
     * five required keys is missing, the method returns without any service call or view.
     */
    public final void loadAttackStep2(Bundle bundle) {
        if (bundle.containsKey("PLAYER_ID") && bundle.containsKey("attack_general_id")
                && bundle.containsKey("attack_from_global_map") && bundle.containsKey("selected_units_army_type") && bundle.containsKey("selected_units_army_count")) {
            int player_id = bundle.getInt("PLAYER_ID");
            int generalId = bundle.getInt("attack_general_id");
            boolean isGlobMap = bundle.getBoolean("attack_from_global_map");
            // attack_holding_type is optional and defaults to 1 when absent.
            int holdingType = 1;
            if (bundle.containsKey("attack_holding_type")) {
                holdingType = bundle.getInt("attack_holding_type");
            }
            String[] selectedUnits = bundle.getStringArray("selected_units_army_type");
            int[] selectedCounts = bundle.getIntArray("selected_units_army_count");
            // The army array is sized from the counts array, and each entry pairs the unit type
            // and count at the same index.
            AttackerArmy[] army = new AttackerArmy[selectedCounts.length];
            // The incoming bundle itself, not a copy, is kept for the view, so AttackStep2View
            // receives every key the caller supplied.
            final Bundle params = bundle;
            // When the two arrays differ in length nothing is sent; for types {"a","b"} and counts
            // {3,5}, the loop builds two AttackerArmy entries, a with 3 and b with 5.
            if (selectedUnits.length == selectedCounts.length) {
                for (int i = 0; i < army.length; i++) {
                    int item = selectedCounts[i];
                    String type = selectedUnits[i];
                    army[i] = new AttackerArmy();
                    army[i].count = item;
                    army[i].type = type;
                }
                AttackStep2AsyncService attackStep2AsyncService = AsyncServiceFactory
                        .createAsyncService(AttackStep2AsyncService.class, new AbstractAsyncServiceCallback(this.controllerCallback) {
                            @Override
                            public final <E extends Serializable> void onServiceResult(E result) {
                                if (callback != null) {
                                    ViewAndModel<AttackStep2Entity> viewAndModel = new ViewAndModel<>(AttackStep2View.class, (AttackStep2Entity) result, params);
                                    callback.onViewAndModel(viewAndModel);
                                }

                            }
                        });

                // The loaded AttackStep2Entity is later shown in AttackStep2View with the original
                // bundle as its parameters.
                attackStep2AsyncService.loadAttackStep2(player_id, generalId, holdingType, isGlobMap, army);
            }
        }
    }

    /**
     * Opens the private message thread with userId at the given page, choosing between a
     * new-message view and an existing conversation based on the reply.
     */
    public final void openPrivateMessages(final int userId, final String playerName, int page) {
        AsyncServiceFactory.createAsyncService(MessagesPrivateAsyncService.class, new AbstractAsyncServiceCallback(this.controllerCallback) {
            @Override
            public final <E extends Serializable> void onServiceResult(E result) {
                if (callback != null) {
                    Bundle params = new Bundle();
                    params.putInt("userId", userId);
                    params.putString("userName", playerName);

                    // userId and playerName are final so the callback can place them in params;
                    // both views get the same userId and userName keys.
                    MessagesPrivateConversationEntity entity = (MessagesPrivateConversationEntity) result;
                    if (entity != null) {
                        // A null entity shows nothing; an entity whose items list is null means
                        // there is no conversation to show, so the new-message view opens.
                        if (entity.items == null) {//go to new message
                            ViewAndModel<Serializable> viewAndModel = new ViewAndModel<>(MessagesNewMessageView.class, result, params);
                            callback.onViewAndModel(viewAndModel);
                        } else {//go to private conversation
                            // Otherwise the entity holds the messages, and
                            // PrivateConversationFragment receives it together with the
                            // recipient's id and name.
                            ViewAndModel<MessagesPrivateConversationEntity> viewAndModel = new ViewAndModel<>(PrivateConversationFragment.class, (MessagesPrivateConversationEntity) result, params);
                            callback.onViewAndModel(viewAndModel);
                        }
                    }
                }
            }
        }).openPrivateMessageThread(userId, page);
    }

}

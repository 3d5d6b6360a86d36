/*
 * Turns map-search and player-profile actions into service requests and hands each answer to the
 * screen that should show it. Every public method follows the same shape. It builds a service
 * through AsyncServiceFactory with an AbstractAsyncServiceCallback bound to the inherited
 * callback, then fires one request. When the service answers, onServiceResult casts the result,
 * pairs it with a view class and an optional Bundle in a ViewAndModel, and passes it to
 * callback.onResult. Three actions, the two marriage calls and the spy check, instead report to
 * the inherited updateListener without naming a view. The answer comes back through
 * onServiceResult, not as a return value, so Bundles passed in are captured by the inner
 * callbacks.
 */
package org.pelrirel.android.v6.mvc.controller.map.search;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.AbstractController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.alliance.diplomacy.SetStandingEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.attack.AttackStep2Entity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.ISendSpies;
import org.pelrirel.android.v6.mvc.entity.meldenor.familytree.EmperorEntity;
import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchPlayersAndAlliancesEntity;
import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchPlayersEntity;
import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchTabDetailsEntity;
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
import org.pelrirel.android.v6.mvc.service.map.search.MapSearchTabDetailsService;
import org.pelrirel.android.v6.mvc.service.map.search.SearchPlayerAsyncService;
import org.pelrirel.android.v6.mvc.service.messages.MessagesPrivateAsyncService;
import org.pelrirel.android.v6.mvc.service.premium.PremiumBuyDiamondsAsyncService;
import org.pelrirel.android.v6.mvc.service.ranking.RankingAsyncService;
import org.pelrirel.android.v6.mvc.service.settings.solbelia.SolbeliaInviteAsyncService;
import org.pelrirel.android.v6.mvc.view.alliance.diplomacy.SetStandingView;
import org.pelrirel.android.v6.mvc.view.commandcenter.attack.AttackStep2View;
import org.pelrirel.android.v6.mvc.view.commandcenter.attack.AttackerArmy;
import org.pelrirel.android.v6.mvc.view.commandcenter.spy.SendSpiesView;
import org.pelrirel.android.v6.mvc.view.meldenor.familytree.EmperorFragment;
import org.pelrirel.android.v6.mvc.view.map.GlobalMapView;
import org.pelrirel.android.v6.mvc.view.map.search.MapSearchDetailsView;
import org.pelrirel.android.v6.mvc.view.map.search.MapSearchPlayersAndAlliancesView;
import org.pelrirel.android.v6.mvc.view.map.search.MapSearchPlayersView;
import org.pelrirel.android.v6.mvc.view.messages.MessagesNewMessageView;
import org.pelrirel.android.v6.mvc.view.messages.PrivateConversationFragment;
import org.pelrirel.android.v6.mvc.view.premium.PremiumBuyDiamondsView;
import org.pelrirel.android.v6.mvc.view.ranking.RankingTabsFragment;
import app.map.search.AllianceSearchFragment;
import app.map.search.PlayerSearchFragment;
import org.pelrirel.android.v6.mvc.view.solbelia.SolbeliaTabView;

public class MapSearchPlayersAndAlliancesController extends AbstractController {
	
	/**
	 * Sends the search text to mapSearchPlayersAndAlliances and shows the answer in
	 * MapSearchPlayersAndAlliancesView. searchPlayers and searchAlliances use the same service
	 * class, but with other request methods and other fragments.
	 */
	public void load(String playersAndAlliances) {
		MapSearchPlayersAndAlliancesService service = AsyncServiceFactory.createAsyncService(
						MapSearchPlayersAndAlliancesService.class,
						new AbstractAsyncServiceCallback(callback) {
							@Override
							public <E extends Serializable> void onServiceResult(E result) {
								// When no callback is set, the result is dropped and nothing is
								// delivered; most handlers in this class make the same check.
								if (callback != null) {
									ViewAndModel<MapSearchPlayersAndAlliancesEntity> viewAndModel = new ViewAndModel<MapSearchPlayersAndAlliancesEntity>(
											MapSearchPlayersAndAlliancesView.class, (MapSearchPlayersAndAlliancesEntity) result);
									callback.onResult(viewAndModel);
								}
							}
		});
		service.mapSearchPlayersAndAlliances(playersAndAlliances);
	}
	
	/**
	 * Aborts nothing. It issues a fresh mapSearchDetails request and shows the answer in
	 * MapSearchDetailsView.
	 */
	public void cancel() {
		MapSearchTabDetailsService service = AsyncServiceFactory.createAsyncService(
						MapSearchTabDetailsService.class,
						new AbstractAsyncServiceCallback(callback) {
							@Override
							public <E extends Serializable> void onServiceResult(E result) {
								if (callback != null) {
									ViewAndModel<MapSearchTabDetailsEntity> viewAndModel = new ViewAndModel<MapSearchTabDetailsEntity>(
											MapSearchDetailsView.class, (MapSearchTabDetailsEntity) result);
									callback.onResult(viewAndModel);
								}
							}
		});
		service.mapSearchDetails();
	}
	
	/**
	 * Lists the players of the named alliance in MapSearchPlayersView.
	 * MapSearchPlayersResultController.load makes the identical request to the same view.
	 */
	public void loadAlliance(String allianceName) {
		MapSearchPlayersFromAlliancesService service = AsyncServiceFactory.createAsyncService(
						MapSearchPlayersFromAlliancesService.class,
						new AbstractAsyncServiceCallback(callback) {
							@Override
							public <E extends Serializable> void onServiceResult(E result) {
								if (callback != null) {
									ViewAndModel<MapSearchPlayersEntity> viewAndModel = new ViewAndModel<MapSearchPlayersEntity>(
											MapSearchPlayersView.class, (MapSearchPlayersEntity) result);
									callback.onResult(viewAndModel);
								}
							}
		});
		service.mapSearchPlayersView(allianceName);
	}

	/**
	 * The caller's params reach SetStandingView unchanged, beside the loaded SetStandingEntity, so
	 * anything the view needs beyond the entity must already be in that Bundle.
	 */
	public void openSetStanding(int allianceId, final Bundle params) {
		SetStandingAsyncService service = AsyncServiceFactory.createAsyncService(
				SetStandingAsyncService.class,
				new AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						if (callback != null) {
							SetStandingEntity entity = (SetStandingEntity) result;
							ViewAndModel<SetStandingEntity> viewAndModel = new ViewAndModel<SetStandingEntity>(
									SetStandingView.class, entity, params);
							callback.onResult(viewAndModel);
						}
					}
				});
		service.load(allianceId);
	}

	/**
	 * Uses the searchPlayers request and opens PlayerSearchFragment. The answer is still cast to
	 * MapSearchPlayersAndAlliancesEntity, so the service must return that type here too.
	 */
	public void searchPlayers(String name) {
		MapSearchPlayersAndAlliancesService service =  AsyncServiceFactory
				.createAsyncService(MapSearchPlayersAndAlliancesService.class,
						new AbstractAsyncServiceCallback(callback) {
							@Override
							public <E extends Serializable> void onServiceResult(
									E result) {
								if (callback != null) {
									ViewAndModel<MapSearchPlayersAndAlliancesEntity> viewAndModel = new ViewAndModel<MapSearchPlayersAndAlliancesEntity>(
											PlayerSearchFragment.class,
											(MapSearchPlayersAndAlliancesEntity) result);
									callback.onResult(viewAndModel);
								}
							}
						});
		service.searchPlayers(name);
	}

	/**
	 * Mirrors searchPlayers, but calls searchAllaices and opens AllianceSearchFragment with the
	 * same entity type.
	 */
	public void searchAlliances(String name) {
		MapSearchPlayersAndAlliancesService service = AsyncServiceFactory
				.createAsyncService(MapSearchPlayersAndAlliancesService.class,
						new AbstractAsyncServiceCallback(callback) {
							@Override
							public <E extends Serializable> void onServiceResult(
									E result) {
								if (callback != null) {
									ViewAndModel<MapSearchPlayersAndAlliancesEntity> viewAndModel = new ViewAndModel<MapSearchPlayersAndAlliancesEntity>(
											AllianceSearchFragment.class,
											(MapSearchPlayersAndAlliancesEntity) result);
									callback.onResult(viewAndModel);
								}
							}
						});
		service.searchAllaices(name);
	}

	/**
	 * The result is passed on uncast; SolbeliaTabView receives it as a plain Serializable
	 * together with the caller's params.
	 */
	public void openSolbeliaInvite(final Bundle params) {
		SolbeliaInviteAsyncService service = AsyncServiceFactory.createAsyncService(SolbeliaInviteAsyncService.class, 
				new AbstractAsyncServiceCallback(callback) {
			
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						// Nothing is cast, so any Serializable answer reaches the view, including
						// null.
						if (callback != null) {
							ViewAndModel<Serializable> viewAndModel = new ViewAndModel<Serializable>(
									SolbeliaTabView.class, result, params);
							callback.onResult(viewAndModel);	
						}
					}
				});
		service.loadSolbeliaInvite();		
	}
	
	/**
	 * Opens PremiumBuyDiamondsView for buying diamonds for another user; args reach the view
	 * untouched.
	 */
	public void openBuyDiamondsForFriend(int userId, final Bundle args) {
		PremiumBuyDiamondsAsyncService service =  AsyncServiceFactory.createAsyncService(PremiumBuyDiamondsAsyncService.class,
				new AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						// The cast assumes the service answers with a PremiumBuyDiamondsEntity;
						// any other type throws ClassCastException here.
						PremiumBuyDiamondsEntity entity = (PremiumBuyDiamondsEntity) result;
						ViewAndModel<PremiumBuyDiamondsEntity> viewAndModel = new ViewAndModel<PremiumBuyDiamondsEntity>(PremiumBuyDiamondsView.class, entity, 
								args);
						callback.onResult(viewAndModel);
					}
				});
		
		// The first argument is always the fixed value 1; only userId varies between calls.
		service.loadForFiend(1, userId);
	}

	/**
	 * Looks a player up by name and opens GlobalMapView with that player's coordinates in the
	 * Bundle.
	 */
	public void openGlobalMapOnPosition(String name) {
		SearchPlayerAsyncService service = AsyncServiceFactory.createAsyncService(SearchPlayerAsyncService.class, 
				new AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						SearchPlayersEntity entity = (SearchPlayersEntity) result;
						// For example, an entity with x 120 and y 45 yields a Bundle holding "x" =
						// 120 and "y" = 45.
						int x = entity.getX();
						int y = entity.getY();
						Bundle params = new Bundle();
						params.putInt("x", x);
						params.putInt("y", y);
						// The model is null, so the coordinates in the Bundle are all that
						// GlobalMapView receives from this call.
						ViewAndModel<Serializable> viewAndModel = new ViewAndModel<Serializable>(GlobalMapView.class, null, params);
						callback.onResult(viewAndModel);
					}
				});
		service.load(name);
	}
	
	/**
	 * loadFamilyTree takes no arguments. The answer is shown as an EmperorEntity in
	 * EmperorFragment, together with the caller's params.
	 */
	public void openEmperor(final Bundle params) {
		FamilyTreeAsyncService service = AsyncServiceFactory.createAsyncService(FamilyTreeAsyncService.class,
				new AbstractAsyncServiceCallback(callback){
					@Override
					public <E extends Serializable> void onServiceResult(
							E result) {
						if (callback != null) {
							EmperorEntity entity = (EmperorEntity) result;
							ViewAndModel<EmperorEntity> viewAndModel = new ViewAndModel<EmperorEntity>(
									EmperorFragment.class, entity, params);
							callback.onResult(viewAndModel);
						}
					}
				});
		service.loadFamilyTree();
	}

	/**
	 * Opens no view. The result goes to updateListener with a null Bundle, leaving the current
	 * screen to react to it.
	 */
	public void marryAbroad(int userId, int personId) {
		MarryAsyncService service = AsyncServiceFactory.createAsyncService(MarryAsyncService.class,
				new AbstractAsyncServiceCallback(callback) {
					
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						updateListener.updateReceived(result, null);
					}
				});
		service.marryAbrod(userId, personId);
	}

	/**
	 * Uses the same service as marryAbroad but a different request.
	 */
	public void checkForAppropriateMember(int userId, int personId, final Bundle params) {
		MarryAsyncService service= AsyncServiceFactory.createAsyncService(MarryAsyncService.class,
				new AbstractAsyncServiceCallback(callback){
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						// Unlike marryAbroad, the caller's params travel with the result to the
						// listener.
						updateListener.updateReceived(result, params);
					}
				});
		service.checkForAppropriateMember(userId, personId);
	}

	/**
	 * Both ranking loaders open RankingTabsFragment with the uncast result. The user variant sets
	 * "from_search" to true; the alliance variant instead sets "arg_selected_tab" to 1.
	 */
	public void loadRankingUser(String username) {
		RankingAsyncService service = AsyncServiceFactory.createAsyncService(RankingAsyncService.class, 
				new AbstractAsyncServiceCallback(callback){
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						// A new Bundle is built for each result, so nothing from the caller
						// reaches RankingTabsFragment apart from the loaded result.
						Bundle args= new Bundle();
						args.putBoolean("from_search", true);
						ViewAndModel<Serializable> viewAndModel = new ViewAndModel<Serializable>(RankingTabsFragment.class, result,
								args);
						callback.onResult(viewAndModel);
					}
				});
		
		service.loadUser(username);
	}

	public void loadRankingAllaices(String allianceName) {
		RankingAsyncService service = AsyncServiceFactory.createAsyncService(RankingAsyncService.class, 
				new AbstractAsyncServiceCallback(callback){
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						// Here too the Bundle is built fresh; only the tab selection is set.
						Bundle bundle = new Bundle();
						bundle.putInt("arg_selected_tab", 1);
						ViewAndModel<Serializable> viewAndModel = new ViewAndModel<Serializable>(RankingTabsFragment.class, result, bundle);
						callback.onResult(viewAndModel);
					}
				});
		
		service.loadAlliance(allianceName);
	}
	
	/**
	 * Asks whether the named player can be spied on. The uncast answer and params go to
	 * updateListener, not to callback. loadSendSpies is the separate call that opens
	 * SendSpiesView.
	 */
	public void checkCanSpyPlayer(String username, final Bundle params) {
		EspionageTabAsyncService service = AsyncServiceFactory.createAsyncService(EspionageTabAsyncService.class, 
				new AbstractAsyncServiceCallback(callback) {
					
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						updateListener.updateReceived(result, params);
					}
				});
		service.checkCanSpyPlayer(username);
	}
	
	public void loadSendSpies(int playerId) {
		SendSpiesAsyncService service = AsyncServiceFactory.createAsyncService(SendSpiesAsyncService.class,
				new AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						if (callback != null) {
							Bundle params = new Bundle();
							// "holdingType" is set to the fixed value 2 for every send-spies
							// screen opened from here. The result is cast to the ISendSpies
							// interface rather than a concrete entity.
							params.putInt("holdingType", 2);
							ViewAndModel<ISendSpies> viewAndModel = new ViewAndModel<ISendSpies>(SendSpiesView.class, 
									(ISendSpies) result, params);
							callback.onResult(viewAndModel);
						}
					}
				});
		service.loadSendSpies(playerId);
	} 

	/**
	 * Rebuilds the chosen army from the Bundle and requests attack step 2 for the target player
	 * and general.
	 */
	public void loadAttackStep2(final Bundle params) {
		// All five keys must be present. If any is missing, the method ends without a request or a
		// callback, so the caller gets no response at all.
		if (params.containsKey("PLAYER_ID") && params.containsKey("attack_general_id") && params.containsKey("attack_from_global_map") && params.containsKey("selected_units_army_type") && params.containsKey("selected_units_army_count")) {
			int userId = params.getInt("PLAYER_ID");
			int generalId = params.getInt("attack_general_id");
			boolean fromGlobalMap = params.getBoolean("attack_from_global_map");
			// attack_holding_type is optional; without it, targetType stays 1.
			int targetType = 1;
			if (params.containsKey("attack_holding_type")) {
				targetType = params.getInt("attack_holding_type");
			}
			String[] selectedUnitsTypes = params.getStringArray("selected_units_army_type");
			int[] selectedUnitsCount = params.getIntArray("selected_units_army_count");
			
			// The array is sized from the counts array; its entries are filled only after the
			// length check below.
			AttackerArmy[] attackerArmy = new AttackerArmy[selectedUnitsCount.length];
			
			// If the two arrays differ in length, nothing is sent and no result is delivered.
			// Otherwise entries pair by index: types {"A","B"} with counts {30,5} give two
			// AttackerArmy entries, A with 30 and B with 5.
			if (selectedUnitsTypes.length == selectedUnitsCount.length) {
				for (int i = 0; i < attackerArmy.length; i++) {
					int count = selectedUnitsCount[i];
					String type = selectedUnitsTypes[i];
					
					attackerArmy[i] = new AttackerArmy();
					attackerArmy[i].count = count;
					attackerArmy[i].type = type;
				}
				
				AttackStep2AsyncService service = AsyncServiceFactory.createAsyncService(AttackStep2AsyncService.class, 
						new AbstractAsyncServiceCallback(callback) {
							@Override
							public <E extends Serializable> void onServiceResult(E result) {
								if (callback != null) {
									AttackStep2Entity entity = (AttackStep2Entity) result;
									// The whole original params, including the unit arrays, goes
									// on to AttackStep2View.
									ViewAndModel<AttackStep2Entity> viewAndModel = new ViewAndModel<AttackStep2Entity>(AttackStep2View.class, entity, params);
									callback.onResult(viewAndModel);
								}	
							}
						});
				
				service.loadAttackStep2(userId, generalId, targetType, fromGlobalMap, attackerArmy);
			}
		}		
	}

	/**
	 * userId and playerName are final because the inner callback reads them to build the view's
	 * Bundle. pageIndex goes only to the request.
	 */
	public void loadPrivateMessageConversation(final int userId, final String playerName, int pageIndex) {
		MessagesPrivateAsyncService service = AsyncServiceFactory.createAsyncService(MessagesPrivateAsyncService.class, 
				new AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						if (callback != null) {
							// The Bundle is built before the null check, but it is used only when
							// an entity arrived.
							Bundle params = new Bundle();
							params.putInt("userId", userId);
							params.putString("userName", playerName);
							MessagesPrivateConversationEntity entity = (MessagesPrivateConversationEntity) result;
							// A null entity ends here, and no view is delivered.
							if(entity != null){
								// no items yet: open an empty new-message view instead of a conversation
								if(entity.getItems() == null) {
									ViewAndModel<Serializable> viewAndModel = new ViewAndModel<Serializable>(MessagesNewMessageView.class, result, params);
									callback.onResult(viewAndModel);
								} else {
									// A conversation with items opens PrivateConversationFragment
									// with the same userId and userName Bundle as the empty case.
									ViewAndModel<MessagesPrivateConversationEntity> viewAndModel = new ViewAndModel<MessagesPrivateConversationEntity>(PrivateConversationFragment.class, (MessagesPrivateConversationEntity)result, params);
									callback.onResult(viewAndModel);
								}
							}
						}
					}
				});
		// The request carries only userId and pageIndex; playerName is used solely for the view's
		// Bundle.
		service.openPrivateMessageThread(userId, pageIndex);
	}	
}

/*
 * Turns global-map actions into asynchronous service requests and routes each result to one of two
 * sinks. Each action method gets a service from AsyncServiceFactory, wires an anonymous
 * AbstractAsyncServiceCallback built from the inherited callback, and only then starts the
 * request. Full screens (village, holding visit, search, castles, bookmarks, chat) are wrapped in
 * a ViewAndModel and handed to callback.onResult. Map blocks, map images, missions and
 * freed-dormelix results go raw to the update listener, while popups go to it as a DialogAndModel
 * plus a Bundle from createTerrainParams. Both callback and updateListener are read when the
 * result is delivered, so a result that arrives after its sink was cleared is dropped.
 */
package org.pelrirel.android.v6.mvc.controller.map;

import android.os.Bundle;

import java.io.Serializable;
import java.util.Set;

import org.pelrirel.android.v6.mvc.controller.AbstractController;
import org.pelrirel.android.v6.mvc.controller.DialogAndModel;
import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.map.EvlaViaMapEntity;
import org.pelrirel.android.v6.mvc.entity.map.alliance.possessions.BarbarianCampEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceCallbackForView;
import org.pelrirel.android.v6.mvc.service.map.EvlaViaMapService;
import org.pelrirel.android.v6.mvc.service.map.alliance.possessions.BarbarianCampService;
import org.pelrirel.android.v6.mvc.service.messages.MessagesHomeAsyncService;
import app.chat.ui.ChatTabFragment;
import app.chat.ui.ChatTabConfig;
import org.pelrirel.android.v6.mvc.view.map.EvlaViaMapDialog;
import org.pelrirel.android.v6.mvc.view.map.possessions.BarbarianCampDialog;
import org.pelrirel.android.v6.mvc.view.messages.MessagesHomeView;
import org.pelrirel.android.v6.mvc.controller.map.alliance.possessions.AllianceCastleController;
import org.pelrirel.android.v6.mvc.controller.map.alliance.possessions.NpcController;
import org.pelrirel.android.v6.mvc.controller.map.alliance.possessions.RallyPointController;
import org.pelrirel.android.v6.mvc.controller.map.holdingsAllyEnemy.AllyEnemyHoldingController;
import org.pelrirel.android.v6.mvc.controller.map.holding.HoldingDestroyController;
import org.pelrirel.android.v6.mvc.controller.map.personal.possesions.MyHoldingDialogController;
import org.pelrirel.android.v6.mvc.controller.map.terrain.TerrainDialogController;
import org.pelrirel.android.v6.mvc.controller.map.dormelix.DormelixDialogController;
import org.pelrirel.android.v6.mvc.entity.map.alliance.possessions.AllianceCastleEntity;
import org.pelrirel.android.v6.mvc.entity.map.alliance.possessions.InfluenceCastlesEntity;
import org.pelrirel.android.v6.mvc.entity.map.alliance.possessions.NpcEntity;
import org.pelrirel.android.v6.mvc.entity.map.alliance.possessions.RallyPointEntity;
import org.pelrirel.android.v6.mvc.entity.map.holdingsAllyEnemy.AllyEnemyHoldingsEntity;
import org.pelrirel.android.v6.mvc.entity.map.personal.possesion.MyHoldingDialogEntity;
import org.pelrirel.android.v6.mvc.entity.map.personal.possesion.UnderConstructionEntity;
import org.pelrirel.android.v6.mvc.entity.map.terrain.TerrainEntity;
import org.pelrirel.android.v6.mvc.entity.map.dormelix.AllyDormelixEntity;
import org.pelrirel.android.v6.mvc.entity.map.dormelix.EnemyDormelixEntity;
import org.pelrirel.android.v6.mvc.entity.map.dormelix.MyDormelixEntity;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.map.GlobalMapLoadService;
import org.pelrirel.android.v6.mvc.service.map.alliance.possessions.AllianceCastlesAsyncService;
import org.pelrirel.android.v6.mvc.service.map.alliance.possessions.InfluenceCastlesAsyncService;
import org.pelrirel.android.v6.mvc.service.map.alliance.possessions.NpcService;
import org.pelrirel.android.v6.mvc.service.map.alliance.possessions.RallyPointsService;
import org.pelrirel.android.v6.mvc.service.map.allyEnemyHolding.AllyEnemyService;
import org.pelrirel.android.v6.mvc.service.map.bookmarks.BookmarksAsyncService;
import org.pelrirel.android.v6.mvc.service.map.personal.possesions.MyHoldingDialogService;
import org.pelrirel.android.v6.mvc.service.map.search.MapSearchTabDetailsService;
import org.pelrirel.android.v6.mvc.service.map.terrain.TerrainDialogService;
import org.pelrirel.android.v6.mvc.service.map.dormelix.DormelixDialogService;
import org.pelrirel.android.v6.mvc.service.map.dormelix.DormelixTributeAsyncService;
import org.pelrirel.android.v6.mvc.service.missions.MissionsAsyncService;
import org.pelrirel.android.v6.mvc.service.village.VillageAsyncService;
import org.pelrirel.android.v6.mvc.view.map.alliance.possessions.AllianceCastleDialog;
import org.pelrirel.android.v6.mvc.view.map.alliance.possessions.InfluenceCastlesView;
import org.pelrirel.android.v6.mvc.view.map.alliance.possessions.NpcDialog;
import org.pelrirel.android.v6.mvc.view.map.alliance.possessions.RallyPointDialog;
import org.pelrirel.android.v6.mvc.view.map.bookmarks.BookmarksView;
import org.pelrirel.android.v6.mvc.view.map.holdingsAllyEnemy.AllyAbstractDialog;
import org.pelrirel.android.v6.mvc.view.map.holdingsAllyEnemy.EnemyHoldingDialog;
import org.pelrirel.android.v6.mvc.view.map.personal.possession.MyHoldingDialog;
import org.pelrirel.android.v6.mvc.view.map.personal.possesions.UnderConstructionDialog;
import org.pelrirel.android.v6.mvc.view.map.search.MapSearchFragment;
import org.pelrirel.android.v6.mvc.view.map.terrain.TerrainDialog;
import org.pelrirel.android.v6.mvc.view.map.dormelix.AllyDormelixDialog;
import org.pelrirel.android.v6.mvc.view.map.dormelix.EnemyDormelixDialog;
import org.pelrirel.android.v6.mvc.view.map.dormelix.MyDormelixDialog;
import org.pelrirel.android.v6.mvc.view.village.VillageView;

/**
 * Declares no fields of its own and uses the inherited callback and updateListener. Every call
 * creates a fresh service and a fresh callback object. Nothing here orders concurrent requests, so
 * results from different calls reach their sinks in whatever order the services deliver them.
 */
public class GlobalMapController extends AbstractController {

	/**
	 * The listener (the inherited updateListener, which the screens' setUpdateListener sets too) is
	 * read when each result arrives, not when the request is sent. Clearing or replacing it while a
	 * request is pending drops that result or sends it to the new listener.
	 */
	public void setUpdateListener(OnUpdateReceivedListener updateListener) {
		// Setting null disables the map-data, missions and popup paths only. The screen paths
		// check callback instead, so they are unaffected.
		this.updateListener = updateListener;
	}

	/**
	 * Loading the given blocks of the Global map
	 */
	public void loadBlocks(final Set<Integer> blocks) {
		// Each call builds its own GlobalMapLoadService and callback. The result reaches the
		// listener unwrapped and with null params, so the listener has to tell block data from
		// dialogs by the object's type.
		GlobalMapLoadService globalMapLoadService = AsyncServiceFactory
				.createAsyncService(GlobalMapLoadService.class,
						new AbstractAsyncServiceCallback(callback) {

							@Override
							public <E extends Serializable> void onServiceResult(
									E result) {
								// Both callback and updateListener must be non-null here. A null
								// result is still forwarded, unlike the popup paths, which drop
								// null results.
								if (GlobalMapController.this.callback != null) {
									if (updateListener != null) {
										updateListener.updateReceived(result,
												null);
									}
								}
							}
						});
		// The request starts only after the callback is attached, so onServiceResult is in place
		// before any result can come back.
		globalMapLoadService.load(blocks);
	}

	/**
	 * Loads the player's current village and opens it as a VillageView screen through
	 * callback.onResult.
	 */
	public void openVillage() {
		VillageAsyncService villageService = AsyncServiceFactory
				.getVillageAsyncService(new AbstractAsyncServiceCallback(
						callback) {

					@SuppressWarnings("unchecked")
					@Override
					public <E extends Serializable> void onServiceResult(
							E result) {
						if (GlobalMapController.this.callback != null) {
							// A null result casts without error and becomes a null model. A result
							// of any other type throws ClassCastException inside the callback.
							ViewAndModel<VillageEntity> viewAndModel = new ViewAndModel<VillageEntity>(
									VillageView.class, (VillageEntity) result);
							// Only this path sets forceNewScreen. visitHolding opens the same
							// VillageView but leaves the flag at its default.
							viewAndModel.forceNewScreen = true;
							GlobalMapController.this.callback.onResult(viewAndModel);
						}
					}
				});
		villageService.loadCurrentVillage();
	}

	/**
	 * id and type go unchanged to switchToVillage. The result is expected to be a VillageEntity,
	 * just as in openVillage.
	 */
	public void visitHolding(String id, final int type) {
		GlobalMapLoadService globalMapLoadService = AsyncServiceFactory
				.createAsyncService(GlobalMapLoadService.class,
						new AbstractAsyncServiceCallback(callback) {

							@SuppressWarnings("unchecked")
							@Override
							public <E extends Serializable> void onServiceResult(
									E result) {
								if (GlobalMapController.this.callback != null) {
									ViewAndModel<VillageEntity> viewAndModel = new ViewAndModel<VillageEntity>(
											VillageView.class,
											(VillageEntity) result);
									GlobalMapController.this.callback.onResult(viewAndModel);
								}
							}
						});
		globalMapLoadService.switchToVillage(id, type);
	}

	public void openSearch() {
		// The result is passed on without a cast, so MapSearchFragment has to handle whatever type
		// the service returns.
		MapSearchTabDetailsService service = AsyncServiceFactory
				.createAsyncService(MapSearchTabDetailsService.class,
						new AbstractAsyncServiceCallback(callback) {

							@SuppressWarnings("unchecked")
							@Override
							public <E extends Serializable> void onServiceResult(
									E result) {
								if (GlobalMapController.this.callback != null) {
									ViewAndModel<Serializable> viewAndModel = new ViewAndModel<Serializable>(
											MapSearchFragment.class,
											result);
									GlobalMapController.this.callback.onResult(viewAndModel);
								}
							}
						});
		service.mapSearchDetails();
	}

	/**
	 * Opens the castles screen from the result of InfluenceCastlesAsyncService.load.
	 */
	public void openCastles() {
		InfluenceCastlesAsyncService service = AsyncServiceFactory
				.createAsyncService(InfluenceCastlesAsyncService.class,
						new AbstractAsyncServiceCallback(callback) {

							@Override
							public <E extends Serializable> void onServiceResult(
									E result) {
								if (GlobalMapController.this.callback != null) {
									// The service must return an InfluenceCastlesEntity (or null),
									// or this cast throws ClassCastException.
									ViewAndModel<InfluenceCastlesEntity> viewAndModel = new ViewAndModel<InfluenceCastlesEntity>(
											InfluenceCastlesView.class,
											(InfluenceCastlesEntity) result);
									GlobalMapController.this.callback.onResult(viewAndModel);
								}
							}
						});
		service.load();
	}

	public void openBookmarks() {
		// Loads the player's personal bookmarks and opens BookmarksView.
		BookmarksAsyncService service = AsyncServiceFactory
				.createAsyncService(BookmarksAsyncService.class,
						new AbstractAsyncServiceCallback(callback) {

							@Override
							public <E extends Serializable> void onServiceResult(
									E result) {
								if (GlobalMapController.this.callback != null) {
									// As with search, the result goes on uncast, so BookmarksView
									// receives whatever Serializable the service produced.
									ViewAndModel<Serializable> viewAndModel = new ViewAndModel<Serializable>(
											BookmarksView.class,
											result);
									GlobalMapController.this.callback.onResult(viewAndModel);
								}
							}
						});
		service.loadPersonalBookmarks();
	}

	/**
	 * Loading the images of the Global map
	 */
	public void loadImagesMap() {
		// Uses the same routing and null checks as loadBlocks. Image results and block results
		// both reach the listener with null params, so the listener gets no flag telling them
		// apart.
		GlobalMapLoadService globalMapLoadService = AsyncServiceFactory
				.createAsyncService(GlobalMapLoadService.class,
						new AbstractAsyncServiceCallback(callback) {

							@Override
							public <E extends Serializable> void onServiceResult(
									E result) {
								if (GlobalMapController.this.callback != null) {
									if (updateListener != null) {
										updateListener.updateReceived(result,
												null);
									}
								}
							}
						});
		globalMapLoadService.loadImagesMap();
	}

	/**
	 * Show holding's terrain popup
	 */
	public void showTerrainDialog(final String id, final int x, final int y) {
		// Fetches terrain info for the tile and, once it arrives, asks the listener to show
		// TerrainDialog. No screen is opened, so callback.onResult is never called on this path.
		TerrainDialogService terrainService = AsyncServiceFactory
				.getTerrainService(new AbstractAsyncServiceCallback(callback) {

					@Override
					public <E extends Serializable> void onServiceResult(
							E result) {
						// callback is not checked here, only the listener. A null result shows no
						// popup at all.
						if (updateListener != null && result != null) {
							Class type = TerrainDialog.class;
							// The Bundle is built when the result arrives, from the final id, x
							// and y captured at call time. The same Bundle object is stored in the
							// DialogAndModel and also passed as the listener's second argument.
							Bundle params = createTerrainParams(id, x, y);
							DialogAndModel<TerrainEntity, TerrainDialogController> viewAndModel = new DialogAndModel<TerrainEntity, TerrainDialogController>(
									type, (TerrainEntity) result, params);
							updateListener.updateReceived(viewAndModel, params);
						}
					}
				});
		terrainService.loadTerrainInfo(id, x, y);
	}

	/**
	 * Show holding's my dormelix popup
	 */
	public void showMyDormelixDialog(final String id, final int x, final int y) {
		// Dormelix popups reuse the terrain param keys. The three dormelix methods differ only in the
		// service call, the entity cast and the dialog class.
		DormelixDialogService dormelixService = AsyncServiceFactory
				.getDormelixService(new AbstractAsyncServiceCallback(callback) {

					@Override
					public <E extends Serializable> void onServiceResult(
							E result) {
						if (updateListener != null && result != null) {
							Class type = MyDormelixDialog.class;
							Bundle params = createTerrainParams(id, x, y);
							DialogAndModel<MyDormelixEntity, DormelixDialogController> viewAndModel = new DialogAndModel<MyDormelixEntity, DormelixDialogController>(
									type, (MyDormelixEntity) result, params);
							updateListener.updateReceived(viewAndModel, params);
						}
					}
				});
		// The request uses the same id and coordinates that later go into the dialog params.
		dormelixService.loadMyDormelix(id, x, y);
	}

	/**
	 * Show holding's ally dormelix popup
	 */
	public void showAllyDormelixDialog(final String id, final int x, final int y) {
		DormelixDialogService dormelixService = AsyncServiceFactory
				.getDormelixService(new AbstractAsyncServiceCallback(callback) {

					@Override
					public <E extends Serializable> void onServiceResult(
							E result) {
						if (updateListener != null && result != null) {
							Class type = AllyDormelixDialog.class;
							Bundle params = createTerrainParams(id, x, y);
							DialogAndModel<AllyDormelixEntity, DormelixDialogController> viewAndModel = new DialogAndModel<AllyDormelixEntity, DormelixDialogController>(
									type, (AllyDormelixEntity) result, params);
							updateListener.updateReceived(viewAndModel, params);
						}
					}
				});
		// Uses the same flow as showMyDormelixDialog, but the service call is loadAllyDormelix and
		// the dialog is AllyDormelixDialog.
		dormelixService.loadAllyDormelix(id, x, y);
	}

	/**
	 * Show holding's enemy dormelix popup
	 */
	public void showEnemyDormelixDialog(final String id, final int x, final int y) {
		DormelixDialogService dormelixService = AsyncServiceFactory
				.getDormelixService(new AbstractAsyncServiceCallback(callback) {

					@Override
					public <E extends Serializable> void onServiceResult(
							E result) {
						if (updateListener != null && result != null) {
							Class type = EnemyDormelixDialog.class;
							Bundle params = createTerrainParams(id, x, y);
							DialogAndModel<EnemyDormelixEntity, DormelixDialogController> viewAndModel = new DialogAndModel<EnemyDormelixEntity, DormelixDialogController>(
									type, (EnemyDormelixEntity) result, params);
							updateListener.updateReceived(viewAndModel, params);
						}
					}
				});
		// Uses the same flow as showMyDormelixDialog, but the service call is loadEnemyDormelix
		// and the dialog is EnemyDormelixDialog.
		dormelixService.loadEnemyDormelix(id, x, y);
	}

	/**
	 * Free dormelix
	 */
	public void freeDormelix(final int id, final Set<Integer> blocks) {
		// The given blocks are reloaded only after the listener has received the result, so the
		// map shows the freed dormelix. The reload goes through loadBlocks, which delivers nothing
		// if callback is null at that time.
		DormelixTributeAsyncService service = AsyncServiceFactory
				.createAsyncService(DormelixTributeAsyncService.class,
						new AbstractAsyncServiceCallback(callback) {

							@Override
							public <E extends Serializable> void onServiceResult(
									E result) {
								// A null result skips both the listener and the block reload.
								if (updateListener != null && result != null) {
									updateListener.updateReceived(result, null);
									// loadBlocks starts a second, separate GlobalMapLoadService
									// request from inside this callback. It uses the blocks set
									// captured when freeDormelix was called.
									loadBlocks(blocks);
								}
							}
						});
		service.freeDormelix(id);
	}

	/**
	 * Refresh missions
	 */
	public void refreshMissions() {
		// Reloads missions and hands the raw result to the listener with null params. callback is
		// not consulted.
		MissionsAsyncService service = AsyncServiceFactory
				.createAsyncService(MissionsAsyncService.class,
						new AbstractAsyncServiceCallback(callback) {

							@Override
							public <E extends Serializable> void onServiceResult(
									E result) {
								if (updateListener != null && result != null) {
									updateListener.updateReceived(result, null);
								}
							}
						});
		service.load();
	}

	/**
	 * Builds the popup parameters shared by most dialogs. For example, ("h7", 12, 30) gives a
	 * Bundle with holdingId="h7", x=12 and y=30. Callers that need more keys, such as holdingType,
	 * add them to the returned Bundle.
	 */
	public static Bundle createTerrainParams(String id, int x, int y) {
		Bundle params = new Bundle();
		params.putString("holdingId", id);
		params.putInt("x", x);
		params.putInt("y", y);
		return params;
	}
	
	/**
	 * Same as the three-argument form, plus a "subId" string. For example, ("h7", 12, 30, "s2")
	 * adds subId="s2". It is used by the NPC and barbarian camp popups.
	 */
	public static Bundle createTerrainParams(String id, int x, int y, String subId) {
		Bundle params = new Bundle();
		params.putString("holdingId", id);
		params.putInt("x", x);
		params.putInt("y", y);
		params.putString("subId", subId);
		return params;
	}

	/**
	 * Show holding ALLIANCE CASTLE
	 */
	public void showCastleDialog(final String id, final int x, final int y) {
		// Requests the castle at the tile and shows AllianceCastleDialog with
		// AllianceCastleController as the controller type.
		AllianceCastlesAsyncService service = AsyncServiceFactory
				.createAsyncService(AllianceCastlesAsyncService.class,
						new AbstractAsyncServiceCallback(callback) {

							@Override
							public <E extends Serializable> void onServiceResult(
									E result) {
								if (updateListener != null && result != null) {
									Class type = AllianceCastleDialog.class;
									Bundle params = createTerrainParams(id, x, y);
									DialogAndModel<AllianceCastleEntity, AllianceCastleController> viewAndModel = new DialogAndModel<AllianceCastleEntity, AllianceCastleController>(
											type, (AllianceCastleEntity) result, params);
									updateListener.updateReceived(viewAndModel,
											params);
								}
							}
						});
		// Only id and coordinates are sent, and they are the same values that end up in the dialog
		// params.
		service.load(id, x, y);
	}

	/**
	 * Show holding RALLY POINT
	 */
	public void showRallyPointDialog(final String id, final int x, final int y) {
		// Same flow as showCastleDialog, using RallyPointsService, RallyPointEntity and
		// RallyPointDialog.
		RallyPointsService service = AsyncServiceFactory
				.createAsyncService(RallyPointsService.class,
						new AbstractAsyncServiceCallback(callback) {

							@Override
							public <E extends Serializable> void onServiceResult(
									E result) {
								if (updateListener != null && result != null) {
									Class type = RallyPointDialog.class;
									Bundle params = createTerrainParams(id, x, y);
									DialogAndModel<RallyPointEntity, RallyPointController> viewAndModel = new DialogAndModel<RallyPointEntity, RallyPointController>(
											type, (RallyPointEntity) result, params);
									updateListener.updateReceived(viewAndModel,
											params);
								}
							}
						});
		service.load(id, x, y);
	}

	/**
	 * Show holding NPC
	 */
	public void showNpcDialog(final String id, final int x, final int y, final String subId) {
		// subId is not sent to NpcService. It only reaches the dialog through the four-argument
		// createTerrainParams.
		NpcService service = AsyncServiceFactory
				.createAsyncService(NpcService.class,
						new AbstractAsyncServiceCallback(callback) {

							@Override
							public <E extends Serializable> void onServiceResult(
									E result) {
								if (updateListener != null && result != null) {
									Class type = NpcDialog.class;
									Bundle params = createTerrainParams(id, x, y, subId);
									DialogAndModel<NpcEntity, NpcController> viewAndModel = new DialogAndModel<NpcEntity, NpcController>(
											type, (NpcEntity) result, params);
									updateListener.updateReceived(viewAndModel,
											params);
								}
							}
						});
		service.load(id, x, y);
	}

	/**
	 * Show holding MY HOLDING
	 */
	public void showMyHoldingDialog(final int holdType, final String id, final int x, final int y) {
		// holdType is not sent to the service. It only travels to the dialog as the "holdingType"
		// entry in params.
		MyHoldingDialogService service = AsyncServiceFactory
				.createAsyncService(MyHoldingDialogService.class,
						new AbstractAsyncServiceCallback(callback) {

							@Override
							public <E extends Serializable> void onServiceResult(
									E result) {
								if (updateListener != null && result != null) {
									Bundle params = createTerrainParams(id, x, y);
									// This is added to the Bundle before it is placed in the
									// DialogAndModel, so the dialog and the listener see the same
									// holdingType.
									params.putInt("holdingType", holdType);
									DialogAndModel<MyHoldingDialogEntity, HoldingDestroyController> viewAndModel =
											new DialogAndModel<MyHoldingDialogEntity, HoldingDestroyController>(
											MyHoldingDialog.class, (MyHoldingDialogEntity) result, params);
									updateListener.updateReceived(viewAndModel,
											params);
								}
							}
						});
		service.load(id, x, y);
	}


	/**
	 * Show holding ALLY
	 */
	public void showAllyHoldingDialog(final int holdType, final String id, final int x, final int y) {
		// Ally and enemy holdings use the same service call with the same arguments. The only
		// difference is the dialog class, so the caller picks the popup by which method it calls.
		AllyEnemyService service = AsyncServiceFactory
				.createAsyncService(AllyEnemyService.class,
						new AbstractAsyncServiceCallback(callback) {

							@Override
							public <E extends Serializable> void onServiceResult(
									E result) {
								if (updateListener != null && result != null) {
									Bundle params = createTerrainParams(id, x, y);
									params.putInt("holdingType", holdType);
									DialogAndModel<AllyEnemyHoldingsEntity, AllyEnemyHoldingController> viewAndModel =
											new DialogAndModel<AllyEnemyHoldingsEntity, AllyEnemyHoldingController>(
													AllyAbstractDialog.class, (AllyEnemyHoldingsEntity) result, params);
									updateListener.updateReceived(viewAndModel,
											params);
								}
							}
						});
		service.load(id, x, y);
	}


	/**
	 * Show holding ENEMY
	 */
	public void showEnemyHoldingDialog(final int holdType, final String id, final int x, final int y) {
		// The request is identical to showAllyHoldingDialog. The result is shown in
		// EnemyHoldingDialog instead of AllyAbstractDialog.
		AllyEnemyService service = AsyncServiceFactory
				.createAsyncService(AllyEnemyService.class,
						new AbstractAsyncServiceCallback(callback) {

							@Override
							public <E extends Serializable> void onServiceResult(
									E result) {
								if (updateListener != null && result != null) {
									Bundle params = createTerrainParams(id, x, y);
									params.putInt("holdingType", holdType);
									DialogAndModel<AllyEnemyHoldingsEntity, AllyEnemyHoldingController> viewAndModel =
											new DialogAndModel<AllyEnemyHoldingsEntity, AllyEnemyHoldingController>(
													EnemyHoldingDialog.class, (AllyEnemyHoldingsEntity) result, params);
									updateListener.updateReceived(viewAndModel,
											params);
								}
							}
						});
		service.load(id, x, y);
	}

	public void showUnderConstructionDialog(final int holdType, final String id, final int x, final int y) {
		// Uses the same MyHoldingDialogService as showMyHoldingDialog, but calls
		// loadUnderConstructionInfo. The result is cast to UnderConstructionEntity and paired with
		// MyHoldingDialogController rather than HoldingDestroyController.
		MyHoldingDialogService service = AsyncServiceFactory
				.createAsyncService(MyHoldingDialogService.class,
						new AbstractAsyncServiceCallback(callback) {

							@Override
							public <E extends Serializable> void onServiceResult(
									E result) {
								if (updateListener != null && result != null) {
									Bundle params = createTerrainParams(id, x, y);
									params.putInt("holdingType", holdType);
									DialogAndModel<UnderConstructionEntity,
											MyHoldingDialogController> viewAndModel =
											new DialogAndModel<UnderConstructionEntity,
													MyHoldingDialogController>(
													UnderConstructionDialog.class, (UnderConstructionEntity) result, params);
									updateListener.updateReceived(viewAndModel,
											params);
								}
							}
						});
		service.loadUnderConstructionInfo(id, x, y);
	}

	/**
	 * Receives either a raw service result with null params, or a DialogAndModel together with the
	 * Bundle that the DialogAndModel already holds. Its type parameters do not constrain either
	 * argument.
	 */
	public interface OnUpdateReceivedListener {
		<E extends Serializable, C extends IOController> void updateReceived(
				Object viewAndModel, Bundle params);
	}

	/**
	 * Show the barbarian camp; subId goes only into the dialog params.
	 */
	public void showBarbarianCamp(final String id, final int x, final int y, final String subId) {
		// Follows the same popup flow, with the plain Controller type as the DialogAndModel's
		// controller parameter.
		BarbarianCampService service = AsyncServiceFactory.createAsyncService(BarbarianCampService.class,
				new AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						if (updateListener != null && result != null) {
							Bundle params = createTerrainParams(id, x, y, subId);
							DialogAndModel<BarbarianCampEntity, Controller> viewAndModel = new DialogAndModel<BarbarianCampEntity, Controller>(
									BarbarianCampDialog.class, (BarbarianCampEntity) result, params);
							updateListener.updateReceived(viewAndModel, params);
						}
					}
				});
		service.load(id, x, y);
	}

	/**
	 * Show the evla via on the map.
	 */
	public void showEvlaVia(final String id, final int x, final int y) {
		// Requests the evla via at the tile and shows EvlaViaMapDialog with the three-key params.
		EvlaViaMapService service = AsyncServiceFactory.createAsyncService(EvlaViaMapService.class,
				new AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						if (updateListener != null && result != null) {
							Bundle params = createTerrainParams(id, x, y);
							DialogAndModel<EvlaViaMapEntity, Controller> viewAndModel = new DialogAndModel<EvlaViaMapEntity, Controller>(
									EvlaViaMapDialog.class, (EvlaViaMapEntity) result, params);
							updateListener.updateReceived(viewAndModel, params);
						}
					}
				});
		service.load(id, x, y);
	}

	public void showMessages() {
		// No inline callback is written here. Result handling is delegated to
		// AsyncServiceCallbackForView, which is given callback and MessagesHomeView.class.
		MessagesHomeAsyncService service = AsyncServiceFactory.createAsyncService(MessagesHomeAsyncService.class,
				new AsyncServiceCallbackForView(callback, MessagesHomeView.class));
		service.load();
	}

	/**
	 * Opens the chat without a service call; only the selected tab index is passed along.
	 */
	public void showChat() {
		// The active chat type doubles as the tab index to select. For example, if it returns 2,
		// the bundle holds arg_selected_tab=2.
		int selectedChatIndex = ChatTabConfig.getActiveChatType();
		Bundle bundle = null;
		// A value of 0 leaves bundle null, so ChatTabFragment receives no tab argument.
		if (selectedChatIndex != 0) {
			bundle = new Bundle();
			bundle.putInt("arg_selected_tab", selectedChatIndex);
		}
		// Unlike the service paths, the callback is checked right away because there is no request
		// to wait for. The ViewAndModel carries a null model.
		if (callback != null) {
			callback.onResult(new ViewAndModel<Serializable>(ChatTabFragment.class, null, bundle));
		}
	}
}

/*
 * Turns map taps and menu actions into asynchronous service requests, then sends each reply either
 * to the host's controllerCallback or to the updateListener2 listener. Most show methods get a
 * service from AsyncServiceFactory with an anonymous callback and start the load. On reply, the
 * callback wraps the entity and a Bundle from createParams or createParamsWithSubId into a
 * DialogDescriptor for updateListener2. Map loads and the dormelix release pass the raw result
 * with null args instead. showMapSearch, showInfluenceCastles, showBookmarks and showMessages let
 * AsyncServiceCallbackForView pair the reply with a fixed view class, while showCurrentVillage and
 * showChat hand a ViewAndModel to the controller callback. The listener fields are read when a
 * reply arrives, not when the request starts, so whichever listener is set at that moment receives
 * it.
 */
package org.pelrirel.android.v6.mvc.controller.map;

import android.os.Bundle;

import java.io.Serializable;
import java.util.Set;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.DialogDescriptor;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.controller.home.MissionsController;
import org.pelrirel.android.v6.mvc.entity.map.EvlaViaMapEntity;
import org.pelrirel.android.v6.mvc.entity.map.alliance.possessions.AllianceCastleEntity;
import org.pelrirel.android.v6.mvc.entity.map.alliance.possessions.BarbarianCampEntity;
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
import org.pelrirel.android.v6.mvc.service.AsyncServiceCallbackForView;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.map.GlobalMapLoadService;
import org.pelrirel.android.v6.mvc.service.map.EvlaViaMapService;
import org.pelrirel.android.v6.mvc.service.map.alliance.possessions.AllianceCastlesAsyncService;
import org.pelrirel.android.v6.mvc.service.map.alliance.possessions.BarbarianCampService;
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
import org.pelrirel.android.v6.mvc.service.messages.MessagesHomeAsyncService;
import org.pelrirel.android.v6.mvc.service.village.VillageAsyncService;
import app.chat.ui.ChatTabFragment;
import app.chat.ui.ChatTabConfig;
import org.pelrirel.android.v6.mvc.view.map.EvlaViaMapDialog;
import org.pelrirel.android.v6.mvc.view.map.bookmarks.BookmarksView;
import org.pelrirel.android.v6.mvc.view.map.allyenemy.AllyEnemyHoldingsDialog;
import org.pelrirel.android.v6.mvc.view.map.allyenemy.AllyEnemyHoldingsOwnerDialog;
import org.pelrirel.android.v6.mvc.view.map.personal.possession.MyHoldingDialog;
import org.pelrirel.android.v6.mvc.view.map.personal.possession.UnderConstructionDialog;
import org.pelrirel.android.v6.mvc.view.map.possessions.AllianceCastleDialog;
import org.pelrirel.android.v6.mvc.view.map.possessions.BarbarianCampDialog;
import org.pelrirel.android.v6.mvc.view.map.possessions.InfluenceCastlesView;
import org.pelrirel.android.v6.mvc.view.map.possessions.NpcDialog;
import org.pelrirel.android.v6.mvc.view.map.possessions.RallyPointDialog;
import org.pelrirel.android.v6.mvc.view.map.search.MapSearchFragment;
import org.pelrirel.android.v6.mvc.view.map.terrain.TerrainDialog;
import org.pelrirel.android.v6.mvc.view.map.dormelix.AllyDormelixDialog;
import org.pelrirel.android.v6.mvc.view.map.dormelix.EnemyDormelixDialog;
import org.pelrirel.android.v6.mvc.view.map.dormelix.MyDormelixDialog;
import org.pelrirel.android.v6.mvc.view.messages.MessagesHomeView;
import org.pelrirel.android.v6.mvc.view.village.VillageFragment;

/**
 * controllerCallback and updateListener2 are not declared here, so they are inherited fields.
 * Every asynchronous callback below reads them only when its reply comes back.
 */
public final class MapController extends MissionsController {

    /**
     * ventityty is an untyped Object, so implementations must check its runtime type. In this
     * class, raw results such as map data or the free-dormelix reply arrive with null args. Dialog
     * results arrive as a DialogDescriptor, with args being the same Bundle it holds.
     */
    public interface ViewResultListener {
        public <E extends Serializable, C extends Controller> void onViewResult(Object ventityty, Bundle args);
    }

    /**
     * Builds the Bundle that serves both as the dialog's params and as the args given to the
     * listener. For example, createParams("h1", 12, 7) gives holdingId "h1", x 12 and y 7.
     * Renaming a key here changes what every receiver of these bundles has to read.
     */
    public static Bundle createParams(String holdingId, int x, int y) {
        Bundle params = new Bundle();
        params.putString("holdingId", holdingId);
        params.putInt("x", x);
        params.putInt("y", y);
        return params;
    }

    /**
     * Writes the same three keys as createParams plus "subId", so code that reads the common keys
     * works with either bundle. In this class only showNpc and showBarbarianCamp use it.
     */
    public static Bundle createParamsWithSubId(String holdingId, int x, int y, String subId) {
        Bundle params = new Bundle();
        params.putString("holdingId", holdingId);
        params.putInt("x", x);
        params.putInt("y", y);
        params.putString("subId", subId);
        return params;
    }

    /**
     * Fetches map blocks for the given ids and hands the raw result to updateListener2 with null
     * args; no view is opened here. freeDormelix calls this again after a successful release.
     */
    public void loadGlobalMap(final Set<Integer> blockIds) {
        GlobalMapLoadService globalMapLoadService = AsyncServiceFactory
                .createAsyncService(GlobalMapLoadService.class, new AbstractAsyncServiceCallback(controllerCallback) {
                    @Override
                    public <E extends Serializable> void onServiceResult(E result) {
                        // Only the two null checks guard this call, not the result, so a null
                        // reply is still passed on to the listener. The dialog methods below drop
                        // null replies instead.
                        if (callback != null && updateListener2 != null) {
                            updateListener2.onViewResult(result, null);
                        }
                    }
                });
        // The callback is registered with the service before load runs, so the reply can only
        // reach the callback built above.
        globalMapLoadService.load(blockIds);
    }

    /**
     * Unlike the dialog methods, this one reports through callback.onViewAndModel with
     * VillageFragment as the view, and updateListener2 plays no part.
     */
    public void showCurrentVillage() {
        VillageAsyncService villageService = AsyncServiceFactory.getVillageAsyncService(new AbstractAsyncServiceCallback(
                controllerCallback) {
            @Override
            public <E extends Serializable> void onServiceResult(E result) {
                if (callback != null) {
                    // The reply is cast to VillageEntity, so any other reply type throws
                    // ClassCastException inside the service callback.
                    ViewAndModel<VillageEntity> viewAndModel = new ViewAndModel<VillageEntity>(
                            VillageFragment.class, (VillageEntity) result);
                    callback.onViewAndModel(viewAndModel);
                }
            }
        });
        villageService.loadCurrentVillage();
    }

    /**
     * AsyncServiceCallbackForView pairs the reply with MapSearchFragment, so this class has no
     * null check or listener of its own here. showInfluenceCastles, showBookmarks and showMessages
     * follow the same pattern with their own views.
     */
    public void showMapSearch() {
        MapSearchTabDetailsService service = AsyncServiceFactory.createAsyncService(
                MapSearchTabDetailsService.class, new AsyncServiceCallbackForView(controllerCallback,
                        MapSearchFragment.class));
        service.mapSearchDetails();
    }

    public void showInfluenceCastles() {
        InfluenceCastlesAsyncService service = AsyncServiceFactory.createAsyncService(
                InfluenceCastlesAsyncService.class, new AsyncServiceCallbackForView(controllerCallback,
                        InfluenceCastlesView.class));
        service.load();
    }

    public void showBookmarks() {
        BookmarksAsyncService service = AsyncServiceFactory.createAsyncService(BookmarksAsyncService.class,
                new AsyncServiceCallbackForView(controllerCallback, BookmarksView.class));
        service.loadPersonalBookmarks();
    }

    /**
     * Handles the reply the same way as loadGlobalMap, including passing null results on, but
     * calls loadImagesMap, which takes no block ids.
     */
    public void showImagesMap() {
        GlobalMapLoadService imagesMapLoadService = AsyncServiceFactory
                .createAsyncService(GlobalMapLoadService.class, new AbstractAsyncServiceCallback(controllerCallback) {
                    @Override
                    public <E extends Serializable> void onServiceResult(E result) {
                        if (callback != null && updateListener2 != null) {
                            updateListener2.onViewResult(result, null);
                        }
                    }
                });
        imagesMapLoadService.loadImagesMap();
    }

    /**
     * The parameters are final so the anonymous callback can use them to rebuild the params after
     * the reply arrives.
     */
    public void showTerrain(final String holdingId, final int x, final int y) {
        TerrainDialogService terrainService = AsyncServiceFactory.getTerrainService(new AbstractAsyncServiceCallback(
                controllerCallback) {
            @Override
            public <E extends Serializable> void onServiceResult(E result) {
                // If either updateListener2 or the result is null, the reply is dropped and no
                // dialog is opened. No error reaches the caller.
                if (updateListener2 != null && result != null) {
                    final Class<TerrainDialog> clazz = TerrainDialog.class;
                    // The same Bundle instance goes into the descriptor and is passed as args, so
                    // a change the listener makes to args is also visible through the descriptor.
                    final Bundle params = createParams(holdingId, x, y);
                    DialogDescriptor viewAndModel = new DialogDescriptor<>(clazz, (TerrainEntity) result, params);
                    updateListener2.onViewResult(viewAndModel, params);
                }
            }
        });
        terrainService.loadTerrainInfo(holdingId, x, y);
    }

    /**
     * The three dormelix methods share DormelixDialogService and differ only in the load call, the
     * entity cast and the dialog class.
     */
    public void showMyDormelix(final String holdingId, final int x, final int y) {
        DormelixDialogService dormelixService = AsyncServiceFactory.getDormelixService(new AbstractAsyncServiceCallback(controllerCallback) {
            @Override
            public <E extends Serializable> void onServiceResult(E result) {
                if (updateListener2 != null && result != null) {
                    final Class<MyDormelixDialog> clazz = MyDormelixDialog.class;
                    final Bundle params = createParams(holdingId, x, y);
                    // Each dormelix method casts to the entity type that matches its own load
                    // call. If a load were paired with another method's cast and the entity types
                    // differed, the cast would throw ClassCastException.
                    DialogDescriptor viewAndModel = new DialogDescriptor<>(clazz, (MyDormelixEntity) result, params);
                    updateListener2.onViewResult(viewAndModel, params);
                }
            }
        });
        dormelixService.loadMyDormelix(holdingId, x, y);
    }

    public void showAllyDormelix(final String holdingId, final int x, final int y) {
        DormelixDialogService dormelixService = AsyncServiceFactory.getDormelixService(new AbstractAsyncServiceCallback(controllerCallback) {
            @Override
            public <E extends Serializable> void onServiceResult(E result) {
                if (updateListener2 != null && result != null) {
                    final Class<AllyDormelixDialog> clazz = AllyDormelixDialog.class;
                    final Bundle params = createParams(holdingId, x, y);
                    DialogDescriptor viewAndModel = new DialogDescriptor<>(clazz, (AllyDormelixEntity) result, params);
                    updateListener2.onViewResult(viewAndModel, params);
                }
            }
        });
        dormelixService.loadAllyDormelix(holdingId, x, y);
    }

    public void showEnemyDormelix(final String holdingId, final int x, final int y) {
        DormelixDialogService dormelixService = AsyncServiceFactory.getDormelixService(new AbstractAsyncServiceCallback(controllerCallback) {
            @Override
            public <E extends Serializable> void onServiceResult(E result) {
                if (updateListener2 != null && result != null) {
                    final Class<EnemyDormelixDialog> clazz = EnemyDormelixDialog.class;
                    final Bundle params = createParams(holdingId, x, y);
                    DialogDescriptor viewAndModel = new DialogDescriptor<>(clazz, (EnemyDormelixEntity) result, params);
                    updateListener2.onViewResult(viewAndModel, params);
                }
            }
        });
        dormelixService.loadEnemyDormelix(holdingId, x, y);
    }


    /**
     * Frees the dormelix with this id, forwards the reply to updateListener2, then reloads the
     * blocks in blockIds. The set is captured now but read only after the reply, so changing it in
     * between changes which blocks are reloaded.
     */
    public void freeDormelix(int dormelixId, final Set<Integer> blockIds) {
        final DormelixTributeAsyncService dormelixTributeAsyncService = AsyncServiceFactory
                .createAsyncService(DormelixTributeAsyncService.class, new AbstractAsyncServiceCallback(controllerCallback) {
                    @Override
                    public <E extends Serializable> void onServiceResult(E result) {
                        if (updateListener2 != null && result != null) {
                            // The release reply reaches the listener before the reload starts, so
                            // the listener sees the result first and the new blocks later. The
                            // reload happens only when this guard passes, so a null reply leaves
                            // the map unreloaded.
                            updateListener2.onViewResult(result, null);
                            loadGlobalMap(blockIds);
                        }
                    }
                });
        // dormelixId is used only for this request and is not kept for the callback. Only blockIds
        // is captured.
        dormelixTributeAsyncService.freeDormelix(dormelixId);
    }

    /**
     * Follows the same pattern as showTerrain: AllianceCastlesAsyncService loads by holdingId and
     * coordinates, and the reply becomes an AllianceCastleDialog descriptor.
     */
    public void showAllianceCastle(final String holdingId, final int x, final int y) {
        AllianceCastlesAsyncService allianceCastleService = AsyncServiceFactory
                .createAsyncService(AllianceCastlesAsyncService.class, new AbstractAsyncServiceCallback(
                        controllerCallback) {
                    @Override
                    public <E extends Serializable> void onServiceResult(E result) {
                        if (updateListener2 != null && result != null) {

                            final Class<AllianceCastleDialog> clazz = AllianceCastleDialog.class;
                            final Bundle params = createParams(holdingId, x, y);
                            DialogDescriptor viewAndModel = new DialogDescriptor<>(clazz,
                                    (AllianceCastleEntity) result, params);
                            updateListener2.onViewResult(viewAndModel, params);
                        }
                    }
                });
        allianceCastleService.load(holdingId, x, y);
    }

    /**
     * The reply is cast to RallyPointEntity and shown as RallyPointDialog. A null reply or
     * listener drops it, as in the other dialog methods.
     */
    public void showRallyPoint(final String holdingId, final int x, final int y) {
        RallyPointsService rallyPointsService = AsyncServiceFactory
                .createAsyncService(RallyPointsService.class, new AbstractAsyncServiceCallback(controllerCallback) {
                    @Override
                    public <E extends Serializable> void onServiceResult(E result) {
                        if (updateListener2 != null && result != null) {
                            final Class<RallyPointDialog> clazz = RallyPointDialog.class;
                            final Bundle params = createParams(holdingId, x, y);
                            DialogDescriptor viewAndModel = new DialogDescriptor<>(clazz,
                                    (RallyPointEntity) result, params);
                            updateListener2.onViewResult(viewAndModel, params);
                        }
                    }
                });
        rallyPointsService.load(holdingId, x, y);
    }

    /**
     * subId is not sent to NpcService. It only goes into the dialog params, through
     * createParamsWithSubId, once the reply is in.
     */
    public void showNpc(final String holdingId, final int x, final int y, final String subId) {
        NpcService npcService = AsyncServiceFactory.createAsyncService(NpcService.class,
                new AbstractAsyncServiceCallback(controllerCallback) {
                    @Override
                    public <E extends Serializable> void onServiceResult(E result) {
                        if (updateListener2 != null && result != null) {
                            final Class<NpcDialog> clazz = NpcDialog.class;
                            final Bundle params = createParamsWithSubId(holdingId, x, y, subId);
                            DialogDescriptor viewAndModel = new DialogDescriptor<>(clazz, (NpcEntity) result, params);
                            updateListener2.onViewResult(viewAndModel, params);
                        }
                    }
                });
        // The service gets the same three values as the other holding loads, so which NPC is meant
        // is decided on the receiving side by the subId in the params.
        npcService.load(holdingId, x, y);
    }

    /**
     * Same flow as showNpc: the service gets no subId, and the value only travels to
     * BarbarianCampDialog in the params.
     */
    public void showBarbarianCamp(final String holdingId, final int x, final int y, final String subId) {
        BarbarianCampService barbarianCampService = AsyncServiceFactory.createAsyncService(BarbarianCampService.class,
                new AbstractAsyncServiceCallback(controllerCallback) {
                    @Override
                    public <E extends Serializable> void onServiceResult(E result) {
                        if (updateListener2 != null && result != null) {
                            final Class<BarbarianCampDialog> clazz = BarbarianCampDialog.class;
                            final Bundle params = createParamsWithSubId(holdingId, x, y, subId);
                            DialogDescriptor viewAndModel = new DialogDescriptor<>(clazz, (BarbarianCampEntity) result, params);
                            updateListener2.onViewResult(viewAndModel, params);
                        }
                    }
                });
        barbarianCampService.load(holdingId, x, y);
    }

    /**
     * Loads by holdingId and coordinates and shows the reply as EvlaViaMapDialog with the plain
     * three-key params.
     */
    public void showEvlaVia(final String holdingId, final int x, final int y) {
        EvlaViaMapService evlaViaMapService = AsyncServiceFactory.createAsyncService(EvlaViaMapService.class, new AbstractAsyncServiceCallback(controllerCallback) {
            @Override
            public <E extends Serializable> void onServiceResult(E result) {
                if (updateListener2 != null && result != null) {
                    final Class<EvlaViaMapDialog> clazz = EvlaViaMapDialog.class;
                    final Bundle params = createParams(holdingId, x, y);
                    DialogDescriptor viewAndModel = new DialogDescriptor<>(clazz, (EvlaViaMapEntity) result, params);
                    updateListener2.onViewResult(viewAndModel, params);
                }
            }
        });
        evlaViaMapService.load(holdingId, x, y);
    }

    /**
     * holdingType is not sent to the service. It is added to the params only after the reply
     * arrives.
     */
    public void showMyHolding(final int holdingType, final String holdingId, final int x, final int y) {
        MyHoldingDialogService myHoldingService = AsyncServiceFactory.createAsyncService(MyHoldingDialogService.class, new AbstractAsyncServiceCallback(controllerCallback) {
            @Override
            public <E extends Serializable> void onServiceResult(E result) {
                if (updateListener2 != null && result != null) {
                    final Class<MyHoldingDialog> clazz = MyHoldingDialog.class;
                    final Bundle params = createParams(holdingId, x, y);
                    // Added after createParams, so the args hold four keys. For example,
                    // showMyHolding(3, "h1", 5, 9) gives holdingId "h1", x 5, y 9 and holdingType
                    // 3.
                    params.putInt("holdingType", holdingType);
                    DialogDescriptor viewAndModel = new DialogDescriptor<>(clazz, (MyHoldingDialogEntity) result, params);
                    updateListener2.onViewResult(viewAndModel, params);
                }
            }
        });
        myHoldingService.load(holdingId, x, y);
    }

    /**
     * Makes the same AllyEnemyService.load call and the same AllyEnemyHoldingsEntity cast as
     * showEnemyHolding. The only difference is that the reply opens AllyEnemyHoldingsDialog.
     */
    public void showAllyEnemyHolding(final int holdingType, final String holdingId, final int x, final int y) {
        AllyEnemyService service = AsyncServiceFactory.createAsyncService(AllyEnemyService.class, new AbstractAsyncServiceCallback(controllerCallback) {
            @Override
            public <E extends Serializable> void onServiceResult(E result) {
                if (updateListener2 != null && result != null) {
                    final Class<AllyEnemyHoldingsDialog> clazz = AllyEnemyHoldingsDialog.class;
                    final Bundle params = createParams(holdingId, x, y);
                    params.putInt("holdingType", holdingType);
                    DialogDescriptor viewAndModel = new DialogDescriptor<>(clazz, (AllyEnemyHoldingsEntity) result, params);
                    updateListener2.onViewResult(viewAndModel, params);
                }
            }
        });
        service.load(holdingId, x, y);
    }

    /**
     * Identical request and params to showAllyEnemyHolding, so the method the caller picks decides
     * whether AllyEnemyHoldingsOwnerDialog opens instead.
     */
    public void showEnemyHolding(final int holdingType, final String holdingId, final int x, final int y) {
        AllyEnemyService service = AsyncServiceFactory.createAsyncService(AllyEnemyService.class, new AbstractAsyncServiceCallback(controllerCallback) {
            @Override
            public <E extends Serializable> void onServiceResult(E result) {
                if (updateListener2 != null && result != null) {
                    final Class<AllyEnemyHoldingsOwnerDialog> clazz = AllyEnemyHoldingsOwnerDialog.class;
                    final Bundle params = createParams(holdingId, x, y);
                    params.putInt("holdingType", holdingType);
                    DialogDescriptor viewAndModel = new DialogDescriptor<>(clazz, (AllyEnemyHoldingsEntity) result, params);
                    updateListener2.onViewResult(viewAndModel, params);
                }
            }
        });
        service.load(holdingId, x, y);
    }

    /**
     * Shares MyHoldingDialogService with showMyHolding, but calls loadUnderConstructionInfo and
     * expects an UnderConstructionEntity. If the reply is another type, the cast throws.
     */
    public void showUnderConstruction(final int holdingType, final String holdingId, final int x, final int y) {
        MyHoldingDialogService myHoldingService = AsyncServiceFactory.createAsyncService(MyHoldingDialogService.class, new AbstractAsyncServiceCallback(controllerCallback) {
            @Override
            public <E extends Serializable> void onServiceResult(E result) {
                if (updateListener2 != null && result != null) {
                    final Class<UnderConstructionDialog> clazz = UnderConstructionDialog.class;
                    final Bundle params = createParams(holdingId, x, y);
                    params.putInt("holdingType", holdingType);
                    DialogDescriptor viewAndModel = new DialogDescriptor<>(clazz, (UnderConstructionEntity) result, params);
                    updateListener2.onViewResult(viewAndModel, params);
                }
            }
        });
        myHoldingService.loadUnderConstructionInfo(holdingId, x, y);
    }

    /**
     * MessagesHomeView is paired with the reply by AsyncServiceCallbackForView. No map parameters
     * are involved.
     */
    public void showMessages() {
        MessagesHomeAsyncService messagesService = AsyncServiceFactory.createAsyncService(MessagesHomeAsyncService.class, new AsyncServiceCallbackForView(
                controllerCallback, MessagesHomeView.class));
        messagesService.load();
    }

    /**
     * No service call is made here, so the chat view is requested at once, on the calling thread.
     * controllerCallback is used without a null check, unlike the service callbacks above.
     */
    public void showChat() {
        // The active chat type is used as the tab index to open.
        int selectedChatIndex = ChatTabConfig.getActiveChatType();
        Bundle bundle = null;
        // The first tab is the default one and needs no arguments
        if (selectedChatIndex != 0) {
            // For example, index 2 gives a Bundle with arg_selected_tab set to 2, while index 0
            // leaves the bundle null.
            bundle = new Bundle();
            bundle.putInt("arg_selected_tab", selectedChatIndex);
        }
        // The model is null, so the fragment gets no entity and relies only on the arguments put
        // below.
        ViewAndModel<Serializable> viewAndModel = new ViewAndModel<>(ChatTabFragment.class, null);
        // Arguments are stored under the view's class name before onViewAndModel is called. For
        // the default tab, the null bundle is passed on as it is.
        controllerCallback.putViewArguments(viewAndModel.viewClassName, bundle);
        controllerCallback.onViewAndModel(viewAndModel);
    }
}

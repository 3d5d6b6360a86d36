/*
 * Drives the dialog for an alliance castle on the map. Each public method builds a fresh
 * asynchronous service through AsyncServiceFactory with an anonymous callback, and then starts the
 * request. When the service answers, the callback pairs the result with a view class, plus an
 * optional Bundle, in a ViewAndModel and hands it to the inherited callback. Every handler rereads
 * callback at delivery time and drops the result if it has been cleared by then. addBookmark works
 * differently: it returns the service's MessageEntity to its caller and routes the asynchronous
 * result to updateListener instead of opening a view. Nothing is stored on the controller between
 * calls.
 */
package org.pelrirel.android.v6.mvc.controller.map.alliance.possessions;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.AbstractDialogController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.alliance.members.WeldaTecEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.attack.AttackEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.donate.DonateArmyEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.EspionageCastleEntity;
import org.pelrirel.android.v6.mvc.entity.map.MessageEntity;
import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchPlayersEntity;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.alliance.members.WeldaTecAsyncService;
import org.pelrirel.android.v6.mvc.service.commandcenter.attack.AttackAsyncService;
import org.pelrirel.android.v6.mvc.service.commandcenter.donate.DonateArmyAsyncService;
import org.pelrirel.android.v6.mvc.service.commandcenter.spy.SendSpiesAsyncService;
import org.pelrirel.android.v6.mvc.service.map.GlobalMapLoadService;
import org.pelrirel.android.v6.mvc.service.map.search.MapSearchPlayersFromAlliancesService;
import org.pelrirel.android.v6.mvc.service.map.terrain.TerrainDialogService;
import cybemex.WeldaTecPage;
import org.pelrirel.android.v6.mvc.view.commandcenter.attack.AttackView;
import org.pelrirel.android.v6.mvc.view.commandcenter.donate.DonateArmyView;
import org.pelrirel.android.v6.mvc.view.commandcenter.spy.SendSpiesCastleView;
import org.pelrirel.android.v6.mvc.view.map.search.MapSearchPlayersView;
import org.pelrirel.android.v6.mvc.view.village.VillageView;

public class AllianceCastleController extends AbstractDialogController {
  
  public MessageEntity addBookmark(String name, int villageId, int position) {
    // The callback value is captured by the AbstractAsyncServiceCallback constructor when the
    // service is created, but the handler below reads AllianceCastleController.this.callback again
    // when the result arrives.
    TerrainDialogService terrainDialogService = AsyncServiceFactory.getTerrainService(new AbstractAsyncServiceCallback(callback) {
      @Override
      public <E extends Serializable> void onServiceResult(E result) {
        // The result goes to updateListener with a null second argument, and only while callback
        // is non-null.
        if (AllianceCastleController.this.callback != null) {
          AllianceCastleController.this.updateListener.updateReceived(result,
                  null);
        }
      }
    });
    // The MessageEntity returned by the service call is passed straight back to the caller; it is
    // separate from whatever value later reaches onServiceResult.
    return terrainDialogService.addBookmark(name, villageId, position);
  }
  
  /**
   * Opens the members tab host of another alliance. alliance_id is always put in the bundle. The
   * name and ally flag are added only when the result is an WeldaTecEntity.
   */
  public void openOtherAlliance(final int alliance_id) {
    WeldaTecAsyncService service = AsyncServiceFactory
            .createAsyncService(WeldaTecAsyncService.class,
                    new AbstractAsyncServiceCallback(
                            callback) {
                      @Override
                      public <E extends Serializable> void onServiceResult(
                              E result) {
                        if (AllianceCastleController.this.callback != null) {
                          // A new Bundle is built for every result, so keys from one alliance load
                          // never carry over into another.
                          Bundle bundle = new Bundle();
                          bundle.putInt("alliance_id",
                                  alliance_id);
                          
                          // A null or non-WeldaTecEntity result leaves only alliance_id in the
                          // bundle; for example, a null result for alliance 7 yields a bundle
                          // holding just alliance_id=7, with no name and no isAlly flag.
                          if (result != null
                                  && result instanceof WeldaTecEntity) {
                            WeldaTecEntity weldaTecEntity = (WeldaTecEntity) result;
                            String string = weldaTecEntity
                                    .getAllianceName();
                            bundle.putString(
                                    "alliance_name", string);
                            bundle.putBoolean(
                                    "isAlly",
                                    weldaTecEntity
                                            .getIsMyAlliance());
                            
                          }
                          // The model is typed as Serializable because the result is passed on as
                          // received, even when it is not an WeldaTecEntity or is null.
                          ViewAndModel<Serializable> viewAndModel = new ViewAndModel<Serializable>(
                                  WeldaTecPage.class,
                                  result, bundle);
                          // The view is opened only through this call; if callback was cleared
                          // while the members were loading, the guard above skips it and nothing
                          // is shown.
                          AllianceCastleController.this.callback.onResult(viewAndModel);
                        }
                      }
                    });
    
    // The same alliance_id is sent to the service and captured for the bundle, so the page's id
    // always matches the members that were requested.
    service.loadMembers(alliance_id);
  }
  
  public void loadAlliance(String allianceName) {
    MapSearchPlayersFromAlliancesService mapSearchPlayersFromAlliancesService = AsyncServiceFactory
            .createAsyncService(
                    MapSearchPlayersFromAlliancesService.class,
                    new AbstractAsyncServiceCallback(callback) {
                      @Override
                      public <E extends Serializable> void onServiceResult(E result) {
                        if (AllianceCastleController.this.callback != null) {
                          // The cast is unchecked: a non-null result of another type throws
                          // ClassCastException here, while a null result becomes a null model for
                          // MapSearchPlayersView.
                          ViewAndModel<MapSearchPlayersEntity> viewAndModel = new ViewAndModel<MapSearchPlayersEntity>(
                                  MapSearchPlayersView.class,
                                  (MapSearchPlayersEntity) result);
                          AllianceCastleController.this.callback.onResult(viewAndModel);
                        }
                      }
                    });
    // The alliance name is passed to the search unchanged; no Bundle is built, so the view gets
    // only the search entity.
    mapSearchPlayersFromAlliancesService.mapSearchPlayersView(allianceName);
  }
  
  public void visitHolding(String throne, final int holdingId) {
    GlobalMapLoadService service = AsyncServiceFactory
            .createAsyncService(GlobalMapLoadService.class,
                    new AbstractAsyncServiceCallback(callback) {
                      
                      
                      @Override
                      public <E extends Serializable> void onServiceResult(E result) {
                        if (AllianceCastleController.this.callback != null) {
                          // No Bundle is attached, so VillageView receives only the loaded
                          // VillageEntity and not the throne or holdingId used for the request.
                          ViewAndModel<VillageEntity> viewAndModel = new ViewAndModel<VillageEntity>(
                                  VillageView.class,
                                  (VillageEntity) result);
                          AllianceCastleController.this.callback.onResult(viewAndModel);
                        }
                      }
                    });
    // throne and holdingId are used only by the service to pick the village to switch to.
    service.switchToVillage(throne, holdingId);
  }
  
  public void loadAttack(final Bundle data) {
    AttackAsyncService service = AsyncServiceFactory
            .createAsyncService(AttackAsyncService.class,
                    new AbstractAsyncServiceCallback(callback) {
                      @Override
                      public <E extends Serializable> void onServiceResult(E result) {
                        if (AllianceCastleController.this.callback != null) {
                          AttackEntity attackEntity = (AttackEntity) result;
                          ViewAndModel<AttackEntity> viewAndModel = new ViewAndModel<AttackEntity>(
                                  AttackView.class, attackEntity, data);
                          AllianceCastleController.this.callback.onResult(viewAndModel);
                        }
                      }
                    });
    service.load();
  }
  
  public void openSpyCastle(final int placeId, final int x, final int y) {
    SendSpiesAsyncService service = AsyncServiceFactory
            .createAsyncService(SendSpiesAsyncService.class, new AbstractAsyncServiceCallback(callback) {
              @Override
              public <E extends Serializable> void onServiceResult(E result) {
                if (AllianceCastleController.this.callback != null) {
                  
                  // The Bundle is filled from the final parameters captured at call time, so the
                  // view receives the same values the service was asked for; for example,
                  // openSpyCastle(5, 12, 30) gives holdingId=5, x=12 and y=30.
                  Bundle args = new Bundle();
                  args.putInt("holdingId", placeId);
                  args.putInt("x", x);
                  args.putInt("y", y);
                  
                  ViewAndModel<EspionageCastleEntity> viewAndModel = new ViewAndModel<EspionageCastleEntity>(
                          SendSpiesCastleView.class,
                          (EspionageCastleEntity) result, args);
                  AllianceCastleController.this.callback.onResult(viewAndModel);
                }
              }
            });
    // The three values go both to the service here and to the bundle above; changing one without
    // the other would show the view a different place than the one that was loaded.
    service.loadSendSpiesCastle(placeId, x, y);
  }
  
  /**
   * donateId goes only to the service. bundle is handed to DonateArmyView unchanged. This handler
   * calls callback only while it is set.
   */
  public void openDonate(final String donateId, final Bundle bundle) {
    DonateArmyAsyncService service = AsyncServiceFactory
            .createAsyncService(
                    DonateArmyAsyncService.class,
                    new AbstractAsyncServiceCallback(callback) {
                      @Override
                      public <E extends Serializable> void onServiceResult(E result) {
                        if (AllianceCastleController.this.callback != null) {
                          // A non-null result that is not a DonateArmyEntity throws
                          // ClassCastException at this cast; null passes through as a null model.
                          DonateArmyEntity data = (DonateArmyEntity) result;
                          ViewAndModel<DonateArmyEntity> viewAndModel = new ViewAndModel<DonateArmyEntity>(
                                  DonateArmyView.class, data, bundle);
                          AllianceCastleController.this.callback.onResult(viewAndModel);
                        }
                      }
                    });
    service.load(donateId);
  }
  

}

/*
 * Drives the dialog for a rally point on the map, using the same pattern as the other controllers.
 * Each method creates an asynchronous service through AsyncServiceFactory with a callback that
 * wraps the result, a view class and an optional Bundle in a ViewAndModel and passes it to the
 * inherited callback, but only while that field is non-null. addBookmark returns the service's
 * MessageEntity directly and reports its asynchronous result to updateListener. loadSendSpy is the
 * one handler whose Bundle is filled before the request starts, with a fixed holdingType, and its
 * result is typed through the ISendSpies interface. Services are created per call and hold no
 * shared state on the controller.
 */
package org.pelrirel.android.v6.mvc.controller.map.alliance.possessions;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.AbstractDialogController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.alliance.members.WeldaTecEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.attack.AttackEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.donate.DonateArmyEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.ISendSpies;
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
import org.pelrirel.android.v6.mvc.view.commandcenter.spy.SendSpiesView;
import org.pelrirel.android.v6.mvc.view.map.search.MapSearchPlayersView;
import org.pelrirel.android.v6.mvc.view.village.VillageView;

public class RallyPointController extends AbstractDialogController {
  
  public MessageEntity addBookmark(String name, int villageId, int position) {
    TerrainDialogService terrainDialogService = AsyncServiceFactory
            .getTerrainService(new AbstractAsyncServiceCallback(
                    callback) {
              @Override
              public <E extends Serializable> void onServiceResult(E result) {
                // The result is forwarded to updateListener with a null second argument, and only
                // if callback is still set when the service answers.
                if (RallyPointController.this.callback != null) {
                  RallyPointController.this.updateListener.updateReceived(result,
                          null);
                }
              }
            });
    // The caller gets the service's MessageEntity as the return value; the asynchronous result is
    // delivered separately through the handler above.
    return terrainDialogService.addBookmark(name, villageId,
            position);
  }
  
  public void loadAlliance(String allianceName) {
    MapSearchPlayersFromAlliancesService mapSearchPlayersFromAlliancesService = AsyncServiceFactory
            .createAsyncService(
                    MapSearchPlayersFromAlliancesService.class,
                    new AbstractAsyncServiceCallback(callback) {
                      @Override
                      public <E extends Serializable> void onServiceResult(E result) {
                        if (RallyPointController.this.callback != null) {
                          // The unchecked cast throws ClassCastException for a non-null result of
                          // another type; a null result becomes a null model.
                          ViewAndModel<MapSearchPlayersEntity> viewAndModel = new ViewAndModel<MapSearchPlayersEntity>(
                                  MapSearchPlayersView.class,
                                  (MapSearchPlayersEntity) result);
                          RallyPointController.this.callback.onResult(viewAndModel);
                        }
                      }
                    });
    // The alliance name goes to the search unchanged, and the view gets no Bundle.
    mapSearchPlayersFromAlliancesService.mapSearchPlayersView(allianceName);
  }
  
  public void visitHolding(String throne, final int holdingId) {
    GlobalMapLoadService service = AsyncServiceFactory
            .createAsyncService(GlobalMapLoadService.class,
                    new AbstractAsyncServiceCallback(callback) {
                      @Override
                      public <E extends Serializable> void onServiceResult(E result) {
                        if (RallyPointController.this.callback != null) {
                          // VillageView receives only the entity; throne and holdingId are used by
                          // the service alone and are not passed on to the view.
                          ViewAndModel<VillageEntity> viewAndModel = new ViewAndModel<VillageEntity>(
                                  VillageView.class,
                                  (VillageEntity) result);
                          RallyPointController.this.callback.onResult(viewAndModel);
                        }
                      }
                    });
    service.switchToVillage(throne, holdingId);
  }
  
  public void loadAttack(final Bundle data) {
    AttackAsyncService service = AsyncServiceFactory
            .createAsyncService(AttackAsyncService.class,
                    new AbstractAsyncServiceCallback(callback) {
                      @Override
                      public <E extends Serializable> void onServiceResult(E result) {
                        if (RallyPointController.this.callback != null) {
                          AttackEntity attackEntity = (AttackEntity) result;
                          ViewAndModel<AttackEntity> viewAndModel = new ViewAndModel<AttackEntity>(
                                  AttackView.class, attackEntity, data);
                          RallyPointController.this.callback.onResult(viewAndModel);
                        }
                      }
                    });
    service.load();
  }
  
  public void loadSendSpy(final int placeId, final int x, final int y) {
    // The Bundle is created once, before the request, and captured by the callback; it holds only
    // holdingType, so placeId, x and y reach the service but not the view.
    final Bundle args = new Bundle();
    // holdingType is always 21 here, whatever place is passed in.
    args.putInt("holdingType", 21);
    
    SendSpiesAsyncService sendSpiesAsyncService = AsyncServiceFactory
            .createAsyncService(SendSpiesAsyncService.class,
                    new AbstractAsyncServiceCallback(callback) {
                      @Override
                      public <E extends Serializable> void onServiceResult(E result) {
                        if (RallyPointController.this.callback != null) {
                          // Casting to the ISendSpies interface accepts any result type that
                          // implements it; any other non-null type throws ClassCastException.
                          ISendSpies sendSpiesResult = (ISendSpies) result;
                          ViewAndModel<ISendSpies> viewAndModel = new ViewAndModel<ISendSpies>(
                                  SendSpiesView.class, sendSpiesResult, args);
                          RallyPointController.this.callback.onResult(viewAndModel);
                        }
                      }
                    });
    // The coordinates and placeId are consumed only by loadSendSpiesRallyPoint.
    sendSpiesAsyncService.loadSendSpiesRallyPoint(placeId, x, y);
  }
  
  /**
   * donateId is sent to the service, and bundle is passed to DonateArmyView unchanged. callback is
   * checked for null here as in the other handlers.
   */
  public void openDonate(final String donateId, final Bundle bundle) {
    DonateArmyAsyncService service = AsyncServiceFactory
            .createAsyncService(
                    DonateArmyAsyncService.class,
                    new AbstractAsyncServiceCallback(callback) {
                      @Override
                      public <E extends Serializable> void onServiceResult(E result) {
                        if (RallyPointController.this.callback != null) {
                          // A null result is passed on as a null model; a result of another type
                          // fails at this cast.
                          DonateArmyEntity data = (DonateArmyEntity) result;
                          ViewAndModel<DonateArmyEntity> viewAndModel = new ViewAndModel<DonateArmyEntity>(
                                  DonateArmyView.class, data, bundle);
                          RallyPointController.this.callback.onResult(viewAndModel);
                        }
                      }
                    });
    service.load(donateId);
  }
  
  /**
   * Opens another alliance's members view. alliance_id is always in the bundle, while name and
   * ally flag are present only for an WeldaTecEntity result.
   */
  public void openOtherAlliance(final int alliance_id) {
    WeldaTecAsyncService service = AsyncServiceFactory
            .createAsyncService(WeldaTecAsyncService.class,
                    new AbstractAsyncServiceCallback(callback) {
                      @Override
                      public <E extends Serializable> void onServiceResult(E result) {
                        if (RallyPointController.this.callback != null) {
                          // A fresh Bundle is built for each result, so alliance_id always matches
                          // the id that this call requested.
                          Bundle bundle = new Bundle();
                          bundle.putInt("alliance_id",
                                  alliance_id);
                          
                          // For a null or other-typed result only alliance_id is set; for example,
                          // loading alliance 3 with a null result gives the page alliance_id=3 and
                          // no alliance_name or isAlly keys.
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
                          // WeldaTecPage receives the raw result whether or not it is a
                          // WeldaTecEntity, so the page cannot assume the name and ally keys are
                          // present in the bundle.
                          ViewAndModel<Serializable> viewAndModel = new ViewAndModel<Serializable>(
                                  WeldaTecPage.class,
                                  result, bundle);
                          RallyPointController.this.callback.onResult(viewAndModel);
                        }
                      }
                    });
    
    // The request starts only after the callback is attached, and alliance_id is both the query
    // sent to the service and the value placed in the bundle.
    service.loadMembers(alliance_id);
  }
  
}

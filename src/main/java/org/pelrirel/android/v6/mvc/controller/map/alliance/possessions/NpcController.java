/*
 * Handles actions on an NPC map position: bookmarking it, opening the annex screen, opening the
 * attack screen and sending spies. Each method pairs a service from AsyncServiceFactory with a
 * handler that checks the inherited callback and then passes a ViewAndModel, a view class plus
 * result and optional Bundle, to callback.onResult. addBookmark instead returns the service's
 * MessageEntity at once and sends its callback result to updateListener. createTerrainParams
 * builds the Bundle for the annex view from the values captured when annex was called.
 */
package org.pelrirel.android.v6.mvc.controller.map.alliance.possessions;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.AbstractDialogController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.commandcenter.attack.AttackEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.ISendSpies;
import org.pelrirel.android.v6.mvc.entity.map.MessageEntity;
import org.pelrirel.android.v6.mvc.entity.map.annex.AnnexScreenDispatcherEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.commandcenter.attack.AttackAsyncService;
import org.pelrirel.android.v6.mvc.service.commandcenter.spy.SendSpiesAsyncService;
import org.pelrirel.android.v6.mvc.service.map.found.FoundOptionsService;
import org.pelrirel.android.v6.mvc.service.map.terrain.TerrainDialogService;
import org.pelrirel.android.v6.mvc.view.commandcenter.attack.AttackView;
import org.pelrirel.android.v6.mvc.view.commandcenter.spy.SendSpiesView;
import org.pelrirel.android.v6.mvc.view.map.annex2.AnnexDispatcherView;

public class NpcController extends AbstractDialogController {
  
  /**
   * The MessageEntity comes straight from terrainDialogService.addBookmark, and any result the
   * service passes to the handler goes to updateListener with a null second argument.
   */
  public MessageEntity addBookmark(String mapType, int npcId, int position) {
    TerrainDialogService terrainDialogService = AsyncServiceFactory.getTerrainService(new AbstractAsyncServiceCallback(
            callback) {
      @Override
      public <E extends Serializable> void onServiceResult(E result) {
        if (NpcController.this.callback != null) {
          NpcController.this.updateListener.updateReceived(result, null);
        }
      }
    });
    return terrainDialogService.addBookmark(mapType, npcId, position);
  }
  
  /**
   * x and y go to loadAnnexInformation, but throne is used only to build the view's Bundle once
   * the result arrives.
   */
  public void annex(final String throne, final int x, final int y) {
    FoundOptionsService foundOptionsService = AsyncServiceFactory.createAsyncService(
            FoundOptionsService.class, new AbstractAsyncServiceCallback(callback) {
              @Override
              public <E extends Serializable> void onServiceResult(E result) {
                if (NpcController.this.callback != null) {
                  ViewAndModel<AnnexScreenDispatcherEntity> viewAndModel = new ViewAndModel<AnnexScreenDispatcherEntity>(
                          AnnexDispatcherView.class, (AnnexScreenDispatcherEntity) result,
                          NpcController.this.createTerrainParams(throne, x, y));
                  NpcController.this.callback.onResult(viewAndModel);
                }
              }
            });
    foundOptionsService.loadAnnexInformation(x, y, false);
  }
  
  /**
   * Stores throne as a String under holdingId, so anything reading this Bundle must fetch that key
   * as a String, while openSpyCastle in AllianceCastleController stores holdingId as an int.
   */
  private Bundle createTerrainParams(String throne, final int x, final int y) {
    Bundle bundle = new Bundle();
    bundle.putString("holdingId", throne);
    bundle.putInt("x", x);
    bundle.putInt("y", y);
    return bundle;
  }
  
  /**
   * The caller's Bundle is passed to AttackView as the same instance, because service.load() takes
   * no arguments.
   */
  public void loadAttack(final Bundle data) {
    AttackAsyncService service = AsyncServiceFactory
            .createAsyncService(AttackAsyncService.class, new AbstractAsyncServiceCallback(callback) {
              @Override
              public <E extends Serializable> void onServiceResult(E result) {
                if (NpcController.this.callback != null) {
                  AttackEntity attackEntity = (AttackEntity) result;
                  ViewAndModel<AttackEntity> viewAndModel = new ViewAndModel<AttackEntity>(AttackView.class, attackEntity, data);
                  NpcController.this.callback.onResult(viewAndModel);
                }
              }
            });
    service.load();
  }
  
  public void loadSpyNPC(final int id, final int x, final int y) {
    // The Bundle is built once before the request and captured by the handler; holdingType is
    // fixed at 7 here, while RallyPointController.loadSendSpy uses 21.
    final Bundle bundle = new Bundle();
    bundle.putInt("holdingType", 7);
    SendSpiesAsyncService service = AsyncServiceFactory.createAsyncService(SendSpiesAsyncService.class, new AbstractAsyncServiceCallback(
            callback) {
      
      @Override
      public <E extends Serializable> void onServiceResult(E result) {
        if (NpcController.this.callback != null) {
          ISendSpies entity = (ISendSpies) result;
          ViewAndModel<ISendSpies> viewAndModel = new ViewAndModel<ISendSpies>(SendSpiesView.class, entity, bundle);
          NpcController.this.callback.onResult(viewAndModel);
        }
      }
    });
    // id, x and y reach only the service; SendSpiesView's Bundle holds just holdingType.
    service.loadSendSpiesNPC(id, x, y);
  }
}

/*
 * Starts asynchronous service requests and turns each reply into something the UI layer can show.
 * Each public method builds a service through AsyncServiceFactory, hands it an anonymous
 * AbstractAsyncServiceCallback wrapping the inherited callback, and then fires one request. The
 * reply arrives later in onServiceResult. Realm loads that are not babysat or vacation mode pass
 * the raw result to the inherited updateListener, optionally with a Bundle. The rest wrap the
 * result in a ViewAndModel that pairs a view class with the cast entity, and pass it to
 * callback.onResult. Every handler first checks that callback is non-null, so a reply that arrives
 * after it is cleared is dropped.
 */
package org.pelrirel.android.v6.mvc.controller.zendaZo;

import android.os.Bundle;

import java.io.Serializable;
import java.util.Map;

import org.pelrirel.android.v6.mvc.controller.AbstractController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.zendaZo.ZendaZoEntity;
import org.pelrirel.android.v6.mvc.entity.login.ZalbeTecEntity;
import org.pelrirel.android.v6.mvc.entity.login.language.LoginLanguageEntity;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.zendaZo.ZendaZoAsyncService;
import org.pelrirel.android.v6.mvc.service.login.ZalbeTecAsyncService;
import org.pelrirel.android.v6.mvc.service.login.language.LoginLanguageAsyncService;
import org.pelrirel.android.v6.mvc.service.village.VillageAsyncService;
import org.pelrirel.android.v6.mvc.view.zendazo.ChangeRealmView;
import org.pelrirel.android.v6.mvc.view.login.ZalbeTecView;
import org.pelrirel.android.v6.mvc.view.login.LoginLanguageView;
import org.pelrirel.android.v6.mvc.view.login.vacationMode.VacationModeView;

/**
 * Declares no fields; the callback and updateListener it uses come from AbstractController.
 */
public class ZendaZoController extends AbstractController {

	public void loadPlayerRealm(int realmId){
		// The current callback is given to the wrapper at creation, but the null check in the
		// handler reads the field again when the reply arrives.
		VillageAsyncService service = AsyncServiceFactory.getVillageAsyncService(new AbstractAsyncServiceCallback(callback) {
			@Override
			public <E extends Serializable> void onServiceResult(E result) {
				if (ZendaZoController.this.callback != null) {
                // Passing null as the extras lets the listener tell this result apart from
                // loadBabysatRealm, which sends a bundle marked isBabySitter.
                ZendaZoController.this.updateListener.updateReceived(result,null);
            }
			}
		});
		// The request is sent only after the handler is built, so the handler is in place before
		// any reply can come back.
		service.loadRealm(realmId);
	}
	
	public void loadNewRealm(int realmId){
		VillageAsyncService service = AsyncServiceFactory.getVillageAsyncService(new AbstractAsyncServiceCallback(callback) {
			@Override
			public <E extends Serializable> void onServiceResult(E result) {
				if (ZendaZoController.this.callback != null) {
                    // The reply is handled exactly as in loadPlayerRealm, so the listener cannot
                    // tell a registration result from a plain realm load.
                    ZendaZoController.this.updateListener.updateReceived(result,null);
                }
			}
		});
		service.registerNewRealm(realmId);
	}

    public void loadBabysatRealm(int realmId, int userId, int playerId, String playerName) {
        VillageAsyncService service = AsyncServiceFactory.getVillageAsyncService(new AbstractAsyncServiceCallback(callback) {
            @Override
            public <E extends Serializable> void onServiceResult(E result) {
                if (ZendaZoController.this.callback != null) {
                    // A fresh bundle is built for each reply. Its isBabySitter flag is the only
                    // thing that separates this result from the null-extras realm loads above.
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isBabySitter", true);
                    ZendaZoController.this.updateListener.updateReceived(result, bundle);
                }
            }
        });
        service.loadBabysatRealm(realmId, userId, playerId, playerName);
    }

    /**
     * Unlike loadZalbeTec, this attaches no extras, so ZalbeTecView gets no "send register and
     * device" flag on the babysat path.
     */
    public void loadBabysatZalbeTec(int realmId, int userId, int playerId, String playerName) {
        // The result is cast to ZalbeTecEntity, so a reply of any other type throws
        // ClassCastException inside the handler.
        ZalbeTecAsyncService service = AsyncServiceFactory.createAsyncService(ZalbeTecAsyncService.class,
                new AbstractAsyncServiceCallback(callback) {
                    @Override
                    public <E extends Serializable> void onServiceResult(E result) {
                        if (ZendaZoController.this.callback != null) {
                            ZendaZoController.this.callback.onResult(new ViewAndModel<ZalbeTecEntity>(ZalbeTecView.class, (ZalbeTecEntity) result));
                        }
                    }
                });
        service.loadBabysatZalbeTec(realmId, userId, playerId, playerName);
    }


    public void loadBabysatRealmInVacationMode(int realmId, int userId, int playerId, String playerName) {
        VillageAsyncService service = AsyncServiceFactory.getVillageAsyncService(new AbstractAsyncServiceCallback(callback) {
            @Override
            public <E extends Serializable> void onServiceResult(E result) {
                if (ZendaZoController.this.callback != null) {
                    // Makes the same service call as loadBabysatRealm, but the result goes to
                    // VacationModeView through callback instead of updateListener. No extras
                    // bundle is attached, and a reply that is not a VillageEntity fails the cast.
                    ZendaZoController.this.callback.onResult(new ViewAndModel<VillageEntity>(VacationModeView.class, (VillageEntity) result));
                }
            }
        });
        service.loadBabysatRealm(realmId, userId, playerId, playerName);
    }

    public void load(Map<String,Map<String,String>> supportedViews) {
        ZendaZoAsyncService service = AsyncServiceFactory.createAsyncService(ZendaZoAsyncService.class,
                new AbstractAsyncServiceCallback(callback) {
            @Override
            public <E extends Serializable> void onServiceResult(E result) {
                if (ZendaZoController.this.callback != null) {
                    // The reply is shown in ChangeRealmView as a ZendaZoEntity. The supportedViews
                    // map passed to the service is not used here afterwards.
                    ZendaZoController.this.callback.onResult(new ViewAndModel<ZendaZoEntity>(ChangeRealmView.class,
                            (ZendaZoEntity) result));
                }
            }
        });

        // supportedViews is forwarded unchanged as a map from string keys to string-to-string
        // maps.
        service.load(supportedViews);
    }

	public void loadVacationModeScreen(int realmId) {
		// The bundle is created once, before the request, and is captured by the anonymous
		// callback, which is why it is final. That same instance travels with the ViewAndModel.
		final Bundle bundle = new Bundle();
		// Uses the same flag key as loadZalbeTec, so both the vacation mode and ZalbeTec screens
		// receive it on these paths.
		bundle.putBoolean("send register and device", true);
		VillageAsyncService service = AsyncServiceFactory.getVillageAsyncService(new AbstractAsyncServiceCallback(callback) {
			
			@Override
			public <E extends Serializable> void onServiceResult(E result) {
				if (ZendaZoController.this.callback != null) {
					ZendaZoController.this.callback.onResult(new ViewAndModel<VillageEntity>(VacationModeView.class,  (VillageEntity) result, bundle));
				}
			}
		});
		service.loadVacantionMod(realmId);
		
	}

    /**
     * Load language asynchronously and add it to view and model as language entity.
     */
    public void loadLanguage() {
        final Bundle bundle = new Bundle();
        // The from_choose_realm flag travels with the ViewAndModel so the receiving view can tell
        // this entry point from other ways of reaching it.
        bundle.putBoolean("from_choose_realm", true);

        LoginLanguageAsyncService loginLanguageAsyncService = AsyncServiceFactory.createAsyncService(
                LoginLanguageAsyncService.class, new AbstractAsyncServiceCallback(callback) {

                    @Override
                    public <E extends Serializable> void onServiceResult(E result) {
                        if (ZendaZoController.this.callback != null) {
                            ZendaZoController.this.callback.onResult(new ViewAndModel<LoginLanguageEntity>(LoginLanguageView.class,
                                                                                    (LoginLanguageEntity) result,
                                                                                    bundle));
                        }
                    }
                });

        // load takes no arguments; the callback wired above is the only link between the reply and
        // this controller.
        loginLanguageAsyncService.load();
    }

    public void loadZalbeTec(int realmId) {
        final Bundle bundle = new Bundle();
        // Marks the non-babysat path. loadBabysatZalbeTec sends the same view no bundle at all, so
        // the flag's presence is what separates the two.
        bundle.putBoolean("send register and device", true);
        ZalbeTecAsyncService service = AsyncServiceFactory.createAsyncService(ZalbeTecAsyncService.class,
                                                                              new AbstractAsyncServiceCallback(callback) {
                                                                                  @Override
                                                                                  public <E extends Serializable> void onServiceResult(E result) {
                                                                                      if (ZendaZoController.this.callback != null) {
                                                                                          ZendaZoController.this.callback.onResult(new ViewAndModel<ZalbeTecEntity>(
                                                                                                  ZalbeTecView.class,
                                                                                                  (ZalbeTecEntity) result,
                                                                                                  bundle));
                                                                                      }
                                                                                  }
                                                                              });
        // The reply must be an ZalbeTecEntity, or the cast in the callback throws.
        service.load(realmId);
    }
}

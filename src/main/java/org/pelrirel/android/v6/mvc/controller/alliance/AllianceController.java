/*
 * Each public method opens one alliance screen. It asks AsyncServiceFactory for a service tied to
 * a callback built from the inherited controllerCallback, then starts that service's load, so the
 * screen arrives later through onServiceResult. Most loaders override onServiceResult to pair the
 * result with a view class in a ViewAndModel, sometimes with a Bundle holding a rights flag, and
 * pass it to the callback's onViewAndModel. Those overrides first check the callback field for
 * null and drop the result if it is missing. showInvite uses no service and delivers at once.
 * loadCandidates hands pairing to AsyncServiceCallbackForView.
 */
package org.pelrirel.android.v6.mvc.controller.alliance;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.alliance.AllianceHomeEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.AllianceInviteEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.armydonations.AllianceArmyDonationsEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.description.DalnoToEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.diplomacy.AllianceDiplomacyCurrentEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.elections.AllianceElectionsEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.members.WeldaTecEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.statistics.AllianceStatisticsEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.tax.PelnoViaLogEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.treasury.diamonds.AllianceDiamondTreasuryActionsTabEntity;
import org.pelrirel.android.v6.mvc.entity.build.BuildScreenEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceCallbackForView;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.alliance.AllianceHomeAsyncService;
import org.pelrirel.android.v6.mvc.service.alliance.armydonations.AllianceArmyDonationsAsyncService;
import org.pelrirel.android.v6.mvc.service.alliance.description.DalnoToAsyncService;
import org.pelrirel.android.v6.mvc.service.alliance.diplomacy.AllianceDiplomacyCurrentAsyncService;
import org.pelrirel.android.v6.mvc.service.alliance.elections.AllianceElectionsAsyncService;
import org.pelrirel.android.v6.mvc.service.alliance.members.WeldaTecAsyncService;
import org.pelrirel.android.v6.mvc.service.alliance.polls.AlliancePollsCurrentAsyncService;
import org.pelrirel.android.v6.mvc.service.alliance.statistics.AllianceStatisticsAsyncService;
import org.pelrirel.android.v6.mvc.service.alliance.tax.PelnoViaAsyncService;
import org.pelrirel.android.v6.mvc.service.alliance.treasury.AllianceTreasuryAsyncService;
import org.pelrirel.android.v6.mvc.service.alliance.treasury.diamonds.AllianceDiamondsTreasuryActionsService;
import org.pelrirel.android.v6.mvc.service.alliance.wars.TorteTixAsyncService;
import org.pelrirel.android.v6.mvc.service.build.BuildScreenAsyncService;
import org.pelrirel.android.v6.mvc.view.alliance.AllianceResearchView;
import org.pelrirel.android.v6.mvc.view.alliance.AllianceHomeView;
import org.pelrirel.android.v6.mvc.view.alliance.AllianceInviteView;
import org.pelrirel.android.v6.mvc.view.alliance.armydonations.AllianceArmyDonationsView;
import org.pelrirel.android.v6.mvc.view.alliance.description.DalnoToView;
import org.pelrirel.android.v6.mvc.view.alliance.diplomacy.AllianceDiplomacyTabsView;
import org.pelrirel.android.v6.mvc.view.alliance.elections.AllianceElectionsView;
import org.pelrirel.android.v6.mvc.view.alliance.members.WeldaTecView;
import org.pelrirel.android.v6.mvc.view.alliancepolls.AlliancePollsCurrentTab;
import org.pelrirel.android.v6.mvc.view.alliance.statistics.AllianceStatisticsView;
import org.pelrirel.android.v6.mvc.view.alliance.tax.PelnoViaLogView;
import org.pelrirel.android.v6.mvc.view.alliance.treasury.AllianceTreasuryView;
import org.pelrirel.android.v6.mvc.view.tortetix.WarsTabsView;
import org.pelrirel.android.v6.mvcfork.service.FAllianceAplicationService;
import org.pelrirel.android.v6.mvcfork.alliance.application.AllianceCandidatesFragment;

/**
 * The methods hold no state of their own. Each call creates a new service and callback, and
 * nothing here cancels an earlier load, so calling a loader twice starts two independent requests.
 */
public final class AllianceController extends BaseController {

	/**
	 * The cast to AllianceHomeEntity sits inside the null check, so when the callback is missing
	 * the result is neither cast nor delivered.
	 */
	public final void loadAlliance() {
		AllianceHomeAsyncService service = AsyncServiceFactory.createAsyncService(
				AllianceHomeAsyncService.class, new AbstractAsyncServiceCallback(
						controllerCallback) {
					@Override
					public <E extends Serializable> void onServiceResult(
							E result) {
						if (callback != null) {
							ViewAndModel<AllianceHomeEntity> viewAndModel = new ViewAndModel<>(
									AllianceHomeView.class, (AllianceHomeEntity) result);
							callback.onViewAndModel(viewAndModel);
						}
					}
				});
		// The load starts only after createAsyncService has received the callback, so a handler is
		// already attached when the result comes back.
		service.loadAlliance();
	}

	public final void loadDalnoTo() {
		DalnoToAsyncService service = AsyncServiceFactory.createAsyncService(
				DalnoToAsyncService.class,
				new AbstractAsyncServiceCallback(controllerCallback) {
					@Override
					public <E extends Serializable> void onServiceResult(
							E result) {
						if (callback != null) {
							// The result must be an DalnoToEntity, or the cast throws.
							ViewAndModel<DalnoToEntity> viewAndModel = new ViewAndModel<>(
									DalnoToView.class,
									(DalnoToEntity) result);
							callback.onViewAndModel(viewAndModel);
						}
					}
				});
		service.loadAllianceDescrption();
	}

	public final void loadBuildScreen() {
		BuildScreenAsyncService service = AsyncServiceFactory.createAsyncService(
				BuildScreenAsyncService.class,
				new AbstractAsyncServiceCallback(controllerCallback) {
					@Override
					public <E extends Serializable> void onServiceResult(
							E result) {
						if (callback != null) {
							// The build screen result is paired with AllianceResearchView, not a
							// build view, so this screen reuses the build data with a research
							// layout.
							ViewAndModel<BuildScreenEntity> viewAndModel = new ViewAndModel<>(
									AllianceResearchView.class, (BuildScreenEntity) result);
							callback.onViewAndModel(viewAndModel);
						}
					}
				});

		// The argument 8 is fixed, so every call passes the same value to the build screen
		// service.
		service.load(8);
	}

	public final void showInvite(Bundle bundle) {
		// No service or model is involved: the view gets a null model and the caller's bundle
		// unchanged. Unlike the loaders, this calls controllerCallback directly and synchronously
		// on the caller's thread, with no null check.
		ViewAndModel<AllianceInviteEntity> viewAndModel = new ViewAndModel<>(
				AllianceInviteView.class, null, bundle);
		controllerCallback.onViewAndModel(viewAndModel);
	}
	
	public final void loadDonate() {
		AllianceTreasuryAsyncService service = AsyncServiceFactory.createAsyncService(AllianceTreasuryAsyncService.class, new AbstractAsyncServiceCallback(controllerCallback) {
			@Override
			public <E extends Serializable> void onServiceResult(E result) {
				if (callback != null) {
					// The result is passed uncast as Serializable, so any result type reaches
					// AllianceTreasuryView without a ClassCastException here, and the view must
					// handle the type.
					ViewAndModel<Serializable> viewAndModel = new ViewAndModel<>(AllianceTreasuryView.class, result);
					callback.onViewAndModel(viewAndModel);
				}
			}
		});
		service.loadDonate();
	}

	public final void loadWars() {
		TorteTixAsyncService service = AsyncServiceFactory.createAsyncService(TorteTixAsyncService.class, new AbstractAsyncServiceCallback(controllerCallback) {
			@Override
			public <E extends Serializable> void onServiceResult(E result) {
			    if (callback != null) {
			        // Uncast as in loadDonate, so WarsTabsView receives whatever the service
			        // returns.
			        ViewAndModel<Serializable> viewAndModel = new ViewAndModel<>(WarsTabsView.class, result);
			        callback.onViewAndModel(viewAndModel);
			    }
			}
		});
		service.load();
	}

	public final void loadDiamondTreasury() {
		AllianceDiamondsTreasuryActionsService service = AsyncServiceFactory.createAsyncService(AllianceDiamondsTreasuryActionsService.class, new AbstractAsyncServiceCallback(controllerCallback) {
			@Override
			public <E extends Serializable> void onServiceResult(E result) {
			    if (callback != null) {
			        Bundle bundle = new Bundle();
			        // The cast happens before the view is built, so a result of another type
			        // throws here. The flag is stored under "hasRights", which the diamond
			        // treasury's tab host reads (its quotas tab needs the rights).
			        boolean hasRights = ((AllianceDiamondTreasuryActionsTabEntity) result).hasRights;
			        bundle.putBoolean("hasRights", hasRights);
			        // The class is written with its full name because the imported
			        // AllianceTreasuryView from the treasury package already uses the simple name.
			        // This is the same-named class in the diamonds package.
			        ViewAndModel<Serializable> viewAndModel = new ViewAndModel<>(
			                org.pelrirel.android.v6.mvc.view.alliance.treasury.diamonds.AllianceTreasuryView.class, result, bundle);
			        callback.onViewAndModel(viewAndModel);
			    }
			}
		});
		service.load();
	}
	
	public final void loadPolls() {
	    AlliancePollsCurrentAsyncService service = AsyncServiceFactory.createAsyncService(AlliancePollsCurrentAsyncService.class, new AbstractAsyncServiceCallback(controllerCallback) {
	        @Override
	        public <E extends Serializable> void onServiceResult(E result) {
	            if (callback != null) {
	                // Uncast, so AlliancePollsCurrentTab decides how to read the result.
	                ViewAndModel<Serializable> viewAndModel = new ViewAndModel<>(AlliancePollsCurrentTab.class, result);
	                callback.onViewAndModel(viewAndModel);
	            }
	        }
        });
	    service.loadCurrentPolls();
	}
	
	public final void loadMembers() {
	    WeldaTecAsyncService service = AsyncServiceFactory.createAsyncService(WeldaTecAsyncService.class, new AbstractAsyncServiceCallback(controllerCallback) {
	        @Override
	        public <E extends Serializable> void onServiceResult(E result) {
	            if (callback != null) {
	                // The result must be an WeldaTecEntity, or the cast throws.
	                ViewAndModel<WeldaTecEntity> viewAndModel = new ViewAndModel<>(WeldaTecView.class, (WeldaTecEntity) result);
	                callback.onViewAndModel(viewAndModel);
	            }
	        }
        });
	    service.loadMembers();
	}
	
	public final void loadDiplomacy() {
	    AllianceDiplomacyCurrentAsyncService service = AsyncServiceFactory.createAsyncService(AllianceDiplomacyCurrentAsyncService.class, new AbstractAsyncServiceCallback(controllerCallback) {
	        @Override
	        public <E extends Serializable> void onServiceResult(E result) {
	            if (callback != null) {
	                boolean hasRights = false;
	                // The instanceof guard keeps a result of another type, or null, from throwing.
	                // In that case hasRights stays false and the result is still delivered, unlike
	                // the treasury and tax loaders, whose cast throws first.
	                if (result instanceof AllianceDiplomacyCurrentEntity) {
	                    hasRights = ((AllianceDiplomacyCurrentEntity) result).hasRights;
	                }
	                Bundle bundle = new Bundle();
	                // The key here is "has_rights", not "hasRights" as on the treasury and tax
	                // screens: the diplomacy's tab host reads this spelling (its received and sent
	                // tabs need the rights), as AllianceHomeController.openDiplomacy opens it.
	                bundle.putBoolean("has_rights", hasRights);
	                ViewAndModel<Serializable> viewAndModel = new ViewAndModel<>(AllianceDiplomacyTabsView.class, result, bundle);
	                callback.onViewAndModel(viewAndModel);
	            }
	        }
        });
	    service.load();
	}
	
	public final void loadTaxes() {
	    PelnoViaAsyncService sevice = AsyncServiceFactory.createAsyncService(PelnoViaAsyncService.class, new AbstractAsyncServiceCallback(controllerCallback) {
	        @Override
	        public <E extends Serializable> void onServiceResult(E result) {
	            if (callback != null) {
	                // The result must be an PelnoViaLogEntity. Its hasRights value is sent
	                // under "hasRights".
	                PelnoViaLogEntity taxLogEntity = (PelnoViaLogEntity) result;
	                // Two things reach the view: the flag in the bundle and the whole entity as
	                // the model, so it can read hasRights either way.
	                Bundle b = new Bundle();
	                b.putBoolean("hasRights", taxLogEntity.hasRights);
	                ViewAndModel<Serializable> viewAndModel = new ViewAndModel<>(PelnoViaLogView.class, result, b);
	                callback.onViewAndModel(viewAndModel);
	            }
	        }
        });
	    sevice.loadAllianceTaxes();
	}
	
	public final void loadArmyDonations() {
	    AllianceArmyDonationsAsyncService service = AsyncServiceFactory.createAsyncService(AllianceArmyDonationsAsyncService.class, new AbstractAsyncServiceCallback(controllerCallback) {
	        @Override
	        public <E extends Serializable> void onServiceResult(E result) {
	            if (callback != null) {
	                // A null result passes the cast, since casting null never throws, and reaches
	                // the view as a null model. Any other non-entity type throws a
	                // ClassCastException before onViewAndModel runs.
	                ViewAndModel<AllianceArmyDonationsEntity> viewAndModel = new ViewAndModel<>(AllianceArmyDonationsView.class, (AllianceArmyDonationsEntity) result);
	                callback.onViewAndModel(viewAndModel);
	            }
	        }
        });
	    service.loadArmyDonations();
	}
	
	public final void loadStatistics() {
	    AllianceStatisticsAsyncService service = AsyncServiceFactory.createAsyncService(AllianceStatisticsAsyncService.class, new AbstractAsyncServiceCallback(controllerCallback) {
	        @Override
	        public <E extends Serializable> void onServiceResult(E result) {
	            if (callback != null) {
	                // Same cast rule as army donations: null passes through, any other type
	                // throws.
	                ViewAndModel<AllianceStatisticsEntity> viewAndModel = new ViewAndModel<>(AllianceStatisticsView.class, (AllianceStatisticsEntity) result);
	                callback.onViewAndModel(viewAndModel);
	            }
	        }
        });
	    service.loadStatistics();
	}

	public final void loadElections() {
	    AllianceElectionsAsyncService service = AsyncServiceFactory.createAsyncService(AllianceElectionsAsyncService.class, new AbstractAsyncServiceCallback(controllerCallback) {
	        @Override
	        public <E extends Serializable> void onServiceResult(E result) {
	            if (callback != null) {
	                // Same cast rule: null passes through, any other type throws.
	                ViewAndModel<AllianceElectionsEntity> viewAndModel = new ViewAndModel<>(AllianceElectionsView.class, (AllianceElectionsEntity) result);
	                callback.onViewAndModel(viewAndModel);
	            }
	        }
        });
	    service.load();
	}
	
	public final void loadCandidates(int page) {
	        // The page is forwarded unchanged, with no range check here.
	        // AsyncServiceCallbackForView receives the fragment class instead of an anonymous
	        // override, so the pairing with AllianceCandidatesFragment and any null check on the
	        // callback happen in that class.
	        FAllianceAplicationService service = AsyncServiceFactory.createAsyncService(
	                org.pelrirel.android.v6.mvcfork.service.FAllianceAplicationService.class,
	                new AsyncServiceCallbackForView(controllerCallback,
	                		AllianceCandidatesFragment.class));
	        service.loadAllianceCandidates(page);
	    }
}

/*
 * Turns village menu actions into screens: most public methods get an async service from
 * AsyncServiceFactory, register an anonymous AbstractAsyncServiceCallback and then start one
 * service request. When the answer arrives, that callback pairs the result with the view class for
 * the screen, plus an optional Bundle of arguments, in a ViewAndModel and hands it on through
 * callback.onResult. A few methods open a screen at once with a null model and make no request.
 * openTemple and openCommandCenter may start a second request before deciding what to show.
 * Results from refreshMissions, and from openActivityLog in popup mode, go to the listener set
 * through setUpdateListener instead of opening a view.
 */
package org.pelrirel.android.v6.mvc.controller.village;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.AbstractController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.controller.map.GlobalMapController;
import org.pelrirel.android.v6.mvc.entity.alliance.AllianceHomeEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.createalliance.CreateAllianceEntity;
import org.pelrirel.android.v6.mvc.entity.barracks.BarracksHomeScreenEntity;
import org.pelrirel.android.v6.mvc.entity.barracks.BarracksTrainingsEntity;
import org.pelrirel.android.v6.mvc.entity.build.BuildScreenEntity;
import org.pelrirel.android.v6.mvc.entity.build.TownHallHomeEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.CommandCenterEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.deployment.DeploymentEntity;
import org.pelrirel.android.v6.mvc.entity.commerce.RoadsItinerariesEntity;
import org.pelrirel.android.v6.mvc.entity.caldenor.CaldeNorTransportEntity;
import org.pelrirel.android.v6.mvc.entity.diary.ActivityLogEntity;
import org.pelrirel.android.v6.mvc.entity.meldenor.PalaceHomeEntity;
import org.pelrirel.android.v6.mvc.entity.inventory.InventoryChestTabEntity;
import org.pelrirel.android.v6.mvc.entity.login.register.LoginRegistrationUserEntity;
import org.pelrirel.android.v6.mvc.entity.map.dormelix.DormelixTributeEntity;
import org.pelrirel.android.v6.mvc.entity.messages.MessagesHomeViewEntity;
import org.pelrirel.android.v6.mvc.entity.premium.FortyEightHoursIncomeEntity;
import org.pelrirel.android.v6.mvc.entity.premium.PremiumBuyDiamondsEntity;
import org.pelrirel.android.v6.mvc.entity.premium.PremiumHomeEntity;
import org.pelrirel.android.v6.mvc.entity.profile.MyProfileTabEntity;
import org.pelrirel.android.v6.mvc.entity.quests.QuestsEntity;
import org.pelrirel.android.v6.mvc.entity.settings.ConfirmEmailEntity;
import org.pelrirel.android.v6.mvc.entity.settings.SettingsEntity;
import org.pelrirel.android.v6.mvc.entity.temple.TempleChestsEntity;
import org.pelrirel.android.v6.mvc.entity.pelvetor.PelveTorEntity;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;
import org.pelrirel.android.v6.mvc.entity.wonders.WondersListEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.alliance.AllianceHomeAsyncService;
import org.pelrirel.android.v6.mvc.service.bank.BankLoansAsyncService;
import org.pelrirel.android.v6.mvc.service.barracks.BarracksHomeScreenAsyncService;
import org.pelrirel.android.v6.mvc.service.barracks.BarracksTrainingsAsyncService;
import org.pelrirel.android.v6.mvc.service.build.BuildScreenAsyncService;
import org.pelrirel.android.v6.mvc.service.build.TownHallAsyncService;
import org.pelrirel.android.v6.mvc.service.commandcenter.CommandCenterAsyncService;
import org.pelrirel.android.v6.mvc.service.commandcenter.deployment.DeploymentAsyncService;
import org.pelrirel.android.v6.mvc.service.commerce.ImperialRoadAsyncService;
import org.pelrirel.android.v6.mvc.service.commerce.RoadItinerariesAsyncService;
import org.pelrirel.android.v6.mvc.service.caldenor.CaldeNorTransportAsyncService;
import org.pelrirel.android.v6.mvc.service.diary.ActivityLogAsyncService;
import org.pelrirel.android.v6.mvc.service.economy.EconomyAsyncService;
import org.pelrirel.android.v6.mvc.service.festivals.FestivalsAsyncService;
import org.pelrirel.android.v6.mvc.service.meldenor.PalaceHomeAsyncService;
import org.pelrirel.android.v6.mvc.service.inventory.InventoryAsyncService;
import org.pelrirel.android.v6.mvc.service.map.search.MapSearchTabDetailsService;
import org.pelrirel.android.v6.mvc.service.map.dormelix.DormelixTributeAsyncService;
import org.pelrirel.android.v6.mvc.service.messages.MessagesHomeAsyncService;
import org.pelrirel.android.v6.mvc.service.missions.MissionsAsyncService;
import org.pelrirel.android.v6.mvc.service.news.NewsAsyncService;
import org.pelrirel.android.v6.mvc.service.population.FarmsCurrentAsyncService;
import org.pelrirel.android.v6.mvc.service.population.HousesCurrentAsyncService;
import org.pelrirel.android.v6.mvc.service.premium.PremiumAsyncService;
import org.pelrirel.android.v6.mvc.service.premium.PremiumBuyDiamondsAsyncService;
import org.pelrirel.android.v6.mvc.service.premium.PreniumIncomeAsyncService;
import org.pelrirel.android.v6.mvc.service.profile.ProfileAsyncService;
import org.pelrirel.android.v6.mvc.service.quests.QuestsAsyncService;
import org.pelrirel.android.v6.mvc.service.ranking.RankingAsyncService;
import org.pelrirel.android.v6.mvc.service.resources.ResourcesCurrentProvinceAsyncService;
import org.pelrirel.android.v6.mvc.service.settings.ConfirmEmailAsyncService;
import org.pelrirel.android.v6.mvc.service.settings.SettingsAsyncService;
import org.pelrirel.android.v6.mvc.service.tavern.TavernAsyncService;
import org.pelrirel.android.v6.mvc.service.temple.TempleAsyncSevice;
import org.pelrirel.android.v6.mvc.service.pelvetor.PelveTorAsyncService;
import org.pelrirel.android.v6.mvc.service.village.VillageAsyncService;
import org.pelrirel.android.v6.mvc.service.wonders.WondersListAsyncService;
import org.pelrirel.android.v6.mvc.view.alliance.AllianceHomeView;
import org.pelrirel.android.v6.mvc.view.alliance.createalliance.CreateAllianceView;
import org.pelrirel.android.v6.mvc.view.bank.BankScreen;
import org.pelrirel.android.v6.mvc.view.barracks.BarracksHomeView;
import org.pelrirel.android.v6.mvc.view.barracks.BarracksTrainingsFragment;
import org.pelrirel.android.v6.mvc.view.build.BuildScreenView;
import org.pelrirel.android.v6.mvc.view.build.EconomyScienceAcademyView;
import org.pelrirel.android.v6.mvc.view.build.EconomyUniversityView;
import org.pelrirel.android.v6.mvc.view.build.MilitaryUniversityView;
import org.pelrirel.android.v6.mvc.view.build.MiliytaryScienceAcademyView;
import org.pelrirel.android.v6.mvc.view.build.TownHallAllianceHoldingsView;
import org.pelrirel.android.v6.mvc.view.build.TownHallHomeView;
import org.pelrirel.android.v6.mvc.view.commandcenter.CommandCenterFragment;
import org.pelrirel.android.v6.mvc.view.commandcenter.deployment.DeploymentView;
import org.pelrirel.android.v6.mvc.view.commerce.CommercialItineraryView;
import org.pelrirel.android.v6.mvc.view.commerce.ImperialRoadTabsFragment;
import org.pelrirel.android.v6.mvc.view.depot.GoldTransferTabs;
import org.pelrirel.android.v6.mvc.view.activitylog.ActivityLogFragment;
import org.pelrirel.android.v6.mvc.view.economy.EconomyView;
import org.pelrirel.android.v6.mvc.view.festivals.FestivalsTabsView;
import org.pelrirel.android.v6.mvc.view.meldenor.PalaceHomeView;
import org.pelrirel.android.v6.mvc.view.inventory.InventoryView;
import org.pelrirel.android.v6.mvc.view.login.register.LoginRegistrationUserView;
import org.pelrirel.android.v6.mvc.view.map.GlobalMapView;
import org.pelrirel.android.v6.mvc.view.map.search.MapSearchFragment;
import org.pelrirel.android.v6.mvc.view.map.dormelix.DormelixTributeView;
import org.pelrirel.android.v6.mvc.view.market.MarketHomeView;
import org.pelrirel.android.v6.mvc.view.messages.MessagesHomeView;
import org.pelrirel.android.v6.mvc.view.news.NewsView;
import org.pelrirel.android.v6.mvc.view.politics.PoliticsMenuView;
import org.pelrirel.android.v6.mvc.view.farmshouses.FarmsTabsView;
import org.pelrirel.android.v6.mvc.view.farmshouses.HousesTabsView;
import org.pelrirel.android.v6.mvc.view.premium.PremiumBuyDiamondsView;
import org.pelrirel.android.v6.mvc.view.premium.PremiumHomeView;
import org.pelrirel.android.v6.mvc.view.premium.PremiumIncomeView;
import org.pelrirel.android.v6.mvc.view.profile.MyProfileTabHostView;
import org.pelrirel.android.v6.mvc.view.quests.QuestsView;
import org.pelrirel.android.v6.mvc.view.ranking.RankingTabsFragment;
import org.pelrirel.android.v6.mvc.view.allresources.ResourcesTabsFragment;
import org.pelrirel.android.v6.mvc.view.misc.ConfirmEmailView;
import org.pelrirel.android.v6.mvc.view.misc.SettingsFragment;
import org.pelrirel.android.v6.mvc.view.tavern.TavernTicketsView;
import org.pelrirel.android.v6.mvc.view.temple.TempleFragment;
import org.pelrirel.android.v6.mvc.view.pelvetor.PelveTorFragment;
import org.pelrirel.android.v6.mvc.view.village.VillageView;
import org.pelrirel.android.v6.mvc.view.wonders.WondersListView;

public class VillageController extends AbstractController {

	/**
	 * Receives results that update the current screen instead of opening a new one; only
	 * refreshMissions and openActivityLog in popup mode read it, and both skip the call while it
	 * is null.
	 */
	private GlobalMapController.OnUpdateReceivedListener updateListener;

	/**
	 * Replaces any earlier listener; passing null turns off the update path for later results.
	 */
	public void setUpdateListener(GlobalMapController.OnUpdateReceivedListener listener) {
		updateListener = listener;
	}

	/**
	 * Asks the village service for the holding given by id and context and shows the returned
	 * VillageEntity in VillageView; both ints go to the service unchanged.
	 */
	public void loadHolding(int id, int context) {
		// The anonymous callback runs when the service answers, so it reads callback at that
		// moment, not when the request was made; a null callback drops the result.
		VillageAsyncService service = AsyncServiceFactory.getVillageAsyncService(new AbstractAsyncServiceCallback(callback) {
			public <E extends Serializable> void onServiceResult(E result) {
				if (callback != null) {
					// The cast requires the village service to return a VillageEntity; any other
					// type throws ClassCastException here.
					ViewAndModel<VillageEntity> vam = new ViewAndModel<VillageEntity>(VillageView.class, (VillageEntity) result);
					callback.onResult(vam);
				}
			}
		});
		// The result is delivered through the callback registered above rather than returned here,
		// so this method ends without producing a view itself.
		service.load(id, context);
	}

	/**
	 * Same flow as loadHolding, but the service picks the current village itself, so no id or
	 * context is passed.
	 */
	public void loadCurrentVillage() {
		VillageAsyncService service = AsyncServiceFactory.getVillageAsyncService(new AbstractAsyncServiceCallback(callback) {
			@Override
			public <E extends Serializable> void onServiceResult(E result) {
				if (callback != null) {
					ViewAndModel<VillageEntity> vam = new ViewAndModel<>(VillageView.class, (VillageEntity) result);
					callback.onResult(vam);
				}
			}
		});
		service.loadCurrentVillage();
	}

	/**
	 * Opens TownHallHomeView with the loaded TownHallHomeEntity and hands params to the view as
	 * its Bundle.
	 */
	public void openTownHall(int viewCategory, Bundle params) {
		// A final copy lets the anonymous callback below capture the Bundle and read it when the
		// result arrives.
		final Bundle finalParams = params;
		// createAsyncService takes the service class and the callback and returns that service
		// type, so the request call below needs no cast.
		TownHallAsyncService service = AsyncServiceFactory.createAsyncService(TownHallAsyncService.class, new
				AbstractAsyncServiceCallback(callback) {

					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						if (callback != null) {
							TownHallHomeEntity entity = (TownHallHomeEntity) result;
							ViewAndModel<TownHallHomeEntity> vam = new ViewAndModel<>(TownHallHomeView.class, entity, finalParams);
							callback.onResult(vam);
						}
					}
				});
		service.load();
	}

	/**
	 * Loads the ticket purchase data and shows it in TavernTicketsView; the result is passed on as
	 * a plain Serializable without a cast.
	 */
	public void openTavern() {
		TavernAsyncService service = AsyncServiceFactory.createAsyncService(TavernAsyncService.class, new
				AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						if (callback != null) {
							ViewAndModel<Serializable> vam = new ViewAndModel<>(TavernTicketsView.class, result);
							callback.onResult(vam);
						}
					}
				});
		service.loadBuyTickets();
	}

	/**
	 * Loads the loan list and shows it in BankScreen, with the result passed through uncast.
	 */
	public void openBank() {
		BankLoansAsyncService service = AsyncServiceFactory.createAsyncService(BankLoansAsyncService.class, new
				AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						if (callback != null) {
							ViewAndModel<Serializable> vam = new ViewAndModel<>(BankScreen.class, result);
							callback.onResult(vam);
						}
					}
				});
		service.loadLoans();
	}

	/**
	 * hasNews is final so the callback can put it into the view's Bundle under the key hasNews
	 * once the current news arrive; the request itself is made without it.
	 */
	public void openNews(final boolean hasNews) {
		NewsAsyncService service = AsyncServiceFactory.createAsyncService(NewsAsyncService.class, new AbstractAsyncServiceCallback(
				callback) {
			@Override
			public <E extends Serializable> void onServiceResult(E result) {
				if (callback != null) {
					// A new Bundle is built for each result, so each NewsView gets its own
					// arguments.
					Bundle b = new Bundle();
					b.putBoolean("hasNews", hasNews);
					ViewAndModel<Serializable> vam = new ViewAndModel<>(NewsView.class, result, b);
					callback.onResult(vam);
				}
			}
		});
		service.loadCurrentNews();
	}

    /**
     * Loads the current houses data and shows it in HousesTabsView.
     */
    public void openHouses() {
        HousesCurrentAsyncService service = AsyncServiceFactory.createAsyncService
                (HousesCurrentAsyncService.class, new AbstractAsyncServiceCallback(callback) {
                    @Override
                    public <E extends Serializable> void onServiceResult(E result) {
                        if (callback != null) {
                            ViewAndModel<Serializable> viewAndModel = new ViewAndModel<>(HousesTabsView.class, result);
                            callback.onResult(viewAndModel);
                        }
                    }
                });
        service.load();
    }

    /**
     * Loads the chest data first and picks the screen from it: when getHaveNextStep is false, a
     * second request loads the history and that history result, not the chest result, opens
     * TempleFragment with arg_selected_tab set to 1; when it is true, the chest result opens
     * TempleFragment directly with no Bundle.
     */
    public void openTemple() {
        TempleAsyncSevice service = AsyncServiceFactory.createAsyncService(TempleAsyncSevice.class, new AbstractAsyncServiceCallback(callback) {
            @Override
            public <E extends Serializable> void onServiceResult(E result) {
                // The cast and the call run before any null check, so the chest service must
                // return a non-null TempleChestsEntity.
                if (!((TempleChestsEntity) result).getHaveNextStep()) {
                    final Bundle bundle = new Bundle();
                    bundle.putInt("arg_selected_tab", 1);
                    // A fresh service with its own callback carries the second request; its type
                    // parameter NE and its parameter result shadow the outer ones, so inside it
                    // result is the history data.
                    TempleAsyncSevice service = AsyncServiceFactory.createAsyncService(TempleAsyncSevice.class, new AbstractAsyncServiceCallback(callback) {
                        @Override
                        public <NE extends Serializable> void onServiceResult(NE result) {
                            if (callback != null) {
                                final ViewAndModel<Serializable> viewAndModel = new ViewAndModel<Serializable>(TempleFragment.class, result, bundle);
                                callback.onResult(viewAndModel);
                            }
                        }
                    });
                    // Only this branch makes a second round trip, so the temple view opens after
                    // two answers here and after one in the else branch.
                    service.loadHistory();
                } else {
                    // This branch calls callback directly, so callback must be set whenever
                    // getHaveNextStep is true.
                    final ViewAndModel<Serializable> viewAndModel = new ViewAndModel<>(TempleFragment.class, result);
                    callback.onResult(viewAndModel);
                }
            }
        });
        service.loadChest();
    }

    /**
     * Uses the factory's dedicated getter for the current province resource service and shows the
     * result in ResourcesTabsFragment.
     */
    public void openResources() {
        ResourcesCurrentProvinceAsyncService service = AsyncServiceFactory.getCurrentProvinceResourceService(new AbstractAsyncServiceCallback(callback) {
            @Override
            public <E extends Serializable> void onServiceResult(E result) {
				if (callback != null) {
					ViewAndModel<Serializable> vam = new ViewAndModel<Serializable>(ResourcesTabsFragment.class, result);
					callback.onResult(vam);
				}
            }
        });
        service.load();
    }

	/**
	 * Each of these four wrappers pairs a fixed category with a view for openBuildScreen: 1 with
	 * EconomyUniversityView, 2 with MilitaryUniversityView, 5 with EconomyScienceAcademyView and 6
	 * with MiliytaryScienceAcademyView.
	 */
	public void openUniversity(int id) {
		openBuildScreen(id, 1, EconomyUniversityView.class);
	}

	public void openMilitaryUniversity(int id) {
		openBuildScreen(id, 2, MilitaryUniversityView.class);
	}

	public void openEconomyScienceAcademy(int id) {
		openBuildScreen(id, 5, EconomyScienceAcademyView.class);
	}

	public void openMilitaryScienceAcademy(int id) {
		openBuildScreen(id, 6, MiliytaryScienceAcademyView.class);
	}

	/**
	 * The category goes to the build service and clazz decides which BuildScreenView subclass
	 * shows the BuildScreenEntity; for example openMilitaryScienceAcademy(7) calls load(6) and the
	 * answer opens in MiliytaryScienceAcademyView. clazz is final so the callback can read it
	 * later.
	 */
	private void openBuildScreen(int id, int category, final Class<? extends BuildScreenView> clazz) {
		BuildScreenAsyncService service = AsyncServiceFactory.getBuildScreenService(new AbstractAsyncServiceCallback(callback) {
			public <E extends Serializable> void onServiceResult(E result) {
				if (callback != null) {
					ViewAndModel<BuildScreenEntity> viewAndModel = new ViewAndModel<BuildScreenEntity>(clazz, (BuildScreenEntity) result);
					callback.onResult(viewAndModel);
				}
			}
		});
		service.load(category);
	}

	/**
	 * holdingType is sent to the service, and the same BarracksHomeView is used for every
	 * holding type.
	 */
	public void openBarracks(int holdingType){
        // Uses the factory's dedicated barracks home getter; the answer must be a
        // BarracksHomeScreenEntity for the cast below to succeed.
        BarracksHomeScreenAsyncService service = AsyncServiceFactory.getHomeScreenService( new AbstractAsyncServiceCallback(callback) {
            public <E extends Serializable> void onServiceResult(E result) {
                if (callback != null) {
                    ViewAndModel<BarracksHomeScreenEntity> viewAndModel = new ViewAndModel<BarracksHomeScreenEntity>(BarracksHomeView.class, (BarracksHomeScreenEntity) result);
                    callback.onResult(viewAndModel);
                }
            }
        });

        service.load(holdingType);
    }

	/**
	 * Loads the current farms data and shows it in FarmsTabsView.
	 */
	public void openFarms() {
		FarmsCurrentAsyncService service = AsyncServiceFactory.createAsyncService(FarmsCurrentAsyncService.class, new
				AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						if(callback != null) {
							ViewAndModel<Serializable> viewAndModel = new ViewAndModel<>(FarmsTabsView.class, result);
							callback.onResult(viewAndModel);
						}
					}
				});
		service.load();
	}

	/**
	 * Loads the transport data and opens GoldTransferTabs, telling the view through
	 * HAS_GOLD_TRANSFER_KEY whether gold transfer applies.
	 */
	public void openCaldeNor() {
		CaldeNorTransportAsyncService service = AsyncServiceFactory.createAsyncService(CaldeNorTransportAsyncService.class, new
				AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						if(callback != null) {
							Bundle b = new Bundle();
							// For any other result type the flag is not put, so the Bundle stays
							// empty but the view still opens with the result.
							if(result instanceof CaldeNorTransportEntity) {
								CaldeNorTransportEntity entity = (CaldeNorTransportEntity) result;
								// Both conditions must hold: for example getIsFromCapital true and
								// getIsInAlliance false gives false, so the flag is stored as
								// false.
								boolean isGoldTransfer = entity.getIsFromCapital() && entity.getIsInAlliance();
								b.putBoolean(GoldTransferTabs.HAS_GOLD_TRANSFER_KEY, isGoldTransfer);
							}
							// GoldTransferTabs always receives a Bundle as third argument, even
							// when it holds no flag.
							ViewAndModel<Serializable> viewAndModel = new ViewAndModel<Serializable>(GoldTransferTabs.class, result, b);
							callback.onResult(viewAndModel);
						}
					}
				});
		service.loadTransport();
	}

    /**
     * Opens the map at once with a null model and makes no request; callback is called directly,
     * so it must be set before this runs.
     */
    public void openGlobalMap() {
        ViewAndModel<Serializable> viewAndModel = new ViewAndModel<>(GlobalMapView.class, null);
        callback.onResult(viewAndModel);
	}

	/**
	 * Loads settings and shows them in SettingsFragment; the answer must be a SettingsEntity.
	 */
	public void openSettings() {
		SettingsAsyncService service = AsyncServiceFactory.createAsyncService(SettingsAsyncService.class, new
				AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						if(callback != null) {
							ViewAndModel<SettingsEntity> viewAndModel = new ViewAndModel<>(SettingsFragment.class, (SettingsEntity) result);
							callback.onResult(viewAndModel);
						}
					}
				});
		service.load();
	}

	/**
	 * Calls loadSmallInstant and shows its result in FestivalsTabsView.
	 */
	public void openFestivals() {
		FestivalsAsyncService service = AsyncServiceFactory.createAsyncService(FestivalsAsyncService.class, new
				AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						if(callback != null) {
							ViewAndModel<Serializable> viewAndModel = new ViewAndModel<>(FestivalsTabsView.class, result);
							callback.onResult(viewAndModel);
						}
					}
				});
		service.loadSmallInstant();
	}

	/**
	 * holdingTarget is used twice: it is sent to the service and stored in the Bundle under
	 * ID_CONTROLLER, so the view gets the same target the data was loaded for.
	 */
	public void openImperialRoad(final int holdingTarget) {
		// The Bundle is built before the request and captured by the callback, so the same
		// instance reaches the view when the answer comes.
		final Bundle b = new Bundle();
		b.putInt("ID_CONTROLLER", holdingTarget);
		ImperialRoadAsyncService service = AsyncServiceFactory.createAsyncService(ImperialRoadAsyncService.class, new
				AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						if(callback != null) {
							ViewAndModel<Serializable> viewAndModel = new ViewAndModel<>(ImperialRoadTabsFragment.class, result,
									b);
							callback.onResult(viewAndModel);
						}
					}
				});
		service.load(holdingTarget);
	}

	/**
	 * Loads the commercial itinerary and shows it in CommercialItineraryView; the answer must be a
	 * RoadsItinerariesEntity.
	 */
	public void openCommercialItinerary() {
		RoadItinerariesAsyncService service = AsyncServiceFactory.createAsyncService(RoadItinerariesAsyncService.class, new
				AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						if(callback != null) {
							ViewAndModel<RoadsItinerariesEntity> viewAndModel = new ViewAndModel<>(CommercialItineraryView.class,
									(RoadsItinerariesEntity) result);
							callback.onResult(viewAndModel);
						}
					}
				});
		service.loadCommercialItinerary();
	}

	/**
	 * The caller's bundle is forwarded to PremiumHomeView together with the loaded
	 * PremiumHomeEntity; it is final so the callback can capture it.
	 */
	public void openPremium(final Bundle bundle) {
		PremiumAsyncService service = AsyncServiceFactory.createAsyncService(PremiumAsyncService.class, new
				AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						if(callback != null) {
							PremiumHomeEntity entity = (PremiumHomeEntity) result;
							ViewAndModel<PremiumHomeEntity> viewAndModel =
									new ViewAndModel<>(PremiumHomeView.class, entity, bundle);
							callback.onResult(viewAndModel);
						}
					}
				});
		service.loadPremiumHomeView();
	}

	/**
	 * Asks the village service to repair and shows the VillageEntity it returns in VillageView,
	 * the same screen loadCurrentVillage opens.
	 */
	public void repairGreatTemple() {
		VillageAsyncService service = AsyncServiceFactory.getVillageAsyncService(new AbstractAsyncServiceCallback(callback) {
			public <E extends Serializable> void onServiceResult(E result) {
				if (callback != null) {
					ViewAndModel<VillageEntity> vam = new ViewAndModel<VillageEntity>(VillageView.class, (VillageEntity) result);
					callback.onResult(vam);
				}
			}
		});
		service.repairGreatTemple();
	}

	/**
	 * Same flow as repairGreatTemple but calls destroyGreatTemple; both end on VillageView with
	 * the returned VillageEntity.
	 */
	public void destroyGreatTemple() {
		VillageAsyncService service = AsyncServiceFactory.getVillageAsyncService(new AbstractAsyncServiceCallback(callback) {
			public <E extends Serializable> void onServiceResult(E result) {
				if (callback != null) {
					ViewAndModel<VillageEntity> vam = new ViewAndModel<VillageEntity>(VillageView.class, (VillageEntity) result);
					callback.onResult(vam);
				}
			}
		});
		service.destroyGreatTemple();
	}

	/**
	 * Sends viewCategory to the build service but opens TownHallAllianceHoldingsView whatever the
	 * category is; unlike openBuildScreen it gets the service through createAsyncService.
	 */
	public void navigateToBuildScreen(int viewCategory) {
		BuildScreenAsyncService service = AsyncServiceFactory.createAsyncService(BuildScreenAsyncService.class, new
				AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						if(callback != null) {
							ViewAndModel<BuildScreenEntity> viewAndModel = new ViewAndModel<>(TownHallAllianceHoldingsView.class,
									(BuildScreenEntity) result);
							callback.onResult(viewAndModel);
						}
					}
				});
		service.load(viewCategory);
	}

	/**
	 * Registers the realm with the given id through the village service and opens VillageView with
	 * the VillageEntity that comes back.
	 */
	public void loadNewRealm(int newRealmId) {
		VillageAsyncService service = AsyncServiceFactory.getVillageAsyncService(new AbstractAsyncServiceCallback(callback) {
			public <E extends Serializable> void onServiceResult(E result) {
				if (callback != null) {
					ViewAndModel<VillageEntity> vam = new ViewAndModel<VillageEntity>(VillageView.class, (VillageEntity) result);
					callback.onResult(vam);
				}
			}
		});
		service.registerNewRealm(newRealmId);
	}

	/**
	 * Calls loadForthyEightHoursIncome and shows the FortyEightHoursIncomeEntity it returns in
	 * PremiumIncomeView.
	 */
	public void openReturningEmperor() {
		PreniumIncomeAsyncService service = AsyncServiceFactory.createAsyncService(PreniumIncomeAsyncService.class, new
				AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						if(callback != null) {
							ViewAndModel<FortyEightHoursIncomeEntity> viewAndModel = new ViewAndModel<>(PremiumIncomeView.class,
									(FortyEightHoursIncomeEntity) result);
							callback.onResult(viewAndModel);
						}
					}
				});
		service.loadForthyEightHoursIncome();
	}

	/**
	 * Loads all trainings and shows them in BarracksTrainingsFragment; the answer must be a
	 * BarracksTrainingsEntity.
	 */
	public void openAllTrainings() {
		BarracksTrainingsAsyncService service = AsyncServiceFactory.createAsyncService(BarracksTrainingsAsyncService.class,
				new AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						if (callback != null) {
							ViewAndModel<BarracksTrainingsEntity> viewAndModel = new ViewAndModel<>(BarracksTrainingsFragment.class,
									(BarracksTrainingsEntity) result);
							callback.onResult(viewAndModel);
						}
					}
				});
		service.load();
	}

	/**
	 * Calls mapSearchDetails and shows the result in MapSearchFragment without a cast.
	 */
	public void openSearch() {
			MapSearchTabDetailsService service = AsyncServiceFactory.createAsyncService(MapSearchTabDetailsService.class, new
					AbstractAsyncServiceCallback(callback) {
						@Override
						public <E extends Serializable> void onServiceResult(E result) {
							if(callback != null) {
								ViewAndModel<Serializable> viewAndModel = new ViewAndModel<>(MapSearchFragment.class, result);
								callback.onResult(viewAndModel);
							}
						}
					});
			service.mapSearchDetails();
	}

	/**
	 * Calls confirmEmail on the service and shows the returned ConfirmEmailEntity in
	 * ConfirmEmailView.
	 */
	public void loadEmail() {
		ConfirmEmailAsyncService service = AsyncServiceFactory.createAsyncService(ConfirmEmailAsyncService.class, new
				AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						if(callback != null) {
							ViewAndModel<ConfirmEmailEntity> viewAndModel = new ViewAndModel<>(ConfirmEmailView.class,
									(ConfirmEmailEntity) result);
							callback.onResult(viewAndModel);
						}
					}
				});
		service.confirmEmail();
	}

	/**
	 * Loads the alliance and shows it in AllianceHomeView; the answer must be an
	 * AllianceHomeEntity.
	 */
	public void openAlliance() {
		AllianceHomeAsyncService service = AsyncServiceFactory.createAsyncService(AllianceHomeAsyncService.class, new
				AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						if(callback != null) {
							ViewAndModel<AllianceHomeEntity> viewAndModel = new ViewAndModel<>(AllianceHomeView.class,
									(AllianceHomeEntity) result);
							callback.onResult(viewAndModel);
						}
					}
				});
		service.loadAlliance();
	}

	/**
	 * Opens the create alliance form at once with a null model; no request is made.
	 */
	public void openCreateAlliance() {
		ViewAndModel<CreateAllianceEntity> viewAndModel = new ViewAndModel<>(CreateAllianceView.class, null);
		callback.onResult(viewAndModel);
	}

    /**
     * Loads the diamond offers for template 1 and shows them in PremiumBuyDiamondsView; the
     * callback calls callback directly, so it must be set when the answer arrives.
     */
    public void openBuyDiamonds(){
        PremiumBuyDiamondsAsyncService service = AsyncServiceFactory
                .createAsyncService(PremiumBuyDiamondsAsyncService.class, new AbstractAsyncServiceCallback(callback) {
                    @Override
                    public <E extends Serializable> void onServiceResult(E result) {
                        final ViewAndModel<PremiumBuyDiamondsEntity> viewAndModel = new ViewAndModel<>(PremiumBuyDiamondsView.class,
                                (PremiumBuyDiamondsEntity) result);
                        callback.onResult(viewAndModel);
                    }
                });
        // Names the template number sent to the service; this method sends no other value.
        final int MAIN_TEMPLATE = 1;
        service.load(MAIN_TEMPLATE);
    }

	/**
	 * Loads the wonders list and shows it in WondersListView; as in openBuyDiamonds, callback must
	 * be set when the answer arrives.
	 */
	public void openWonders() {
        WondersListAsyncService service = AsyncServiceFactory.createAsyncService(WondersListAsyncService.class, new
                AbstractAsyncServiceCallback(callback) {
                    @Override
                    public <E extends Serializable> void onServiceResult(E result) {
                        final ViewAndModel<WondersListEntity> viewAndModel = new ViewAndModel<>(WondersListView.class,
                                (WondersListEntity) result);
                        callback.onResult(viewAndModel);
                    }
                });

        service.load();
    }

	/**
	 * Opens MarketHomeView at once with a null model and no request.
	 */
	public void openMarket() {
		ViewAndModel<Serializable> viewAndModel = new ViewAndModel<>(MarketHomeView.class, null);
		callback.onResult(viewAndModel);
	}

	/**
	 * getId is sent to the tribute service, and the Bundle built here carries opened_from_village
	 * as true on every call.
	 */
	public void openDormelixTribute(int getId) {
		final Bundle b = new Bundle();
		b.putBoolean("opened_from_village", true);
		DormelixTributeAsyncService service = AsyncServiceFactory.createAsyncService(DormelixTributeAsyncService.class, new
				AbstractAsyncServiceCallback(callback) {
			@Override
			public <E extends Serializable> void onServiceResult(E result) {
				if (callback != null) {
					DormelixTributeEntity entity = (DormelixTributeEntity) result;
					ViewAndModel<DormelixTributeEntity> viewAndModel = new ViewAndModel<>(DormelixTributeView.class, entity, b);
					callback.onResult(viewAndModel);
				}
			}
		});
		service.load(getId);
	}

	/**
	 * Reloads missions without opening a screen: the result goes to updateListener with a null
	 * second argument and is dropped when the listener is unset or the result is null.
	 */
	public void refreshMissions() {
		MissionsAsyncService service = AsyncServiceFactory.createAsyncService(MissionsAsyncService.class, new
				AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						if(updateListener != null && result != null) {
							updateListener.updateReceived(result, null);
						}
					}
				});
		service.load();
	}

	/**
	 * Loads the palace data and shows it in PalaceHomeView.
	 */
	public void openPalace() {
		PalaceHomeAsyncService service = AsyncServiceFactory.createAsyncService(PalaceHomeAsyncService.class, new
				AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						if(callback != null) {
							ViewAndModel<PalaceHomeEntity> viewAndModel = new ViewAndModel<>(PalaceHomeView.class,
									(PalaceHomeEntity) result);
							callback.onResult(viewAndModel);
						}
					}
				});
		service.load();
	}

	/**
	 * Loads the PelveTorEntity and shows it in PelveTorFragment.
	 */
	public void openPelveTor() {
		PelveTorAsyncService service = AsyncServiceFactory.createAsyncService(PelveTorAsyncService.class, new
				AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						if(callback != null) {
							ViewAndModel<PelveTorEntity> viewAndModel = new ViewAndModel<>(PelveTorFragment.class,
									(PelveTorEntity) result);
							callback.onResult(viewAndModel);
						}
					}
				});
		service.load();
	}

	/**
	 * Opens PoliticsMenuView at once with a null model and no request.
	 */
	public void openPolitics() {
		ViewAndModel<Serializable> viewAndModel = new ViewAndModel<>(PoliticsMenuView.class, null);
		callback.onResult(viewAndModel);
	}

	/**
	 * Opens MyProfileTabHostView with the profile and a Bundle holding the user name under
	 * UserName.
	 */
	public void openMyProfile() {
		ProfileAsyncService service = AsyncServiceFactory.createAsyncService(ProfileAsyncService.class, new
				AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						// A null result is skipped as well, because the cast result is read for
						// getUserName before the view is built.
						if(callback != null && result != null) {
							String username = ((MyProfileTabEntity) result).getUserName();
							Bundle b = new Bundle();
							b.putString("UserName", username);
							ViewAndModel<Serializable> viewAndModel = new ViewAndModel<>(MyProfileTabHostView.class, result, b);
							callback.onResult(viewAndModel);
						}
					}
				});
		service.loadMyProfile();
	}

	public void openRanking() {
		RankingAsyncService service = AsyncServiceFactory.createAsyncService(RankingAsyncService.class, new
				AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						if(callback != null) {
							ViewAndModel<Serializable> viewAndModel = new ViewAndModel<>(RankingTabsFragment.class, result);
							callback.onResult(viewAndModel);
						}
					}
				});
		service.loadPlayers();
	}

	/**
	 * Loads the command center and, from its holding type and position, either shows it or hands
	 * over to openDeployment.
	 */
	public void openCommandCenter() {
		CommandCenterAsyncService service = AsyncServiceFactory.createAsyncService(CommandCenterAsyncService.class, new
				AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						// Cast and read before any null check, so the service must return a
						// non-null CommandCenterEntity.
						CommandCenterEntity entity = (CommandCenterEntity) result;
						int holdingType = entity.getHoldingType();
						// for holding types 22 and 21 every position except 0, 1 and 6 goes to the deployment screen
						if(holdingType == 22 || holdingType == 21) {
							// Example: holding type 21 with position 3 takes the default branch
							// and opens the deployment screen, position 6 shows
							// CommandCenterFragment, and holding type 5 shows
							// CommandCenterFragment for any position.
							int position = entity.getPosition();
							switch (position) {
								case 0:
								case 1:
								case 6:
									if(callback != null) {
										ViewAndModel<CommandCenterEntity> viewAndModel = new ViewAndModel<>(CommandCenterFragment.class,
												(CommandCenterEntity) result);
										callback.onResult(viewAndModel);
									}
									break;
								default:
									// The command center result is discarded here; the screen
									// comes from a second request and reaches callback only
									// through openDeployment's own callback.
									openDeployment();
									break;
							}
						} else {
							if(callback != null) {
								ViewAndModel<CommandCenterEntity> viewAndModel = new ViewAndModel<>(CommandCenterFragment.class,
										(CommandCenterEntity) result);
								callback.onResult(viewAndModel);
							}
						}
					}
				});
		service.load();
	}

	/**
	 * Second step for openCommandCenter: loads deployment data and shows it in DeploymentView.
	 */
	private void openDeployment() {
		DeploymentAsyncService service = AsyncServiceFactory.createAsyncService(DeploymentAsyncService.class, new
				AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						if(callback != null) {
							ViewAndModel<DeploymentEntity> viewAndModel = new ViewAndModel<>(DeploymentView.class,
									(DeploymentEntity) result);
							callback.onResult(viewAndModel);
						}
					}
				});
		service.load();
	}

	/**
	 * Calls loadTaxes and shows the result in EconomyView.
	 */
	public void openEconomy() {
		EconomyAsyncService service = AsyncServiceFactory.createAsyncService(EconomyAsyncService.class, new
				AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						if(callback != null) {
							ViewAndModel<Serializable> viewAndModel = new ViewAndModel<>(EconomyView.class, result);
							callback.onResult(viewAndModel);
						}
					}
				});
		service.loadTaxes();
	}

	/**
	 * Loads the messages home and shows it in MessagesHomeView.
	 */
	public void openMessages() {
		MessagesHomeAsyncService service = AsyncServiceFactory.createAsyncService(MessagesHomeAsyncService.class, new
				AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						if(callback != null) {
							ViewAndModel<MessagesHomeViewEntity> viewAndModel = new ViewAndModel<>(MessagesHomeView.class,
									(MessagesHomeViewEntity) result);
							callback.onResult(viewAndModel);
						}
					}
				});
		service.load();
	}

	/**
	 * Loads quests and shows them in QuestsView; callback is called directly, so it must be set
	 * when the answer arrives.
	 */
	public void openQuests() {
		QuestsAsyncService service = AsyncServiceFactory.createAsyncService(QuestsAsyncService.class, new
				AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						ViewAndModel<QuestsEntity> viewAndModel = new ViewAndModel<>(QuestsView.class,
								(QuestsEntity) result);
						callback.onResult(viewAndModel);
					}
				});
		service.loadQuests();
	}

	public void openActivityLog(final boolean isPopup) {
		ActivityLogAsyncService service = AsyncServiceFactory.createAsyncService(ActivityLogAsyncService.class, new
				AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						// In popup mode the log goes to the update listener and no view is opened.
						// Otherwise it opens ActivityLogFragment through the callback. isPopup is
						// final so the callback can read it when the result arrives.
						if(isPopup) {
							// With no listener set, a popup result is dropped and nothing is
							// shown.
							if(updateListener != null) {
								updateListener.updateReceived(result, null);
							}
						} else {
							// This path calls callback directly, so callback must be set whenever
							// isPopup is false.
							ViewAndModel<ActivityLogEntity> viewAndModel = new ViewAndModel<>(ActivityLogFragment.class,
									(ActivityLogEntity) result);
							callback.onResult(viewAndModel);
						}
					}
				});
		service.load();
	}

	/**
	 * Loads the inventory and shows it in InventoryView; callback must be set when the answer
	 * arrives.
	 */
	public void openInventory() {
		InventoryAsyncService service = AsyncServiceFactory.createAsyncService(InventoryAsyncService.class, new
				AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						ViewAndModel<InventoryChestTabEntity> viewAndModel = new ViewAndModel<>(InventoryView.class,
								(InventoryChestTabEntity) result);
						callback.onResult(viewAndModel);
					}
				});
		service.loadInventory();
	}

	/**
	 * Opens LoginRegistrationUserView at once with a null model and no request.
	 */
	public void loadRegister() {
		ViewAndModel<LoginRegistrationUserEntity> viewAndModel = new ViewAndModel<>(LoginRegistrationUserView.class, null);
		callback.onResult(viewAndModel);
	}
}

/*
 * Opens screens reached from system messages and related game sections by starting an asynchronous
 * load and then passing the loaded model on. Every public method gets a service from
 * AsyncServiceFactory and gives it a one-shot callback built around the inherited
 * controllerCallback. Only then does it fire the request, so the result always arrives later,
 * inside that callback. Most callbacks wrap the result in a ViewAndModel that names the view class
 * plus an optional Bundle, and pass it to callback.onViewAndModel. Several others hand the raw
 * result to the controller's updateListener, and two pass a view class to
 * AsyncServiceCallbackForView instead. The controller declares no fields, so nothing is kept
 * between calls.
 */
package org.pelrirel.android.v6.mvc.controller.messages2;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.alliance.members.WeldaTecEntity;
import org.pelrirel.android.v6.mvc.entity.meldenor.familytree.EmperorEntity;
import org.pelrirel.android.v6.mvc.entity.meldenor.familytree.PendingEntity;
import org.pelrirel.android.v6.mvc.entity.inventory.InventoryChestTabEntity;
import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemAllianceArmyArrivalEntity;
import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemAllianceDonationEntity;
import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemAllianceInvitationEntity;
import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemAllianceRelationsEntity;
import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemArmyArrivalEntity;
import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemArmyMovePartSuccessEntity;
import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemAutomobilizedArmyEntity;
import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemBabysitInvitationEntity;
import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemExpansionEntity;
import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemUnsuccessfulDynastyEspionageEntity;
import org.pelrirel.android.v6.mvc.entity.messages.system.StartFreeWarEntity;
import org.pelrirel.android.v6.mvc.entity.rallenex.RalleNexResultEntity;
import org.pelrirel.android.v6.mvc.entity.profile.MyProfileTabEntity;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceCallbackForView;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.alliance.members.WeldaTecAsyncService;
import org.pelrirel.android.v6.mvc.service.alliance.polls.AlliancePollsCurrentAsyncService;
import org.pelrirel.android.v6.mvc.service.commandcenter.taldarel.TaldarelAsyncService;
import org.pelrirel.android.v6.mvc.service.meldenor.familytree.FamilyTreeAsyncService;
import org.pelrirel.android.v6.mvc.service.meldenor.familytree.OtherSetsAsyncService;
import org.pelrirel.android.v6.mvc.service.inventory.InventoryAsyncService;
import org.pelrirel.android.v6.mvc.service.messages.system.MessagesSystemAllianceRelationsAsyncService;
import org.pelrirel.android.v6.mvc.service.messages.system.MessagesSystemAsyncService;
import org.pelrirel.android.v6.mvc.service.rallenex.RalleNexResultAsyncService;
import org.pelrirel.android.v6.mvc.service.profile.ProfileAsyncService;
import org.pelrirel.android.v6.mvc.service.ranking.RankingAsyncService;
import org.pelrirel.android.v6.mvc.service.village.VillageAsyncService;
import org.pelrirel.android.v6.mvc.view.meldenor.familytree.EmperorFragment;
import org.pelrirel.android.v6.mvc.view.meldenor.familytree.PendingMarriagesFragment;
import org.pelrirel.android.v6.mvc.view.inventory2.InventoryTabsFragment;
import org.pelrirel.android.v6.mvc.view.messages.system.AllianceRelationsView;
import org.pelrirel.android.v6.mvc.view.messages.system.ArmyArrivalView;
import org.pelrirel.android.v6.mvc.view.messages.system.ArmyMovePartSuccessView;
import org.pelrirel.android.v6.mvc.view.messages.system.AutomobilizedArmyView;
import org.pelrirel.android.v6.mvc.view.messages.system.BabysitInvitationView;
import org.pelrirel.android.v6.mvc.view.messages.system.SystemExpansionView;
import org.pelrirel.android.v6.mvc.view.messages.system.BreakDynastyPeaceView;
import org.pelrirel.android.v6.mvc.view.village.VillageFragment;
import org.pelrirel.android.v6.mvcfork.service.FAllianceAplicationService;

/**
 * Handlers read two pieces of inherited state: callback, a field of the callback object that
 * receives onViewAndModel, and updateListener, which belongs to the controller. Most handlers skip
 * delivery when callback is null. openOtherProfile, openInventoryChest, loadInventoryChest,
 * openGreatPersonProfile, breakDynastyPeace, openAlliance and inviteUser call through without that
 * check. Each cast of result to a concrete entity throws ClassCastException if the service
 * delivers another type; a null result passes the cast and reaches the view as a null model.
 */
public final class MessagesController extends BaseController {
	
	/**
	 * Loads one page of system messages in the given category and forwards the raw result to
	 * updateListener with a null Bundle instead of building a ViewAndModel. Delivery still depends
	 * on the callback field being non-null, even though that field is not used to deliver.
	 */
	public void openSystemCategoryMessages(final int category, final int page) {
		MessagesSystemAsyncService service = AsyncServiceFactory.createAsyncService(MessagesSystemAsyncService.class, new AbstractAsyncServiceCallback(controllerCallback) {
			@Override
			public <E extends Serializable> void onServiceResult(E result) {
				if(callback != null) {
					MessagesController.this.updateListener.onViewResult(result, null);
				}
			}
		});
		service.openSystemCategoryMessages(category, page);
	}
	
	/**
	 * Loads the message by id and opens AutomobilizedArmyView with it as the model and no Bundle.
	 */
	public void openAutomobilizedArmy(int messageId) {
		MessagesSystemAsyncService service = AsyncServiceFactory.createAsyncService(MessagesSystemAsyncService.class, new AbstractAsyncServiceCallback(controllerCallback) {
			@Override
			public <E extends Serializable> void onServiceResult(E result) {
				if(callback != null) {
					ViewAndModel<MessagesSystemAutomobilizedArmyEntity> viewAndModel = new ViewAndModel<>(AutomobilizedArmyView.class, (MessagesSystemAutomobilizedArmyEntity) result);
					callback.onViewAndModel(viewAndModel);
				}
			}
		});
		service.openAutomobilizedArmy(messageId);
	}
	
	/**
	 * Loads another user's profile and opens ProfileTabsFragment with three arguments: a title
	 * taken from the loaded profile's user name, the requested userId, and a from_groups flag that
	 * this method always sets to true.
	 */
	public void openOtherProfile(final int userId) {
		ProfileAsyncService asyncService = AsyncServiceFactory.createAsyncService(
				ProfileAsyncService.class, new AbstractAsyncServiceCallback(controllerCallback) {

					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						// The title is read from the result, so a null result throws here before
						// any view is built; userId comes from the captured parameter, not from
						// the entity.
						MyProfileTabEntity entity = (MyProfileTabEntity) result;
						Bundle args = new Bundle();
						args.putString("title", entity.getUserName());
						args.putInt("userId", userId);
						args.putBoolean("from_groups", true);
						ViewAndModel<Serializable> viewAndModel = new ViewAndModel<>(
								app.profile.ProfileTabsFragment.class, result, args);
						this.callback.onViewAndModel(viewAndModel);
					}
				});
		asyncService.loadOtherProfile(userId);
	}
	
	/**
	 * Loads through openTelviDex and opens ArmyMovePartSuccessView; the result is cast to
	 * MessagesSystemArmyMovePartSuccessEntity and no Bundle is attached.
	 */
	public void openTelviDex(int messageId) {
		MessagesSystemAsyncService service = AsyncServiceFactory.createAsyncService(MessagesSystemAsyncService.class, new AbstractAsyncServiceCallback(controllerCallback) {
			@Override
			public <E extends Serializable> void onServiceResult(E result) {
				if(callback != null) {
					ViewAndModel<MessagesSystemArmyMovePartSuccessEntity> viewAndModel = new ViewAndModel<>(ArmyMovePartSuccessView.class, (MessagesSystemArmyMovePartSuccessEntity) result);
					callback.onViewAndModel(viewAndModel);
				}
			}
		});
		service.openTelviDex(messageId);
	}
	
	/**
	 * The message text is not sent to the service. It is captured and put into the view's Bundle
	 * under "message" only once the result arrives, so the view gets both the loaded entity and
	 * the caller's text.
	 */
	public void openAllianceArmyArrival(int messageId, final String message) {
		MessagesSystemAsyncService service = AsyncServiceFactory.createAsyncService(MessagesSystemAsyncService.class, new AbstractAsyncServiceCallback(controllerCallback) {
			@Override
			public <E extends Serializable> void onServiceResult(E result) {
				if(callback != null) {
					Bundle args = new Bundle();
					args.putString("message", message);
					ViewAndModel<MessagesSystemAllianceArmyArrivalEntity> viewAndModel = new ViewAndModel<>(org.pelrirel.android.v6.mvc.view.messages.system.AllianceArmyArrivalView.class, (MessagesSystemAllianceArmyArrivalEntity) result, args);
					callback.onViewAndModel(viewAndModel);
				}
			}
		});
		service.openAllianceArmyArrival(messageId);
	}
	
	/**
	 * Loads the inventory and shows it in InventoryChestView, casting the result to
	 * InventoryChestTabEntity without a null check on callback.
	 */
	public void openInventoryChest() {
		InventoryAsyncService asyncService = AsyncServiceFactory.createAsyncService(InventoryAsyncService.class, new AbstractAsyncServiceCallback(controllerCallback){

			@Override
			public <E extends Serializable> void onServiceResult(E result) {
				ViewAndModel<InventoryChestTabEntity> viewAndModel = new ViewAndModel<>(org.pelrirel.android.v6.mvc.view.inventory2.InventoryChestView.class, (InventoryChestTabEntity) result);
				callback.onViewAndModel(viewAndModel);
			}
			
		});
		asyncService.loadInventory();
	}
	
	/**
	 * Makes the same loadInventory request as openInventoryChest, but passes InventoryTabsFragment
	 * to AsyncServiceCallbackForView instead of defining a handler here.
	 */
	public void openInventoryTabs() {
		InventoryAsyncService asyncService = AsyncServiceFactory.createAsyncService(InventoryAsyncService.class, new AsyncServiceCallbackForView(controllerCallback, InventoryTabsFragment.class));
		asyncService.loadInventory();
	}
	
	/**
	 * Has the same shape as openAllianceArmyArrival but uses ArmyArrivalView and
	 * MessagesSystemArmyArrivalEntity. The caller's text goes into the Bundle as a String under
	 * "message".
	 */
	public void openArmyArrival(int messageId, final String message) {
		MessagesSystemAsyncService asyncService = AsyncServiceFactory .createAsyncService(MessagesSystemAsyncService.class, new AbstractAsyncServiceCallback(controllerCallback) {
			@Override
			public <E extends Serializable> void onServiceResult(E result) {
				if (callback != null) {
					Bundle args = new Bundle();
					args.putString("message", message);
					ViewAndModel<MessagesSystemArmyArrivalEntity> viewAndModel = new ViewAndModel<>(ArmyArrivalView.class, (MessagesSystemArmyArrivalEntity) result, args);
					callback.onViewAndModel(viewAndModel);
				}
			}
		});
		asyncService.openArmyArrival(messageId);
	}
	
	/**
	 * Loads the donation message by id and opens AllianceDonationView; the caller's text is
	 * captured and put into the Bundle as a String under "message".
	 */
	public void openAllianceDonation(int messageId, final String message) {
		MessagesSystemAsyncService service = AsyncServiceFactory
				.createAsyncService(MessagesSystemAsyncService.class,
						new AbstractAsyncServiceCallback(controllerCallback) {
							@Override
							public <E extends Serializable> void onServiceResult(E result) {
								if(callback != null) {
									Bundle args = new Bundle();
									args.putString("message", message);
									ViewAndModel<MessagesSystemAllianceDonationEntity> viewAndModel = new ViewAndModel<>(
											org.pelrirel.android.v6.mvc.view.messages.system.AllianceDonationView.class,
											(MessagesSystemAllianceDonationEntity) result, args);
									callback.onViewAndModel(viewAndModel);
								}
							}
						});
		service.openAllianceDonation(messageId);
	}
	
	/**
	 * Loads through capitulateHistoryLoad and opens TaldarelTabsView with the untyped result as
	 * the model, so no cast is made here.
	 */
	public void openTaldarelHistory() {
		TaldarelAsyncService asyncService = AsyncServiceFactory.createAsyncService(TaldarelAsyncService.class, new AbstractAsyncServiceCallback(controllerCallback) {
			@Override
			public <E extends Serializable> void onServiceResult(E result) {
				if (callback != null) {
					Bundle args = new Bundle();
					// Opens the taldarel tabs with tab index 1 selected, so the history
					// appears instead of the view's default tab.
					args.putInt("arg_selected_tab", 1);
					ViewAndModel<Serializable> viewAndModel = new ViewAndModel<>(org.pelrirel.android.v6.mvc.view.commandcenter.taldarel.TaldarelTabsView.class, result, args);
					callback.onViewAndModel(viewAndModel);
				}
			}
		});
		asyncService.capitulateHistoryLoad();
	}
	
	/**
	 * Loads the report for reportId and opens RalleNexView. For example, reportId 42 with an
	 * entity whose showGeneralsTab is true gives the view military_report_id 42 and
	 * has_generals_tab true.
	 */
	public void openRalleNex(final int reportId) {
		// The bundle is built before the request and captured by the callback, so the report id is
		// already in it when the result arrives. The generals flag is added only when the result
		// is a RalleNexResultEntity; any other result still opens the report view, but the
		// bundle then carries only the id.
		final Bundle bundle = new Bundle();
		bundle.putInt("military_report_id", reportId);
		RalleNexResultAsyncService asyncService = AsyncServiceFactory.createAsyncService(RalleNexResultAsyncService.class,
				new AbstractAsyncServiceCallback(controllerCallback) {
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						if (callback != null) {
							if (result instanceof RalleNexResultEntity) {
								RalleNexResultEntity entity = (RalleNexResultEntity) result;
								boolean hasGeneralsTab = entity.showGeneralsTab;
								bundle.putBoolean("has_generals_tab", hasGeneralsTab);
							}
							ViewAndModel<Serializable> viewAndModel = new ViewAndModel<>(org.pelrirel.android.v6.mvc.view.rallenex.RalleNexView.class, result, bundle);
							callback.onViewAndModel(viewAndModel);
						}
					}
				});
		asyncService.loadRalleNexResult(reportId);
	}
	
	/**
	 * Chooses the load call from isPendingToCourt and returns all four parameters to
	 * GreatPersonProfileView in its Bundle. For example, (7, true, false, true) calls
	 * loadPendingToCourtPersonProfile(7), and the Bundle holds isAlive true, isBaby false,
	 * isPendingToCourt true and personId 7.
	 */
	public void openGreatPersonProfile(final int personId, final boolean isAlive, final boolean isBaby, final boolean isPendingToCourt) {
    	org.pelrirel.android.v6.mvc.service.meldenor.profile.ProfileAsyncService profileAsyncService = AsyncServiceFactory.createAsyncService(
				org.pelrirel.android.v6.mvc.service.meldenor.profile.ProfileAsyncService.class, new AbstractAsyncServiceCallback(controllerCallback) {
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						// The Bundle is built inside the callback from the captured final
						// parameters, so it reflects the call's arguments, not anything in the
						// result.
						Bundle bundle = new Bundle();
						bundle.putBoolean("isBaby", isBaby);
						bundle.putBoolean("isPendingToCourt", isPendingToCourt);
						bundle.putBoolean("isAlive", isAlive);
						bundle.putInt("personId", personId);
						ViewAndModel<Serializable> viewAndModel = new ViewAndModel<>(org.pelrirel.android.v6.mvc.view.meldenor.profile.GreatPersonProfileView.class, result, bundle);
						callback.onViewAndModel(viewAndModel);
					}
				});
        // The callback is registered before either request starts, so the one handler above serves
        // both branches.
        if (isPendingToCourt) {
        	profileAsyncService.loadPendingToCourtPersonProfile(personId);
        } else {
        	profileAsyncService.loadProfile(personId);
        }
    }
	
	/**
	 * Loads pending marriages with no arguments and opens PendingMarriagesFragment, casting the
	 * result to PendingEntity.
	 */
	public void openPendingMarriages() {
		OtherSetsAsyncService asyncService = AsyncServiceFactory.createAsyncService(OtherSetsAsyncService.class, new AbstractAsyncServiceCallback(controllerCallback) {
			@Override
			public <E extends Serializable> void onServiceResult(E result) {
				if(callback != null) {
					ViewAndModel<PendingEntity> viewAndModel = new ViewAndModel<>(PendingMarriagesFragment.class, (PendingEntity) result);
					callback.onViewAndModel(viewAndModel);
				}
			}
		});
		asyncService.pendingMarriages();
	}
	
	/**
	 * The same messageId is sent to loadAllianceRelations and also put into the Bundle under
	 * "message_id", so AllianceRelationsView receives the id alongside the loaded relations.
	 */
	public void openAllianceRelations(final int messageId) {
		MessagesSystemAllianceRelationsAsyncService asyncService = AsyncServiceFactory.createAsyncService(MessagesSystemAllianceRelationsAsyncService.class, new AbstractAsyncServiceCallback(controllerCallback) {
			@Override
			public <E extends Serializable> void onServiceResult(E result) {
				if(callback != null) {
					Bundle args = new Bundle();
					args.putInt("message_id", messageId);
					ViewAndModel<MessagesSystemAllianceRelationsEntity> viewAndModel = new ViewAndModel<>(AllianceRelationsView.class, (MessagesSystemAllianceRelationsEntity) result, args);
					callback.onViewAndModel(viewAndModel);
				}
			}
		});
		asyncService.loadAllianceRelations(messageId);
	}
	
	/**
	 * Loads the expansion message and opens SystemExpansionView with a
	 * MessagesSystemExpansionEntity model and no Bundle.
	 */
	public void openExpansion(int messageId) {
		MessagesSystemAsyncService service = AsyncServiceFactory.createAsyncService(MessagesSystemAsyncService.class, new AbstractAsyncServiceCallback(controllerCallback) {
			@Override
			public <E extends Serializable> void onServiceResult(E result) {
				if(callback != null) {
					ViewAndModel<MessagesSystemExpansionEntity> viewAndModel = new ViewAndModel<>(SystemExpansionView.class, (MessagesSystemExpansionEntity) result);
					callback.onViewAndModel(viewAndModel);
				}
			}
		});
		service.openExpansion(messageId);
	}
	
	/**
	 * Loads the family tree with no arguments and opens EmperorFragment with the result cast to
	 * EmperorEntity.
	 */
	public void openFamilyTree() {
		FamilyTreeAsyncService asyncService = AsyncServiceFactory.createAsyncService(FamilyTreeAsyncService.class, new AbstractAsyncServiceCallback(controllerCallback) {
			@Override
			public <E extends Serializable> void onServiceResult(E result) {
				if(callback != null) {
					ViewAndModel<EmperorEntity> viewAndModel = new ViewAndModel<>(EmperorFragment.class, (EmperorEntity) result);
					callback.onViewAndModel(viewAndModel);
				}
			}
		});
		asyncService.loadFamilyTree();
	}

	/**
	 * Gets its service through getVillageAsyncService rather than createAsyncService; id and
	 * context are both passed straight to load.
	 */
	public void openVillage(int id, int context) {
		VillageAsyncService service = AsyncServiceFactory
		.getVillageAsyncService(new AbstractAsyncServiceCallback(controllerCallback) {
			@Override
			public <E extends Serializable> void onServiceResult(E result) {
				if(callback != null) {
					ViewAndModel<VillageEntity> viewAndModel = new ViewAndModel<>(VillageFragment.class, (VillageEntity) result);
					// The flag is set after construction and before delivery, so every village
					// ViewAndModel this method sends carries forceNewScreen true.
					viewAndModel.forceNewScreen = true;
					callback.onViewAndModel(viewAndModel);
				}
			}
		});
		service.load(id, context);
	}
	
	/**
	 * Calls loadFreeWar and opens FreeWarListView with a StartFreeWarEntity model; no arguments go
	 * with it.
	 */
	public void openFreeWar(int messageId) {
		MessagesSystemAsyncService service = AsyncServiceFactory.createAsyncService(MessagesSystemAsyncService.class, new AbstractAsyncServiceCallback(controllerCallback) {
			@Override
			public <E extends Serializable> void onServiceResult(E result) {
				if(callback != null) {
					ViewAndModel<StartFreeWarEntity> viewAndModel = new ViewAndModel<>(org.pelrirel.android.v6.mvc.view.messages.system.FreeWarListView.class, (StartFreeWarEntity) result);
					callback.onViewAndModel(viewAndModel);
				}
			}
		});
		service.loadFreeWar(messageId);
	}
	
	/**
	 * All three ids go to the service only; BabysitInvitationView gets the entity with no Bundle.
	 */
	public void openBabysitInvitation(final int messageId, final int userId, final int inviteId) {
		MessagesSystemAsyncService service = AsyncServiceFactory.createAsyncService(MessagesSystemAsyncService.class, new AbstractAsyncServiceCallback(controllerCallback) {
			@Override
			public <E extends Serializable> void onServiceResult(E result) {
				if(callback != null) {
					ViewAndModel<MessagesSystemBabysitInvitationEntity> viewAndModel = new ViewAndModel<>(BabysitInvitationView.class, (MessagesSystemBabysitInvitationEntity) result);
					callback.onViewAndModel(viewAndModel);
				}
			}
		});
		service.openBabysitInvitation(messageId, userId, inviteId);
	}
	
	/**
	 * Stores messageId as an int under "message". openArmyArrival and openAllianceDonation use
	 * that same key for a String, so this view must read it as an int.
	 */
	public void openAllianceInvitation(int messageId) {
		MessagesSystemAsyncService service = AsyncServiceFactory.createAsyncService(MessagesSystemAsyncService.class, new AbstractAsyncServiceCallback(controllerCallback) {
			@Override
			public <E extends Serializable> void onServiceResult(E result) {
				if(callback != null) {
					Bundle bundle = new Bundle();
					bundle.putInt("message", messageId);
					ViewAndModel<MessagesSystemAllianceInvitationEntity> viewAndModel = new ViewAndModel<>(org.pelrirel.android.v6.mvc.view.messages.system.AllianceInvitationView.class, (MessagesSystemAllianceInvitationEntity) result, bundle);
					callback.onViewAndModel(viewAndModel);
				}
			}
		});
		service.openAllianceInvitation(messageId);
	}
	
	/**
	 * Sends the accept or decline for invitation id and passes the raw result to updateListener
	 * with a null Bundle; no view is built here.
	 */
	public void respondToBabysitInvitation(int id, boolean accepted) {
		MessagesSystemAsyncService service = AsyncServiceFactory.createAsyncService(MessagesSystemAsyncService.class, new AbstractAsyncServiceCallback(controllerCallback) {
			@Override
			public <E extends Serializable> void onServiceResult(E result) {
				if(callback != null) {
					updateListener.onViewResult(result, null);
				}
			}
		});
		service.respondToBabysitInvitation(id, accepted);
	}
	
	/**
	 * Mirrors respondToBabysitInvitation for alliance invitations: the id and the accepted flag go
	 * to the service, and the raw result goes to updateListener without arguments.
	 */
	public void respondToAllianceInvitation(int id, boolean accepted) {
		MessagesSystemAsyncService service = AsyncServiceFactory.createAsyncService(MessagesSystemAsyncService.class, new AbstractAsyncServiceCallback(controllerCallback) {
			@Override
			public <E extends Serializable> void onServiceResult(E result) {
				if(callback != null) {
					updateListener.onViewResult(result, null);
				}
			}
		});
		service.respondToAllianceInvitation(id, accepted);
	}
	
	/**
	 * Loads the failed espionage message and opens BreakDynastyPeaceView, storing messageId as an
	 * int under "message" so the view has the id as well as the entity.
	 */
	public void openUnsuccessfulDynastyEspionage(final int messageId) {
		MessagesSystemAsyncService service = AsyncServiceFactory.createAsyncService(MessagesSystemAsyncService.class, new AbstractAsyncServiceCallback(controllerCallback) {
			@Override
			public <E extends Serializable> void onServiceResult(E result) {
				if (callback != null) {
					Bundle args = new Bundle();
					args.putInt("message", messageId);
					ViewAndModel<MessagesSystemUnsuccessfulDynastyEspionageEntity> viewAndModel = new ViewAndModel<>(BreakDynastyPeaceView.class, (MessagesSystemUnsuccessfulDynastyEspionageEntity) result, args);
					callback.onViewAndModel(viewAndModel);
				}
			}
		});
		service.loadUnsuccessfulDynastyEspionage(messageId);
	}
	
	/**
	 * Sends breakDynastyPeace for the message and passes the result straight to updateListener,
	 * with no check on callback and no Bundle.
	 */
	public void breakDynastyPeace(int messageId) {
		MessagesSystemAsyncService service = AsyncServiceFactory.createAsyncService(MessagesSystemAsyncService.class, new AbstractAsyncServiceCallback(controllerCallback) {
			@Override
			public <E extends Serializable> void onServiceResult(E result) {
				updateListener.onViewResult(result, null);
			}
		});
		service.breakDynastyPeace(messageId);
	}

	/**
	 * Loads the alliance through RankingAsyncService and passes the result to updateListener with
	 * allianceId in a Bundle; no ViewAndModel is built and callback is not checked.
	 */
	public void openAlliance(final int allianceId) {
		RankingAsyncService service = AsyncServiceFactory.createAsyncService(RankingAsyncService.class, new AbstractAsyncServiceCallback(controllerCallback) {
			@Override
			public <E extends Serializable> void onServiceResult(E result) {
				Bundle args = new Bundle();
				args.putInt("allianceId", allianceId);
				updateListener.onViewResult(result, args);
			}
		});
		service.openAlliance(allianceId);
	}

	/**
	 * Forwards only when callback, updateListener and the result are all non-null; if any is null,
	 * the result is dropped and nothing is sent. For personId 5 and a loaded result,
	 * updateListener receives it with userId 5 in the Bundle.
	 */
	public void openPlayer(final int personId) {
		RankingAsyncService asyncService = AsyncServiceFactory.createAsyncService(
				RankingAsyncService.class, new AbstractAsyncServiceCallback(controllerCallback) {

					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						if (callback != null) {
							if (updateListener != null) {
								if (result != null) {
									Bundle args = new Bundle();
									args.putInt("userId", personId);
									updateListener.onViewResult(result, args);
								}
							}
						}
					}
				});
		asyncService.openPlayer(personId);
	}

	/**
	 * Sends an invite for userId through ProfileAsyncService and passes the result to
	 * updateListener without checking callback, with a null Bundle.
	 */
	public void inviteUser(int userId) {
		ProfileAsyncService service = AsyncServiceFactory.createAsyncService(ProfileAsyncService.class, new AbstractAsyncServiceCallback(controllerCallback) {
			@Override
			public < E extends Serializable > void onServiceResult(E result) {
				updateListener.onViewResult(result, null);
			}
		});
		service.invite(userId);
	}

	/**
	 * Loads the current alliance polls and opens AlliancePollsTabs with the result kept as a plain
	 * Serializable, so no cast is made here.
	 */
	public void openCurrentPolls() {
		AlliancePollsCurrentAsyncService service = AsyncServiceFactory.createAsyncService(AlliancePollsCurrentAsyncService.class, new AbstractAsyncServiceCallback(controllerCallback) {
			@Override
			public <E extends Serializable> void onServiceResult(E result) {
				if (callback != null) {
					ViewAndModel<Serializable> viewAndModel = new ViewAndModel<>(org.pelrirel.android.v6.mvc.view.alliancepolls.AlliancePollsTabs.class, result);
					callback.onViewAndModel(viewAndModel);
				}
			}
		});
		service.loadCurrentPolls();
	}
	
	/**
	 * Shows the members in the simple members view; the result must be an WeldaTecEntity.
	 */
	public void openWeldaTec() {
		// Requests the members through loadMembers. The null check on callback comes before the
		// cast, so when callback is null no cast is attempted.
		WeldaTecAsyncService service = AsyncServiceFactory.createAsyncService(
				WeldaTecAsyncService.class,
				new AbstractAsyncServiceCallback(controllerCallback) {
					@Override
					public < E extends Serializable > void onServiceResult(E result) {
						if (callback != null) {
							ViewAndModel<WeldaTecEntity> viewAndModel = new ViewAndModel<>(
									org.pelrirel.android.v6.mvc.view.alliance.members.WeldaTecSimpleView.class,
									(WeldaTecEntity) result);
							callback.onViewAndModel(viewAndModel);
						}
					}
				});
		service.loadMembers();
	}

	/**
	 * Builds the same loadInventory request and the same InventoryChestView model as
	 * openInventoryChest, also without a null check on callback.
	 */
	public void loadInventoryChest() {
		InventoryAsyncService asyncService = AsyncServiceFactory.createAsyncService(
				InventoryAsyncService.class, new AbstractAsyncServiceCallback(controllerCallback) {
					
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						ViewAndModel<InventoryChestTabEntity> viewAndModel = new ViewAndModel<>(org.pelrirel.android.v6.mvc.view.inventory2.InventoryChestView.class, (InventoryChestTabEntity) result);
						callback.onViewAndModel(viewAndModel);
					}
				});
		asyncService.loadInventory();
	}

	/**
	 * The page argument is sent to the service.
	 */
	public void openAllianceCandidates(int page) {
		// The service type comes from the mvcfork package. As in openInventoryTabs, the result
		// handling is left to AsyncServiceCallbackForView, here with AllianceCandidatesFragment as
		// the view class.
		FAllianceAplicationService service = AsyncServiceFactory.createAsyncService(FAllianceAplicationService.class,
				new AsyncServiceCallbackForView(controllerCallback, org.pelrirel.android.v6.mvcfork.alliance.application.AllianceCandidatesFragment.class));
		// Requests the page that is given.
		service.loadAllianceCandidates(page);
	}
	
}

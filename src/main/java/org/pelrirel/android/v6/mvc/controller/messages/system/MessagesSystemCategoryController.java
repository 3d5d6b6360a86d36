/*
 * Opens system-message detail screens and related game screens. Each public method builds an async
 * service, mostly through AsyncServiceFactory.createAsyncService, attaches an anonymous
 * AbstractAsyncServiceCallback built from the controller's callback, and then issues one request
 * on that service. When the result arrives, the handler does one of two things: it wraps the
 * result in a ViewAndModel that names the view class to show, sometimes with a Bundle of view
 * arguments, and passes it to callback.onResult, or it forwards the raw result to
 * updateListener.updateReceived. The only state the handlers share is callback, updateListener and
 * the MESSAGE_ID key.
 */
package org.pelrirel.android.v6.mvc.controller.messages.system;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.AbstractController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.alliance.members.WeldaTecEntity;
import org.pelrirel.android.v6.mvc.entity.meldenor.familytree.EmperorEntity;
import org.pelrirel.android.v6.mvc.entity.meldenor.familytree.PendingEntity;
import org.pelrirel.android.v6.mvc.entity.inventory.InventoryChestTabEntity;
import org.pelrirel.android.v6.mvc.entity.map.dormelix.DormelixTributeEntity;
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
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.alliance.members.WeldaTecAsyncService;
import org.pelrirel.android.v6.mvc.service.alliance.polls.AlliancePollsCurrentAsyncService;
import org.pelrirel.android.v6.mvc.service.commandcenter.taldarel.TaldarelAsyncService;
import org.pelrirel.android.v6.mvc.service.meldenor.familytree.FamilyTreeAsyncService;
import org.pelrirel.android.v6.mvc.service.meldenor.familytree.OtherSetsAsyncService;
import org.pelrirel.android.v6.mvc.service.meldenor.profile.ProfileAsyncService;
import org.pelrirel.android.v6.mvc.service.inventory.InventoryAsyncService;
import org.pelrirel.android.v6.mvc.service.map.dormelix.DormelixTributeAsyncService;
import org.pelrirel.android.v6.mvc.service.messages.system.MessagesSystemAllianceRelationsAsyncService;
import org.pelrirel.android.v6.mvc.service.messages.system.MessagesSystemAsyncService;
import org.pelrirel.android.v6.mvc.service.rallenex.RalleNexResultAsyncService;
import org.pelrirel.android.v6.mvc.service.ranking.RankingAsyncService;
import org.pelrirel.android.v6.mvc.service.village.VillageAsyncService;
import org.pelrirel.android.v6.mvc.view.alliance.members.MyWeldaTecView;
import alliance.polls.ui.AlliancePollsTabFragment;
import velnovik.TaldarelTabsFragment;
import org.pelrirel.android.v6.mvc.view.meldenor.familytree.EmperorFragment;
import org.pelrirel.android.v6.mvc.view.meldenor.familytree.PendingMarriagesFragment;
import org.pelrirel.android.v6.mvc.view.meldenor.profile.GreatPersonProfileView;
import org.pelrirel.android.v6.mvc.view.inventory.InventoryView;
import org.pelrirel.android.v6.mvc.view.map.dormelix.DormelixTributeView;
import org.pelrirel.android.v6.mvc.view.messages.system.AllianceRelationsView;
import org.pelrirel.android.v6.mvc.view.messages.system.MessagesSystemAllianceArmyArrivalView;
import org.pelrirel.android.v6.mvc.view.messages.system.AllianceDonationView;
import org.pelrirel.android.v6.mvc.view.messages.system.MessagesSystemAllianceInvitationView;
import org.pelrirel.android.v6.mvc.view.messages.system.MessagesSystemArmyArrivalView;
import org.pelrirel.android.v6.mvc.view.messages.system.ArmyMovePartSuccessView;
import org.pelrirel.android.v6.mvc.view.messages.system.MessagesSystemAutomobilizedArmyView;
import org.pelrirel.android.v6.mvc.view.messages.system.BabysitInvitationView;
import org.pelrirel.android.v6.mvc.view.messages.system.SystemExpansionView;
import org.pelrirel.android.v6.mvc.view.messages.system.BreakDynastyPeaceView;
import org.pelrirel.android.v6.mvc.view.messages.system.StartFreeWarView;
import org.pelrirel.android.v6.mvc.view.rallenex.RalleNexView;
import org.pelrirel.android.v6.mvc.view.village.VillageView;

/**
 * Handlers that cast result to a specific entity type rely on the service answering with that
 * type. A different type throws ClassCastException inside the handler. A null result passes the
 * cast and reaches the view as a null model.
 */
public class MessagesSystemCategoryController extends AbstractController {

	/**
	 * Bundle key under which several handlers store message data, but the stored type differs by
	 * method. openAllianceArmyArrival, openArmyArrival and openAllianceDonation put the String
	 * message text, while openAllianceInvitation and openUnsuccessfulDynastyEspionage put the int
	 * message id. A view must therefore read the key with the getter that matches the method that
	 * opened it.
	 */
	public static final String MESSAGE_ID = "message";

	/**
	 * Loads one page of a system-message category and chooses no view class. The result goes
	 * unwrapped to updateListener with null params. For example, categoryId 3 and page 2 send
	 * openSystemCategoryMessages(3, 2), and whatever entity comes back is passed straight through.
	 */
	public void openSystemCategoryMessages(int categoryId, int page) {
		MessagesSystemAsyncService service = AsyncServiceFactory.createAsyncService(MessagesSystemAsyncService.class,
				new AbstractAsyncServiceCallback(callback) {

					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						// The guard tests callback but then uses updateListener, so the result is
						// delivered only while callback is non-null.
						if (callback != null) {
							// noinspection unchecked
							updateListener.updateReceived(result, null);
						}
					}
				});
		service.openSystemCategoryMessages(categoryId, page);
	}

	/**
	 * Shows the automobilized-army entity for one message. No Bundle is passed, so the view's only
	 * input is the cast entity.
	 */
	public void openArmyMobilization(int messageId) {
		MessagesSystemAsyncService service = AsyncServiceFactory.createAsyncService(MessagesSystemAsyncService.class,
				new AbstractAsyncServiceCallback(callback) {

					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						if (callback != null) {
							ViewAndModel<MessagesSystemAutomobilizedArmyEntity> viewAndModel = new ViewAndModel<MessagesSystemAutomobilizedArmyEntity>(
									MessagesSystemAutomobilizedArmyView.class,
									(MessagesSystemAutomobilizedArmyEntity) result);
							callback.onResult(viewAndModel);
						}
					}
				});
		service.openAutomobilizedArmy(messageId);
	}

	/**
	 * Requests the service's openTelviDex for the message. The result is cast to
	 * MessagesSystemArmyMovePartSuccessEntity, so that service call must answer with that type for
	 * ArmyMovePartSuccessView to open.
	 */
	public void openTelviDex(int messageId) {
		MessagesSystemAsyncService service = AsyncServiceFactory.createAsyncService(MessagesSystemAsyncService.class,
				new AbstractAsyncServiceCallback(callback) {

					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						if (callback != null) {
							ViewAndModel<MessagesSystemArmyMovePartSuccessEntity> viewAndModel = new ViewAndModel<MessagesSystemArmyMovePartSuccessEntity>(
									ArmyMovePartSuccessView.class, (MessagesSystemArmyMovePartSuccessEntity) result);
							callback.onResult(viewAndModel);
						}
					}
				});
		service.openTelviDex(messageId);
	}

	/**
	 * The message text is not sent to the service. It is captured as a final parameter so the
	 * handler can still read it when the result arrives, and it reaches the view only through the
	 * Bundle.
	 */
	public void openAllianceArmyArrival(int messageId, final String message) {
		MessagesSystemAsyncService service = AsyncServiceFactory.createAsyncService(MessagesSystemAsyncService.class,
				new AbstractAsyncServiceCallback(callback) {

					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						if (callback != null) {
							// A new Bundle is built inside the handler for each result, so no
							// arguments carry over from an earlier call.
							Bundle bundle = new Bundle();
							bundle.putString(MESSAGE_ID, message);
							ViewAndModel<MessagesSystemAllianceArmyArrivalEntity> viewAndModel = new ViewAndModel<MessagesSystemAllianceArmyArrivalEntity>(
									MessagesSystemAllianceArmyArrivalView.class,
									(MessagesSystemAllianceArmyArrivalEntity) result, bundle);
							callback.onResult(viewAndModel);
						}
					}
				});
		service.openAllianceArmyArrival(messageId);
	}

	/**
	 * Loads the inventory chest tab and opens InventoryView with it, without any Bundle.
	 */
	public void openInventory() {
		InventoryAsyncService service = AsyncServiceFactory.createAsyncService(InventoryAsyncService.class,
				new AbstractAsyncServiceCallback(callback) {

					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						// callback.onResult is called without a null check here, so callback must
						// be set by the time the result arrives.
						ViewAndModel<InventoryChestTabEntity> viewAndModel = 
								new ViewAndModel<InventoryChestTabEntity>(InventoryView.class, (InventoryChestTabEntity) result);
						callback.onResult(viewAndModel);
					}
				});
		service.loadInventory();
	}

	/**
	 * Follows the same shape as openAllianceArmyArrival: only messageId goes to the service, and
	 * the text rides in the Bundle under MESSAGE_ID as a String.
	 */
	public void openArmyArrival(int messageId, final String message) {
		MessagesSystemAsyncService service = AsyncServiceFactory.createAsyncService(MessagesSystemAsyncService.class,
				new AbstractAsyncServiceCallback(callback) {

					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						if (callback != null) {
							Bundle bundle = new Bundle();
							bundle.putString(MESSAGE_ID, message);
							ViewAndModel<MessagesSystemArmyArrivalEntity> viewAndModel = new ViewAndModel<MessagesSystemArmyArrivalEntity>(
									MessagesSystemArmyArrivalView.class, (MessagesSystemArmyArrivalEntity) result,
									bundle);
							callback.onResult(viewAndModel);
						}
					}
				});
		service.openArmyArrival(messageId);
	}

	/**
	 * Only messageId is sent to openAllianceDonation. The message text is added to the view
	 * arguments after the result arrives.
	 */
	public void openAllianceDonation(int messageId, final String message) {
		MessagesSystemAsyncService service = AsyncServiceFactory.createAsyncService(MessagesSystemAsyncService.class,
				new AbstractAsyncServiceCallback(callback) {

					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						if (callback != null) {
							Bundle bundle = new Bundle();
							bundle.putString(MESSAGE_ID, message);
							ViewAndModel<MessagesSystemAllianceDonationEntity> viewAndModel = new ViewAndModel<MessagesSystemAllianceDonationEntity>(
									AllianceDonationView.class, (MessagesSystemAllianceDonationEntity) result,
									bundle);
							callback.onResult(viewAndModel);
						}
					}
				});
		service.openAllianceDonation(messageId);
	}

	/**
	 * Loads through capitulateHistoryLoad and opens TaldarelTabsFragment. The result is passed as
	 * plain Serializable with no cast, so any result type reaches the fragment.
	 */
	public void loadTaldarelHistory() {
		TaldarelAsyncService service = AsyncServiceFactory.createAsyncService(TaldarelAsyncService.class,
				new AbstractAsyncServiceCallback(callback) {

					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						if (callback != null) {
							Bundle params = new Bundle();
							// Preselects the tab at index 1 of the taldarel tab host.
							params.putInt("arg_selected_tab", 1);
							ViewAndModel<Serializable> viewAndModel = new ViewAndModel<>(TaldarelTabsFragment.class,
									result, params);
							callback.onResult(viewAndModel);
						}
					}
				});
		service.capitulateHistoryLoad();
	}

	public void openRalleNex(int reportId) {
		// The Bundle is created before the request and captured by the handler, which adds to the
		// same instance, so the view receives both keys in one Bundle. For example, reportId 42
		// with a result whose getShowGeneralsTab() is true yields military_report_id 42 and
		// has_generals_tab true.
		final Bundle bundle = new Bundle();
		bundle.putInt("military_report_id", reportId);
		RalleNexResultAsyncService ralleNexResultAsync = AsyncServiceFactory.createAsyncService(
				RalleNexResultAsyncService.class, new AbstractAsyncServiceCallback(callback) {

					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						if (callback != null) {
							// If the result is not a RalleNexResultEntity, the flag is never
							// put, and the view receives only the report id.
							if (result instanceof RalleNexResultEntity) {
								boolean hasGeneralTab = ((RalleNexResultEntity) result).getShowGeneralsTab();
								bundle.putBoolean("has_generals_tab", hasGeneralTab);
							}
							ViewAndModel<Serializable> viewModel = new ViewAndModel<Serializable>(
									RalleNexView.class, result, bundle);
							callback.onResult(viewModel);
						}
					}
				});
		ralleNexResultAsync.loadRalleNexResult(reportId);
	}

	/**
	 * All four arguments go into the view Bundle whichever branch runs; only isPendingToCourt
	 * changes which load call is made. For example, greatPersonId 7 with isPendingToCourt true
	 * calls loadPendingToCourtPersonProfile(7), and the view still gets personId 7 plus the three
	 * flags.
	 */
	public void openGreatPersonProfile(final int greatPersonId, final boolean isAlive, final boolean isBaby,
			final boolean isPendingToCourt) {
		ProfileAsyncService profileAsyncService = AsyncServiceFactory.createAsyncService(ProfileAsyncService.class,
				new AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						// This handler calls callback.onResult without a null check, so callback
						// must be set when the profile result arrives.
						Bundle bundle = new Bundle();
						bundle.putBoolean("isBaby", isBaby);
						bundle.putBoolean("isPendingToCourt", isPendingToCourt);
						bundle.putBoolean("isAlive", isAlive);
						bundle.putInt("personId", greatPersonId);
						ViewAndModel<Serializable> viewModel = new ViewAndModel<Serializable>(
								GreatPersonProfileView.class, result, bundle);
						callback.onResult(viewModel);
					}
				});
		if (isPendingToCourt) {
			profileAsyncService.loadPendingToCourtPersonProfile(greatPersonId);
		} else {
			profileAsyncService.loadProfile(greatPersonId);
		}
	}

	/**
	 * Requests pendingMarriages with no id and opens PendingMarriagesFragment. The result must be
	 * a PendingEntity for the cast to pass.
	 */
	public void openPendingMerriages() {
		OtherSetsAsyncService service = AsyncServiceFactory.createAsyncService(OtherSetsAsyncService.class,
				new AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						if (callback != null) {
							ViewAndModel<PendingEntity> viewAndModel = new ViewAndModel<>(PendingMarriagesFragment.class,
									(PendingEntity) result);
							callback.onResult(viewAndModel);
						}
					}
				});
		service.pendingMarriages();
	}

	/**
	 * messageId is used twice: once for the request, and once in the view arguments under
	 * "message_id", a different key from MESSAGE_ID.
	 */
	public void openAllianceRelations(final int messageId) {
		MessagesSystemAllianceRelationsAsyncService service = AsyncServiceFactory.createAsyncService(
				MessagesSystemAllianceRelationsAsyncService.class, new AbstractAsyncServiceCallback(callback) {

					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						if (callback != null) {
							Bundle bundle = new Bundle();
							bundle.putInt("message_id", messageId);
							ViewAndModel<MessagesSystemAllianceRelationsEntity> viewAndModel = new ViewAndModel<MessagesSystemAllianceRelationsEntity>(
									AllianceRelationsView.class, (MessagesSystemAllianceRelationsEntity) result,
									bundle);
							callback.onResult(viewAndModel);
						}
					}
				});
		service.loadAllianceRelations(messageId);
	}

	/**
	 * The expansion result is cast to MessagesSystemExpansionEntity and opens SystemExpansionView
	 * with no Bundle.
	 */
	public void openExpansionDetails(int messageId) {
		MessagesSystemAsyncService service = AsyncServiceFactory.createAsyncService(MessagesSystemAsyncService.class,
				new AbstractAsyncServiceCallback(callback) {

					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						if (callback != null) {
							ViewAndModel<MessagesSystemExpansionEntity> viewAndModel = new ViewAndModel<MessagesSystemExpansionEntity>(
									SystemExpansionView.class, (MessagesSystemExpansionEntity) result);
							callback.onResult(viewAndModel);
						}
					}
				});
		service.openExpansion(messageId);
	}

	/**
	 * Loads the family tree and shows it in EmperorFragment. The result must be an EmperorEntity
	 * for the cast to pass.
	 */
	public void loadFamilyTree() {
		FamilyTreeAsyncService service = AsyncServiceFactory.createAsyncService(FamilyTreeAsyncService.class,
				new AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						if (callback != null) {
							ViewAndModel<EmperorEntity> viewAndModel = new ViewAndModel<EmperorEntity>(
									EmperorFragment.class, (EmperorEntity) result);
							callback.onResult(viewAndModel);
						}
					}
				});
		service.loadFamilyTree();
	}

	/**
	 * Gets its service from the dedicated getVillageAsyncService factory method rather than
	 * createAsyncService. Both id and context go straight to load, and neither is kept in a Bundle
	 * for the view.
	 */
	public void loadHolding(int id, int context) {
		VillageAsyncService service = AsyncServiceFactory
				.getVillageAsyncService(new AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						if (callback != null) {
							ViewAndModel<VillageEntity> viewAndModel = new ViewAndModel<VillageEntity>(
									VillageView.class, (VillageEntity) result);
							callback.onResult(viewAndModel);
						}
					}
				});
		service.load(id, context);
	}

	public void openDormelixTribute(int id) {
		final Bundle params = new Bundle();
		// This flag is set once before the request and is always true. The tribute id goes only to
		// the service, so DormelixTributeView does not receive it in its arguments.
		params.putBoolean("opened_from_village", true);
		DormelixTributeAsyncService service = AsyncServiceFactory.createAsyncService(DormelixTributeAsyncService.class,
				new AbstractAsyncServiceCallback(callback) {

					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						if (callback != null) {
							DormelixTributeEntity entity = (DormelixTributeEntity) result;
							ViewAndModel<DormelixTributeEntity> viewAndModel = new ViewAndModel<DormelixTributeEntity>(
									DormelixTributeView.class, entity, params);
							callback.onResult(viewAndModel);
						}
					}
				});
		service.load(id);
	}

	/**
	 * Requests loadFreeWar for the message and shows the result in StartFreeWarView without a
	 * Bundle.
	 */
	public void startFreeWar(int messageId) {
		MessagesSystemAsyncService service = AsyncServiceFactory.createAsyncService(MessagesSystemAsyncService.class,
				new AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						if (callback != null) {
							ViewAndModel<StartFreeWarEntity> viewAndModel = new ViewAndModel<StartFreeWarEntity>(
									StartFreeWarView.class, (StartFreeWarEntity) result);
							callback.onResult(viewAndModel);
						}
					}
				});
		service.loadFreeWar(messageId);
	}

	/**
	 * All three ids go only to the service call. The view gets the cast invitation entity and no
	 * Bundle.
	 */
	public void openBabysitInvitation(int messageId, int userId, int inviteId) {
		MessagesSystemAsyncService service = AsyncServiceFactory.createAsyncService(MessagesSystemAsyncService.class,
				new AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						if (callback != null) {
							ViewAndModel<MessagesSystemBabysitInvitationEntity> viewAndModel 
							= new ViewAndModel<MessagesSystemBabysitInvitationEntity>(
									BabysitInvitationView.class, (MessagesSystemBabysitInvitationEntity) result);
							callback.onResult(viewAndModel);
						}
					}
				});
		service.openBabysitInvitation(messageId, userId, inviteId);
	}

	/**
	 * messageId is final so the handler can store it, as an int under MESSAGE_ID, after the result
	 * arrives.
	 */
	public void openAllianceInvitation(final int messageId) {
		MessagesSystemAsyncService service = AsyncServiceFactory.createAsyncService(MessagesSystemAsyncService.class,
				new AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						if (callback != null) {
							Bundle bundle = new Bundle();
							bundle.putInt(MESSAGE_ID, messageId);
							ViewAndModel<MessagesSystemAllianceInvitationEntity> viewAndModel 
							= new ViewAndModel<MessagesSystemAllianceInvitationEntity>(
									MessagesSystemAllianceInvitationView.class, (MessagesSystemAllianceInvitationEntity) result,
									bundle);
							callback.onResult(viewAndModel);
						}
					}
				});
		service.openAllianceInvitation(messageId);
	}

	/**
	 * Sends the accept or decline choice for the given userId. No view is opened; the result goes
	 * unwrapped to updateListener, and only while callback is non-null.
	 */
	public void respondToBabysitInvitation(int userId, boolean acceptBabysit) {
		MessagesSystemAsyncService service = AsyncServiceFactory.createAsyncService(MessagesSystemAsyncService.class,
				new AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						if (callback != null) {
							// noinspection unchecked
							updateListener.updateReceived(result, null);
						}
					}
				});
		service.respondToBabysitInvitation(userId, acceptBabysit);
	}

	/**
	 * Sends the accept or decline choice for the invitation message. As with
	 * respondToBabysitInvitation, the result goes to updateListener with null params, and only
	 * while callback is non-null.
	 */
	public void respondToAllianceInvitation(int messageId, boolean acceptInvitation) {
		MessagesSystemAsyncService service = AsyncServiceFactory.createAsyncService(MessagesSystemAsyncService.class,
				new AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						if (callback != null) {
							// noinspection unchecked
							updateListener.updateReceived(result, null);
						}
					}
				});
		service.respondToAllianceInvitation(messageId, acceptInvitation);
	}

	/**
	 * Opens BreakDynastyPeaceView with the loaded entity and the int messageId under MESSAGE_ID.
	 * breakDynastyPeace takes the same kind of message id.
	 */
	public void openUnsuccessfulDynastyEspionage(final int messageId) {
		MessagesSystemAsyncService service = AsyncServiceFactory.createAsyncService(MessagesSystemAsyncService.class,
				new AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						if (callback != null) {
							Bundle bundle = new Bundle();
							bundle.putInt(MESSAGE_ID, messageId);
							ViewAndModel<MessagesSystemUnsuccessfulDynastyEspionageEntity> viewAndModel 
							= new ViewAndModel<MessagesSystemUnsuccessfulDynastyEspionageEntity>(
									BreakDynastyPeaceView.class, (MessagesSystemUnsuccessfulDynastyEspionageEntity) result,
									bundle);
							callback.onResult(viewAndModel);
						}
					}
				});
		service.loadUnsuccessfulDynastyEspionage(messageId);
	}

	/**
	 * The handler has no guard: updateListener.updateReceived is called directly, so
	 * updateListener must be set when the result arrives.
	 */
	public void breakDynastyPeace(int messageId) {
		MessagesSystemAsyncService service = AsyncServiceFactory.createAsyncService(MessagesSystemAsyncService.class,
				new AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						updateListener.updateReceived(result, null);
					}
				});
		service.breakDynastyPeace(messageId);
	}

	/**
	 * allianceId goes both to openAlliance and into params under "allianceId". Because there is no
	 * null check, updateListener must be set when the result arrives.
	 */
	public void openAllianceInfo(final int allianceId) {
		RankingAsyncService rankingAsyncService = AsyncServiceFactory.createAsyncService(RankingAsyncService.class,
				new AbstractAsyncServiceCallback(callback) {

					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						Bundle params = new Bundle();
						params.putInt("allianceId", allianceId);
						// noinspection unchecked
						updateListener.updateReceived(result, params);
					}
				});
		rankingAsyncService.openAlliance(allianceId);
	}

	public void openPlayerInfo(final int personId) {
		RankingAsyncService rankingAsyncService = AsyncServiceFactory.createAsyncService(RankingAsyncService.class,
				new AbstractAsyncServiceCallback(callback) {

					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						// The result is forwarded only when callback, updateListener and result
						// are all non-null; otherwise it is dropped without notice. For example,
						// personId 15 sends openPlayer(15), and a non-null result reaches the
						// listener with userId 15.
						if (callback != null && updateListener != null && result != null) {
							Bundle params = new Bundle();
							params.putInt("userId", personId);
							// noinspection unchecked
							updateListener.updateReceived(result, params);
						}
					}
				});
		rankingAsyncService.openPlayer(personId);
	}

	public void invite(int userId) {
		// The fully qualified name is needed because a different ProfileAsyncService, from the
		// meldenor.profile package, is imported under the same simple name.
		org.pelrirel.android.v6.mvc.service.profile.ProfileAsyncService service = AsyncServiceFactory.createAsyncService(
				org.pelrirel.android.v6.mvc.service.profile.ProfileAsyncService.class,
				new AbstractAsyncServiceCallback(callback) {

					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						// noinspection unchecked
						updateListener.updateReceived(result, null);
					}
				});
		service.invite(userId);
	}

	/**
	 * Loads the current polls and passes the result uncast as Serializable to
	 * AlliancePollsTabFragment, without a Bundle.
	 */
	public void openPolls() {
		AlliancePollsCurrentAsyncService service = AsyncServiceFactory.createAsyncService(
				AlliancePollsCurrentAsyncService.class, new AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						if (callback != null) {
							ViewAndModel<Serializable> viewAndModel = new ViewAndModel<>(AlliancePollsTabFragment.class,
									result);
							callback.onResult(viewAndModel);
						}
					}
				});
		service.loadCurrentPolls();
	}

	/**
	 * Calls loadMembers and opens MyWeldaTecView. The result must be a WeldaTecEntity for the cast
	 * to pass.
	 */
	public void openAllianceMenu() {
		WeldaTecAsyncService service = AsyncServiceFactory.createAsyncService(
				WeldaTecAsyncService.class, new AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						if (callback != null) {
							ViewAndModel<WeldaTecEntity> viewAndModel = new ViewAndModel<>(
									MyWeldaTecView.class, (WeldaTecEntity) result);
							callback.onResult(viewAndModel);
						}
					}
				});
		service.loadMembers();
	}

	/**
	 * Makes the same service call, cast and view choice as openInventory, so both open the same
	 * inventory screen. It also calls callback.onResult without a null check.
	 */
	public void openReward() {
		InventoryAsyncService service = AsyncServiceFactory.createAsyncService(InventoryAsyncService.class,
				new AbstractAsyncServiceCallback(callback) {

					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						ViewAndModel<InventoryChestTabEntity> viewAndModel = new ViewAndModel<InventoryChestTabEntity>(
								InventoryView.class, (InventoryChestTabEntity) result);
						callback.onResult(viewAndModel);
					}
				});
		service.loadInventory();
	}
}

/*
 * Turns alliance menu actions into screens: every method except openAllianceInvite asks
 * AsyncServiceFactory for one service, gives it an AbstractAsyncServiceCallback built around the
 * inherited callback, and starts one load call. When the service answers, an anonymous handler
 * pairs the result with a view class in a ViewAndModel and passes it to callback.onResult, but
 * only if callback is still set at that moment. Some handlers also put a rights flag into a Bundle
 * for the view to read. openAllianceInvite skips the service and opens its view at once with the
 * caller's extras.
 */
package org.pelrirel.android.v6.mvc.controller.alliance;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.AbstractController;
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
import org.pelrirel.android.v6.mvc.view.alliance.AllianceHomeView;
import org.pelrirel.android.v6.mvc.view.alliance.AllianceInviteView;
import org.pelrirel.android.v6.mvc.view.alliance.AllianceResearchView;
import org.pelrirel.android.v6.mvc.view.alliance.armydonations.AllianceArmyDonationsView;
import org.pelrirel.android.v6.mvc.view.alliance.description.DalnoToView;
import org.pelrirel.android.v6.mvc.view.alliance.diplomacy.AllianceDiplomacyTabsView;
import org.pelrirel.android.v6.mvc.view.alliance.elections.AllianceElectionsView;
import org.pelrirel.android.v6.mvc.view.alliance.members.MyWeldaTecView;
import alliance.polls.ui.AlliancePollsTabFragment;
import org.pelrirel.android.v6.mvc.view.alliance.statistics.AllianceStatisticsView;
import org.pelrirel.android.v6.mvc.view.alliance.tax.PelnoViaView;
import org.pelrirel.android.v6.mvc.view.alliance.treasury.AllianceTreasuryView;
import org.pelrirel.android.v6.mvc.view.alliance.treasury.diamonds.AllianceTreasuryActionsView;
import org.pelrirel.android.v6.mvc.view.tortetix.WarsTabsView;

/**
 * Keeps no state of its own; every result reaches the screen layer through the callback field
 * shared with AbstractController, so a caller has to set that callback before calling these
 * methods.
 */
public class AllianceHomeController extends AbstractController {

	/**
	 * Loads the home data with loadAlliance and shows it in AllianceHomeView; the result is cast
	 * to AllianceHomeEntity, so any other non-null type makes the handler throw
	 * ClassCastException, while a null result goes on as a null model.
	 */
	public void updateHomeMenu() {
		AsyncServiceFactory.createAsyncService(AllianceHomeAsyncService.class,
				new AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(
							E result) {
						// The field is read when the answer arrives, not when the request starts,
						// so clearing callback in between drops the result silently instead of
						// delivering it.
						if (AllianceHomeController.this.callback != null) {
							ViewAndModel<AllianceHomeEntity> viewModel = new ViewAndModel<>(
									AllianceHomeView.class,
									(AllianceHomeEntity) result);
							AllianceHomeController.this.callback.onResult(viewModel);
						}
					}
				}).loadAlliance();
	}

	/**
	 * Fetches the alliance description with loadAllianceDescrption and opens DalnoToView with it,
	 * cast to DalnoToEntity.
	 */
	public void openDalnoTo() {
		AsyncServiceFactory.createAsyncService(
				DalnoToAsyncService.class,
				new AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(
							E result) {
						if (AllianceHomeController.this.callback != null) {
							ViewAndModel<DalnoToEntity> viewModel = new ViewAndModel<>(
									DalnoToView.class,
									(DalnoToEntity) result);
							AllianceHomeController.this.callback.onResult(viewModel);
						}
					}
				}).loadAllianceDescrption();
	}

	/**
	 * Follows the same deliver-only-if-callback-is-set pattern as the other loaders, with the
	 * result cast to BuildScreenEntity.
	 */
	public void openResearches() {
		// Researches are fetched through the build-screen service with load(8), but the
		// BuildScreenEntity it returns is shown in AllianceResearchView.
		AsyncServiceFactory.createAsyncService(
				BuildScreenAsyncService.class,
				new AbstractAsyncServiceCallback(callback) {
					@Override

					public <E extends Serializable> void onServiceResult(
							E result) {
						if (AllianceHomeController.this.callback != null) {
							ViewAndModel<BuildScreenEntity> viewModel = new ViewAndModel<>(
									AllianceResearchView.class,
									(BuildScreenEntity) result);
							AllianceHomeController.this.callback.onResult(viewModel);
						}
					}
				}).load(8);
	}

	/**
	 * Opens the invite view right away with no service call: the model is null and extras carries
	 * whatever the view needs. Unlike the asynchronous methods, callback is used without a null
	 * check, so it must be set or this throws NullPointerException.
	 */
	public void openAllianceInvite(Bundle extras) {
		ViewAndModel<AllianceInviteEntity> viewModel = new ViewAndModel<>(
				AllianceInviteView.class, null, extras);
		callback.onResult(viewModel);
	}

	/**
	 * Calls loadDonate and opens AllianceTreasuryView; the result is passed on as a plain
	 * Serializable with no cast, so no type check can fail here and the view has to check the
	 * model itself.
	 */
	public void openTreasury() {
		AsyncServiceFactory.createAsyncService(
				AllianceTreasuryAsyncService.class,
				new AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(
							E result) {
						if (AllianceHomeController.this.callback != null) {
							ViewAndModel<Serializable> viewModel = new ViewAndModel<Serializable>(
									AllianceTreasuryView.class,
									result);
							AllianceHomeController.this.callback.onResult(viewModel);
						}
					}
				}).loadDonate();
	}

	/**
	 * Uses the same untyped hand-off as openTreasury, but with the no-argument load of
	 * TorteTixAsyncService and with WarsTabsView.
	 */
	public void openWars() {
		AsyncServiceFactory.createAsyncService(
				TorteTixAsyncService.class,
				new AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(
							E result) {
						if (AllianceHomeController.this.callback != null) {
							ViewAndModel<Serializable> viewModel = new ViewAndModel<Serializable>(
									WarsTabsView.class,
									result);
							AllianceHomeController.this.callback.onResult(viewModel);
						}
					}
				}).load();
	}

	/**
	 * Opens AllianceTreasuryActionsView with the loaded entity plus a Bundle whose boolean under
	 * "hasRights" is copied from that entity.
	 */
	public void openDiamondsTreasury() {
		AsyncServiceFactory.createAsyncService(
				AllianceDiamondsTreasuryActionsService.class,
				new AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(
							E result) {
						if (AllianceHomeController.this.callback != null) {
							Bundle bundle = new Bundle();
							// This cast has no check: the result must be a non-null
							// AllianceDiamondTreasuryActionsTabEntity, or this line throws
							// ClassCastException or NullPointerException and no view opens.
							boolean hasRights = ((AllianceDiamondTreasuryActionsTabEntity) result)
									.hasRights();
							bundle.putBoolean("hasRights", hasRights);
							ViewAndModel<Serializable> viewModel = new ViewAndModel<Serializable>(
									AllianceTreasuryActionsView.class,
									result, bundle);
							AllianceHomeController.this.callback.onResult(viewModel);
						}
					}
				}).load();
	}

	/**
	 * Loads the current polls and opens AlliancePollsTabFragment with the untyped result; no
	 * Bundle is added on this path.
	 */
	public void openPolls() {
		AsyncServiceFactory.createAsyncService(
				AlliancePollsCurrentAsyncService.class,
				new AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(
							E result) {
						if (AllianceHomeController.this.callback != null) {
							ViewAndModel<Serializable> viewModel = new ViewAndModel<Serializable>(
									AlliancePollsTabFragment.class,
									result);
							AllianceHomeController.this.callback.onResult(viewModel);
						}
					}
				}).loadCurrentPolls();
	}

	/**
	 * Loads the member list with loadMembers and shows it in MyWeldaTecView, cast to
	 * WeldaTecEntity.
	 */
	public void openMembers() {
		AsyncServiceFactory.createAsyncService(
				WeldaTecAsyncService.class,
				new AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(
							E result) {
						if (AllianceHomeController.this.callback != null) {
							ViewAndModel<WeldaTecEntity> viewModel = new ViewAndModel<>(
									MyWeldaTecView.class,
									(WeldaTecEntity) result);
							AllianceHomeController.this.callback.onResult(viewModel);
						}
					}
				}).loadMembers();
	}

	/**
	 * Opens AllianceDiplomacyTabsView with the result and a rights flag stored under "has_rights".
	 * That key is spelled differently from the "hasRights" key used by the treasury-actions and
	 * PelnoVia screens, so each view must read its own spelling.
	 */
	public void openDiplomacy() {
		AsyncServiceFactory.createAsyncService(
				AllianceDiplomacyCurrentAsyncService.class,
				new AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(
							E result) {
						if (AllianceHomeController.this.callback != null) {
							// The flag starts as false, so a null or unexpected result still opens
							// the view, only without rights; instanceof is false for null, so no
							// cast is tried in that case.
							boolean has_rights = false;
							if (result instanceof AllianceDiplomacyCurrentEntity) {
								has_rights = ((AllianceDiplomacyCurrentEntity) result)
										.getHasRights();
							}
							Bundle bundle = new Bundle();
							bundle.putBoolean("has_rights", has_rights);
							ViewAndModel<Serializable> viewModel = new ViewAndModel<Serializable>(
									AllianceDiplomacyTabsView.class,
									result, bundle);
							AllianceHomeController.this.callback.onResult(viewModel);
						}
					}
				}).load();
	}

	/**
	 * Loads the alliance taxes with loadAllianceTaxes and opens PelnoViaView with the log plus its
	 * rights flag.
	 */
	public void openPelnoVia() {
		AsyncServiceFactory.createAsyncService(PelnoViaAsyncService.class,
				new AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(
							E result) {
						if (AllianceHomeController.this.callback != null) {
							// There is no type check here, unlike diplomacy. The result must be a
							// non-null PelnoViaLogEntity, or this handler throws before the
							// view is opened.
							PelnoViaLogEntity model = (PelnoViaLogEntity) result;
							Bundle bundle = new Bundle();
							// Stored under "hasRights", the same key as in openDiamondsTreasury
							// and not the diplomacy one.
							bundle.putBoolean("hasRights",
									model.getHasRights());
							ViewAndModel<Serializable> viewModel = new ViewAndModel<Serializable>(
									PelnoViaView.class,
									result, bundle);
							AllianceHomeController.this.callback.onResult(viewModel);
						}
					}
				}).loadAllianceTaxes();
	}

	/**
	 * Loads army donations and opens AllianceArmyDonationsView with the result cast to
	 * AllianceArmyDonationsEntity.
	 */
	public void openArmyDonations() {
		AsyncServiceFactory.createAsyncService(
				AllianceArmyDonationsAsyncService.class,
				new AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(
							E result) {
						if (AllianceHomeController.this.callback != null) {
							ViewAndModel<AllianceArmyDonationsEntity> viewModel = new ViewAndModel<>(
									AllianceArmyDonationsView.class,
									(AllianceArmyDonationsEntity) result);
							AllianceHomeController.this.callback.onResult(viewModel);
						}
					}
				}).loadArmyDonations();
	}

	/**
	 * Loads statistics and opens AllianceStatisticsView; a null result reaches the view as a null
	 * model, because casting null does not throw.
	 */
	public void openAllianceStatistics() {
		AsyncServiceFactory.createAsyncService(
				AllianceStatisticsAsyncService.class,
				new AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(
							E result) {
						if (AllianceHomeController.this.callback != null) {
							ViewAndModel<AllianceStatisticsEntity> viewModel = new ViewAndModel<>(
									AllianceStatisticsView.class,
									(AllianceStatisticsEntity) result);
							AllianceHomeController.this.callback.onResult(viewModel);
						}
					}
				}).loadStatistics();
	}

	/**
	 * Loads elections with the no-argument load and opens AllianceElectionsView with the result
	 * cast to AllianceElectionsEntity.
	 */
	public void openElections() {
		AsyncServiceFactory.createAsyncService(
				AllianceElectionsAsyncService.class,
				new AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(
							E result) {
						if (AllianceHomeController.this.callback != null) {
							ViewAndModel<AllianceElectionsEntity> viewModel = new ViewAndModel<>(
									AllianceElectionsView.class,
									(AllianceElectionsEntity) result);
							AllianceHomeController.this.callback.onResult(viewModel);
						}
					}
				}).load();
	}
}

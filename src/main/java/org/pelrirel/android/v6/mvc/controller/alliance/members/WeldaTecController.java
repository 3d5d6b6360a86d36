/*
 * Turns alliance-member actions into asynchronous service requests and routes each reply back to
 * the screen layer. Every method asks AsyncServiceFactory for a service bound to a callback built
 * from controllerCallback, then sends exactly one request, and the reply comes back through
 * onServiceResult. Replies that open a screen are wrapped in a ViewAndModel, a view class plus the
 * result and an optional argument Bundle, and handed to callback.onViewAndModel. Replies to
 * actions such as expelling, leaving or changing a position go to updateListener.onViewResult with
 * a Bundle flag naming the action. The class declares no fields of its own, so its methods can be
 * called in any order.
 */
package org.pelrirel.android.v6.mvc.controller.alliance.members;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.alliance.members.AllianceMemberAmiesEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.members.AllianceMemberAssignToGroupEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.members.AllianceMemberBattlesEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.members.AllianceMemberEconomyEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.members.AllianceMemberGroupsEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.members.WeldaTecEntity;
import org.pelrirel.android.v6.mvc.entity.profile.MyProfileTabEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceCallbackForView;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.alliance.AllianceHomeAsyncService;
import org.pelrirel.android.v6.mvc.service.alliance.members.WeldaTecAsyncService;
import org.pelrirel.android.v6.mvc.service.missions.details.MissionsPersonalService;
import org.pelrirel.android.v6.mvc.service.profile.ProfileAsyncService;
import org.pelrirel.android.v6.mvc.service.ranking.RankingAsyncService;
import org.pelrirel.android.v6.mvc.view.alliance.AllianceHomeView;
import org.pelrirel.android.v6.mvc.view.alliance.members.AllianceMemberArmiesView;
import org.pelrirel.android.v6.mvc.view.alliance.members.AllianceMemberAssignToGroupView;
import org.pelrirel.android.v6.mvc.view.alliance.members.AllianceMemberBattlesView;
import org.pelrirel.android.v6.mvc.view.alliance.members.AllianceMemberEconomyView;
import org.pelrirel.android.v6.mvc.view.alliance.members.AllianceMemberGroupsView;
import org.pelrirel.android.v6.mvc.view.alliance.members.WeldaTecSimpleView;
import cybemex.WeldaTecPage;
import org.pelrirel.android.v6.mvc.view.missions.MissionsView;
import app.profile.ProfileTabsFragment;
import org.pelrirel.android.v6.mvcfork.service.FAllianceAplicationService;
import org.pelrirel.android.v6.mvcfork.service.FWeldaTecAsyncService;
import org.pelrirel.android.v6.mvcfork.alliance.application.SolbeToFragment;

public final class WeldaTecController extends BaseController {

	/**
	 * The caller's bundle goes unchanged to WeldaTecPage. The result is not cast, so whatever
	 * entity the service returns is shown.
	 */
	public final void showMembers(final Bundle bundle, int allianceId) {
		// The callback is passed into the factory call, so it is attached to the service before
		// loadMembers is sent.
		WeldaTecAsyncService service = AsyncServiceFactory
				.createAsyncService(WeldaTecAsyncService.class,
						new AbstractAsyncServiceCallback(controllerCallback) {
							@Override
							public <E extends Serializable> void onServiceResult(
									E result) {
								// A null callback drops the reply, but the request has already
								// gone out, so the server-side work still happens.
								if (callback != null) {
									ViewAndModel<Serializable> viewAndModel = new ViewAndModel<Serializable>(
											WeldaTecPage.class, result,
											bundle);
									callback.onViewAndModel(viewAndModel);
								}
							}
						});
		// allianceId is used only for the request and is not added to the bundle, so WeldaTecPage
		// sees it only if the caller already put it there.
		service.loadMembers(allianceId);
	}

	/**
	 * Takes no alliance id, unlike showMembers. The result is cast to WeldaTecEntity, so
	 * another type fails with ClassCastException.
	 */
	public final void showMemberList() {
		WeldaTecAsyncService service = AsyncServiceFactory
				.createAsyncService(WeldaTecAsyncService.class,
						new AbstractAsyncServiceCallback(controllerCallback) {
							@Override
							public <E extends Serializable> void onServiceResult(
									E result) {
								if (callback != null) {
									// This is the two-argument ViewAndModel, so WeldaTecSimpleView
									// gets the entity with no argument Bundle.
									ViewAndModel<WeldaTecEntity> viewAndModel = new ViewAndModel<WeldaTecEntity>(
											WeldaTecSimpleView.class,
											(WeldaTecEntity) result);
									callback.onViewAndModel(viewAndModel);
								}
							}
						});
		service.loadMembers();
	}

	public final void joinAlliance(int allianceId) {
		FWeldaTecAsyncService service = AsyncServiceFactory
				.createAsyncService(FWeldaTecAsyncService.class,
						new AbstractAsyncServiceCallback(controllerCallback) {
							@Override
							public <E extends Serializable> void onServiceResult(
									E result) {
								// Join replies open no view. They go to updateListener with a null
								// Bundle, so the listener gets no action flag and must judge this
								// reply by the result alone. With no updateListener the reply is
								// dropped.
								if (updateListener != null) {
									updateListener.onViewResult(result, null);
								}
							}
						});
		service.joinAlliance(allianceId);
	}

	public final void showAllianceHome() {
		// AsyncServiceCallbackForView takes the view class up front instead of an anonymous
		// callback, and no Bundle is built here, so AllianceHomeView is chosen before any reply
		// exists.
		AllianceHomeAsyncService service = AsyncServiceFactory
				.createAsyncService(AllianceHomeAsyncService.class,
						new AsyncServiceCallbackForView(controllerCallback,
								AllianceHomeView.class));
		service.loadAlliance();
	}

	/**
	 * The apply form opens in SolbeToFragment through the same generic view callback.
	 */
	public final void showApplyForm(int allianceId) {
		FAllianceAplicationService service = AsyncServiceFactory
				.createAsyncService(FAllianceAplicationService.class,
						new AsyncServiceCallbackForView(controllerCallback,
								SolbeToFragment.class));
		service.loadApplyForm(allianceId);
	}

	public final void showUserEconomy(String userId) {
		WeldaTecAsyncService service = AsyncServiceFactory
				.createAsyncService(WeldaTecAsyncService.class,
						new AbstractAsyncServiceCallback(controllerCallback) {
							@Override
							public <E extends Serializable> void onServiceResult(
									E result) {
								// The reply must be an AllianceMemberEconomyEntity or the cast
								// throws ClassCastException. The callback must also be set by the
								// time the reply arrives, because it is called without a null
								// test.
								ViewAndModel<AllianceMemberEconomyEntity> viewAndModel = new ViewAndModel<AllianceMemberEconomyEntity>(
										AllianceMemberEconomyView.class,
										(AllianceMemberEconomyEntity) result);
								callback.onViewAndModel(viewAndModel);
							}
						});
		service.loadUserEconomy(userId);
	}

	public final void showMyGroup() {
		WeldaTecAsyncService service = AsyncServiceFactory
				.createAsyncService(WeldaTecAsyncService.class,
						new AbstractAsyncServiceCallback(controllerCallback) {
							@Override
							public <E extends Serializable> void onServiceResult(
									E result) {
								// The reply must be an AllianceMemberGroupsEntity, and callback
								// must be set when it arrives. The view gets no Bundle because
								// this request takes no arguments.
								ViewAndModel<AllianceMemberGroupsEntity> viewAndModel = new ViewAndModel<AllianceMemberGroupsEntity>(
										AllianceMemberGroupsView.class,
										(AllianceMemberGroupsEntity) result);
								callback.onViewAndModel(viewAndModel);
							}
						});
		service.loadMyGroup();
	}

	public final void expelMember(String id) {
		WeldaTecAsyncService service = AsyncServiceFactory
				.createAsyncService(WeldaTecAsyncService.class,
						new AbstractAsyncServiceCallback(controllerCallback) {
							@Override
							public <E extends Serializable> void onServiceResult(
									E result) {
								// The "expelUser" flag lets the shared updateListener tell an
								// expel reply apart from the other actions that report through it,
								// such as "changeMemberPosition" or "expelMemberFromGroupe".
								Bundle bandle = new Bundle();
								bandle.putBoolean("expelUser", true);
								updateListener.onViewResult(result, bandle);

							}
						});
		service.expelMember(id);
	}

	/**
	 * Does not open a view. The player data goes to updateListener with "userId" and
	 * "fromWeldaTec". Nothing is delivered while callback is null.
	 */
	public final void openPlayer(final int personId) {
		RankingAsyncService service = AsyncServiceFactory
				.createAsyncService(RankingAsyncService.class,
						new AbstractAsyncServiceCallback(controllerCallback) {
							@Override
							public <E extends Serializable> void onServiceResult(
									E result) {
								if (callback != null) {
									Bundle bundle = new Bundle();
									// personId is final so the anonymous callback can still read
									// it when the reply arrives. The same value is the request
									// argument and the "userId" passed on.
									bundle.putInt("userId", personId);

									bundle.putBoolean(
											"fromWeldaTec", true);
									updateListener.onViewResult(result, bundle);
								}
							}
						});
		service.openPlayer(personId);
	}

	public final void leaveAlliance() {
		WeldaTecAsyncService service = AsyncServiceFactory
				.createAsyncService(WeldaTecAsyncService.class,
						new AbstractAsyncServiceCallback(controllerCallback) {
							@Override
							public <E extends Serializable> void onServiceResult(
									E result) {
								Bundle bundle = new Bundle();
								// The "laeveAlliance" key marks this reply as coming from leave,
								// and a listener must test for this exact key to recognise it.
								bundle.putBoolean("laeveAlliance", true);
								updateListener.onViewResult(result, bundle);
							}
						});
		service.leave();
	}

	public final void applyForLeader() {
		WeldaTecAsyncService service = AsyncServiceFactory
				.createAsyncService(WeldaTecAsyncService.class,
						new AbstractAsyncServiceCallback(controllerCallback) {
							@Override
							public <E extends Serializable> void onServiceResult(
									E result) {
								// As in joinAlliance, the Bundle is null, so no flag separates a
								// leader-application reply from a join reply. updateListener must
								// be set when the reply arrives.
								updateListener.onViewResult(result, null);
							}
						});
		service.applyForLeader();
	}

	public final void changePosition(String userId, int pos) {
		WeldaTecAsyncService service = AsyncServiceFactory
				.createAsyncService(WeldaTecAsyncService.class,
						new AbstractAsyncServiceCallback(controllerCallback) {
							@Override
							public <E extends Serializable> void onServiceResult(
									E result) {
								Bundle bundle = new Bundle();
								// The "changeMemberPosition" flag marks the reply as the outcome
								// of changePosition. The userId and pos sent in the request are
								// not echoed back in the Bundle.
								bundle.putBoolean("changeMemberPosition", true);
								updateListener.onViewResult(result, bundle);
							}
						});
		service.changePosition(userId, pos);
	}

	public final void showAvailablePositions(String userId, final String name) {
		WeldaTecAsyncService service = AsyncServiceFactory
				.createAsyncService(WeldaTecAsyncService.class,
						new AbstractAsyncServiceCallback(controllerCallback) {
							@Override
							public <E extends Serializable> void onServiceResult(
									E result) {

								// The list of positions goes to updateListener, not to a view,
								// with only "userName" in the Bundle. userId is sent to the
								// service but is not put in the Bundle, so a listener that later
								// calls changePosition must keep the id itself.
								Bundle bundle = new Bundle();
								bundle.putString("userName", name);
								updateListener.onViewResult(result, bundle);
							}
						});
		service.availablePositions(userId);
	}

	public final void showArmies(final String userId) {
		WeldaTecAsyncService service = AsyncServiceFactory
				.createAsyncService(WeldaTecAsyncService.class,
						new AbstractAsyncServiceCallback(controllerCallback) {
							@Override
							public <E extends Serializable> void onServiceResult(
									E result) {
								// The cast is needed only to read trainings, and it throws
								// ClassCastException if the reply is any other type. For example,
								// a reply whose trainings field is null gives
								// allianceMemberHasTrainings false, and any non-null value, even
								// an empty one, gives true.
								AllianceMemberAmiesEntity entity = (AllianceMemberAmiesEntity) result;
								boolean hasTrainings = entity.trainings != null;

								Bundle bundle = new Bundle();
								bundle.putString("userId", userId);
								bundle.putBoolean("allianceMemberHasTrainings",
										hasTrainings);
								// result, not entity, goes into the view model. Both refer to the
								// same object, so the view receives the full armies entity
								// together with the flag worked out above.
								ViewAndModel<Serializable> viewAndModel = new ViewAndModel<Serializable>(
										AllianceMemberArmiesView.class, result,
										bundle);

								callback.onViewAndModel(viewAndModel);
							}
						});
		service.loadArmies(userId);
	}

	public final void unassignMember(int userId) {
		WeldaTecAsyncService service = AsyncServiceFactory
				.createAsyncService(WeldaTecAsyncService.class,
						new AbstractAsyncServiceCallback(controllerCallback) {
							@Override
							public <E extends Serializable> void onServiceResult(
									E result) {
								Bundle bundle = new Bundle();
								// The key "expelMemberFromGroupe" is what the listener must test
								// for to know that a member was removed from a group. It is a
								// different key from "expelUser", which expelMember sets.
								bundle.putBoolean("expelMemberFromGroupe", true);
								updateListener.onViewResult(result, bundle);
							}
						});
		service.unassign(userId);
	}

	public final void showGroups(final int userId) {
		WeldaTecAsyncService service = AsyncServiceFactory
				.createAsyncService(WeldaTecAsyncService.class,
						new AbstractAsyncServiceCallback(controllerCallback) {
							@Override
							public <E extends Serializable> void onServiceResult(
									E result) {
								// userId goes into the Bundle as an int, so
								// AllianceMemberAssignToGroupView has the member's id alongside
								// the group list it shows.
								Bundle bundle = new Bundle();
								bundle.putInt("userId", userId);
								ViewAndModel<AllianceMemberAssignToGroupEntity> viewAndModel = new ViewAndModel<AllianceMemberAssignToGroupEntity>(
										AllianceMemberAssignToGroupView.class,
										(AllianceMemberAssignToGroupEntity) result,
										bundle);
								callback.onViewAndModel(viewAndModel);

							}
						});
		service.loadGroups(userId);
	}

	public final void showBattles(final String userId, final String name) {
		WeldaTecAsyncService service = AsyncServiceFactory
				.createAsyncService(WeldaTecAsyncService.class,
						new AbstractAsyncServiceCallback(controllerCallback) {
							@Override
							public <E extends Serializable> void onServiceResult(
									E result) {
								// The name and id are captured from the call and put in the
								// Bundle, so the battles view has both without another request.
								// The reply must be an AllianceMemberBattlesEntity.
								Bundle bundle = new Bundle();
								bundle.putString("userName", name);
								bundle.putString("userId", userId);
								ViewAndModel<AllianceMemberBattlesEntity> viewAndModel = new ViewAndModel<AllianceMemberBattlesEntity>(
										AllianceMemberBattlesView.class,
										(AllianceMemberBattlesEntity) result,
										bundle);
								callback.onViewAndModel(viewAndModel);
							}
						});
		service.loadBattles(userId, 1);
	}

	/**
	 * Opens MissionsView on tab index 1 with missionType 3, the user's id and name, and
	 * "fromWeldaTec". Nothing is shown while callback is null.
	 */
	public final void showAllyMissions(final int userId, final String userName) {
		MissionsPersonalService missionsService = AsyncServiceFactory
				.createAsyncService(MissionsPersonalService.class,
						new AbstractAsyncServiceCallback(controllerCallback) {
							@Override
							public <E extends Serializable> void onServiceResult(
									E result) {
								if (callback != null) {
									Bundle bundle = new Bundle();
									bundle.putInt("missionType", 3);
									bundle.putInt("userId", userId);
									bundle.putString("userName", userName);

									bundle.putBoolean(
											"fromWeldaTec", true);
									bundle.putInt("arg_selected_tab", 1);
									ViewAndModel<Serializable> viewAndModel = new ViewAndModel<Serializable>(
											MissionsView.class, result, bundle);
									callback.onViewAndModel(viewAndModel);
								}
							}
						});
		// Unlike the other member views, the data comes from MissionsPersonalService. The Bundle
		// keys set in the callback are what make MissionsView show this ally's missions rather
		// than the player's own.
		missionsService.loadAllyMissions(userId);
	}

	/**
	 * Overrides the base controller's version to load another user's profile. The tab title is
	 * taken from the loaded entity, so it is known only after the reply arrives, and "from_groups"
	 * is always set to true.
	 */
	@Override
	public final void openProfileTab(final int userId) {
		ProfileAsyncService service = AsyncServiceFactory
				.createAsyncService(ProfileAsyncService.class,
						new AbstractAsyncServiceCallback(controllerCallback) {
							@Override
							public <E extends Serializable> void onServiceResult(
									E result) {
								// getUserName is called before the Bundle is built, so the reply
								// must be a non-null MyProfileTabEntity. A null reply throws
								// NullPointerException, and a reply of another type throws
								// ClassCastException.
								MyProfileTabEntity entity = (MyProfileTabEntity) result;
								Bundle args = new Bundle();
								args.putString("title", entity.getUserName());
								args.putInt("userId", userId);
								args.putBoolean("from_groups", true);
								ViewAndModel<Serializable> viewAndModel = new ViewAndModel<Serializable>(
										ProfileTabsFragment.class, result, args);
								callback.onViewAndModel(viewAndModel);
							}
						});
		service.loadOtherProfile(userId);
	}
}

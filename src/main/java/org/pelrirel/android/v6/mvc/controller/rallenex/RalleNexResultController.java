/*
 * Turns the follow-up actions on a military report result into asynchronous service requests and
 * routes each response to the screen layer. Every public method builds a service from
 * AsyncServiceFactory with an anonymous callback and then starts the request; the response arrives
 * later in onServiceResult. A response reaches the caller by one of two routes. One is
 * callback.onResult with a ViewAndModel holding the target view class, the entity and an optional
 * Bundle. The other is updateListener.updateReceived with the entity and a Bundle. Both listener
 * fields belong to the controller and are shared by all of its requests.
 */
package org.pelrirel.android.v6.mvc.controller.rallenex;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.AbstractController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.alliance.members.WeldaTecEntity;
import org.pelrirel.android.v6.mvc.entity.rallenex.RalleNexResultEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.alliance.members.WeldaTecAsyncService;
import org.pelrirel.android.v6.mvc.service.commandcenter.taldarel.TaldarelAsyncService;
import org.pelrirel.android.v6.mvc.service.rallenex.RalleNexResultAsyncService;
import org.pelrirel.android.v6.mvc.service.profile.ProfileAsyncService;
import org.pelrirel.android.v6.mvc.service.ranking.RankingAsyncService;
import cybemex.WeldaTecPage;
import velnovik.TaldarelTabsFragment;
import org.pelrirel.android.v6.mvc.view.rallenex.RalleNexView;
import org.pelrirel.android.v6.mvc.view.profile.OtherProfileTabHostView;

/**
 * Opens the screens reachable from a military report result: taldarel, other alliances and
 * profiles, a report reload, and protection activation.
 */
public class RalleNexResultController extends AbstractController {

	/**
	 * Starts the taldarel load through capitulateLoad and wraps the result for
	 * TaldarelTabsFragment with no extra parameters. The result is dropped if no callback is set
	 * when it arrives.
	 */
	public void loadTaldarel() {
		TaldarelAsyncService service = AsyncServiceFactory.createAsyncService(TaldarelAsyncService.class, new AbstractAsyncServiceCallback(callback) {
			@Override
			public <E extends Serializable> void onServiceResult(E entity) {
				if (callback != null) {
					ViewAndModel<Serializable> vm = new ViewAndModel<Serializable>(TaldarelTabsFragment.class, entity);
					callback.onResult(vm);
				}
			}
		});
		service.capitulateLoad();
	}

	/**
	 * allianceId is final so the callback can write it into the view parameters after loadMembers
	 * finishes.
	 */
	public void openOtherAlliance(final int allianceId) {
		WeldaTecAsyncService service = AsyncServiceFactory.createAsyncService(WeldaTecAsyncService.class, new AbstractAsyncServiceCallback(callback) {
			@Override
			public <E extends Serializable> void onServiceResult(E entity) {
				if (callback != null) {
					Bundle params = new Bundle();
					// The id is always passed to the view. Name and ally flag are added only when
					// the result is an WeldaTecEntity; instanceof is already false for
					// null.
					params.putInt("alliance_id", allianceId);

					if (entity != null && entity instanceof WeldaTecEntity) {
						String allianceName = ((WeldaTecEntity) entity).getAllianceName();
						params.putString("alliance_name", allianceName);
						params.putBoolean("isAlly", ((WeldaTecEntity) entity).getIsMyAlliance());
					}
					// The view gets the entity even when it is not a WeldaTecEntity. In that case
					// params holds only alliance_id.
					ViewAndModel<Serializable> vm = new ViewAndModel<Serializable>(WeldaTecPage.class, entity, params);
					callback.onResult(vm);
				}
			}
		});
		service.loadMembers(allianceId);
	}

	public void reload(final int reportId) {
		// The bundle is created before the request, so the report id is already in it. The
		// callback later adds to this same captured bundle, and each reload call gets its own new
		// bundle.
		final Bundle bundle = new Bundle();
		bundle.putInt("military_report_id", reportId);
		RalleNexResultAsyncService service = AsyncServiceFactory.createAsyncService(RalleNexResultAsyncService.class, new AbstractAsyncServiceCallback(callback) {
			@Override
			public <E extends Serializable> void onServiceResult(E entity) {
				if (callback != null) {
					// has_generals_tab is written only for a RalleNexResultEntity. For any
					// other result the key is absent.
					if (entity instanceof RalleNexResultEntity) {
						boolean hasGeneralTab = ((RalleNexResultEntity) entity).getShowGeneralsTab();
						bundle.putBoolean("has_generals_tab", hasGeneralTab);
					}
					ViewAndModel<Serializable> viewAndModel = new ViewAndModel<Serializable>(RalleNexView.class, entity, bundle);
					callback.onResult(viewAndModel);
				}
			}
		});
		service.loadRalleNexResult(reportId);
	}

	/**
	 * The caller's params are handed unchanged to updateListener together with the result. The
	 * activation request itself sends no report id or params.
	 */
	public void activateProtection(final Bundle params) {
		RalleNexResultAsyncService service = AsyncServiceFactory.createAsyncService(RalleNexResultAsyncService.class, new AbstractAsyncServiceCallback(callback) {
			@Override
			public <E extends Serializable> void onServiceResult(E entity) {
				updateListener.updateReceived(entity, params);
			}
		});
		service.activateProtection();
	}

	/**
	 * userId is used only for the request. The view receives the caller's params as given, so any
	 * id the profile view needs must already be in them.
	 */
	public void openOtherProfile(int userId, final Bundle params) {
		ProfileAsyncService service = AsyncServiceFactory.createAsyncService(ProfileAsyncService.class, new AbstractAsyncServiceCallback(callback) {
			@Override
			public <E extends Serializable> void onServiceResult(E entity) {
				ViewAndModel<Serializable> vm = new ViewAndModel<Serializable>(OtherProfileTabHostView.class, entity, params);
				callback.onResult(vm);
			}
		});
		service.loadOtherProfile(userId);
	}

	public void openAllianceInfo(final int allianceId) {
		RankingAsyncService service = AsyncServiceFactory.createAsyncService(RankingAsyncService.class, new AbstractAsyncServiceCallback(callback) {
			@Override
			public <E extends Serializable> void onServiceResult(E entity) {
				// The key written here is allianceId, while openOtherAlliance writes alliance_id.
				// Whatever reads updateReceived for this path must use this key.
				Bundle params = new Bundle();
				params.putInt("allianceId", allianceId);
				updateListener.updateReceived(entity, params);
			}
		});
		service.openAlliance(allianceId);
	}

	public void openPlayerInfo(final int personId) {
		RankingAsyncService service = AsyncServiceFactory.createAsyncService(RankingAsyncService.class, new AbstractAsyncServiceCallback(callback) {
			@Override
			public <E extends Serializable> void onServiceResult(E entity) {
				// The result goes to updateListener, yet the whole step is skipped when callback
				// is null.
				if (callback != null) {
					Bundle params = new Bundle();
					// The id is stored under userId, next to the fromWeldaTec flag, so the
					// receiver can tell this player request apart.
					params.putInt("userId", personId);
					// This path always sets fromWeldaTec to true.
					params.putBoolean("fromWeldaTec", true);
					updateListener.updateReceived(entity, params);
				}
			}
		});
		service.openPlayer(personId);
	}
}

/*
 * Runs a player search screen. search(name) sends the query to the map search service, and tapping
 * a result stores the player's id and name in searchParams and then acts on searchFrom, which
 * onViewCreated reads from the "arg_from" entry of the incoming params. Depending on that value,
 * the tap goes back, loads diamonds or a ranking entry, checks spying, opens a private message
 * thread, continues an attack step, or checks a marriage candidate. onResult and onDialogDismissed
 * carry the marriage flow through to marryPersonAbroad, and a successful marriage reloads the
 * family tree. onViewCreated must run before clicks so that both fields are set.
 */
package mapsearch;

import app.util.BundleFactory;

import bundlehelper.BundleHelper;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import app.map.holdings.HoldingsController;

import java.io.Serializable;

import app.callbacks4.AlliancesSearchCallback;
import app.callbacks4.AttackStep2Loader;
import app.callbacks4.BundleResultCallback;
import app.callbacks4.FamilyTreeResultCallback;
import app.callbacks4.MapSearchArgsCallback;
import app.callbacks4.MapSearchPresenterCallback;
import app.callbacks4.PremiumBuyDiamondsCallback;
import app.callbacks4.PrivateConversationCallback;
import app.callbacks4.RankingPlayersCallback;
import app.callbacks4.SendSpiesCallback;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.config.ReleaseConfigurations;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.meldenor.marriages.CheckForAppropriatePersonEntity;
import org.pelrirel.android.v6.mvc.entity.meldenor.marriages.MarryAbroadEntity;
import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchPlayersAndAlliancesEntity;
import org.pelrirel.android.v6.mvc.entity.search.SearchPlayerEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.commandcenter.spy.EspionageTabAsyncService;
import org.pelrirel.android.v6.mvc.service.commandcenter.spy.SendSpiesAsyncService;
import org.pelrirel.android.v6.mvc.service.meldenor.familytree.FamilyTreeAsyncService;
import org.pelrirel.android.v6.mvc.service.meldenor.familytree.MarryAsyncService;
import org.pelrirel.android.v6.mvc.service.map.search.MapSearchPlayersAndAlliancesService;
import org.pelrirel.android.v6.mvc.service.messages.MessagesPrivateAsyncService;
import org.pelrirel.android.v6.mvc.service.premium.PremiumBuyDiamondsAsyncService;
import org.pelrirel.android.v6.mvc.service.ranking.RankingAsyncService;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.mvc.view.map.search.BaseSearchFragment;

public class PlayerSearchFragment extends BaseSearchFragment implements HoldingsController.HoldingsResultListener {

	/**
	 * Starts as a copy of the incoming params and then gains PLAYER_ID and PLAYER_NAME for the
	 * tapped player. getViewParams returns it when searchFrom is 1.
	 */
	public Bundle searchParams;
	/**
	 * Selects what a tap does. It stays 0 when there were no params or no "arg_from" entry,
	 * because Bundle.getInt defaults to 0, and then a tap only records the player.
	 */
	public int searchFrom;

	@Override
	public final void onResult(Bundle params, Object entity) {
		showProgress();
		showModelMessages((BaseEntity) entity);
		// When the entity carries an error, its messages have already been shown, so no branch
		// below runs.
		if (AbstractView.hasErrorMessage((BaseEntity) entity)) {
			return;
		}
		// When the candidate check succeeds, the marriage goes ahead at once. Otherwise the user
		// gets a confirmation dialog, and dismissing it leads to marryPersonAbroad through
		// onDialogDismissed.
		if (entity instanceof CheckForAppropriatePersonEntity) {
			if (((CheckForAppropriatePersonEntity) entity).isSuccess()) {
				marryPersonAbroad(params);
			}else {
				// The params must carry "userName" for the text; the bundle built in the
				// searchFrom 3 branch copies it over.
				String text = String.format(getStringRes(R.string.msg_great_people_no_suitable_candiate),
						params.getString("userName"));
				showConfirmationDialog(params, text);
			}
		} else if (entity instanceof MarryAbroadEntity) {
			if (((MarryAbroadEntity) entity).isSuccess()) {
				// The "closeEmperorView" flag goes with the family tree callback once the marriage
				// succeeds.
				Bundle bundle = BundleFactory.createBundle("closeEmperorView", true);
				final FamilyTreeAsyncService service = AsyncServiceFactory.createAsyncService(FamilyTreeAsyncService.class, new FamilyTreeResultCallback(bundle, controller.navigationListener));
				service.loadFamilyTree();
			}
		} else if(entity instanceof SearchPlayerEntity){
			// The spy screen needs the person id. A SearchPlayerEntity result without "personId"
			// in params throws instead of loading.
			if (params != null && params.containsKey("personId")) {
				int personId = params.getInt("personId");
				AsyncServiceFactory.<SendSpiesAsyncService>createAsyncService(SendSpiesAsyncService.class, new SendSpiesCallback(controller.navigationListener)).
						loadSendSpies(personId);
			} else {
				throw new IllegalArgumentException("Param is missing");
			}
		}
	}

	@Override
	public final void onDialogDismissed(BaseDialog baseDialog) {
		// Passes the dialog's extra args on as-is, so they must hold "playerId" and "personId", or
		// marryPersonAbroad throws.
		Bundle params = baseDialog.getExtraArgs();
		marryPersonAbroad(params);
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Only UsersItem rows act; any other item in the list is ignored.
		Serializable item = (Serializable) parent.getItemAtPosition(position);
		if (item instanceof MapSearchPlayersAndAlliancesEntity.UsersItem) {
			MapSearchPlayersAndAlliancesEntity.UsersItem selectedAlliance = (MapSearchPlayersAndAlliancesEntity.UsersItem) item;
			int playerId = selectedAlliance.getId();
			String playerName = selectedAlliance.getName();
			// searchParams is still null when onViewCreated found no params.
			if (searchParams == null) {
				searchParams = new Bundle();
			}
			searchParams.putInt("PLAYER_ID", playerId);
			searchParams.putString("PLAYER_NAME", playerName);
			// The checks are separate ifs, but each compares searchFrom with a different constant,
			// so at most one branch runs per tap.
			if(1 == searchFrom) {
				// Going back with searchFrom 1 lets getViewParams hand the stored PLAYER_ID and
				// PLAYER_NAME to the previous screen.
				navigateBack();
			}
			if(2 == searchFrom){
				final PremiumBuyDiamondsCallback loadPlayerCallback = new PremiumBuyDiamondsCallback(searchParams, ((AttackStep2Loader) controller).navigationListener);
				AsyncServiceFactory.<PremiumBuyDiamondsAsyncService>createAsyncService(PremiumBuyDiamondsAsyncService.class, loadPlayerCallback).loadForFiend(PelriRelV6App.isActive, playerId, ReleaseConfigurations.Store.GOOGLE_PLAY.getCode());
			}
			if(4 == searchFrom) {
				final RankingPlayersCallback loadPlayerCallback = new RankingPlayersCallback(((AttackStep2Loader) controller).navigationListener);
				AsyncServiceFactory.<RankingAsyncService>createAsyncService(RankingAsyncService.class, loadPlayerCallback).loadUser(playerName);
			}
			if (5 == searchFrom) {
				Bundle bundle = BundleHelper.createIntBundle(playerId, "personId");
				final EspionageTabAsyncService service = AsyncServiceFactory.createAsyncService(EspionageTabAsyncService.class, new BundleResultCallback((AttackStep2Loader)controller, controller.navigationListener, bundle));
				service.checkCanSpyPlayer(playerName);
			}
			if (6 == searchFrom) {
				controller.loadAttackStep22(searchParams);
			}
			if (7 == searchFrom) {
				final MessagesPrivateAsyncService service = AsyncServiceFactory.createAsyncService(MessagesPrivateAsyncService.class, new PrivateConversationCallback(playerId, playerName, controller.navigationListener));
				service.openPrivateMessageThread(playerId, 1);
			}
			// Marriage check. personId and userName come from the incoming params copied in
			// onViewCreated; a missing personId reads as 0. The bundle holds both ids under the
			// keys that marryPersonAbroad later requires.
			if (3 == searchFrom){
				int personId = searchParams.getInt("personId");
				String userName = searchParams.getString("userName");
				Bundle bundle = androidx.constraintlayout.core.IntPairBundles.of(personId, playerId, "personId", "playerId");
				bundle.putString("userName", userName);
				final MarryAsyncService service = AsyncServiceFactory.createAsyncService(MarryAsyncService.class, new MapSearchArgsCallback((AttackStep2Loader)controller, controller.navigationListener, bundle));
				service.checkForAppropriateMember(playerId, personId);
			}
			if (8 == searchFrom){
				hideKeyboard();
				// Replaces the inherited params with a bundle holding only the chosen name before
				// going back.
				params = new Bundle();
				params.putString("target_player_name", playerName);
				navigateBack();

			}
		}
	}

	@Override
	public final void onViewCreated(View v) {
		super.onViewCreated(v);
		if (params != null) {
			// Works on a copy, so the puts made on a tap do not touch the original params bundle.
			searchParams = (Bundle) params.clone();
			searchFrom = searchParams.getInt("arg_from");
		}
		((AttackStep2Loader) controller).searchFragment = this;
	}

	@Override
	public final void search(String name) {
        // Results come back through AlliancesSearchCallback, not through this fragment.
        final AlliancesSearchCallback loadSearchAClback = new AlliancesSearchCallback(((AttackStep2Loader) controller).navigationListener);
        AsyncServiceFactory.<MapSearchPlayersAndAlliancesService>createAsyncService(MapSearchPlayersAndAlliancesService.class, loadSearchAClback).searchPlayers(name);
	}

	@Override
	public final void restoreState(Bundle savedState) {
		super.restoreState(savedState);
		if (savedState != null) {
			// The key is removed before navigating, so a saved state marked this way sends the
			// user back only once.
			if (savedState.containsKey("skip_view")) {
				savedState.remove("skip_view");
				navigateBack();
			}
		}
	}

	@Override
	public final Bundle getViewParams() {
		if(searchFrom == 1) {
			// When searchFrom is 1, params existed, so searchParams is not null here. "arg_from"
			// is dropped so the previous screen gets the player data and the other original params
			// without the mode flag.
			searchParams.remove("arg_from");
			return searchParams;
		}
		return super.getViewParams();
	}

	public final void marryPersonAbroad(Bundle params) {
		// Both ids are required; for example, the searchFrom 3 bundle with personId 12 and
		// playerId 40 leads to marryAbrod(40, 12).
		if (params == null || !params.containsKey("playerId") || !params.containsKey("personId")){
			throw new IllegalArgumentException("Missing param");
		}
		int playerId = params.getInt("playerId");
		int personId = params.getInt("personId");
		final MarryAsyncService service = AsyncServiceFactory.createAsyncService(MarryAsyncService.class, new MapSearchPresenterCallback(controller, controller.navigationListener));
		service.marryAbrod(playerId, personId);
	}
}

/*
 * Lets the player search for another player, then uses the clicked player for a follow-up action
 * through the search controller. The action depends on the arg_from value the view was opened
 * with. onChildLayoutReady copies the opening params and registers this view as the controller's
 * update listener, so results come back through updateReceived into onResult. When there is no
 * error, onResult continues the marriage check, opens the emperor view after a sent marriage
 * request, or loads spies for a searched player. For arg_from 1 or 6, the clicked player's id and
 * name are handed back through getViewParams.
 */
package app.map.search;

import org.pelrirel.android.v6.dialog.ConfigurableDialog;

import org.pelrirel.android.v6.mvc.controller.map.GlobalMapController;
import org.pelrirel.android.v6.mvc.controller.IOController;

import app.util.BundleFactory;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;

import app.map.holdings.HoldingsController;

import app.callbacks3.MapSearchAlliancesListCallback;
import org.pelrirel.android.v6.mvc.controller.map.search.MapSearchPlayersAndAlliancesController;
import app.callbacks3.MessagesPrivateConversationCallback;
import app.callbacks3.PremiumBuyDiamondsCallback;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.config.ReleaseConfigurations;
import org.pelrirel.android.v6.dialog.MessageDialog;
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
import org.pelrirel.android.v6.mvc.view.map.search.MapSearchPlayersAndAlliancesView;

public class PlayerSearchFragment extends MapSearchPlayersAndAlliancesView implements
		HoldingsController.HoldingsResultListener, GlobalMapController.OnUpdateReceivedListener {

	/**
	 * A copy of the opening params, later extended with the clicked player's PLAYER_ID and
	 * PLAYER_NAME.
	 */
	public Bundle savedBundle;
	/**
	 * Read once from arg_from. It stays 0 if there were no params or the key is absent, and then
	 * no click branch matches.
	 */
	public int argFrom;

    /**
     * Confirming the "no suitable candidate" notice (its primary button) still goes ahead with
     * the marriage, using the extras the dialog was given.
     */
    @Override
    public final void onDialogPrimary(ConfigurableDialog dialog) {
        Bundle extras = dialog.getResultArgs();
        startMarriage(extras);

    }

    @Override
    public final void onResult(Bundle extras, Object o) {
        // Texts are refreshed and the entity's messages shown before the type checks; an entity
        // with an error message stops here.
        onLanguageChanged();
        BaseEntity entity = (BaseEntity) o;
        showModelMessages(entity);
        if (!AbstractView.hasErrorMessage(entity)) {
            if (o instanceof CheckForAppropriatePersonEntity) {
                CheckForAppropriatePersonEntity entityC = (CheckForAppropriatePersonEntity) o;
                // With a suitable member the marriage starts at once. Otherwise the user confirms
                // first, and the confirm dialog is given the same extras so onDialogPrimary can
                // start the marriage from them.
                if (entityC.isHasAppropriateMember()) {
                    startMarriage(extras);
                } else {
                    // userName is the key that the argFrom 3 branch puts into the bundle.
                    String message = String.format(getStringRes(R.string.msg_great_people_no_suitable_candiate), extras.getString("userName"));
                    showConfirmDialog(message, extras);
                }
                return;
            } else if (o instanceof MarryAbroadEntity) {
                MarryAbroadEntity entityM = (MarryAbroadEntity) o;
                // Only a sent request opens the emperor view, with closeEmperorView set to true.
                if(entityM.isSuccessfullySent()){
                ((MapSearchPlayersAndAlliancesController) controller).openEmperor(BundleFactory.createBooleanBundle("closeEmperorView", true));
                }
                return;
            } else if (o instanceof SearchPlayerEntity) {
                // The personId key is required here; the argFrom 5 branch puts the clicked
                // player's id under that key.
                if (extras == null || !extras.containsKey("personId")) {
                    throw new IllegalArgumentException("Param is missing");
                }
                int personId = extras.getInt("personId");
                ((MapSearchPlayersAndAlliancesController) controller).loadSendSpies(personId);
                return;
            }

        }
    }

    @Override
    public final void onChildLayoutReady(View v) {
        super.onChildLayoutReady(v);
        if (params != null) {
            // Cloning lets click handling add keys without writing into the params object itself.
            savedBundle = (Bundle) params.clone();

            argFrom = savedBundle.getInt("arg_from");
        }
        // Registering as updateListener is what routes controller results into updateReceived.
        MapSearchPlayersAndAlliancesController controller1 = (MapSearchPlayersAndAlliancesController) controller;
        controller1.updateListener = this;
    }

    @Override
    public final void requestSearch(String search) {
		((MapSearchPlayersAndAlliancesController) controller).searchPlayers(search);
	}

    /**
     * Reached from a positive member check or a confirmed notice. Both bundles must carry playerId
     * and personId, or an IllegalArgumentException is thrown.
     */
    public final void startMarriage(Bundle params) {
        if (params == null || !params.containsKey("playerId") || !params.containsKey("personId")) {
            throw new IllegalArgumentException("Missing param");
        }

        int targetPlayerId = params.getInt("playerId");
        int personId = params.getInt("personId");
        ((MapSearchPlayersAndAlliancesController) controller).marryAbroad(targetPlayerId, personId);
    }

	@Override
	public final void applyParams(Bundle params) {
		super.applyParams(params);
		// The key is removed before closing, so applying the same bundle again does not close the
		// view a second time.
		if (params != null && params.containsKey("skip_view")) {
			params.remove("skip_view");
			closeView();
		}
	}

	@Override
	public final void onItemClick(AdapterView<?> adp, View v, int selectedIndex, long arg) {
		// Only player rows are handled; any other item type is ignored.
		Serializable item = (Serializable) adp.getItemAtPosition(selectedIndex);
		if (item instanceof MapSearchPlayersAndAlliancesEntity.UsersItem) {
			MapSearchPlayersAndAlliancesEntity.UsersItem itemP = (MapSearchPlayersAndAlliancesEntity.UsersItem) item;
			int playerID = itemP.getId();
			String playerName = itemP.getName();
			// Without opening params there is no copy yet, so one is created to hold the clicked
			// player.
			if (savedBundle == null) {
				savedBundle = new Bundle();
			}
			savedBundle.putInt("PLAYER_ID", playerID);
			savedBundle.putString("PLAYER_NAME", playerName);
			// The value checks are separate ifs, but each compares against a different number, so
			// at most one runs.
			if (1 == argFrom) {
				closeView();
			}
			if (2 == argFrom) {
				((MapSearchPlayersAndAlliancesController) controller).openBuyDiamondsForFriend(playerID, savedBundle);
			}
			if (4 == argFrom) {
				((MapSearchPlayersAndAlliancesController) controller).loadRankingUser(playerName);
			}
			if (5 == argFrom) {
				// The clicked player's id goes under personId, the key onResult needs for a
				// SearchPlayerEntity.
				Bundle spyParams = new Bundle();
				spyParams.putInt("personId", playerID);
				((MapSearchPlayersAndAlliancesController) controller).checkCanSpyPlayer(playerName, spyParams);
			}

			if (6 == argFrom) {

				// savedBundle, now holding PLAYER_ID and PLAYER_NAME, loads the attack's second
				// step with that player as its target.
				((MapSearchPlayersAndAlliancesController) controller).loadAttackStep2(savedBundle);
			}
			if (7 == argFrom) {

				((MapSearchPlayersAndAlliancesController) controller).loadPrivateMessageConversation(playerID, playerName, 1);
			}
			if (3 == argFrom) {
				// personId and userName are the values the view was opened with, not the clicked
				// player's. For example, an opening personId of 7 and a clicked player 42 give a
				// bundle with personId 7 and playerId 42, the keys startMarriage requires, plus
				// userName for the no-candidate message.
				int greatPersonId = savedBundle.getInt("personId");
				String userName = savedBundle.getString("userName");
				Bundle params = androidx.constraintlayout.core.IntPairBundles.of(greatPersonId, playerID, "personId", "playerId");
				params.putString("userName", userName);
				((MapSearchPlayersAndAlliancesController) controller).checkForAppropriateMember(playerID, greatPersonId, params);
			}
			if (8 == argFrom) {
				// Opens the dispatcher, then replaces params with a bundle holding only the
				// player's name before the view closes.
				openDispatcher();
				params = new Bundle();
				params.putString("target_player_name", playerName);
				closeView();
			}
		}

	}


	/**
	 * Results the controller reports without opening a screen (marriage, member and spy checks)
	 * go the same way as onResult.
	 */
	@Override
	public final <E extends Serializable, C extends IOController> void updateReceived(Object result, Bundle params) {
		onResult(params, result);
	}

	@Override
	public final Bundle getViewParams() {
		// argFrom is 1 or 6 only when params existed, so savedBundle is non-null here. It is
		// returned without "arg_from", holding the clicked player's id and name.
		if (argFrom == 1 || argFrom == 6) {
			savedBundle.remove("arg_from");
			return savedBundle;
		}
		// Any other arg_from value falls back to the base view's params.
		return super.getViewParams();
	}

}

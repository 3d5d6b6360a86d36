/*
 * Runs a player search: each text change calls controller.searchPlayers, and a click on a result
 * is routed by the "arg_from" number read from the view params on layout. Controller results
 * arrive in onViewResult. In the candidate-check flow, a positive check submits at once, a
 * negative one first asks through a confirm dialog whose primary button submits, and a successful
 * send closes with a flag. The cloned args bundle and fromScreen are the state shared by these
 * steps.
 */
package org.pelrirel.android.v6.mvc.view.search;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.ConfigurableDialog;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.callback.ViewCallbacks.ViewResultListener;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.meldenor.marriages.CheckForAppropriatePersonEntity;
import org.pelrirel.android.v6.mvc.entity.meldenor.marriages.MarryAbroadEntity;
import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchPlayersAndAlliancesEntity;
import org.pelrirel.android.v6.mvc.entity.search.SearchPlayerEntity;
import org.pelrirel.android.v6.mvc.view.map.search.MapSearchBaseView;

public class PlayerSearchView extends MapSearchBaseView  implements
		ViewResultListener{

	private Bundle args = new Bundle();
	/**
	 * Stays 0 when params are null or lack "arg_from", and no click branch matches 0, so clicks
	 * then do nothing.
	 */
	private int fromScreen;

	@Override
	public final void onChildLayoutReady(View view) {
		super.onChildLayoutReady(view);

		if (params != null) {
			// Cloned so that later puts and removes change only this copy, not the caller's params
			// bundle.
			args = (Bundle) params.clone();
			fromScreen = args.getInt("arg_from");
		}

		
		controller.setUpdateListener(this);
		
	}

	@Override
	public final void onRefreshUi() {
		super.onRefreshUi();
	}

	@Override
	protected final void onSearchTextChanged(String str) {
		controller.searchPlayers(str);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Items that are not UsersItem are ignored.
		Serializable obj = (Serializable) parent.getItemAtPosition(position);
		if (obj instanceof MapSearchPlayersAndAlliancesEntity.UsersItem) {

			MapSearchPlayersAndAlliancesEntity.UsersItem item = (MapSearchPlayersAndAlliancesEntity.UsersItem) obj;
			int playerId = item.getId();
			String name = item.getName();

			args.putInt("PLAYER_ID", playerId);
			args.putString("PLAYER_NAME", name);

			// the action depends on the screen the search was opened from
			if (1 == fromScreen) {
				closeViewIfIdle();
			}
			if (2 == fromScreen) {
				controller.selectPlayer(playerId, args);
			}
			if (4 == fromScreen) {
				controller.selectPlayerByName(name);
			}
			if (5 == fromScreen) {
				Bundle bundle = new Bundle();
				bundle.putInt("personId", playerId);
				controller.openPlayerByName(name, bundle);
			}
			if (6 == fromScreen) {
				controller.openWithTarget(args);
			}
			if (7 == fromScreen) {
				controller.selectPlayerTarget(playerId, name, 1);
			}

			// Screen 3 takes personId and userName from the params this view was opened with, and
			// only playerId from the clicked item. The bundle carries the keys that
			// submitPersonAndPlayer and the no-candidate message read.
			if (3 == fromScreen) {
				int personId = args.getInt("personId");
				String userName = args.getString("userName");

				Bundle bundle = new Bundle();
				bundle.putInt("personId", personId);
				bundle.putInt("playerId", playerId);
				bundle.putString("userName", userName);

				controller.checkForAppropriateMember(playerId, personId, bundle);
			}
		}
	}

	@Override
	protected final Bundle getViewParams() {
		// Only for screen 1 are args returned, with "arg_from" removed, so they carry the clicked
		// PLAYER_ID and PLAYER_NAME plus any other incoming keys.
		if (fromScreen == 1) {
			args.remove("arg_from");
			return args;
		} else {
			return super.getViewParams();
		}
	}

	@Override
	public final <E extends Serializable, C extends Controller> void onViewResult(
			Object source, Bundle params) {
		// Every source is cast to BaseEntity. Messages are shown first, and any error skips every
		// branch below.
		stopLoader();
		showModelMessages((BaseEntity) source);
		if (!hasErrorMessage((BaseEntity) source)) {
			if (source instanceof CheckForAppropriatePersonEntity) {
				CheckForAppropriatePersonEntity result = (CheckForAppropriatePersonEntity) source;
				if (result.hasAppropriateMember) {
					submitPersonAndPlayer(params);
				} else {
					// The dialog gets params so that onDialogPrimary can read them back through
					// getResultArgs and submit anyway.
					String msg = String
							.format(getStringRes(R.string.msg_great_people_no_suitable_candiate),
									params.getString("userName"));
					showConfirmDialog(msg, params);
				}
			} else if (source instanceof MarryAbroadEntity) {
				MarryAbroadEntity result = (MarryAbroadEntity) source;
				if (result.isSuccessfullySent) {
					Bundle bundle = new Bundle();
					// Signals closeEmperorView to whatever handles closeWithParams.
					bundle.putBoolean("closeEmperorView", true);
					controller.closeWithParams(bundle);
				}
			} else if(source instanceof SearchPlayerEntity){
				// A SearchPlayerEntity result must come with personId in params, otherwise this
				// throws.
				if(params == null || !params.containsKey("personId")){
					throw new IllegalArgumentException("Param is missing");
				}
				int personId = params.getInt("personId");
				controller.reloadPerson(personId);
			}
		}
	}

	@Override
	public final void onArgsReceived(Bundle params) {
		super.onArgsReceived(params);
		if (params != null && params.containsKey("skip_view")) {
			// Removed before closing so the same bundle does not trigger another close.
			params.remove("skip_view");
			super.closeViewIfIdle();
		}
	}

	/**
	 * The confirm dialog's primary button (see AbstractView.showConfirmDialog) submits anyway.
	 */
	public final void onDialogPrimary(ConfigurableDialog dialog) {
		Bundle params = dialog.getResultArgs();
		submitPersonAndPlayer(params);
	}

	private void submitPersonAndPlayer(Bundle params) {
		// getInt would yield 0 for a missing key, so the check throws rather than calling
		// marryAbroad with an id of 0.
		if (params == null || !params.containsKey("playerId")
				|| !params.containsKey("personId")) {
			throw new IllegalArgumentException("Missing param");
		}
		int playerId = params.getInt("playerId");
		int personId = params.getInt("personId");
		controller.marryAbroad(playerId, personId);
	}
}

/*
 * Shows the capitulation history tab. onChildLayoutReady registers this fragment as the
 * controller's update listener and creates the item list and list view, so it must run before
 * onRefreshUi. onRefreshUi rebuilds the items from the model as header, own capitulations, header,
 * capitulated-to-me, then installs a new adapter with the two emptiness flags. Tapping a player
 * name asks the controller for that player. The controller's answer comes back through
 * onViewResult, which opens a player dialog whose button 2 sends an invite.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter.taldarel;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.ConfigurableDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.Controller;
import app.factory.ControllerFactory;
import org.pelrirel.android.v6.mvc.controller.commandcenter.taldarel.TaldarelController;
import org.pelrirel.android.v6.mvc.controller.MessageActionsController;
import org.pelrirel.android.v6.mvc.controller.rankings.PlayerProfileController;
import org.pelrirel.android.v6.mvc.entity.commandcenter.taldarel.TaldarelHistoryEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingPlayersDialogEntity;
import org.pelrirel.android.v6.mvc.view.dialog.TabFragment;
import org.pelrirel.android.v6.mvc.view.ranking.PlayerDialog;

public class TaldarelHistoryView extends
		TabFragment<TaldarelHistoryEntity, TaldarelController>
		implements View.OnClickListener, MessageActionsController.ViewResultListener {
	private ListView listView;
	/**
	 * Reused across refreshes and shared with the adapter created in onRefreshUi.
	 */
	private List<Serializable> items;

	@Override
	public final boolean isSettlementView() {
		return false;
	}

	@Override
	public final int getViewId() {
		return R.layout.taldarel_view;
	}

	@Override
	public final void onChildLayoutReady(View view) {
		// Without this registration, onViewResult would not receive the profile results requested
		// in onClick.
		controller.setUpdateListener(this);
		items = new ArrayList<Serializable>();
		listView = (ListView) view.findViewById(R.id.taldarel_items);
		Drawable drTrasperent = new ColorDrawable(Color.TRANSPARENT);
		listView.setDivider(null);
		listView.setSelector(drTrasperent);
	}

	@Override
	public final void onRefreshUi() {
		// Clearing first keeps repeated refreshes from appending the sections again.
		items.clear();
		TaldarelHistoryEntity.MyCapitulationsItem[] myCapitulations = model.myCapitulations;
		TaldarelHistoryEntity.CapitulatedToMeItem[] capitulatedToMe = model.capitulatedToMe;

		// A null array and an empty array both count as no entries.
		boolean hasMyCapitulations = true;
		if (null == myCapitulations || myCapitulations.length == 0) {
			hasMyCapitulations = false;
		}
		boolean hasCapitulatedToMe = true;
		if (null == capitulatedToMe || capitulatedToMe.length == 0) {
			hasCapitulatedToMe = false;
		}

		String myCap = getStringRes(R.string.my_capitulations);
		// Each header is added even when its section is empty, so the adapter has a row for the
		// empty message. With both sections empty, items holds just the two strings.
		items.add(myCap);
		if (hasMyCapitulations) {
			Collections.addAll(items, myCapitulations);
		}

		String capToMe = getStringRes(R.string.capitulated_to_me);
		items.add(capToMe);
		if (hasCapitulatedToMe) {
			Collections.addAll(items, capitulatedToMe);
		}
		
		// A fresh adapter is built on every refresh, sharing the items list.
		TaldarelHistoryAdapter adapter = new TaldarelHistoryAdapter(
				getActivity(), items, hasMyCapitulations,hasCapitulatedToMe, this);

		listView.setAdapter(adapter);
	}

	@Override
	public final <E extends Serializable, C extends Controller> void onViewResult(
			Object update, Bundle arguments) {
		// Runs for every update, before the type check.
		stopLoader();
		showHeader2();

		// Only player-profile results open a dialog; other updates just stop the loader.
		if (update instanceof RankingPlayersDialogEntity) {
			RankingPlayersDialogEntity entity = (RankingPlayersDialogEntity) update;
			PlayerProfileController profileController = (PlayerProfileController) ControllerFactory
					.createController(PlayerDialog.class);
			// Fails with a ClassCastException if the hosting activity is not a ControllerCallback.
			profileController.setCallback((Controller.ControllerCallback) getActivity());
			ConfigurableDialog playerDialog = DialogFactory
					.createModelControllerDialog(PlayerDialog.class, entity,
							profileController, arguments, null);
			playerDialog
					.addCloseListener(new ConfigurableDialog.CloseListener() {
						@Override
						public final void onClose() {
							TaldarelHistoryView.this.onTabStarted();
						}
					});
			playerDialog
					.setButtonListener(new ConfigurableDialog.ButtonClickListener() {
						@Override
						public final void onButtonClick(
								ConfigurableDialog dialog, Bundle result,
								int which) {
							// Only button 2 is handled: it reads userId from the result bundle,
							// invites that player and closes the dialog.
							if (which == 2) {
								int userId = result.getInt("userId");
								controller.invitePlayer(userId);
								dialog.dismiss();
							}
						}
					});
			playerDialog.show(getFragmentManager(), "playerDialog");
		}
	}
	
	@Override
	public void onClick(View v) {

		// The adapter wires only the player name to this listener, and the name's tag holds the
		// user id.
		if (v.getId() == R.id.playerName) {
			Integer personId = (Integer) v.getTag();
			controller.showPlayer(personId);
		}
	}
}

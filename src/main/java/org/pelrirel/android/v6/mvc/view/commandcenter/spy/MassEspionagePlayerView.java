/*
 * Shows a mass espionage result for a single player and also listens for the controller's
 * asynchronous results. It registers itself with the controller once the child layout is ready. It
 * shows the player name tagged with the user id and fills four resource counts. A tap on the name
 * calls openPlayer with that id, and any other tap infiltrates the player. When a
 * RankingPlayersDialogEntity comes back, it builds and shows a player dialog whose close and
 * button listeners point back to this view.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter.spy;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.io.Serializable;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.adapter.ItemViewProvider;
import org.pelrirel.android.v6.custom.adapter.ViewProviderAdapter;
import org.pelrirel.android.v6.dialog.ConfigurableDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.Controller;
import app.factory.ControllerFactory;
import org.pelrirel.android.v6.mvc.controller.commandcenter.spy.MassEspionagePlayerController;
import org.pelrirel.android.v6.mvc.controller.map.MapController;
import org.pelrirel.android.v6.mvc.controller.rankings.PlayerProfileController;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.MassEspionagePlayerEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingPlayersDialogEntity;
import org.pelrirel.android.v6.mvc.view.commandcenter.campaign.UnitView;
import org.pelrirel.android.v6.mvc.view.commandcenter.spy.report.ZennoVoInfo;
import org.pelrirel.android.v6.mvc.view.ranking.PlayerDialog;
import org.pelrirel.android.v6.util.NumberFormatter;
import org.pelrirel.android.v6.util.ViewUtils;

public class MassEspionagePlayerView extends
		MassZennoVoFragment<MassEspionagePlayerEntity, MassEspionagePlayerController> implements
		MapController.ViewResultListener {

	@Override
	protected final void populateData() {
		MassEspionagePlayerEntity.TotalArmyItem[] totalArmy = model.totalArmy;
		PlayerArmyViewProvider viewProvider = new PlayerArmyViewProvider();
		ViewProviderAdapter<MassEspionagePlayerEntity.TotalArmyItem> adapter = new ViewProviderAdapter<>(
				getActivity(), viewProvider, totalArmy);
		unitsGrid.setAdapter(adapter);
	}

	@Override
	public final void onChildLayoutReady(View child) {
		super.onChildLayoutReady(child);
		// Registering here lets onViewResult receive the controller's results, such as the profile
		// loaded after openPlayer.
		controller.setUpdateListener(this);
	}

	@Override
	protected final void setupLayout() {
		userNameView.setText(model.userName);
		// The tag carries the id to onViewClicked, which casts it back to Integer.
		userNameView.setTag(model.userId);
		ViewUtils.setClickableStyle(getActivity(), userNameView, clickListener, true);
	}

	@Override
	protected final void updateSettlementInfo() {
		MassEspionagePlayerEntity.Resources resources = model.resources;
		// Each amount is cast to long before being passed to the compact number formatter.
		woodCountView.setText(NumberFormatter.formatCompact((long) resources.wood));
		ironCountView.setText(NumberFormatter.formatCompact((long) resources.iron));
		stoneCountView.setText(NumberFormatter.formatCompact((long) resources.stone));
		goldCountView.setText(NumberFormatter.formatCompact((long) resources.gold));
	}

	@Override
	final void onViewClicked(View v) {
		// Taps on the name open the profile, and every other tap falls through to infiltrate.
		if (v.getId() == R.id.user_name) {
			// A name view with no tag does nothing when tapped.
			if (v.getTag() != null) {
				int personId = (Integer) v.getTag();
				controller.openPlayer(personId);
			}
		} else {
			controller.infiltrate(model.userId);
		}
	}

	@Override
	public final <E extends Serializable, C extends Controller> void onViewResult(Object update, Bundle params) {
		// The loader stops for every result, including results that open no dialog.
		stopLoader();
		if (update instanceof RankingPlayersDialogEntity) {
			RankingPlayersDialogEntity dialogEntity = (RankingPlayersDialogEntity) update;
			// The profile controller is created by the factory keyed on the dialog class; its
			// callback is the activity, which must implement ControllerCallback or the cast fails.
			PlayerProfileController sc = (PlayerProfileController) ControllerFactory.createController(PlayerDialog.class);
			sc.setCallback((Controller.ControllerCallback) getActivity());
			ConfigurableDialog dialog = DialogFactory.createModelControllerDialog(
					PlayerDialog.class, dialogEntity, sc, params, null);
			// Both listeners hold this view so that dialog events can reach its controller.
			dialog.addCloseListener(new PlayerDialogCallback(this));
			dialog.setButtonListener(new PlayerDialogResultListener(this));
			dialog.show(getFragmentManager(), "playerDialog");
		}
	}

	final class PlayerArmyViewProvider implements ItemViewProvider {

		private PlayerArmyViewProvider() { }

		@SuppressLint("NewApi")
		@Override
		public final View getView(LayoutInflater inflater, int position, Object item, View convertView,
				ViewGroup parent) {
			MassEspionagePlayerEntity.TotalArmyItem wrapper = (MassEspionagePlayerEntity.TotalArmyItem) item;
			UnitView unitView = (convertView == null) ? new UnitView(getActivity())
					: (UnitView) convertView;
			unitView.setView(wrapper);
			// This mirrors the alliance provider but attaches PlayerArmyItemClickListener instead.
			if (item instanceof ZennoVoInfo) {
				unitView.setOnClickListener(new PlayerArmyItemClickListener(MassEspionagePlayerView.this,
						(ZennoVoInfo) wrapper));
			}
			return unitView;
		}
	}
}

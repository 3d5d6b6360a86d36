/*
 * Shows the players who attacked the user in the command center: a description, one row per
 * aggressor, an empty-state text and a footer with spy, attack, victims and cancel actions.
 * onCreate picks the footer layout and builds one click listener shared by the footer and the
 * rows. onChildLayoutReady then wires the adapter, the empty view and the buttons. onRefreshUi
 * refills the list that the adapter shares from the model. A result passed to onViewResult opens a
 * player profile dialog, whose button and close events go to separate listeners.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter.aggressors;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.ConfigurableDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.Controller;
import app.factory.ControllerFactory;
import org.pelrirel.android.v6.mvc.controller.commandcenter.CommandCenterController;
import org.pelrirel.android.v6.mvc.controller.rankings.PlayerProfileController;
import org.pelrirel.android.v6.mvc.controller.result.ResultController.ViewResultListener;
import org.pelrirel.android.v6.mvc.entity.commandcenter.aggressors.AggressorsEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.aggressors.AggressorsEntity.AggressorsItem;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingPlayersDialogEntity;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.mvc.view.ranking.PlayerDialog;
import org.pelrirel.android.v6.util.LanguageUtils;
import org.pelrirel.android.v6.util.NumberFormatter;
import org.pelrirel.android.v6.util.ViewUtils;

public class AggressorsView extends AbstractView<AggressorsEntity, CommandCenterController> implements ViewResultListener {
	private TextView emptyView;
	private TextView descriptionView;
	private ListView aggressorsListView;
	private AggressorsAdapter adapter;
	/**
	 * This is the same list instance the adapter holds, so it must be refilled in place and never
	 * replaced.
	 */
	List<AggressorsItem> aggressors;
	/**
	 * This is the settings icon of the selected row, and resetSelectedSettings restores its normal
	 * background. It is null until a row sets it.
	 */
	ImageView selectedSettingsView;
	/**
	 * The footer click listener reads this position to find the target aggressor.
	 */
	int selectedIndex;
	private View.OnClickListener clickListener;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseFooterLayout = R.layout.footer_command_center_aggressors;
		// One instance serves the four footer buttons and every row's name link.
		clickListener = new AggressorsClickListener(this);
	}

	@Override
	public final boolean isSettlementView() {
		return false;
	}

	@Override
	public final String getTitle() {
		return getStringRes(R.string.command_center_aggressors_title);
	}

	@Override
	public final int getViewId() {
		return R.layout.view_command_center_aggressors;
	}
	
	final class AggressorsAdapter extends BaseAdapter {
		List <AggressorsItem> aggressors;
		LayoutInflater inflater;
		
		public AggressorsAdapter(List<AggressorsItem> aggressors) {
			inflater = getActivity().getLayoutInflater();
			this.aggressors = aggressors;
		}

		@Override
		public int getCount() {
			return aggressors.size();
		}

		@Override
		public Object getItem(int arg0) {
			return aggressors.get(arg0);
		}

		/**
		 * Every row reports id 0, so the adapter has no stable ids.
		 */
		@Override
		public long getItemId(int arg0) {
			return 0;
		}
		
		/**
		 * Every row is disabled, so the ListView ignores row taps; only the name link and the
		 * settings icon inside a row respond.
		 */
		@Override
		public boolean isEnabled(int position) {
			return false;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			View view = convertView;
			if (view == null) {
				// Rows are recycled, so every field below is set on each call, including
				// visibility.
				view = inflater.inflate(R.layout.list_item_command_center_aggressors, null);
			}
			AggressorsItem aggressor = aggressors.get(position);
			
			TextView aggressorName = (TextView) view.findViewById(R.id.aggressor_name);
			aggressorName.setText(aggressor.name);
			// The tag holds the player id that the click listener casts back for openPlayer.
			aggressorName.setTag(aggressor.id);
			ViewUtils.setClickableStyle(getActivity(), aggressorName, clickListener, true);
			
			TextView alliance = (TextView) view.findViewById(R.id.aggressor_alliance_name);
			String allianceName = aggressor.alliance;

			// A null alliance and an empty alliance both hide the label and the value.
			if (allianceName != null && !allianceName.equals("")) {
				// a recycled row may have hidden these for an aggressor without alliance
				((TextView) view.findViewById(R.id.aggressor_alliance_lbl)).setVisibility(View.VISIBLE);
				alliance.setVisibility(View.VISIBLE);
				alliance.setText(allianceName);
			} else {
				((TextView) view.findViewById(R.id.aggressor_alliance_lbl)).setVisibility(View.GONE);
				alliance.setVisibility(View.GONE);
			}
			
			((TextView) view.findViewById(R.id.aggressor_points)).setText(NumberFormatter.formatObject(aggressor.points));
			((TextView) view.findViewById(R.id.aggressor_distance)).setText(NumberFormatter.formatObject(aggressor.distance));
			ImageView settings = (ImageView) view.findViewById(R.id.aggressor_settings);
			settings.setTag(position);
			// A new listener is attached on each bind, carrying this row's current position.
			settings.setOnClickListener(new AggressorSettingsClickListener(AggressorsView.this, settings, position));
			
			return view;
		}
	}

	@Override
	public final void onChildLayoutReady(View child) {
		controller.setUpdateListener(this);
		descriptionView = (TextView) child.findViewById(R.id.aggressors_description_tv);
		
		// The list is created once, and later refreshes reuse it.
		aggressors = new ArrayList<AggressorsItem>();
		adapter = new AggressorsAdapter(aggressors);
		aggressorsListView = (ListView) child.findViewById(R.id.aggressors_lv);
		aggressorsListView.setAdapter(adapter);
		
		emptyView = new TextView(getActivity());
		android.widget.RelativeLayout.LayoutParams lp = new android.widget.RelativeLayout.LayoutParams(android.widget.RelativeLayout.LayoutParams.MATCH_PARENT, android.widget.RelativeLayout.LayoutParams.MATCH_PARENT);
		emptyView.setLayoutParams(lp);
		emptyView.setGravity(Gravity.CENTER);
		emptyView.setText(getStringRes(R.string.command_center_aggressors_empty));
		emptyView.setVisibility(View.GONE);
		
		// The empty text is added to viewRoot, filling it, and stays hidden until a refresh finds
		// no array.
		viewRoot.addView(emptyView);
		
		// footer's buttons
		((Button) child.findViewById(R.id.aggressor_spy_btn)).setOnClickListener(clickListener);
		((Button) child.findViewById(R.id.aggressor_attack_btn)).setOnClickListener(clickListener);
		((Button) child.findViewById(R.id.aggressor_victims_btn)).setOnClickListener(clickListener);
		((Button) child.findViewById(R.id.aggressor_cancel_btn)).setOnClickListener(clickListener);
		
		hideFooter();
		// The footer starts hidden.
		setupScrollable(R.id.aggressors_lv);
	}

	@Override
	public final void onRefreshUi() {
		// aggressorTime fills the placeholder in the description text.
		String text = LanguageUtils.formatText(getStringRes(R.string.command_center_aggressors_description), new Object[]{model.aggressorTime});
		descriptionView.setText(text);
		
		// The list is cleared first so old rows never survive a refresh. Only a null array shows
		// the empty text; a zero-length array keeps the list visible with no rows.
		aggressors.clear();
		AggressorsItem[] aggressorsItems = model.aggressors;
		if (aggressorsItems != null) {
			java.util.Collections.addAll(aggressors, aggressorsItems);
			emptyView.setVisibility(View.GONE);
			aggressorsListView.setVisibility(View.VISIBLE);
		} else {
			emptyView.setVisibility(View.VISIBLE);
			aggressorsListView.setVisibility(View.GONE);
		}
		
		// This is needed because the shared list was changed in place.
		adapter.notifyDataSetChanged();
	}

	final void resetSelectedSettings() {
		if (selectedSettingsView != null) {
			selectedSettingsView.setBackgroundResource(R.drawable.img_settings);
		}
	}
	
	@Override
	public final void closeViewIfIdle() {
		// An idle close goes back to the command center screen.
		controller.showCommandCenter();
	}

	@Override
	public final <E extends Serializable, C extends Controller> void onViewResult(Object result, Bundle args) {
		// The loader stops for every result, including results that are then ignored.
		stopLoader();
		// Only player profile data is acted on.
		if (result instanceof RankingPlayersDialogEntity) {
			RankingPlayersDialogEntity entity = (RankingPlayersDialogEntity) result;
			PlayerProfileController playerDialogController = (PlayerProfileController) ControllerFactory.createController(PlayerDialog.class);
			// The hosting activity must implement ControllerCallback, or this cast throws.
			playerDialogController.setCallback((Controller.ControllerCallback) getActivity());
			ConfigurableDialog  playerDialog = DialogFactory.createModelControllerDialog(PlayerDialog.class, entity, playerDialogController, args, null);
			playerDialog.addCloseListener(new PlayerDialogCloseListener(this));
			playerDialog.setButtonListener(new PlayerDialogResultListener(this));
			playerDialog.show(getFragmentManager(), "playerDialog");
		}
	}
}

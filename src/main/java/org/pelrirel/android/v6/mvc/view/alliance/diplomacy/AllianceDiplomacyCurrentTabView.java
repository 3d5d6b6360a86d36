package org.pelrirel.android.v6.mvc.view.alliance.diplomacy;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.TwoColumnsLayout;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.PickerDialogValue;
import app.factory.ControllerFactory;
import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.controller.alliance.diplomacy.AllianceDiplomacyCurrentController;
import org.pelrirel.android.v6.mvc.controller.map.GlobalMapController;
import org.pelrirel.android.v6.mvc.controller.ranking.RankingAllianceDialogController;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.diplomacy.AllianceDiplomacyCurrentEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.diplomacy.AllianceDiplomacyCurrentEntity.AlliancesItem;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingAlliancesDialogEntity;
import org.pelrirel.android.v6.mvc.view.ranking.RankingAllianceDialog;
import org.pelrirel.android.v6.mvc.view.tab.TabView;
import org.pelrirel.android.v6.timer.BroadcastTimer;
import org.pelrirel.android.v6.util.UIUtils;

/**
 * Builds its rows by hand into a LinearLayout instead of a list adapter. A shared BroadcastTimer
 * drives the countdowns for relations that have not started yet.
 */
public class AllianceDiplomacyCurrentTabView extends
		TabView<AllianceDiplomacyCurrentEntity, AllianceDiplomacyCurrentController> implements
		BroadcastTimer.OnBroadcastSubscriberFinished, GlobalMapController.OnUpdateReceivedListener {

	private LinearLayout mainView;
	private BroadcastTimer timer;
	/**
	 * Length of the relation picker when the current relation id is 2 or more. It offers ids 0 to
	 * 4.
	 */
	public static final int ALLIANCE_RELATION_TYPES = 5;
	/**
	 * Length of the relation picker when the current relation id is below 2. It offers ids 0 to 2.
	 */
	public static final int ALLIANCE_NON_AGGRESSION_TYPES = 3;

	@Override
	public void onChildLayoutReady(View v) {
		disableRoot();
		controller.setUpdateReceivedListener(this);
		timer = new BroadcastTimer(this);
		mainView = (LinearLayout) v.findViewById(R.id.alliance_diplomacy_current);
		initFooter();

	}

	@Override
	public void onResume() {
		super.onResume();
		// The timer is null until initUI has run. Clearing and reloading therefore happens only
		// once the UI exists.
		if (timer != null) {
			timer.clear();
			controller.reloadDiplomacy();
		}
	}

	private void initFooter() {
		TwoColumnsLayout twoColumnsLayout = new TwoColumnsLayout(getActivity());
		List<Button> list = new ArrayList<Button>();
		Button footerButton = new Button(getActivity());
		String text = getStringRes(R.string.alliance_diplomacy_search);
		footerButton.setText(text);
		footerButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				controller.openAllianceSearch();
			}
		});
		list.add(footerButton);
		twoColumnsLayout.setViews(list);
		baseViewFooter.addView(twoColumnsLayout);
	}

	@Override
	public boolean isSwipable() {
		return false;
	}

	private void prepareItem(View itemView, int position, final AlliancesItem obj) {
		prepareName(itemView, obj);
		prepareAllianceRelation(itemView, obj);
		prepareTimeOrSetStanding(itemView, obj, position);
	}

	private void prepareTimeOrSetStanding(View itemView, final AlliancesItem obj, int position) {
		boolean hasRights = model.getHasRights();
		TextView timeTextView = (TextView) itemView.findViewById(R.id.diplomacy_current_time);
		Button setStanding = (Button) itemView.findViewById(R.id.diplomacy_current_set_standing);
		// The server value is in seconds and the timer counts in milliseconds. For example, 90
		// becomes 90000.
		long startIn = obj.getStartIn() * 1000L;
		int relationId = obj.getRelationId();
		boolean isActive = obj.getIsActive();
		// Relation 4 shows a time instead of the set-standing button. An inactive relation counts
		// down to its start, and an active one shows its end date.
		if (relationId == 4) {
			setStanding.setVisibility(View.GONE);
			timeTextView.setVisibility(View.VISIBLE);
			if (!isActive) {
				// Subscribers are keyed by row position. Removing the old one first stops a
				// rebound row from running two countdowns.
				timer.removeSubscriber(position);
				// When startIn is zero or negative, no countdown starts and the text keeps its
				// layout default.
				if (startIn > 0) {
					BroadcastTimer.BroadcastTimerSubscriber subscriber = new BroadcastTimer.BroadcastTimerSubscriber(
							startIn, position, timeTextView);
					timer.subscribe(subscriber);
				}
			} else {
				String endDate = obj.getEndDate();
				timeTextView.setText(endDate);
			}
		} else if (hasRights) {
			timeTextView.setVisibility(View.GONE);
			setStanding.setVisibility(View.VISIBLE);
			final String allianceName = obj.getName();
			final int currentChoice = obj.getRelationId();
			final int allianceId = obj.getId();
			setStanding.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					openRelationDialog(allianceId, allianceName, currentChoice);
				}
			});
		}
	}

	private void prepareAllianceRelation(View itemView, AlliancesItem obj) {
		TextView allianceStanding = (TextView) itemView.findViewById(R.id.diplomacy_current_standing_tv);
		String relationName = UIUtils.getAllianceRelation(obj.getRelationId(), getActivity(), obj.getIsActive());
		int relationColor = UIUtils.getAllianceRelationColor(obj.getRelationId(), getActivity());
		allianceStanding.setText(relationName);
		allianceStanding.setTextColor(relationColor);
	}

	private void prepareName(View itemView, AlliancesItem obj) {
		TextView allianceName = (TextView) itemView.findViewById(R.id.diplomacy_current_alliance_name);
		String name = obj.getName();
		allianceName.setText(name);
		final int allianceId = obj.getId();
		if (allianceId > 0) {
			allianceName.setPaintFlags(allianceName.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
			allianceName.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					controller.openAllianceInfo(allianceId);
				}
			});
		}
	}

	@Override
	public void onTimerFinished(int key) {
		timer.clear();
		controller.reloadDiplomacy();
	}

	@Override
	public void onPause() {
		if (timer != null) {
			timer.clear();
		}
		super.onPause();
	}

	@Override
	public void refresh(Bundle params) {
		super.refresh(params);
		if (timer != null) {
			timer.clear();
		}
		controller.reloadDiplomacy();
	}

	private void openRelationDialog(final int allianceId, final String allianceName, final int currentChoice) {
		int length;
		// Example: a current relation of 1 gives three choices (ids 0, 1, 2). A current relation
		// of 3 gives five (ids 0 to 4).
		if (currentChoice < 2) {
			length = ALLIANCE_NON_AGGRESSION_TYPES;
		} else {
			length = ALLIANCE_RELATION_TYPES;
		}
		PickerDialogValue[] values = new PickerDialogValue[length];
		for (int i = 0; i < length; i++) {
			String relationString = UIUtils.getAllianceRelation(i, getActivity());
			// The position is the loop index, which is also the relation id sent back to the
			// controller.
			PickerDialogValue value = new PickerDialogValue(relationString, i);
			values[i] = value;
		}
		BaseDialog pickerDialog = DialogFactory.createPickerDialog(allianceName,
				R.string.alliance_diplomacy_set, values, currentChoice,
				new BaseDialog.DialogButtonListener() {

					@Override
					public void onDialogButtonClick(BaseDialog dialog, Bundle resultBundle,
							int viewId) {
						// The picker returns the chosen value under the key "result". Its position
						// is taken directly as the new relation id.
						PickerDialogValue selected = (PickerDialogValue) resultBundle.getParcelable("result");
						int relationId = selected.value;
						controller.changeRelations(allianceId, relationId);
					}
				});
		pickerDialog.addDismissListener(new BaseDialog.DialogDismissListener() {
			
			@Override
			public void onDismissed(DialogInterface dialog) {
				enableLayout();
			}
		});
		pickerDialog.show(getFragmentManager(), "AllianceDiplomacy");

	}

	@Override
	public int getViewId() {
		return R.layout.view_alliance_diplomacy_current;
	}

	@Override
	public void onRefreshUi() {
		if (!(model instanceof AllianceDiplomacyCurrentEntity)) {
			disableRoot();
			controller.reloadDiplomacy();
		} else {
			// Old countdowns are cleared before the rows are removed, so no subscriber keeps
			// writing into a discarded TextView.
			timer.clear();
			mainView.removeAllViews();
			updateFooter();
			LayoutInflater inflator = (LayoutInflater) getActivity()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			AlliancesItem[] items = model.getAlliances();
			// Only a null list shows the no-relations message. An empty array adds no rows; both
			// enable the root.
			if (items != null) {
				for (int i = 0; i < items.length; i++) {
					View v = inflator.inflate(R.layout.list_item_diplomacy_current, null);
					prepareItem(v, i, items[i]);
					mainView.addView(v);
				}
				enableLayout();
			} else {
				TextView emptyView = new TextView(getActivity());
				String emptyString = getStringRes(R.string.alliance_diplomacy_no_relations);
				emptyView.setText(emptyString);
				emptyView.setGravity(Gravity.CENTER);
				mainView.addView(emptyView);
				mainView.setGravity(Gravity.CENTER);
				enableLayout();
			}
		}
	}

	private void updateFooter() {
		// The search footer is shown only to members with rights. The same flag gates the
		// set-standing buttons.
		if (model.getHasRights()) {
			showFooter();
		} else {
			hideFooter();
		}
	}
	
	private void createAllianceDialog(RankingAlliancesDialogEntity update, Bundle param) {
		RankingAllianceDialogController controller = (RankingAllianceDialogController) ControllerFactory
				.createController(RankingAllianceDialog.class);
		controller.setCallback((IOController.IOControllerCallback) getActivity());
		BaseDialog dialog = DialogFactory.createEntityDialog(RankingAllianceDialog.class, update,
				controller, param, null);
		dialog.addDismissListener(new BaseDialog.DialogDismissListener() {

			@Override
			public void onDismissed(DialogInterface dialog) {
				enableLayout();
			}
		});
		dialog.show(getFragmentManager(), "playerDialog");
	}

	@Override
	public <E extends Serializable, C extends IOController> void updateReceived(Object update, Bundle param) {
		hideLoadingDialog();
		showModelMessages((BaseEntity) update);
		if (update instanceof RankingAlliancesDialogEntity) {
			createAllianceDialog((RankingAlliancesDialogEntity) update, param);
		}
	}
}

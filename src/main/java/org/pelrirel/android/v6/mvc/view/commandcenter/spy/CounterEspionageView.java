/*
 * Renders the player's holdings with their defending spy count and counter-espionage level, and
 * under each holding one row per infiltrating alliance and per infiltrating user, each row with a
 * counter-espionage button. onCreate caches the inflater and onChildLayoutReady looks up the
 * container and the empty-state text, so onRefreshUi must run after both, because it clears and
 * rebuilds the container from model.getHoldings(). A row's button asks the controller to run
 * counter-espionage with that row's spy and scout counts when the holding has defending spies, and
 * otherwise shows a warning naming the holding. Rows whose isFirstMission() is true first show a
 * one-button dialog, and the same check runs only when that button is clicked.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter.spy;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.ConfigurableDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.commandcenter.spy.CounterEspionageController;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.CounterEspionageEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.CounterEspionageEntity.HoldingsItem;
import org.pelrirel.android.v6.mvc.view.dialog.TabFragment;
import org.pelrirel.android.v6.mvc.view.map.possessions.CastleLocations;
import org.pelrirel.android.v6.util.NumberFormatter;

public class CounterEspionageView extends
		TabFragment<CounterEspionageEntity, CounterEspionageController> {

	private LinearLayout holdingsLayout;
	private LayoutInflater inflater;
	/**
	 * Array read from the model on each refresh; it is only used while onRefreshUi builds the
	 * rows.
	 */
	private CounterEspionageEntity.HoldingsItem[] holdings;
	private TextView emptyView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		inflater = getActivity().getLayoutInflater();
	}

	@Override
	public final void onChildLayoutReady(View view) {
		holdingsLayout = (LinearLayout) view
				.findViewById(R.id.counter_espionage_layout);
		emptyView = (TextView) view.findViewById(R.id.counter_espionage_empty);
	}

	@Override
	public final boolean isSettlementView() {
		return false;
	}

	@Override
	public final int getViewId() {
		return R.layout.view_counter_espionage;
	}

	@Override
	public final void onRefreshUi() {
		// Clearing first keeps repeated refreshes from appending a second copy of every group and
		// row.
		holdingsLayout.removeAllViews();
		holdings = model.getHoldings();
		// A null array shows the empty text. An empty array hides it and adds no rows.
		if (holdings != null) {
			emptyView.setVisibility(View.GONE);
			ViewGroup layout = holdingsLayout;
			for (int i = 0; i < holdings.length; i++) {
				final HoldingsItem item = holdings[i];
				// A 30dp spacer goes before every group except the first, so n holdings get n-1
				// spacers; for example, 3 holdings get 2.
				if (i > 0) {
					View divider = new View(getActivity());
					divider.setLayoutParams(new ViewGroup.LayoutParams(
							ViewGroup.LayoutParams.MATCH_PARENT,
							dpToPx(30)));
					layout.addView(divider);
				}
				View view = (View) inflater.inflate(
						R.layout.list_item_counter_espionage_group, null);
				TextView holdingName = (TextView) view
						.findViewById(R.id.counter_espionage_holding_name);
				holdingName.setText(getHoldingLabel(item));

				TextView defensiveSpies = (TextView) view
						.findViewById(R.id.counter_espionage_defensive_spies);
				defensiveSpies.setText(NumberFormatter.formatObject(item.getDefendingSpyCount()));

				TextView level = (TextView) view
						.findViewById(R.id.counter_espionage_level);
				level.setText(String.valueOf(item.getCounterEspionageLevel()));
				layout.addView(view);
				
				// Alliance rows are added before user rows, straight into the same container after
				// the group header, so both appear beneath it.
				if (item.getInfiltratedAlliances() != null) {
					addInfiltratedRows(layout, item, item.getInfiltratedAlliances(), true);
				}
				if (item.getInfiltratedUsers() != null) {
					addInfiltratedRows(layout, item, item.getInfiltratedUsers(), false);
				}
			}
		} else {
			emptyView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Maps the holding type code to a label. Every known type except 22 appends ": " and the
	 * formatted number. Type 22 uses the castle name looked up by number, and unknown types give
	 * "" rather than null, so callers can call contains on the result. For example, type 4 with
	 * number 12 gives the trade post string followed by ": 12".
	 */
	private String getHoldingLabel(HoldingsItem holding) {
		int number = holding.getNumber();
		String label = null;
		// Types 1 and 2 share the province label.
		switch (holding.getType()) {
		case 1:
		case 2:
			label = getStringRes(R.string.command_center_counter_espionage_province);
			label = formatHoldingLabel(label, number);
			break;
		case 3:
			label = getStringRes(R.string.colony);
			label = formatHoldingLabel(label, number);
			break;
		case 4:
			label = getStringRes(R.string.trade_post);
			label = formatHoldingLabel(label, number);
			break;
		case 5:
			label = getStringRes(R.string.military_post);
			label = formatHoldingLabel(label, number);
			break;
		case 6:
			label = getStringRes(R.string.dormelix);
			label = formatHoldingLabel(label, number);
			break;
		case 21:
			label = getStringRes(R.string.command_center_counter_espionage_rally_point);
			label = formatHoldingLabel(label, number);
			break;
		case 22:
			label = CastleLocations.getCastleName(number);
			break;
		default:
			label = "";
			break;
		}
		return label;
	}

	private static String formatHoldingLabel(String label, int number) {
		label = label
				+ ": " + NumberFormatter.formatObject(number);
		return label;
	}

	/**
	 * Adds one row per entry in data. isAllianceType only switches the caption text shown before
	 * the mission name.
	 */
	private void addInfiltratedRows(ViewGroup layout, HoldingsItem holding,
			EspionageData[] data, boolean isAllianceType) {
		for (int index = 0; index < data.length; index++) {
			// Final local so the anonymous click listener below can capture the holding.
			final HoldingsItem holdingsItem = holding;
			View view = (View) inflater.inflate(
					R.layout.list_item_counter_espionage, null);
			final EspionageData item = data[index];
			TextView name = (TextView) view
					.findViewById(R.id.counter_espionage_name_lbl);
			String ncText = isAllianceType ? getStringRes(R.string.command_center_counter_espionage_alliance)
					: getStringRes(R.string.command_center_counter_espionage_name);
			name.setText(ncText);
			
			name = (TextView) view.findViewById(R.id.counter_espionage_name);
			ncText = item.getMissionName();
			name.setText(ncText);

			TextView spies = (TextView) view
					.findViewById(R.id.counter_espionage_spies);
			spies.setText(NumberFormatter.formatObject(item.getAvailableSpies()));

			TextView enemyLevel = (TextView) view
					.findViewById(R.id.counter_espionage_enemy_level);
			// The enemy level column shows the entry's max spy count.
			enemyLevel.setText(String.valueOf(item.getMaxSpies()));

			Button counterEspionage = (Button) view
					.findViewById(R.id.counter_espionage_btn);
			counterEspionage.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onUserAction();
					// When true, the click only opens a confirmation dialog. Counter-espionage or
					// the warning happens in that dialog's button handler.
					final boolean isInDynasticMarriage = item.isFirstMission();
					if (isInDynasticMarriage) {
						ConfigurableDialog.ButtonClickListener listener = new ConfigurableDialog.ButtonClickListener() {

							@Override
							public void onButtonClick(
									ConfigurableDialog dialog, Bundle args,
									int id) {
								// The defending spy count is read at click time from the holding
								// captured when the rows were built, not re-read from the model.
								if (holdingsItem.getDefendingSpyCount() > 0) {
									int spyCount = item.getSpyCount();
									int scoutCount = item.getScoutCount();
									controller.doCounterEspionage(spyCount, scoutCount);
								} else {
									String name = getHoldingLabel(holdingsItem);
									// Drops the colon from the label, so "Colony: 3" appears in
									// the warning as "Colony 3".
									if (name.contains(":")) {
										name = name.replaceAll(":", "");
									}
									showWarningDialog(String.format(
											getStringRes(R.string.command_center_counter_espionage_no_defensive_spies),
											name));
								}
							}
						};
						ConfigurableDialog alert = DialogFactory
								.createOneButtonDialog(
										null,
										String.format(
												getStringRes(R.string.command_center_counter_espionage_dynastic_marriage_msg),
												item.getMissionName()),
										R.string.command_center_counter_espionage,
										listener);
						alert.show(getFragmentManager(), "dialog");
					} else {
						if (holdingsItem.getDefendingSpyCount() > 0) {
							int spyCount = item.getSpyCount();
							int scoutCount = item.getScoutCount();
							controller.doCounterEspionage(spyCount, scoutCount);
						} else {
							String name = getHoldingLabel(holdingsItem);
							if (name.contains(":")) {
								name = name.replaceAll(":", "");
							}
							showWarningDialog(String.format(
									getStringRes(R.string.command_center_counter_espionage_no_defensive_spies),
									name));
						}
					}
				}
			});
			layout.addView(view);
		}
	}
}

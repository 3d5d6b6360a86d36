/*
 * Shows the simulator's parameters as two lists, left and right, each drawn by a
 * ParametersAdapter. onRefreshUi updates totals and parameters for both sides, then calls
 * hideSimulations and updateSimulationsList. Those two methods build the left and right adapters
 * on the first call and later only swap in fresh parameter lists. Tapping a row's icon goes to the
 * listener from buildSideInfo. Depending on the parameter id, it opens a choice dialog, flips a
 * 0/1 toggle in place, or opens the numeric keypad dialog. attachTo passes the minimum
 * requirements to the next simulator tab and clears both adapters so they are rebuilt.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter.simulator;

import android.content.Context;
import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.entity.commandcenter.simulator.SimulatorEntity;
import org.pelrirel.android.v6.mvc.view.commandcenter.simulator.models.ParametersModel;
import org.pelrirel.android.v6.mvc.view.commandcenter.simulator.models.SelectableItem;
import org.pelrirel.android.v6.mvc.view.dialog.PopupView;
import org.pelrirel.android.v6.util.LanguageUtils;

public class ParametersTabFragment extends SimulatorTab {

	private boolean firstLoad = true;
	/**
	 * Null until hideSimulations first runs; attachTo resets it to null, so the next refresh
	 * builds a new adapter and sets it on the list again.
	 */
	private ParametersAdapter leftAdapter;
	private ParametersAdapter rightAdapter;

	@Override
	public final void onChildLayoutReady(View rootView) {
		super.onChildLayoutReady(rootView);
		collapseView(accountsMainInfo, 0);
		handleButton.setImageResource(R.drawable.simulator_open_handle);
		addAttackerButton.setVisibility(View.GONE);
		addDefenderButton.setVisibility(View.GONE);
	}

	@Override
	public final void onRefreshUi() {
		super.onRefreshUi();
		// Each step runs for both sides, with the boolean picking the side, before the two
		// adapters are rebuilt or refreshed from the current data.
		updateTotals(true);
		updateTotals(false);
		populateParameters(true);
		populateParameters(false);
		updateParametersByFortress(true, -1);
		updateParametersByFortress(false, -1);
		hideSimulations();
		updateSimulationsList();
		// Cleared only after the whole first refresh, so only the first onRefreshUi runs with it
		// true.
		firstLoad = false;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.attacker_actions:
		case R.id.defender_actions: {
			// Both action buttons share one handler; the boolean tells the result listener which
			// side to act on. The dialog offers a single action, clear all.
			boolean attacker = v.getId() == R.id.attacker_actions;
			ActionsDialog dialog = ActionsDialog
					.newInstance(Arrays
							.asList(new ActionsDialog.ActionItem[] { new ActionsDialog.ActionItem(
									R.string.simulator_clear_all, 6) }));
			dialog.setButtonListener(new ActionResultListener(this, attacker));
			dialog.show(getChildFragmentManager(), "choose_action");
			break;
		}
		default:
			// Any other click id, after the superclass has handled it, calls onTabStarted.
			onTabStarted();
			break;
		}
	}

	/**
	 * Builds or refreshes the left list from getAttackerParameters, with isLeft true.
	 */
	final void hideSimulations() {
		if (leftAdapter == null) {
			leftAdapter = new ParametersAdapter(getContext(),
					getAttackerParameters(userData, opponentData),
					buildSideInfo(true), model.parameters, true);
			attackerList.setAdapter(leftAdapter);
		} else {
			List<ParametersModel> parameterModel = getAttackerParameters(userData, opponentData);
			// Only the list is replaced; the click listener, defaults and side set at construction
			// are kept, and notifyDataSetChanged rebinds every row.
			leftAdapter.parameters = parameterModel;
			leftAdapter.notifyDataSetChanged();
		}
	}

	final void updateSimulationsList() {
		if (rightAdapter == null) {
			rightAdapter = new ParametersAdapter(getContext(),
					getDefenderParameters(userData, opponentData), buildSideInfo(false),
					model.parameters, false);
			defenderList.setAdapter(rightAdapter);
		} else {
			List<ParametersModel> parameterModel = getDefenderParameters(userData, opponentData);
			rightAdapter.parameters = parameterModel;
			rightAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * isLeft is captured so that choice results are applied to the correct side.
	 */
	private ParametersAdapter.OnParameterClickListener buildSideInfo(
			final boolean isLeft) {
		return new ParametersAdapter.OnParameterClickListener() {

			@Override
			public final void onItemClick(
					ParametersAdapter parametersAdapter, int positionInfo) {
				ParametersModel parameter = parametersAdapter.parameters
						.get(positionInfo);
				String parameterId = parameter.getId();
				int parameterImageRes = SimulatorIcons
						.getParameterIconRes(parameter.getId());
				// These ids take their value from a fixed list of options. "27" builds its options
				// as a range of integers.
				if (Arrays.asList("27", "bonus_28", "bonus_30", "bonus_29",
						"bonus_27", "formation", "terrain")
						.contains(parameterId)) {
					List<SelectableItem> dialogData = new ArrayList<SelectableItem>();
					switch (parameterId) {
					case "formation":
						for (SimulatorEntity.Formation f : model.parameters.formations) {
							// The option id is the parsed entry id, so every formation id must be
							// a numeric string or parseInt throws NumberFormatException. An entry
							// is preselected when its id equals the current value as text.
							dialogData.add(new SelectableItem(Integer.parseInt(f.id), f.name,
									String.valueOf(parameter.getCurrentValue()).equals(f.id)));
						}
						break;
					case "terrain":
						for (SimulatorEntity.Terrain terrain : model.parameters.terrains) {
							dialogData.add(new SelectableItem(Integer.parseInt(terrain.id),
									terrain.name, String.valueOf(parameter.getCurrentValue()).equals(terrain.id)));
						}
						break;
					case "bonus_28":
					case "bonus_30":
					case "bonus_29":
					case "bonus_27":
						// Bonus values are stored as 0, 1 or 2 and shown as 0%, 5% or 10%, the
						// same mapping onBindViewHolder uses.
						dialogData
								.add(new SelectableItem(
										0,
										LanguageUtils.formatText("%d%%", 0),
										parameter.getCurrentValue() == 0));
						dialogData
								.add(new SelectableItem(
										1,
										LanguageUtils.formatText("%d%%", 5),
										parameter.getCurrentValue() == 1));
						dialogData
								.add(new SelectableItem(
										2,
										LanguageUtils.formatText("%d%%", 10),
										parameter.getCurrentValue() == 2));
						break;

					case "27":
						// The default upper bound is the last index of the fortress-level table; a
						// nonzero effective max replaces it. For example, a table of 11 entries
						// with effective max 0 and min 1 gives options 1 to 10.
						int max = model.parameters.getRequirements().getMaxByFortressLevel()
								.length - 1;
						if (parameter.getEffectiveMaxValue() != 0) {
							max = parameter.getEffectiveMaxValue();
						}
						for (int i = parameter.getEffectiveMinValue(); i <= max; i++) {
							dialogData.add(new SelectableItem(i, String
									.valueOf(i), parameter.getCurrentValue() == i));
						}
						break;
					}
					ParameterDialog dialog = ParameterDialog.newInstance(
							parameter, parameterImageRes, dialogData);
					dialog.setButtonListener(new ValueChooserResultListener(
							ParametersTabFragment.this, parameter, isLeft,
							parametersAdapter, positionInfo));
					dialog.show(getChildFragmentManager(),
							"choose_param_value_dialog");
				} else if (parameterId.equals("premium")
						|| parameterId.equals("fortressBroken")
						|| parameterId.equals("capital")) {
					// Toggle ids are edited directly with no dialog: 0 becomes 1, any other value
					// becomes 0, and only that row is redrawn.
					int checkState = parameter.getCurrentValue();
					if (checkState == 0) {
						parameter.setValue(1);
					} else {
						parameter.setValue(0);
					}
					parametersAdapter.notifyItemChanged(positionInfo);
				} else {
					// All remaining ids open the keypad dialog on the same parameter object; the
					// listener receives the adapter and position so it can redraw that row.
					SetParameterValueDialog dialog = SetParameterValueDialog
							.newInstance(parameter, parameterImageRes);
					dialog.setButtonListener(new ValueSetResultListener(
							ParametersTabFragment.this, parametersAdapter,
							positionInfo));
					dialog.show(getChildFragmentManager(),
							"set_parameter_value_dialog");
				}
			}

		};
	}

	/**
	 * Binds one side's parameter rows. parameters is package-visible so the fragment can swap it
	 * and the listener can read the tapped item.
	 */
	static final class ParametersAdapter extends RecyclerView.Adapter {
		private LayoutInflater inflater;
		OnParameterClickListener listener;
		List<ParametersModel> parameters;
		private SimulatorEntity.DefaultParameters defaultParameters;
		private boolean isLeft;

		public ParametersAdapter(Context context,
				List<ParametersModel> parameters, OnParameterClickListener listener, SimulatorEntity.DefaultParameters defaultParameters, boolean isLeft) {
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			this.parameters = parameters;
			this.listener = listener;
			this.defaultParameters = defaultParameters;
			this.isLeft = isLeft;
		}

		@Override
		public final RecyclerView.ViewHolder onCreateViewHolder(
				ViewGroup parent, int viewType) {
			View view = inflater.inflate(R.layout.simulator_parameters_item,
					parent, false);
			ParameterViewHolder summarizedParameterViewHolder = new ParameterViewHolder(
					view);
			return summarizedParameterViewHolder;
		}

		@Override
		public final void onBindViewHolder(RecyclerView.ViewHolder holder,
				int position) {
			ParameterViewHolder item = (ParameterViewHolder) holder;
			ParametersModel parameter = parameters.get(position);

			// Rows meant only for the other side stay in the list with zero height, so positions
			// still index parameters directly. The height is set back to WRAP_CONTENT for every
			// other row because holders are recycled.
			if ((isLeft && parameter.isRightOnly()) || (!isLeft && parameter.isLeftOnly())) {
				item.itemView.getLayoutParams().height = 0;
				return;
			} else {
				item.itemView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
			}
			String id = parameter.getId();
			int parameterImageId = SimulatorIcons.getParameterIconRes(id);
			item.parameterImage.setImageResource(parameterImageId);
			String valueText = "";
			// Hidden by default and shown only for toggle ids, so a recycled holder does not keep
			// a visible checkbox.
			item.checkBox.setVisibility(View.GONE);
			if (id.equals("terrain")) {
				// When no terrain id matches, the text stays empty.
				SimulatorEntity.Terrain[] terrains = defaultParameters.terrains;
				for (SimulatorEntity.Terrain t : terrains) {
					if (String.valueOf(parameter.getCurrentValue()).equals(t.id)) {
						valueText = t.name;
						break;
					}
				}
				item.valueText.setGravity(Gravity.CENTER);
			} else if (id.equals("formation")) {
				for (SimulatorEntity.Formation f : defaultParameters.formations) {
					if (String.valueOf(parameter.getCurrentValue()).equals(f.id)) {
						valueText = f.name;
						break;
					}
				}
				item.valueText.setGravity(Gravity.CENTER);
			} else if (id.equals("premium") || id.equals("fortressBroken") || id.equals("capital")) {
				item.checkBox.setVisibility(View.VISIBLE);
				item.valueText.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
				valueText = parameter.getName();
				int status = parameter.getCurrentValue();
				if (status == 1) {
					item.checkBox.setImageResource(R.drawable.img_message_checkbox_on);
				} else {
					item.checkBox.setImageResource(R.drawable.img_message_checkbox_off);
				}
			} else if (id.contains("bonus")) {
				int currentVal = parameter.getCurrentValue();
				if (currentVal == 1) {
					valueText = String.format("%d%%", 5);
				} else if (currentVal == 2) {
					valueText = String.format("%d%%", 10);
				} else {
					valueText = String.format("%d%%", 0);
				}
				item.valueText.setGravity(Gravity.CENTER);
			} else {
				valueText = String.valueOf(parameter.getCurrentValue());
				item.valueText.setGravity(Gravity.CENTER);
			}
			item.valueText.setText(valueText);
			// Only the icon is clickable. A new listener carrying this position is attached on
			// each bind.
			item.parameterImage.setOnClickListener(new ItemClickListener(this, position));
		}

		@Override
		public final int getItemCount() {
			// A null list shows no rows.
			return parameters == null ? 0 : parameters.size();
		}

		public static interface OnParameterClickListener {
			public abstract void onItemClick(
					ParametersAdapter paramParametersAdapter, int paramInt);
		}
	}

	/**
	 * Caches the icon, checkbox and value text views of one row layout.
	 */
	private static final class ParameterViewHolder extends
			RecyclerView.ViewHolder {
		protected ImageView parameterImage;
		protected ImageView checkBox;
		protected TextView valueText;

		public ParameterViewHolder(View itemView) {
			super(itemView);
			parameterImage = (ImageView) itemView
					.findViewById(R.id.parameter_image);
			checkBox = (ImageView) itemView.findViewById(R.id.ckeck_box);
			valueText = (TextView) itemView.findViewById(R.id.name);
		}
	}

	@Override
	public final void attachTo(
			Bundle result,
			PopupView<? extends Serializable, ? extends Controller> tab) {
		super.attachTo(result, tab);
		// Only a SimulatorTab receives the requirements. Dropping both adapters makes the next
		// refresh create them again for the new data.
		if (tab != null && tab instanceof SimulatorTab) {
			SimulatorTab nextTab = (SimulatorTab) tab;
			nextTab.setUserMinRequirements(userMinRequirements);
			nextTab.setOpponentMinRequirements(opponentMinRequirements);
			leftAdapter = null;
			rightAdapter = null;
		}
	}
}

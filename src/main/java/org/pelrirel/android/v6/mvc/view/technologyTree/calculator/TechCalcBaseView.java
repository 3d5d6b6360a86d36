/*
 * Drives a level-cost calculator screen. onChildLayoutReady binds the layout's fields and hands
 * this view to the controller as its update listener. onRefreshUi reloads the pickable items from
 * the subclass and resets the form. The click listener lets the user pick an item, clear the form,
 * or send a calculation request, and the answer arrives in onViewResult, which shows the per-level
 * price table and the totals. setSelection is the single place that fills level fields, watcher
 * ranges and the two optional modifier rows, and it hides any earlier result.
 */
package org.pelrirel.android.v6.mvc.view.technologyTree.calculator;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.adapter.TechPriceAdapter;
import org.pelrirel.android.v6.custom.d.TextRangeWatcher;
import org.pelrirel.android.v6.dialog.ConfigurableDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.PickerDialogValue;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.MessageActionsController.MapController;
import org.pelrirel.android.v6.mvc.controller.cydario.calculator.CalculatorBaseController;
import org.pelrirel.android.v6.mvc.entity.cydaRio.caclulator.TechCalcCalculationEntity;
import org.pelrirel.android.v6.mvc.entity.cydaRio.caclulator.TechCalcItem2;
import org.pelrirel.android.v6.mvc.entity.cydaRio.caclulator.TechCalcModel;
import org.pelrirel.android.v6.mvc.entity.cydaRio.caclulator.TechCalcPrice2;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.mvc.view.dialog.TabFragment;
import org.pelrirel.android.v6.util.NumberFormatter;

/**
 * Subclasses supply the items, the modifier lookup and the type codes sent with each request.
 * onChildLayoutReady has to run before the other methods, because every field it assigns,
 * including items, is used afterwards without null checks.
 */
public abstract class TechCalcBaseView<E extends TechCalcModel, C extends CalculatorBaseController>
		extends TabFragment<E, C> implements MapController.ViewResultListener {

	private TextView titleText;
	private TextView firstModText;
	private TextView buildingText;
	private Button nameButton;
	private Button clearButton;
	EditText currentLevelEdit;
	EditText calcLevelEdit;
	EditText secondModEdit;
	EditText buildingEdit;
	private TextRangeWatcher currentLevelWatcher;
	private TextRangeWatcher calcLevelWatcher;
	private TextRangeWatcher secondModWatcher;
	private TextRangeWatcher buildingWatcher;
	private Button calculateButton;
	private ListView tableList;

	private RelativeLayout tableHolder;
	private RelativeLayout totalHolder;
	private LinearLayout totalValues;
	private TextView woodText;
	private TextView ironText;
	private TextView stoneText;
	private TextView goldText;
	private TextView timeText;

	/**
	 * Items offered in the name picker, in getItems order. The picker stores list indexes, so if
	 * the list changed while a picker was open, a click would select whatever now sits at that
	 * index.
	 */
	ArrayList<TechCalcItem2> items;

	/**
	 * Item whose levels fill the form. Null means nothing is picked, and then the calculate button
	 * is disabled.
	 */
	TechCalcItem2 selectedItem;
	private View.OnFocusChangeListener focusListener;

	@Override
	public final void onChildLayoutReady(View view) {
		super.onChildLayoutReady(view);
		// Fires both when either level field gains focus and when it loses it, so leaving the
		// current-level field pulls the target level up at once.
		focusListener = new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View view, boolean b) {
				switch (view.getId()) {
				case R.id.current_level_edit:
				case R.id.calc_level_edit:
					enforceCalcLevelMinimum();
					break;
				}
			}
		};
		nameButton = (Button) view.findViewById(R.id.name_btn);
		nameButton.setOnClickListener(clickListener);
		currentLevelEdit = (EditText) view.findViewById(R.id.current_level_edit);
		currentLevelEdit.setOnFocusChangeListener(focusListener);
		currentLevelWatcher = new TextRangeWatcher();
		currentLevelEdit.addTextChangedListener(currentLevelWatcher);
		calcLevelEdit = (EditText) view.findViewById(R.id.calc_level_edit);
		calcLevelEdit.setOnFocusChangeListener(focusListener);
		calcLevelWatcher = new TextRangeWatcher();
		calcLevelEdit.addTextChangedListener(calcLevelWatcher);
		secondModEdit = (EditText) view.findViewById(R.id.second_mod);
		secondModWatcher = new TextRangeWatcher();
		secondModEdit.addTextChangedListener(secondModWatcher);
		buildingEdit = (EditText) view.findViewById(R.id.building_edit);
		buildingWatcher = new TextRangeWatcher();
		buildingEdit.addTextChangedListener(buildingWatcher);
		firstModText = (TextView) view.findViewById(R.id.first_mod);
		buildingText = (TextView) view.findViewById(R.id.building_text);
		titleText = (TextView) view.findViewById(R.id.name_text);
		// A type code of 2 selects the technology title; any other value shows the building label.
		if (getPrimaryType() == 2) {
			titleText.setText(R.string.lbl_tech_calc_technology);
		} else {
			titleText.setText(R.string.building);
		}
		calculateButton = (Button) view.findViewById(R.id.calculate_btn);
		calculateButton.setOnClickListener(clickListener);
		clearButton = (Button) view.findViewById(R.id.clear_btn);
		clearButton.setOnClickListener(clickListener);
		tableHolder = (RelativeLayout) view.findViewById(R.id.table_holder);
		totalHolder = (RelativeLayout) view.findViewById(R.id.total_holder);
		tableList = (ListView) view.findViewById(R.id.table_elements);
		totalValues = (LinearLayout) view.findViewById(R.id.total_values);
		TextView levelPadding = (TextView) totalValues.findViewById(R.id.level);
		levelPadding.setVisibility(LinearLayout.INVISIBLE);
		woodText = (TextView) totalValues.findViewById(R.id.wood);
		ironText = (TextView) totalValues.findViewById(R.id.iron);
		stoneText = (TextView) totalValues.findViewById(R.id.stone);
		goldText = (TextView) totalValues.findViewById(R.id.gold);
		timeText = (TextView) totalValues.findViewById(R.id.time);
		items = new ArrayList<TechCalcItem2>();
		// Registers this view, as a ViewResultListener, with the controller.
		controller.setUpdateListener(this);
	}

	@Override
	public final void onRefreshUi() {
		TechCalcItem2[] fromRemote = getItems();
		// A null or empty answer keeps the previous list rather than emptying the picker.
		if (fromRemote != null && fromRemote.length > 0) {
			items.clear();
			items.addAll(Arrays.asList(fromRemote));
		}
		// Every refresh resets the form and hides results, even when the old list was kept.
		setSelection(null);
	}

	private void showPricesAndTotals(ArrayList<TechCalcPrice2> prices, TechCalcPrice2 techCalcTotal) {
		// Needs both a non-empty price list and a total. When either is missing, the three result
		// containers are hidden, while the old adapter and total texts are left in place unseen.
		boolean dataExists = prices != null && !prices.isEmpty() && techCalcTotal != null;
		long wood = 0;
		long iron = 0;
		long stone = 0;
		long gold = 0;
		long time = 0;
		if (dataExists) {
			wood = techCalcTotal.getWood();
			iron = techCalcTotal.getIron();
			stone = techCalcTotal.getStone();
			gold = techCalcTotal.getGold();
			time = techCalcTotal.getTime();
		}
		int visibility = dataExists ? LinearLayout.VISIBLE : LinearLayout.GONE;
		if (dataExists) {
			TechPriceAdapter adapter = new TechPriceAdapter(getContext(), prices);
			tableList.setAdapter(adapter);
			woodText.setText(NumberFormatter.formatCompact(wood));
			ironText.setText(NumberFormatter.formatCompact(iron));
			stoneText.setText(NumberFormatter.formatCompact(stone));
			goldText.setText(NumberFormatter.formatCompact(gold));
			timeText.setText(NumberFormatter.formatDuration(time, getContext()));
		}
		tableHolder.setVisibility(visibility);
		totalHolder.setVisibility(visibility);
		totalValues.setVisibility(visibility);
	}

	private void setSelection(TechCalcItem2 item) {
		this.selectedItem = item;
		int building2Level = 0;
		int building2MaxLevel = 0;
		int currentLevel = 0;
		int destinationLevel = 0;
		int maxDestinationLevel = 0;
		TechCalcItem2 secondMod = null;
		TechCalcItem2 firstMod = null;

		// Example: level 5 with max 10 gives a target of 6, a current-field range of 0 to 9 and a
		// target-field range of 4 to 10. With no item, every value and range is 0.
		if (selectedItem != null) {
			String name = selectedItem.getName();
			currentLevel = selectedItem.getLevel();
			destinationLevel = currentLevel + 1;
			building2Level = currentLevel - 1;
			maxDestinationLevel = selectedItem.getMaxLevel();
			building2MaxLevel = maxDestinationLevel - 1;
			String type = selectedItem.getPurpose();

			if (name != null) {
				nameButton.setText(name);
			}
			firstMod = getPrimaryItem(type);
			secondMod = getSecondaryItem(type);
		} else {
			nameButton.setText("-");
		}

		// Ranges are set before the texts are written, so the watchers already hold the new bounds
		// when setText notifies them.
		setWatcherRange(currentLevelWatcher, 0, building2MaxLevel);
		setWatcherRange(calcLevelWatcher, building2Level, maxDestinationLevel);
		currentLevelEdit.setText(String.format("%d", currentLevel));
		calcLevelEdit.setText(String.format("%d", destinationLevel));
		updateModRow(firstModText, secondModEdit, secondModWatcher, firstMod);
		updateModRow(buildingText, buildingEdit, buildingWatcher, secondMod);
		// Any earlier result belongs to another selection, so it is hidden here.
		showPricesAndTotals(null, null);
		calculateButton.setEnabled(selectedItem != null);
	}

	final void enforceCalcLevelMinimum() {
		// Unparseable or empty fields count as 0.
		int firstLevel = parseLevel(currentLevelEdit);
		int secondLevel = parseLevel(calcLevelEdit);
		int destinationLevel = firstLevel + 1;
		// Example: current 7 and target 5 sets the target to 8. A target of 9 stays unchanged.
		if (secondLevel < destinationLevel) {
			calcLevelEdit.setText(String.format("%d", destinationLevel));
		}
	}

	private void updateModRow(TextView label, EditText edit, TextRangeWatcher watcher, TechCalcItem2 mod) {
		boolean exists = mod != null;
		// A present modifier gets range 0 to its max level and starts at its own current level.
		if (exists) {
			String name = mod.getName();
			int currentLevel = mod.getLevel();
			int maxLevel = mod.getMaxLevel();
			setWatcherRange(watcher, 0, maxLevel);
			label.setText(name);
			edit.setText(String.format("%d", currentLevel));
		} else {
			edit.setText("0");
		}
		int visibility = exists ? LinearLayout.VISIBLE : LinearLayout.GONE;
		label.setVisibility(visibility);
		edit.setVisibility(visibility);
	}

	private static void setWatcherRange(TextRangeWatcher watcher, int minimum, int maximum) {
		watcher.minimum = minimum;
		watcher.maximum = maximum;
	}

	/**
	 * Returns 0 for a null field, empty text or any non-integer text, so callers never see an
	 * exception.
	 */
	private static int parseLevel(EditText field) {
		int result = 0;
		if (field != null) {
			try {
				String value = field.getText().toString();
				result = Integer.parseInt(value);
			} catch (NumberFormatException ignored) {
			}
		}
		return result;
	}

	@Override
	public final <T extends Serializable, C extends Controller> void onViewResult(Object data, Bundle extras) {
		showHeader2();
		// Any other payload type is ignored, and only the header call takes effect.
		if (data instanceof TechCalcCalculationEntity) {
			TechCalcCalculationEntity entity = (TechCalcCalculationEntity) data;
			TechCalcPrice2[] rawPrices = entity.prices;
			// An empty or absent price array leaves whatever was shown before. A missing total
			// still hides the results via showPricesAndTotals.
			if (rawPrices != null && rawPrices.length > 0) {
				List<TechCalcPrice2> asList = Arrays.asList(rawPrices);
				// Arrays.asList gives a fixed-size view, so the prices are copied into the
				// ArrayList that showPricesAndTotals takes.
				ArrayList<TechCalcPrice2> prices = new ArrayList<TechCalcPrice2>(asList);
				TechCalcPrice2 total = entity.total;
				showPricesAndTotals(prices, total);
			}
		}
	}

	/**
	 * The returned code is sent as the first argument of each calculate request.
	 */
	protected abstract int updateSettlementInfo();

	/**
	 * Sent as the second calculate argument; it also picks the title text.
	 */
	protected abstract int getPrimaryType();

	/**
	 * Receives the selected item's purpose. A null return hides the building row.
	 */
	protected abstract TechCalcItem2 getSecondaryItem(String purpose);

	/**
	 * Receives the selected item's purpose. A null return hides the first modifier row.
	 */
	protected abstract TechCalcItem2 getPrimaryItem(String purpose);

	private AbstractView<E, C>.ViewClickListener clickListener = new AbstractView<E, C>.ViewClickListener() {
		@Override
		public void onInnerClick(View v) {
			switch (v.getId()) {
			case R.id.name_btn:
				String title = getViewTitle() != null ? getViewTitle().getText().toString() : "";
				int max = items.size();
				// Each picker value pairs an item name with its index in items, which the
				// selection handler uses to look the item up again.
				PickerDialogValue[] values = new PickerDialogValue[max];
				for (int i = 0; i < max; i++) {
					values[i] = new PickerDialogValue(items.get(i).getName(), i);
				}
				ConfigurableDialog dialog = DialogFactory.createConfigurablePickerDialog(title, R.string.alliance_diplomacy_set, values, 0,
                        new ConfigurableDialog.ButtonClickListener() {
                            @Override
                            public void onButtonClick(ConfigurableDialog dialog, Bundle args, int whichButton) {
                                // A null result means nothing was chosen, and the selection stays
                                // as it was.
                                PickerDialogValue value = args.getParcelable("result");
                                if (value != null) {
                                    int position = value.value;
                                    TechCalcItem2 newSelected = items.get(position);
                                    setSelection(newSelected);
                                }
                            }
                        });
                dialog.addCloseListener(new ConfigurableDialog.CloseListener() {
					@Override
					public void onClose() {
						// Closing the picker, whatever the choice, runs onTabStarted.
						onTabStarted();
					}
				});
				dialog.show(getFragmentManager(), "CydaRio");
				break;
			case R.id.clear_btn:
				setSelection(null);
				break;
			case R.id.calculate_btn:
				// Raises the target level first, so the request never carries a target below
				// current plus one.
				enforceCalcLevelMinimum();
				if (selectedItem != null) {
					// All field values go through parseLevel, so an empty or non-numeric field is
					// sent as 0.
					int fromType = updateSettlementInfo();
					int toType = getPrimaryType();
					int secondModLevel = parseLevel(secondModEdit);
					int currentLevel = parseLevel(calcLevelEdit);
					int destinationLevel = parseLevel(currentLevelEdit);
					int selectedId = selectedItem.getId();
					int selectedLevel = parseLevel(buildingEdit);
					String purpose = selectedItem.getPurpose();
					controller.calculate(fromType, toType, secondModLevel, currentLevel, destinationLevel, selectedId,
							selectedLevel, purpose);
				}
				break;
			}
		}
	};

	/**
	 * A null or empty array keeps the previously loaded items.
	 */
	protected abstract TechCalcItem2[] getItems();

	@Override
	public final boolean isSettlementView() {
		// Always false for this calculator.
		return false;
	}

	@Override
	public final int getViewId() {
		return R.layout.view_tech_calc;
	}
}

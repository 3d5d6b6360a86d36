/*
 * A level-cost calculator screen: the user picks an item from a list the subclass supplies, edits
 * a current and a target level plus two optional extra values, and asks for the cost of the
 * upgrade. bindView must run first, because it creates the views, watchers, listeners and the
 * empty levels list that refreshViewContent and selectLevel then fill. selectLevel sets the shared
 * state: the selected item, the watcher bounds, the field values and the two extra rows. The
 * calculate button runs startCalculation, which reads the fields and hands them to the controller
 * with a new async service. The result comes back through onResult, which fills the cost table and
 * totals.
 */
package app.cydario.calc;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.model.stats.Identifiable;
import app.model.stats.ResourceTimes;
import app.ui.CostTableAdapter;
import app.ui.fragment.BaseMvcFragment;
import app.ui3.PickerDialog;

import app.map.holdings.HoldingsController;

import watchers.PopulationTextWatcher;

import java.util.ArrayList;
import java.util.Arrays;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.PickerDialogValue;
import org.pelrirel.android.v6.mvc.entity.cydaRio.caclulator.TechCalcCalculationEntity;
import org.pelrirel.android.v6.mvc.entity.cydaRio.caclulator.TechCalcModel;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.cydaRio.CydaRioAsyncService;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.util.NumberUtils;

import controllers.TechCalcCallback;
import controllers.TechCalcController;

/**
 * Subclasses supply the category, the item kind, the selectable items and the two lookups that
 * decide which extra rows appear.
 */
public abstract class TechCalcFragment<E extends TechCalcModel, C extends TechCalcController> extends BaseMvcFragment<E, C> implements HoldingsController.HoldingsResultListener {
	public PopulationTextWatcher currentLevelWatcher;
	public PopulationTextWatcher calcLevelWatcher;
	public PopulationTextWatcher secondModWatcher;
	public PopulationTextWatcher buildingWatcher;
	public Identifiable selectedLevel;
	public ArrayList<Identifiable> levels;
	public Button nameButton;
	public EditText currentLevelEdit;
	public EditText calcLevelEdit;
	public EditText secondModEdit;
	public TextView firstModText;
	public Button calculateButton;
	public RelativeLayout tableHolder;
	public RelativeLayout totalHolder;
	public ListView elementsList;
	public LinearLayout totalValues;
	public TextView woodText;
	public TextView ironText;
	public TextView stoneText;
	public TextView goldText;
	public TextView timeText;
	public TextView nameText;
	public CalcLevelFocusListener focusListener;
	/**
	 * One listener serves the name, calculate and clear buttons. It is built with the fragment, so
	 * it exists before bindView attaches it.
	 */
	public final ButtonClickListener clickListener = new ButtonClickListener(this);
	public EditText buildingEdit;
	public TextView buildingText;

	/**
	 * A non-null item shows the row, shows its rank and limits the watcher to 0 through
	 * getCount(); for example, rank 3 and count 10 gives "3" with bounds 0..10. A null item hides
	 * both views and sets the field to "0", leaving the watcher's old bounds untouched.
	 */
	public static void setupModRow(TextView nameText, EditText editText, PopulationTextWatcher populationTextWatcher, Identifiable identifiable) {
		boolean mod = identifiable != null;

		if (mod) {
			String title = identifiable.getName();
			int level = identifiable.getRank();
			int maxValue = identifiable.getCount();

			populationTextWatcher.min = 0;
			populationTextWatcher.max = maxValue;

			nameText.setText(title);
			editText.setText(String.format("%d", level));
		} else {
			editText.setText(String.valueOf(0));
		}

		nameText.setVisibility(mod ? View.VISIBLE : View.GONE);
		editText.setVisibility(mod ? View.VISIBLE : View.GONE);
	}

	public abstract int getCategory();

	public abstract int getItemKind();

	@Override
	public final void onResult(Bundle bundle, Object result) {
		stopLoader();
		if (result instanceof TechCalcCalculationEntity) {
			TechCalcCalculationEntity calculationEntity = (TechCalcCalculationEntity) result;
			ResourceTimes[] rTimes = calculationEntity.getLevelCosts();
			if (rTimes != null && rTimes.length > 0) {
				// The array is copied into a growable ArrayList, the type showCostTable and the
				// adapter's items field take.
				ArrayList<ResourceTimes> items = new ArrayList<ResourceTimes>(Arrays.asList(rTimes));
				showCostTable(items, calculationEntity.getTotalCost());
			}
		}
	}

	@Override
	public final boolean isTransparent() {
		return false;
	}

	@Override
	public final void bindView(View view) {
		focusListener = new CalcLevelFocusListener(this);

		nameButton = (Button) view.findViewById(R.id.name_btn);
		nameButton.setOnClickListener(clickListener);

		currentLevelEdit = (EditText) view.findViewById(R.id.current_level_edit);
		currentLevelEdit.setOnFocusChangeListener(focusListener);
		// Each watcher is kept in a field because selectLevel and setupModRow change its min and
		// max later.
		currentLevelWatcher = new PopulationTextWatcher(0);
		currentLevelEdit.addTextChangedListener(currentLevelWatcher);

		calcLevelEdit = (EditText) view.findViewById(R.id.calc_level_edit);
		calcLevelEdit.setOnFocusChangeListener(focusListener);
		calcLevelWatcher = new PopulationTextWatcher(0);
		calcLevelEdit.addTextChangedListener(calcLevelWatcher);

		secondModEdit = (EditText) view.findViewById(R.id.second_mod);
		secondModEdit.addTextChangedListener(secondModWatcher = new PopulationTextWatcher(0));

		buildingEdit = (EditText) view.findViewById(R.id.building_edit);
		buildingEdit.addTextChangedListener(buildingWatcher = new PopulationTextWatcher(0));

		firstModText = (TextView) view.findViewById(R.id.first_mod);

		buildingText = (TextView) view.findViewById(R.id.building_text);

		nameText = (TextView) view.findViewById(R.id.name_text);
		// Item kind 2 labels the picker as a technology; every other kind labels it as a building.
		if (getItemKind() == 2) {
			nameText.setText(R.string.lbl_tech_calc_technology);
		} else {
			nameText.setText(R.string.building);
		}

		calculateButton = (Button) view.findViewById(R.id.calculate_btn);
		calculateButton.setOnClickListener(clickListener);

		Button clearButton = (Button) view.findViewById(R.id.clear_btn);
		clearButton.setOnClickListener(clickListener);

		tableHolder = (RelativeLayout) view.findViewById(R.id.table_holder);
		totalHolder = (RelativeLayout) view.findViewById(R.id.total_holder);
		elementsList = (ListView) view.findViewById(R.id.table_elements);
		totalValues = (LinearLayout) view.findViewById(R.id.total_values);

		// INVISIBLE keeps the empty level column's space in the totals row, which GONE would not.
		TextView levelText = (TextView) totalValues.findViewById(R.id.level);
		levelText.setVisibility(View.INVISIBLE);
		woodText = (TextView) totalValues.findViewById(R.id.wood);
		ironText = (TextView) totalValues.findViewById(R.id.iron);
		stoneText = (TextView) totalValues.findViewById(R.id.stone);
		goldText = (TextView) totalValues.findViewById(R.id.gold);
		timeText = (TextView) totalValues.findViewById(R.id.time);

		// Starts empty here; refreshViewContent fills it with the available items.
		levels = new ArrayList<Identifiable>();

		((TechCalcController) controller).fragment = this;
	}

	/**
	 * Replaces the list with the subclass's items, then clears the form with no item selected.
	 */
	@Override
	public final void refreshViewContent() {
		// A null or empty result keeps the previous list; the form is still reset either way.
		Identifiable[] options = getAvailableLevels();
		if (options != null && options.length > 0) {
			levels.clear();
			levels.addAll(Arrays.asList(options));
		}

		selectLevel(null);
	}

	@Override
	public final int getViewId() {
		return R.layout.view_tech_calc;
	}

	public abstract Identifiable[] getAvailableLevels();

	/**
	 * Parses both level fields and raises the target to at least current + 1: with current "4" and
	 * target "2", the target becomes "5". Calculation stays disabled when nothing is selected or
	 * when the current level equals the item's count.
	 */
	public final void refreshLevels() {
		int current = parseLevel(currentLevelEdit);
		int calc = parseLevel(calcLevelEdit);
		int min = current + 1;
		if (calc < min) {
			calcLevelEdit.setText(String.format("%d", min));
		}

		calculateButton.setEnabled(selectedLevel != null && current != selectedLevel.getCount());
	}

	public abstract Identifiable findPrimaryLevel(String key);

	public abstract Identifiable findSecondaryLevel(String key);

	/**
	 * refreshLevels runs first, so the target is corrected before it is read. Without a selected
	 * item nothing is sent.
	 */
	public static void startCalculation(TechCalcFragment fragment) {
		fragment.refreshLevels();
		Identifiable identifiable = fragment.selectedLevel;
		if (identifiable != null) {
			int category = fragment.getCategory();
			int kind = fragment.getItemKind();
			// All five numbers go through parseLevel, so blank fields are sent as 0.
			int firstMod = parseLevel(fragment.secondModEdit);
			int from = parseLevel(fragment.calcLevelEdit);
			int to = parseLevel(fragment.currentLevelEdit);
			int building = parseLevel(fragment.buildingEdit);
			int id = fragment.selectedLevel.getId();
			String key = fragment.selectedLevel.getDescription();
			TechCalcController controller = (TechCalcController) fragment.controller;
			// A new service is created for each request, with a callback bound to this controller
			// and its model.
			CydaRioAsyncService service = (CydaRioAsyncService) AsyncServiceFactory.createAsyncService(
					CydaRioAsyncService.class,
					new TechCalcCallback(controller, controller.model)
			);
			controller.calculate(service, category, kind, firstMod, from, to, id, building, key);
		}
	}

	/**
	 * A null field, empty text or non-integer text all give 0: "12" gives 12, while "" and "1.5"
	 * give 0.
	 */
	public static int parseLevel(EditText editText) {
		int level = 0;
		if (editText != null) {
			try {
				level = Integer.parseInt(editText.getText().toString());
			} catch (NumberFormatException e) {
			}
		}

		return level;
	}

	/**
	 * Null or empty items, or null totals, hide all three holders. selectLevel relies on this by
	 * passing (null, null) to clear the previous result.
	 */
	public final void showCostTable(ArrayList<ResourceTimes> items, ResourceTimes totalTimes) {
		int visible = View.GONE;
		if (items != null && !items.isEmpty() && totalTimes != null) {
			long t = totalTimes.getEndTime();
			long r = totalTimes.getRemaining();
			long i = totalTimes.getDuration();
			long g = totalTimes.getElapsed();
			long e = totalTimes.getStartTime();
			Context context = getContext();
			CostTableAdapter adapter = new CostTableAdapter(context, 0);
			// "layout_inflater" is the value of Context.LAYOUT_INFLATER_SERVICE.
			adapter.inflater = (LayoutInflater) context.getSystemService("layout_inflater");
			adapter.items = items;
			elementsList.setAdapter(adapter);
			woodText.setText(NumberUtils.wholeFormat.format(t));
			ironText.setText(NumberUtils.wholeFormat.format(r));
			stoneText.setText(NumberUtils.wholeFormat.format(i));
			goldText.setText(NumberUtils.wholeFormat.format(g));
			// The first four totals are printed as whole numbers; the start-time value is printed
			// as a duration.
			timeText.setText(NumberUtils.formatDuration(getContext(), e));
			visible = View.VISIBLE;
		}
		tableHolder.setVisibility(visible);
		totalHolder.setVisibility(visible);
		totalValues.setVisibility(visible);
	}

	/**
	 * With rank 3 and count 10, the current level is bounded 0..9 and the target 2..10, the fields
	 * show "3" and "4", and calculate is enabled. With rank 10 and count 10, every bound and both
	 * fields are 10 and calculate is disabled. With null, everything is 0 and the button shows
	 * "-".
	 */
	public final void selectLevel(Identifiable item) {
		selectedLevel = item;

		Identifiable secondModTemp = null;
		Identifiable firstModTemp = null;

		int minCurrent = 0;
		int maxCurrent = 0;
		int minCalc = 0;
		int maxCalc = 0;
		int currentValue = 0;
		int calcValue = 0;

		if (selectedLevel != null) {
			String name = selectedLevel.getName();
			currentValue = selectedLevel.getRank();
			if (currentValue != selectedLevel.getCount()) {
				minCurrent = 0;
				maxCurrent = selectedLevel.getCount() - 1;
				minCalc = currentValue - 1;
				maxCalc = selectedLevel.getCount();
				calcValue = currentValue + 1;
			} else {
				// Already at the top level: every bound is pinned to it
				calcValue = currentValue = selectedLevel.getCount();
				maxCurrent = currentValue;
				minCalc = currentValue;
				maxCalc = currentValue;
			}

			String description = selectedLevel.getDescription();

			if (name != null) {
				nameButton.setText(name);
			}

			// Both lookups are keyed by the item's description. The primary one fills the row
			// beside firstModText, and the secondary one fills the building row.
			secondModTemp = findPrimaryLevel(description);
			firstModTemp = findSecondaryLevel(description);
		} else {
			nameButton.setText("-");
		}

		// Bounds are set before the texts, so the new values are checked against the new item's
		// limits.
		currentLevelWatcher.min = minCurrent;
		currentLevelWatcher.max = maxCurrent;

		calcLevelWatcher.min = minCalc;
		calcLevelWatcher.max = maxCalc;

		currentLevelEdit.setText(String.format("%d", currentValue));
		calcLevelEdit.setText(String.format("%d", calcValue));

		setupModRow(firstModText, secondModEdit, secondModWatcher, secondModTemp);
		setupModRow(buildingText, buildingEdit, buildingWatcher, firstModTemp);

		// Any table from an earlier calculation is hidden, since it no longer matches the
		// selection.
		showCostTable(null, null);

		calculateButton.setEnabled(selectedLevel != null && selectedLevel.getRank() != selectedLevel.getCount());
	}

	/**
	 * Chooses the action by the id of the clicked view. Clicks on any other view do nothing.
	 */
	public final class ButtonClickListener extends AbstractView.SafeClickListener {
		private final TechCalcFragment<E, C> fragment;

		public ButtonClickListener(TechCalcFragment<E, C> fragment) {
			this.fragment = fragment;
		}

		@Override
		public final void onSafeClick(View clicked) {
			TechCalcFragment<E, C> techCalcFragment = fragment;
			if (clicked.getId() == R.id.name_btn) {
				// Each picker entry pairs an item's name with its position in levels.
				PickerDialogValue[] values = new PickerDialogValue[techCalcFragment.levels.size()];
				for (int i = 0; i < values.length; i++) {
					values[i] = new PickerDialogValue(techCalcFragment.levels.get(i).getName(), i);
				}

				// A null title is replaced with an empty string before the dialog is built.
				String title = techCalcFragment.getTitle() == null ? "" : techCalcFragment.getTitle();
				PickerDialog dialog = DialogFactory.createPickerDialog(title, R.string.alliance_diplomacy_set, values, 0, new PickerResultListener(techCalcFragment));
				dialog.addDismissListener(new PickerDismissListener(techCalcFragment));
				dialog.show(fragment.getFragmentManager(), "CydaRio");
			} else {
				if (clicked.getId() == R.id.calculate_btn) {
					startCalculation(fragment);
				} else if (clicked.getId() == R.id.clear_btn) {
					// Clear performs the same reset as the end of refreshViewContent.
					techCalcFragment.selectLevel(null);
				}
			}
		}
	}
}

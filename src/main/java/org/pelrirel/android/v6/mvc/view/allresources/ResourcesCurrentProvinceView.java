/*
 * Shows one province's population and lets the player split it among three worker sliders (wood,
 * iron, stone), with live income and gold previews. onChildLayoutReady binds the views and gives
 * each slider a listener. onRefreshUi then fills everything from the model. Listeners do nothing
 * while isDataBound is false, so the refresh can set slider values without firing the clamping
 * logic. After binding, moving any slider calls updateSliderIncome. That keeps the three slider
 * values summed within totalPopulation and updates the idle count, that slider's income and the
 * gold income. The footer's hire button sends the three current slider values to the controller.
 */
package org.pelrirel.android.v6.mvc.view.allresources;

import android.content.Context;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.CustomSlider;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.custom.view.TwoColumnsLayout;
import org.pelrirel.android.v6.listeners.ClickDispatcher;
import org.pelrirel.android.v6.listeners.SliderDispatcher;
import org.pelrirel.android.v6.mvc.controller.resources.CurrentProvinceResourcesController;
import org.pelrirel.android.v6.mvc.entity.resources.ResourcesCurrentProvinceEntity;
import org.pelrirel.android.v6.mvc.view.dialog.TabFragment;
import org.pelrirel.android.v6.util.DisplayUtils;
import org.pelrirel.android.v6.util.LanguageUtils;
import org.pelrirel.android.v6.util.NumberFormatter;
import org.pelrirel.android.v6.util.NameUtils;
import org.pelrirel.android.v6.util.ViewUtils;

public class ResourcesCurrentProvinceView extends TabFragment<ResourcesCurrentProvinceEntity, CurrentProvinceResourcesController> {

	private TextView provinceNameText;
	private TextView idlePopulationText;
	private TextView homelessText;

	/**
	 * Sum of the model's three worker counts plus its idle count. This is the ceiling for the
	 * three slider values combined and the base for idle population (totalPopulation minus
	 * workers).
	 */
	private int totalPopulation;

	private TextView lumberMillsCountText;
	private TextView lumberMillsModifierText;
	CustomSlider lumberSlider;
	private TextView lumberSeparator;
	private ViewGroup lumberIncomeContainer;
	private TextView woodCapacityText;
	TextView woodIncomeText;
	/**
	 * Copied from the model on refresh. The wood listener multiplies it by the slider value,
	 * truncated to int, to show income for the chosen worker count.
	 */
	double woodIncomePerWorker;

	private TextView ironMinesCountText;
	private TextView ironMinesModifierText;
	CustomSlider ironSlider;
	private TextView ironSeparator;
	private ViewGroup ironIncomeContainer;
	private TextView ironCapacityText;
	TextView ironIncomeText;
	double ironIncomePerWorker;

	private TextView stoneQueriesCountText;
	private TextView stoneQueriesModifierText;
	CustomSlider stoneSlider;
	private TextView stoneSeparator;
	private ViewGroup stoneIncomeContainer;
	private TextView stoneCapacityText;
	TextView stoneIncomeText;
	double stoneIncomePerWorker;

	private TextView goldIncomeText;
	private double goldIncomePerWorker;

	public Button hireButton;

	/**
	 * Guards the slider listeners. It is false while onRefreshUi sets values one slider at a time;
	 * clamping then would compare against the other sliders' stale values. It also stays false if
	 * the model has no resources.
	 */
	boolean isDataBound;

	@Override
	public final int getViewId() {
		return R.layout.view_current_province_resources;
	}

	@Override
	public final boolean isSettlementView() {
		return true;
	}

	@Override
	public final void onChildLayoutReady(View v) {
		provinceNameText = (TextView) v.findViewById(R.id.province_name);
		idlePopulationText = (TextView) v.findViewById(R.id.idle_population);
		homelessText = (TextView) v.findViewById(R.id.homeless);

		lumberMillsCountText = (TextView) v.findViewById(R.id.lumber_mills_count);
		lumberMillsModifierText = (TextView) v.findViewById(R.id.lumber_mills_modifier);
		lumberSlider = (CustomSlider) v.findViewById(R.id.lumberMillSlider);
		lumberSeparator = (TextView) lumberSlider.findViewById(R.id.separator);
		lumberIncomeContainer = (ViewGroup) lumberSlider.findViewById(R.id.resource_income_container);
		woodCapacityText = (TextView) lumberSlider.findViewById(R.id.wood_capacity);
		woodIncomeText = (TextView) lumberSlider.findViewById(R.id.wood_income);
		// Each listener passes the sum of the other two sliders, so updateSliderIncome can work
		// out how many workers are left for this one.
		SliderDispatcher lumberDispatcher = new SliderDispatcher(new CustomSlider.ValueChangedListener() {
			@Override
			public final void onValueChanged(int newValueWorkersCount) {
				if (isDataBound) {
					int ironMineWorkers = ironSlider.getValue();
					int stoneQueryWorkers = stoneSlider.getValue();
					int otherMinesWorkerSum = ironMineWorkers + stoneQueryWorkers;
					updateSliderIncome(lumberSlider, otherMinesWorkerSum, woodIncomeText, woodIncomePerWorker);
				}
			}
		});
		lumberSlider.setOnSliderValueChangedListener(lumberDispatcher);
		lumberSlider.setTag(R.id.LISTENER_KEY, lumberDispatcher);
		// The dispatcher and a per-resource index (wood 0, iron 1, stone 2) are stored as view
		// tags.
		lumberSlider.setTag(R.id.SOURCE_KEY, 0);

		ironMinesCountText = (TextView) v.findViewById(R.id.iron_mines_count);
		ironMinesModifierText = (TextView) v.findViewById(R.id.iron_mines_modifier);
		ironSlider = (CustomSlider) v.findViewById(R.id.ironMineSlider);
		ironSeparator = (TextView) ironSlider.findViewById(R.id.separator);
		ironIncomeContainer = (ViewGroup) ironSlider.findViewById(R.id.resource_income_container);
		ironCapacityText = (TextView) ironSlider.findViewById(R.id.iron_mine_capacity);
		ironIncomeText = (TextView) ironSlider.findViewById(R.id.iron_mine_income);
		SliderDispatcher ironDispatcher = new SliderDispatcher(new CustomSlider.ValueChangedListener() {
			@Override
			public final void onValueChanged(int newValueWorkersCount) {
				if (isDataBound) {
					int lumberMillWorkers = lumberSlider.getValue();
					int stoneQueryWorkers = stoneSlider.getValue();
					int otherMinesWorkerSum = lumberMillWorkers + stoneQueryWorkers;
					updateSliderIncome(ironSlider, otherMinesWorkerSum, ironIncomeText, ironIncomePerWorker);
				}
			}
		});
		ironSlider.setOnSliderValueChangedListener(ironDispatcher);
		ironSlider.setTag(R.id.LISTENER_KEY, ironDispatcher);
		ironSlider.setTag(R.id.SOURCE_KEY, 1);

		stoneQueriesCountText = (TextView) v.findViewById(R.id.stone_queries_count);
		stoneQueriesModifierText = (TextView) v.findViewById(R.id.stone_queries_modifier);
		stoneSlider = (CustomSlider) v.findViewById(R.id.stoneQuerySlider);
		stoneSeparator = (TextView) stoneSlider.findViewById(R.id.separator);
		stoneIncomeContainer = (ViewGroup) stoneSlider.findViewById(R.id.resource_income_container);
		stoneCapacityText = (TextView) stoneSlider.findViewById(R.id.stone_query_capacity);
		stoneIncomeText = (TextView) stoneSlider.findViewById(R.id.stone_query_income);
		SliderDispatcher stoneDispatcher = new SliderDispatcher(new CustomSlider.ValueChangedListener() {
			@Override
			public final void onValueChanged(int newValueWorkersCount) {
				if (isDataBound) {
					int lumberMillWorkers = lumberSlider.getValue();
					int ironMineWorkers = ironSlider.getValue();
					int otherMinesWorkerSum = lumberMillWorkers + ironMineWorkers;
					updateSliderIncome(stoneSlider, otherMinesWorkerSum, stoneIncomeText, stoneIncomePerWorker);
				}
			}
		});
		stoneSlider.setOnSliderValueChangedListener(stoneDispatcher);
		stoneSlider.setTag(R.id.LISTENER_KEY, stoneDispatcher);
		stoneSlider.setTag(R.id.SOURCE_KEY, 2);

		goldIncomeText = (TextView) v.findViewById(R.id.gold_income);
	}

	@Override
	public final void onRefreshUi() {
		// Set first so the setValue calls below don't trigger the listeners' clamping and income
		// updates.
		isDataBound = false;

		ResourcesCurrentProvinceEntity model = this.model;
		String holdingType = getStringRes(NameUtils.getHoldingName(model.holdingType));
		provinceNameText.setText(LanguageUtils.formatText("%s %s", holdingType, model.holdingNumber));
		homelessText.setText(NumberFormatter.formatObject(model.homelessPopulationCount));
		CharSequence idlePopulation = NumberFormatter.formatObject(model.idlePopulationCount);
		idlePopulationText.setText(idlePopulation);
		boolean isRiot = model.isRiot;
		lumberSlider.setEnabled(!isRiot);
		ironSlider.setEnabled(!isRiot);
		stoneSlider.setEnabled(!isRiot);
		// During a riot all three sliders and the hire button are disabled and an error dialog is
		// shown. The remaining fields are still filled in.
		if (isRiot) {
			hireButton.setEnabled(false);
			showErrorResDialog(R.string.msg_province_has_riot);
		} else {
			hireButton.setEnabled(true);
		}
		ResourcesCurrentProvinceEntity.Resources resources = model.resources;
		// With no resource data the method stops here. Slider ranges and incomes keep their
		// previous contents, and isDataBound stays false, so slider moves are ignored.
		if (resources == null) {
			return;
		}
		// For example, 10 wood, 5 iron and 3 stone workers plus 7 idle gives a population of 25.
		int totalWorkers = resources.wood.workerCount + resources.iron.workerCount + resources.stone.workerCount + model.idlePopulationCount;
		totalPopulation = totalWorkers;

		ResourcesCurrentProvinceEntity.Resources.Resource wood = resources.wood;
		lumberMillsCountText.setText(LanguageUtils.formatText(" [%s]", wood.level));
		applyModifier(wood.incomeModifier, lumberMillsModifierText);
		int totalCapacity = wood.capacity;
		updateCapacityViews(lumberSeparator, lumberIncomeContainer, woodCapacityText, totalCapacity);
		lumberSlider.setMaxValue(totalCapacity);
		lumberSlider.setValue(wood.workerCount);

		woodIncomePerWorker = wood.incomePerWorker;
		// The largest income this slider can show uses min(population, capacity) workers. With
		// population 25, capacity 20 and 1.5 per worker that is 30. The text view is sized for
		// that value so it can hold any later value. The shown text is then the model's hourly
		// income.
		int workers = totalPopulation < wood.capacity ? totalPopulation : wood.capacity;
		int perWorker = (int) (wood.incomePerWorker * workers);
		Pair<Integer, Integer> dimens = ViewUtils.measureText(woodIncomeText, NumberFormatter.formatObject(perWorker), DisplayUtils.getScreenWidth(getActivity()));
		ViewUtils.setViewSize(dimens.first, woodIncomeText, dimens.second);
		woodIncomeText.setText(NumberFormatter.formatCompact((long) wood.incomePerHour));

		ResourcesCurrentProvinceEntity.Resources.Resource iron = resources.iron;
		ironMinesCountText.setText(LanguageUtils.formatText(" [%s]", iron.level));
		applyModifier(iron.incomeModifier, ironMinesModifierText);
		totalCapacity = iron.capacity;
		updateCapacityViews(ironSeparator, ironIncomeContainer, ironCapacityText, totalCapacity);
		ironSlider.setMaxValue(totalCapacity);
		ironSlider.setValue(iron.workerCount);

		ironIncomePerWorker = iron.incomePerWorker;
		workers = totalPopulation < iron.capacity ? totalPopulation : iron.capacity;
		perWorker = (int) (iron.incomePerWorker * workers);
		dimens = ViewUtils.measureText(ironIncomeText, NumberFormatter.formatObject(perWorker), null);
		ViewUtils.setViewSize(dimens.first, ironIncomeText, dimens.second);
		ironIncomeText.setText(NumberFormatter.formatCompact((long) iron.incomePerHour));

		ResourcesCurrentProvinceEntity.Resources.Resource stone = resources.stone;
		stoneQueriesCountText.setText(LanguageUtils.formatText(" [%s]", stone.level));
		applyModifier(stone.incomeModifier, stoneQueriesModifierText);
		totalCapacity = stone.capacity;
		updateCapacityViews(stoneSeparator, stoneIncomeContainer, stoneCapacityText, totalCapacity);
		stoneSlider.setMaxValue(totalCapacity);
		stoneSlider.setValue(stone.workerCount);

		stoneIncomePerWorker = stone.incomePerWorker;
		workers = totalPopulation < stone.capacity ? totalPopulation : stone.capacity;
		perWorker = (int) (stone.incomePerWorker * workers);
		dimens = ViewUtils.measureText(stoneIncomeText, NumberFormatter.formatObject(perWorker), null);
		ViewUtils.setViewSize(dimens.first, stoneIncomeText, dimens.second);
		stoneIncomeText.setText(NumberFormatter.formatCompact((long) stone.incomePerHour));

		goldIncomeText.setText(NumberFormatter.formatObject(model.goldIncomePerHour));
		goldIncomePerWorker = model.goldIncomePerWorker;

		// The gold view is sized the same way. It uses the worst case of min(population, all three
		// capacities combined) workers times gold per worker.
		int combinedCapacity = resources.iron.capacity + resources.stone.capacity + resources.wood.capacity;
		double max = totalPopulation < combinedCapacity ? totalPopulation : combinedCapacity;
		max = goldIncomePerWorker * max;
		dimens = ViewUtils.measureText(goldIncomeText, NumberFormatter.formatObject(max), null);
		ViewUtils.setViewSize(dimens.first, goldIncomeText, dimens.second);

		// Set only after all three sliders have their new max and value, so user changes from now
		// on are clamped against consistent values.
		isDataBound = true;
		getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		// The idle count is largest when no one works, so the view is sized for the full
		// population.
		dimens = ViewUtils.measureText(idlePopulationText, NumberFormatter.formatObject(totalPopulation), null);
		ViewUtils.setViewSize(dimens.first, idlePopulationText, dimens.second);
	}

	@Override
	protected final void inflateFooter(LayoutInflater inflater, ViewGroup footerContainer) {
		// Adds a single hire button in a two-column footer. Each click plays a sound and passes
		// the wood, iron and stone slider values, in that order, to the controller.
		super.inflateFooter(inflater, footerContainer);
		Context context = getActivity();
		ArrayList<Button> buttons = new ArrayList<Button>(1);
		hireButton = new IOButton(context);
		hireButton.setId(14);
		hireButton.setText(getStringRes(R.string.hire));
		ClickDispatcher listener = new ClickDispatcher(new View.OnClickListener() {
			@Override
			public final void onClick(View v) {
				playSoundFx();
				controller.hireWorkers(lumberSlider.getValue(), ironSlider.getValue(),
						stoneSlider.getValue());
			}
		});
		hireButton.setOnClickListener(listener);
		hireButton.setTag(R.id.LISTENER_KEY, listener);
		buttons.add(hireButton);
		TwoColumnsLayout buttonContainer = new TwoColumnsLayout(context);
		buttonContainer.setViews(buttons);
		addFooterView(buttonContainer);
		showFooter();
	}

	private void updateSliderIncome(CustomSlider slider, int otherMinesWorkerSum, TextView incomePerHourView,
			double incomePerWorker) {
		// If the sliders together exceed the population, this slider is cut back to what the other
		// two leave and idle shows 0. For example, with population 25, others at 15 and this
		// slider dragged to 14, the total is 29, so this slider is set to 10.
		int totalWorkers = getTotalWorkers();
		// Keep the total number of workers within the available population
		if (totalWorkers > totalPopulation) {
			showIdlePopulation(0);
			int remainWorkerCount = totalPopulation - otherMinesWorkerSum;
			slider.setValue(remainWorkerCount);
		} else {
			showIdlePopulation(totalPopulation - totalWorkers);
		}
		// The value is read back after any clamping, so income reflects the corrected count. Gold
		// income is recomputed from the total of all three sliders.
		int value = slider.getValue();
		incomePerHourView.setText(NumberFormatter.formatObject((int) (value * incomePerWorker)));

		double goldIncome = goldIncomePerWorker * getTotalWorkers();
		goldIncomeText.setText(NumberFormatter.formatObject(goldIncome));
	}

	private int getTotalWorkers() {
		return lumberSlider.getValue() + ironSlider.getValue() + stoneSlider.getValue();
	}

	private void showIdlePopulation(int value) {
		idlePopulationText.setText(NumberFormatter.formatObject(value));
	}

	private static void updateCapacityViews(View separatorView, View incomeContainerView, TextView capacityTextView,
			int totalCapacity) {
		// Zero capacity shows the not-available text. INVISIBLE keeps the separator's space in the
		// layout, while GONE removes the income row entirely.
		if (totalCapacity == 0) {
			capacityTextView.setText(R.string.not_available);
			separatorView.setVisibility(View.INVISIBLE);
			incomeContainerView.setVisibility(View.GONE);
		} else {
			capacityTextView.setText(NumberFormatter.formatObject(totalCapacity));
			separatorView.setVisibility(View.VISIBLE);
			incomeContainerView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Positive modifiers are green with an explicit plus, for example "+15%". Negatives are red
	 * and rely on the number's own minus sign. Zero is black, shown as "0%".
	 */
	private void applyModifier(int modifier, TextView field) {
		if (modifier > 0) {
			field.setTextColor(getResources().getColor(R.color.TextColorGreen));
			field.setText(LanguageUtils.formatText("+%d%%", modifier));
		} else if (modifier < 0) {
			field.setTextColor(getResources().getColor(R.color.TextColorRed));
			field.setText(LanguageUtils.formatText("%d%%", modifier));
		} else {
			field.setTextColor(getResources().getColor(R.color.TextColorBlack));
			field.setText(LanguageUtils.formatText("%d%%", modifier));
		}
	}
}

/*
 * Shows one province's population and its wood, iron and stone workers, lets the player move three
 * sliders to reassign them, and sends the counts with a hire button. inflateFooter builds the
 * button and onChildLayoutReady binds the views and slider listeners. Both must run before
 * refreshViewContent, which uses those fields while copying the model into them.
 * refreshViewContent also stores totalPopulation and the gold rate, which onSliderChanged later
 * reads to keep the sliders within the population and to update the idle, income and gold texts
 * live.
 */
package app.ui.resources;

import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.google.android.gms.internal.firebase_auth_api.HoldingLookups;

import java.util.ArrayList;

import app.controller.BaseScreenController;
import app.ui.fragment.BaseMvcFragment;
import multicast.MulticastClickListener;
import multicast.MulticastSliderListener;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.activity.DispatcherActivity;
import org.pelrirel.android.v6.custom.view.CustomSlider;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.custom.view.TwoColumnsLayout;
import org.pelrirel.android.v6.mvc.entity.resources.ResourcesCurrentProvinceEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.resources.ResourcesCurrentProvinceAsyncService;
import org.pelrirel.android.v6.util.DisplayUtils;
import org.pelrirel.android.v6.util.ViewUtils;
import org.pelrirel.android.v6.util.NumberUtils;
import org.pelrirel.android.v6.util.StringFormatter;
import org.pelrirel.android.v6.mvc.controller.resources.ResourcesCurrentProvinceController;
public class ResourcesCurrentProvinceFragment extends BaseMvcFragment<ResourcesCurrentProvinceEntity, ResourcesCurrentProvinceController>  {
	public TextView provinceName;
	public TextView homeless;
	public TextView idlePopulation;
	public TextView lumberMillsCount;
	public TextView lumberMillsModifier;
	public TextView woodCapacity;
	public TextView woodIncome;
	public TextView ironMinesCount;
	public TextView ironMinesModifier;
	public TextView ironMineCapacity;
	public TextView ironMineIncome;
	public TextView stoneQueriesCount;
	public TextView stoneQueriesModifier;
	public TextView stoneQueryCapacity;
	public TextView stoneQueryIncome;
	public TextView goldIncome;
	public CustomSlider lumberMillSlider;
	public CustomSlider ironMineSlider;
	public CustomSlider stoneQuerySlider;

	public TextView woodSeparator;
	public ViewGroup woodIncomeContainer;
	public TextView ironSeparator;
	public ViewGroup ironIncomeContainer;
	public TextView stoneSeparator;
	public ViewGroup stoneIncomeContainer;

	public IOButton hireButton;
	public double woodProductionRate;
	public double ironProductionRate;
	public double stoneProductionRate;
	public double goldProductionRate;
	/**
	 * The workers already assigned to all three resources plus the idle people, set by
	 * refreshViewContent. onSliderChanged treats it as the ceiling for the sum of the three
	 * sliders.
	 */
	public int totalPopulation;
	public boolean dataReady;
	/**
	 * Sends the three slider values as the worker counts for wood, iron and stone, in that order;
	 * the controller sends them and shows the answer.
	 */
	public static void hireWorkers(ResourcesCurrentProvinceFragment f) {
		ResourcesCurrentProvinceController controller = f.controller;
		int lumberWorkers = f.lumberMillSlider.getValue();
		int ironWorkers = f.ironMineSlider.getValue();
		int stoneWorkers = f.stoneQuerySlider.getValue();
		controller.hire(lumberWorkers, ironWorkers, stoneWorkers);
	}
	@Override
	public final int getViewId() {
		return R.layout.view_current_province_resources;
	}
	@Override
	public final void inflateFooter(LayoutInflater inflater, ViewGroup footer) {
		super.inflateFooter(inflater, footer);
		hireButton = new IOButton(getActivity());
		hireButton.setId(14);
		hireButton.setText(getStringRes(R.string.hire));
		// The click handler plays the sound and then hires. It is wrapped in a
		// MulticastClickListener, and the same wrapper is also kept as the button's tag under
		// LISTENER_KEY, the same pattern the sliders use.
		MulticastClickListener listener = new MulticastClickListener(new View.OnClickListener() {
			@Override	public final void onClick(View v) {
				playSoundFx();
				hireWorkers(ResourcesCurrentProvinceFragment.this);
			}
		});
		hireButton.setOnClickListener(listener);
		hireButton.setTag(R.id.LISTENER_KEY, listener);

		// TwoColumnsLayout takes a list of views; here the list holds only the hire button.
		ArrayList<View> hireButtons = new ArrayList<View>(1);
		hireButtons.add(hireButton);

		TwoColumnsLayout wrapper = new TwoColumnsLayout(getActivity(), null);
		wrapper.setViews(hireButtons);

		addFooterView(wrapper);
		showFooter();
	}

	@Override
	public final boolean isTransparent() {
		return true;
	}

	@Override
	public final void onChildLayoutReady(View view) {
		provinceName = (TextView) view.findViewById(R.id.province_name);
		idlePopulation = (TextView) view.findViewById(R.id.idle_population);
		homeless = (TextView) view.findViewById(R.id.homeless);
		lumberMillsCount = (TextView) view.findViewById(R.id.lumber_mills_count);
		lumberMillsModifier = (TextView) view.findViewById(R.id.lumber_mills_modifier);

		lumberMillSlider = (CustomSlider) view.findViewById(R.id.lumberMillSlider);
		// The separator, income container and texts are looked up inside each slider rather than
		// in the whole view. All three sliders reuse R.id.separator and
		// R.id.resource_income_container, so a search from the root would find only the first one.
		woodSeparator = (TextView) lumberMillSlider.findViewById(R.id.separator);
		woodIncomeContainer = (ViewGroup)lumberMillSlider.findViewById(R.id.resource_income_container);
		woodCapacity = (TextView)lumberMillSlider.findViewById(R.id.wood_capacity);
		woodIncome = (TextView)lumberMillSlider.findViewById(R.id.wood_income);

		// Each slider gets its own listener built with this fragment. The listener is wrapped in a
		// MulticastSliderListener, and that wrapper is also stored in the slider's LISTENER_KEY
		// tag.
		MulticastSliderListener sliderListener = new MulticastSliderListener(new LumberMillSliderListener(this));
		lumberMillSlider.setOnSliderValueChangedListener(sliderListener);
		lumberMillSlider.setTag(R.id.LISTENER_KEY, sliderListener);
		// The SOURCE_KEY tags 0, 1 and 2 mark wood, iron and stone, the same order as the
		// arguments passed to controller.hire.
		lumberMillSlider.setTag(R.id.SOURCE_KEY, 0);

		ironMinesCount = (TextView) view.findViewById(R.id.iron_mines_count);
		ironMinesModifier = (TextView) view.findViewById(R.id.iron_mines_modifier);

		ironMineSlider = (CustomSlider) view.findViewById(R.id.ironMineSlider);
		ironSeparator = (TextView) ironMineSlider.findViewById(R.id.separator);
		ironIncomeContainer = (ViewGroup)ironMineSlider.findViewById(R.id.resource_income_container);
		ironMineCapacity = (TextView)ironMineSlider.findViewById(R.id.iron_mine_capacity);
		ironMineIncome = (TextView)ironMineSlider.findViewById(R.id.iron_mine_income);
		sliderListener = new MulticastSliderListener(new IronMineSliderListener(this));
		ironMineSlider.setOnSliderValueChangedListener(sliderListener);
		ironMineSlider.setTag(R.id.LISTENER_KEY, sliderListener);
		ironMineSlider.setTag(R.id.SOURCE_KEY, 1);

		stoneQueriesCount = (TextView) view.findViewById(R.id.stone_queries_count);
		stoneQueriesModifier = (TextView) view.findViewById(R.id.stone_queries_modifier);

		stoneQuerySlider = (CustomSlider) view.findViewById(R.id.stoneQuerySlider);
		stoneSeparator = (TextView) stoneQuerySlider.findViewById(R.id.separator);
		stoneIncomeContainer = (ViewGroup)stoneQuerySlider.findViewById(R.id.resource_income_container);
		stoneQueryCapacity = (TextView)stoneQuerySlider.findViewById(R.id.stone_query_capacity);
		stoneQueryIncome = (TextView)stoneQuerySlider.findViewById(R.id.stone_query_income);
		sliderListener = new MulticastSliderListener(new StoneQuerySliderListener(this));
		stoneQuerySlider.setOnSliderValueChangedListener(sliderListener);
		stoneQuerySlider.setTag(R.id.LISTENER_KEY, sliderListener);
		stoneQuerySlider.setTag(R.id.SOURCE_KEY, 2);

		goldIncome = (TextView) view.findViewById(R.id.gold_income);
	}

	/**
	 * Called by the hire tutorial each time all three sliders hold the workers its step asks for
	 * and the hire button has been enabled: the soft keyboard of a slider's input is closed, so
	 * the footer with the hire button shows.
	 */
	public void onSlidersReady() {
		// getActivity() is null while the fragment is not attached, so the keyboard is only hidden
		// while it is attached.
		if (getActivity() != null) {
			DispatcherActivity.hideKeyboard(getActivity());
		}
	}

	@Override
	public final void refreshViewContent() {
		// Cleared first, so a refresh that does not finish leaves dataReady false. This includes
		// the early return when resources is null.
		dataReady = false;
		provinceName.setText(StringFormatter.format("%s %s", getStringRes(HoldingLookups.holdingNameRes(model.getHoldingType())), model.getHoldingNumber()));
		homeless.setText(NumberUtils.compactFormat.format(model.getHomelessPopulationCount()));
		String stringIdlePopulation = NumberUtils.compactFormat.format(model.getIdlePopulationCount());
		idlePopulation.setText(stringIdlePopulation);

		// During a riot, all three sliders and the hire button are disabled and a toast is shown
		// on each refresh. Otherwise the button is enabled again, so a refresh after the riot ends
		// restores it.
		boolean isInRiot = model.getIsRiot();
		lumberMillSlider.setEnabled(!isInRiot);
		ironMineSlider.setEnabled(!isInRiot);
		stoneQuerySlider.setEnabled(!isInRiot);
		if(isInRiot) {
			hireButton.setEnabled(false);
			showToastRes(R.string.msg_province_has_riot);
		} else {
			hireButton.setEnabled(true);
		}

		ResourcesCurrentProvinceEntity.Resources resources = model.getResources();
		// Without resources, only the name, the population texts and the enabled states are
		// updated. totalPopulation and the sliders keep the values from an earlier refresh.
		if(resources==null) {
			return;
		}

		// pLumber, pIron and pStone are running sums, so pStone is the count of all assigned
		// workers. For example, 10 wood, 5 iron and 3 stone workers give 10, 15 and 18; with 7
		// idle, totalPopulation is 25.
		int pLumber = resources.getWood().getWorkers();
		int pIron = pLumber+resources.getIron().getWorkers();
		int pStone = pIron+resources.getStone().getWorkers();

		totalPopulation = pStone+model.getIdlePopulationCount();

		ResourcesCurrentProvinceEntity.Resources.Resource resource = resources.getWood();
		lumberMillsCount.setText(StringFormatter.format(" [%s]", resource.getLevel()));
		int lumberModifier = resource.getIncomeModifier();
		setModifierText(lumberMillsModifier, lumberModifier);
		// The capacity becomes the slider's maximum, which bounds each slider on its own. The
		// shared population limit is enforced in onSliderChanged.
		int capacity = resource.getCapacity();
		showIncomeOrUnavailable(woodSeparator, woodIncomeContainer, woodCapacity, capacity);
		lumberMillSlider.setMaxValue(capacity);
		lumberMillSlider.setValue(resource.getWorkers());
		woodProductionRate = resource.getProductionRate();
		// The income view is sized for the largest income this slider can reach: the rate times
		// the smaller of capacity and totalPopulation. For example, rate 1.5, capacity 20 and
		// population 25 give 30. Only after sizing does the text show the current income, in the
		// whole-number format.
		int value = (int)(resource.getProductionRate()*Math.min(resource.getCapacity(),totalPopulation));
		// Only the wood income is measured against the screen width; iron, stone and
		// gold pass null.
		Pair<Integer, Integer> sizes = ViewUtils.measureText(woodIncome, NumberUtils.compactFormat.format(value), DisplayUtils.getScreenWidth(getActivity()));
		ViewUtils.setViewSize(sizes.first, woodIncome, sizes.second);
		woodIncome.setText(NumberUtils.wholeFormat.format(resource.getIncome()));

		resource = resources.getIron();
		ironMinesCount.setText(StringFormatter.format(" [%s]", resource.getLevel()));
		int ironModifier = resource.getIncomeModifier();
		setModifierText(ironMinesModifier, ironModifier);
		capacity = resource.getCapacity();
		showIncomeOrUnavailable(ironSeparator, ironIncomeContainer, ironMineCapacity, capacity);
		ironMineSlider.setMaxValue(capacity);
		ironMineSlider.setValue(resource.getWorkers());
		ironProductionRate = resource.getProductionRate();
		value = (int)(resource.getProductionRate()*Math.min(resource.getCapacity(),totalPopulation));
		sizes = ViewUtils.measureText(ironMineIncome, NumberUtils.compactFormat.format(value), null);
		ViewUtils.setViewSize(sizes.first, ironMineIncome, sizes.second);
		ironMineIncome.setText(NumberUtils.wholeFormat.format(resource.getIncome()));

		resource = resources.getStone();
		stoneQueriesCount.setText(StringFormatter.format(" [%s]", resource.getLevel()));
		int stoneModifier = resource.getIncomeModifier();
		setModifierText(stoneQueriesModifier, stoneModifier);
		capacity = resource.getCapacity();
		showIncomeOrUnavailable(stoneSeparator, stoneIncomeContainer, stoneQueryCapacity, capacity);
		stoneQuerySlider.setMaxValue(capacity);
		stoneQuerySlider.setValue(resource.getWorkers());
		stoneProductionRate = resource.getProductionRate();
		value = (int)(resource.getProductionRate()*Math.min(resource.getCapacity(),totalPopulation));
		sizes = ViewUtils.measureText(stoneQueryIncome, NumberUtils.compactFormat.format(value), null);
		ViewUtils.setViewSize(sizes.first, stoneQueryIncome, sizes.second);
		stoneQueryIncome.setText(NumberUtils.wholeFormat.format(resource.getIncome()));

		goldIncome.setText(NumberUtils.compactFormat.format(model.getGoldIncomePerHour()));
		goldProductionRate = model.getGoldIncomePerWorker();
		resources = model.getResources();
		// Gold is sized for the most it can show: the per-worker rate times the smaller of
		// totalPopulation and the three capacities summed. This matches onSliderChanged, which
		// multiplies the same rate by the sum of the sliders, each bounded by its capacity.
		int maxLabor = resources.getWood().getCapacity()+resources.getStone().getCapacity()+resources.getIron().getCapacity();
		double gold = goldProductionRate*Math.min(totalPopulation, maxLabor);
		sizes = ViewUtils.measureText(goldIncome, NumberUtils.compactFormat.format(gold), null);
		ViewUtils.setViewSize(sizes.first, goldIncome, sizes.second);



		dataReady = true;
		// Reached only on a complete refresh, just after dataReady becomes true. It asks the
		// window to keep the soft keyboard hidden.
		getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		// idlePopulation is sized for the text of totalPopulation, which is what onSliderChanged
		// shows when the sliders sum to zero, even though the view now holds the smaller idle
		// count.
		sizes = ViewUtils.measureText(idlePopulation, NumberUtils.compactFormat.format(totalPopulation), null);
		ViewUtils.setViewSize(sizes.first, idlePopulation, sizes.second);
	}
	/**
	 * Colours a percentage by its sign: 15 gives green "+15%", -5 gives red "-5%" and 0 gives
	 * black "0%". The plus is added by hand because %d prints a sign only for negative numbers.
	 */
	public final void setModifierText(TextView textView, int modifier) {
		if(modifier>0) {
			textView.setTextColor(getResources().getColor(R.color.TextColorGreen));
			textView.setText(StringFormatter.format("+%d%%", modifier));
		} else if(modifier<0) {
			textView.setTextColor(getResources().getColor(R.color.TextColorRed));
			textView.setText(StringFormatter.format("%d%%", modifier));
		} else {
			textView.setTextColor(getResources().getColor(R.color.TextColorBlack));
			textView.setText(StringFormatter.format("%d%%", modifier));
		}
	}
	/**
	 * A capacity of 0 shows the not-available text and hides the income. The separator goes
	 * INVISIBLE and keeps its space, while the container goes GONE and leaves the layout. Any
	 * other capacity shows its number and makes both visible again.
	 */
	public static void showIncomeOrUnavailable(View separator, View incomeContainer, TextView capacityTextView, int capacity) {
		if (capacity == 0) {
			capacityTextView.setText(R.string.not_available);
			separator.setVisibility(View.INVISIBLE);
			incomeContainer.setVisibility(View.GONE);
		} else {
			capacityTextView.setText(NumberUtils.compactFormat.format(capacity));
			separator.setVisibility(View.VISIBLE);
			incomeContainer.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Takes the slider that moved, a diff from the caller, that slider's income text and its
	 * per-worker rate. It reads all three slider values, so the sum already includes the new value
	 * of source.
	 */
	public final void onSliderChanged(CustomSlider source, int diff, TextView incomeView, double resourceRate) {
		int totalValue = lumberMillSlider.getValue()+ironMineSlider.getValue()+stoneQuerySlider.getValue();
		// Keep the total of assigned workers within the available population
		if(totalValue>totalPopulation) {
			idlePopulation.setText(NumberUtils.compactFormat.format(0));
			// Over the limit, idle shows 0 and source is reset to totalPopulation minus diff. For
			// example, population 25, sum 30 and diff 12 set source to 13. The income and gold
			// below use the reset value.
			source.setValue(totalPopulation-diff);
		} else {
			idlePopulation.setText(NumberUtils.compactFormat.format(totalPopulation-totalValue));
		}
		// The income is the rate times the source's workers, truncated to an int; for example, 1.5
		// × 13 gives 19. Gold is not truncated and is the gold rate times the sum of all three
		// sliders.
		int revenue = (int)(resourceRate*(double)source.getValue());
		String s = NumberUtils.compactFormat.format(revenue);
		incomeView.setText(s);
		double gold = goldProductionRate*(double)(lumberMillSlider.getValue()+ironMineSlider.getValue()+stoneQuerySlider.getValue());
		goldIncome.setText(NumberUtils.compactFormat.format(gold));
	}

}

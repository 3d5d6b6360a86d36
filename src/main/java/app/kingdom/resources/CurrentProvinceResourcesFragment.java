/*
 * Shows the workers one holding has placed on wood, iron and stone, and lets the user move them
 * and send the new split back. onChildLayoutReady binds the views and gives each slider its own
 * listener. onRefreshUi copies the model into the views and saves the per-worker rates and the
 * population limit in fields. Each slider move then goes through onSliderChanged, which keeps the
 * total within that limit and recomputes the idle, resource and gold figures from those saved
 * fields. The footer's hire button sends the three slider values to an async service; onRefreshUi
 * enables or disables that button, which only inflateFooter creates.
 */
package app.kingdom.resources;

import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.internal.firebase_auth_api.NameLookups;

import java.text.Format;
import java.util.ArrayList;

import app.mvc.view.TabChildFragment;
import controllers.ResourcesCurrentProvinceCallback;
import org.pelrirel.android.v6.mvc.controller.resources.ResourcesCurrentProvinceController;
import listeners.MultiClickListener;
import listeners.MultiSliderListener;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.CustomSlider;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.custom.view.TwoColumnsLayout;
import org.pelrirel.android.v6.mvc.entity.resources.ResourcesCurrentProvinceEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.resources.ResourcesCurrentProvinceAsyncService;
import org.pelrirel.android.v6.util.DisplayUtils;
import org.pelrirel.android.v6.util.LocaleManager;
import org.pelrirel.android.v6.util.NumberUtils;
import org.pelrirel.android.v6.util.ViewUtils;

public class CurrentProvinceResourcesFragment extends TabChildFragment<ResourcesCurrentProvinceEntity, ResourcesCurrentProvinceController> {

	public TextView provinceName;
    public TextView idlePopulation;
    public TextView homeless;

    /**
     * Set false when a refresh starts and true only when onRefreshUi gets through every section;
     * it stays false if the model has no resources.
     */
    public boolean dataLoaded;
    public TextView goldIncome;
    /**
     * Idle workers plus the workers on all three resources, as read in onRefreshUi;
     * onSliderChanged caps the sum of the three sliders at this value.
     */
    public int populationLimit;
    /**
     * Gold per assigned worker, taken from the model and multiplied by the total on all three
     * sliders whenever one of them moves.
     */
    public double goldRate;

    public TextView lumberMillsCount;
	public TextView lumberMillsModifier;
    public CustomSlider lumberMillSlider;
    public TextView woodCapacity;
    public TextView woodIncome;
    /**
     * Wood per worker, set by onRefreshUi and read by the lumber listener when its slider changes;
     * iron and stone keep matching rates below.
     */
    public double woodRate;
    public TextView lumberSeparator;
    public ViewGroup lumberIncomeContainer;

    public TextView ironMinesCount;
    public TextView ironMinesModifier;
    public CustomSlider ironMineSlider;
    public TextView ironMineCapacity;
    public TextView ironMineIncome;
    public double ironMineRate;
    public TextView ironSeparator;
    public ViewGroup ironIncomeContainer;

    public TextView stoneQueriesCount;
    public TextView stoneQueriesModifier;
    public CustomSlider stoneQuerySlider;
    public TextView stoneQueryCapacity;
    public TextView stoneQueryIncome;
    public double stoneQueryRate;
    public TextView stoneSeparator;
    public ViewGroup stoneIncomeContainer;

    public IOButton hireButton;

	@Override
	public final int getViewId() {
		return R.layout.view_current_province_resources;
	}

	@Override
	public final void onChildLayoutReady(View view) {
		// Views that appear once per screen are looked up on the root view.
		provinceName = (TextView) view.findViewById(R.id.province_name);
        idlePopulation = (TextView) view.findViewById(R.id.idle_population);
        homeless = (TextView) view.findViewById(R.id.homeless);

        lumberMillsCount = (TextView) view.findViewById(R.id.lumber_mills_count);
        lumberMillsModifier = (TextView) view.findViewById(R.id.lumber_mills_modifier);
        lumberMillSlider = (CustomSlider) view.findViewById(R.id.lumberMillSlider);
        // Separator, income container and capacity views are looked up inside the slider's own
        // view, so each slider can hold views with the same ids without them clashing.
        lumberSeparator = (TextView) lumberMillSlider.findViewById(R.id.separator);
        lumberIncomeContainer = (ViewGroup) lumberMillSlider.findViewById(R.id.resource_income_container);
        woodCapacity = (TextView) lumberMillSlider.findViewById(R.id.wood_capacity);
        woodIncome = (TextView) lumberMillSlider.findViewById(R.id.wood_income);
        SliderListener lumberProductionSlider = new ProvinceSliderListener(this);
        MultiSliderListener lumberListener = new MultiSliderListener(lumberProductionSlider);
        lumberMillSlider.setOnSliderValueChangedListener(lumberListener);
        // The wrapping listener is also kept as a tag, the same way the hire button stores its
        // listener in inflateFooter.
        lumberMillSlider.setTag(R.id.LISTENER_KEY, lumberListener);
        // SOURCE_KEY numbers the sliders 0, 1 and 2 for lumber, iron and stone, in that order.
        lumberMillSlider.setTag(R.id.SOURCE_KEY, Integer.valueOf(0));

        ironMinesCount = (TextView) view.findViewById(R.id.iron_mines_count);
        ironMinesModifier = (TextView) view.findViewById(R.id.iron_mines_modifier);
        ironMineSlider = (CustomSlider) view.findViewById(R.id.ironMineSlider);
        ironSeparator = (TextView) ironMineSlider.findViewById(R.id.separator);
        ironIncomeContainer = (ViewGroup) ironMineSlider.findViewById(R.id.resource_income_container);
        ironMineCapacity = (TextView) ironMineSlider.findViewById(R.id.iron_mine_capacity);
        ironMineIncome = (TextView) ironMineSlider.findViewById(R.id.iron_mine_income);
        SliderListener ironMineListener = new ResourceSliderListener(this);
        MultiSliderListener ironListener = new MultiSliderListener(ironMineListener);
        ironMineSlider.setOnSliderValueChangedListener(ironListener);
        ironMineSlider.setTag(R.id.LISTENER_KEY, ironListener);
        ironMineSlider.setTag(R.id.SOURCE_KEY, Integer.valueOf(1));

        stoneQueriesCount = (TextView) view.findViewById(R.id.stone_queries_count);
        stoneQueriesModifier = (TextView) view.findViewById(R.id.stone_queries_modifier);
        stoneQuerySlider = (CustomSlider) view.findViewById(R.id.stoneQuerySlider);
        stoneSeparator = (TextView) stoneQuerySlider.findViewById(R.id.separator);
        stoneIncomeContainer = (ViewGroup) stoneQuerySlider.findViewById(R.id.resource_income_container);
        stoneQueryCapacity = (TextView) stoneQuerySlider.findViewById(R.id.stone_query_capacity);
        stoneQueryIncome = (TextView) stoneQuerySlider.findViewById(R.id.stone_query_income);
        SliderListener stoneProductionSlider = new TroopSliderListener(this);
        MultiSliderListener stoneListener = new MultiSliderListener(stoneProductionSlider);
        stoneQuerySlider.setOnSliderValueChangedListener(stoneListener);
        stoneQuerySlider.setTag(R.id.LISTENER_KEY, stoneListener);
        stoneQuerySlider.setTag(R.id.SOURCE_KEY, Integer.valueOf(2));

        goldIncome = (TextView) view.findViewById(R.id.gold_income);

        //Tabular Figures
        TextView[] textViews = new TextView[]{woodIncome, ironMineIncome, stoneQueryIncome, goldIncome, idlePopulation };
        // "tnum" asks for tabular digits, so every digit has the same width and these figures keep
        // their width as the sliders change them; views missing from the layout are skipped.
        for(TextView view1 : textViews) {
            if(view1 != null) {
                view1.setFontFeatureSettings("tnum");
            }
        }
	}

	@Override
	public final boolean shouldHandleBack() {
		return true;
	}

    /**
     * Reads the three slider values and sends them in wood, iron, stone order; the result comes
     * back through a callback that wraps the controller's callback.
     */
    public static void hire(CurrentProvinceResourcesFragment fragment) {
        int woodCount = fragment.lumberMillSlider.getValue();
        int ironCount = fragment.ironMineSlider.getValue();
        int stoneCount = fragment.stoneQuerySlider.getValue();
        AsyncServiceFactory.createAsyncService(ResourcesCurrentProvinceAsyncService.class, new ResourcesCurrentProvinceCallback(fragment.controller.callback))
                .hire(new ResourcesCurrentProvinceAsyncService.WorkersParam(woodCount, ironCount, stoneCount));
    }

    /**
     * Called by each slider's listener with that slider, its income view and its per-worker rate;
     * currentValue is the value the listener reported.
     */
    public final void onSliderChanged(CustomSlider slider, int currentValue, TextView tv, double resourceRate) {

        int finalValue = lumberMillSlider.getValue() + ironMineSlider.getValue() + stoneQuerySlider.getValue();
        // When the sum goes over the limit, idle is shown as 0 and the moved slider is set back to
        // populationLimit minus the workers on the other two sliders.
        if (finalValue > populationLimit) {
            idlePopulation.setText(NumberUtils.wholeFormat.format(0));
            // Example: limit 10, lumber 4, iron 3, stone moved to 5 gives a sum of 12, so stone is
            // set to 10 - (12 - 5) = 3.
            slider.setValue(populationLimit - (finalValue - currentValue));
        } else {
            idlePopulation.setText(NumberUtils.wholeFormat.format(populationLimit - finalValue));

        }
        // Uses the slider's value after any clamp and truncates toward zero, e.g. rate 2.5 with 3
        // workers shows 7.
        int currentResource = (int) (resourceRate * slider.getValue());
        tv.setText(NumberUtils.wholeFormat.format(currentResource));

        //calculate the new gold value
        double goldMod = goldRate;
        // Summed again because the clamp above may have changed the moved slider's value; with
        // goldRate 1.5 and 8 workers the gold shown is 12.
        int totalUsed = lumberMillSlider.getValue() + ironMineSlider.getValue() + stoneQuerySlider.getValue();
        double currentGold = goldMod * totalUsed;

        //set the new gold value
        goldIncome.setText(NumberUtils.wholeFormat.format(currentGold));
    }

    /**
     * Base listener that only keeps the fragment; each subclass passes its own slider, income view
     * and rate to onSliderChanged, reading the rate when the callback runs so the latest refresh
     * applies.
     */
    private static class SliderListener implements CustomSlider.ValueChangedListener{

        CurrentProvinceResourcesFragment fragment;

        SliderListener(CurrentProvinceResourcesFragment instance){
            fragment = instance;
        }

        @Override
        public void onValueChanged(int currentValue) {}

    }

    /**
     * Drives the lumber slider.
     */
    private static class ProvinceSliderListener extends SliderListener {

        ProvinceSliderListener (CurrentProvinceResourcesFragment instance){
            super(instance);
        }

        @Override
        public void onValueChanged(int currentValue) {
                fragment.onSliderChanged(fragment.lumberMillSlider, currentValue, fragment.woodIncome, fragment.woodRate);
        }
    }

    /**
     * Drives the iron slider.
     */
    private static class ResourceSliderListener extends CurrentProvinceResourcesFragment.SliderListener {

        ResourceSliderListener(CurrentProvinceResourcesFragment instance) {
            super(instance);
        }

        @Override
        public void onValueChanged(int currentValue) {
            fragment.onSliderChanged(fragment.ironMineSlider, currentValue, fragment.ironMineIncome, fragment.ironMineRate);
        }
    }

    /**
     * Drives the stone slider.
     */
    private static class TroopSliderListener extends CurrentProvinceResourcesFragment.SliderListener {

        TroopSliderListener(CurrentProvinceResourcesFragment instance) {
            super(instance);
        }

        @Override
        public void onValueChanged(int currentValue) {
            fragment.onSliderChanged(fragment.stoneQuerySlider, currentValue, fragment.stoneQueryIncome, fragment.stoneQueryRate);
        }
    }

    @Override
	public final void onRefreshUi() {
        dataLoaded = false;
        Format wholeFormat = NumberUtils.wholeFormat;
        // The holding's type is turned into a localized name and then followed by its number.
        provinceName.setText(LocaleManager.formatLocalized("%s %s", getStringRes(NameLookups.holdingNameRes(model.getHoldingType())), model.getHoldingNumber()));
        homeless.setText(wholeFormat.format(model.getHomelessPopulationCount()));
        idlePopulation.setText(wholeFormat.format(model.getIdlePopulationCount()));
        // During a riot every slider and the hire button are disabled and an error dialog is
        // shown; otherwise the button is enabled again. This needs hireButton, which inflateFooter
        // creates.
        boolean hasRiot = model.getIsRiot();
        lumberMillSlider.setEnabled(!hasRiot);
        ironMineSlider.setEnabled(!hasRiot);
        stoneQuerySlider.setEnabled(!hasRiot);
        if(hasRiot) {
            hireButton.setEnabled(false);
            showErrorCodeDialog(R.string.msg_province_has_riot);
        } else {
            hireButton.setEnabled(true);
        }

        ResourcesCurrentProvinceEntity.Resources resources = model.getResources();
        // Without resource data the refresh stops here, so populationLimit and the rates keep the
        // values from the last full refresh.
        if (resources == null) {
            return;
        }

        int lumberMills = resources.wood.getWorkers();
        int ironMines = resources.iron.getWorkers();
        int stoneQueries = resources.stone.getWorkers();
        // Example: 5 idle plus 4, 3 and 2 workers gives a limit of 14.
        populationLimit = model.getIdlePopulationCount() + lumberMills + ironMines + stoneQueries;

        //Wood
        ResourcesCurrentProvinceEntity.Resources.Resource woodResource = resources.wood;
        lumberMillsCount.setText(LocaleManager.formatLocalized(" [%s]", woodResource.level));
        int bonusPercent = woodResource.getBonus();
        setBonusText(lumberMillsModifier, bonusPercent);
        int productionCapacity = woodResource.capacity;
        // A capacity of zero shows the "not available" text and hides the income part.
        setResourceAmount(lumberSeparator, lumberIncomeContainer, woodCapacity, productionCapacity);
        lumberMillSlider.setMaxValue(productionCapacity);
        // The maximum is set before the value, so the worker count is applied against the new
        // capacity.
        lumberMillSlider.setValue(woodResource.getWorkers());
        woodRate = woodResource.getProductionRate();
        // The most wood the slider can yield, since workers are capped by both the limit and the
        // capacity: rate 2 with limit 14 and capacity 10 gives 20. That value's text is measured
        // and its size applied to the view, while the text shown is the model's abbreviated
        // income. Wood is the only one measured against the screen width; iron, stone, gold and
        // idle pass null.
        int woodValue = (int) (woodRate * (populationLimit < productionCapacity ? populationLimit : productionCapacity));
        Pair<Integer, Integer> woodSizes = ViewUtils.measureText(woodIncome, wholeFormat.format(woodValue), DisplayUtils.getScreenWidth(getActivity()));
        ViewUtils.setViewSize(woodSizes.first, woodIncome, woodSizes.second);
        woodIncome.setText(NumberUtils.formatAbbreviated(woodResource.getIncome()));

        //Iron
        ResourcesCurrentProvinceEntity.Resources.Resource ironResource = resources.iron;
        ironMinesCount.setText(LocaleManager.formatLocalized(" [%s]", ironResource.level));
        bonusPercent = ironResource.getBonus();
        setBonusText(ironMinesModifier, bonusPercent);
        productionCapacity = ironResource.capacity;
        setResourceAmount(ironSeparator, ironIncomeContainer, ironMineCapacity, productionCapacity);
        ironMineSlider.setMaxValue(productionCapacity);
        ironMineSlider.setValue(ironResource.getWorkers());
        ironMineRate = ironResource.getProductionRate();

        // Same largest-output sizing as wood, using the iron rate and capacity.
        int ironValue = (int) (ironMineRate * (populationLimit < productionCapacity ? populationLimit : productionCapacity));
        Pair<Integer, Integer> ironSizes = ViewUtils.measureText(ironMineIncome, wholeFormat.format(ironValue), null);
        ViewUtils.setViewSize(ironSizes.first, ironMineIncome, ironSizes.second);
        ironMineIncome.setText(NumberUtils.formatAbbreviated(ironResource.getIncome()));

        //Stone
        ResourcesCurrentProvinceEntity.Resources.Resource stoneResource = resources.stone;
        stoneQueriesCount.setText(LocaleManager.formatLocalized(" [%s]", stoneResource.level));
        bonusPercent = stoneResource.getBonus();
        setBonusText(stoneQueriesModifier, bonusPercent);
        productionCapacity = stoneResource.capacity;
        setResourceAmount(stoneSeparator, stoneIncomeContainer, stoneQueryCapacity, productionCapacity);
        stoneQuerySlider.setMaxValue(productionCapacity);
        stoneQuerySlider.setValue(stoneResource.getWorkers());
        stoneQueryRate = stoneResource.getProductionRate();
        // Same largest-output sizing as wood, using the stone rate and capacity.
        int stoneValue = (int) (stoneQueryRate * (populationLimit < productionCapacity ? populationLimit : productionCapacity));
        Pair<Integer, Integer> stoneSizes = ViewUtils.measureText(stoneQueryIncome, wholeFormat.format(stoneValue), null);
        ViewUtils.setViewSize(stoneSizes.first, stoneQueryIncome, stoneSizes.second);
        stoneQueryIncome.setText(NumberUtils.formatAbbreviated(stoneResource.getIncome()));

        //Gold
        goldIncome.setText(wholeFormat.format(model.getGoldIncomePerHour()));
        goldRate = model.getGoldIncomePerWorker();
        ResourcesCurrentProvinceEntity.Resources resources1 = model.getResources();
        // Holds a worker count, not gold: the three capacities added up are the most workers the
        // sliders can take in total.
        int goldValue = resources1.iron.capacity + resources1.stone.capacity + resources1.wood.capacity;
        // Example: limit 50, capacities 20 + 20 + 20 = 60, so 50 workers at rate 1.5 gives 75, the
        // value used to size the gold view.
        double goldWithPopulationRate = goldRate * ((populationLimit < goldValue) ? populationLimit : goldValue);
        Pair<Integer, Integer> goldSizes = ViewUtils.measureText(goldIncome, wholeFormat.format(goldWithPopulationRate), null);
        ViewUtils.setViewSize(goldSizes.first, goldIncome, goldSizes.second);

        dataLoaded = true;
        // Keeps the soft keyboard hidden while this screen is shown.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // The idle count can never be more than populationLimit, so the idle view is sized to fit
        // that number.
        Pair<Integer, Integer> idlePopulationSizes = ViewUtils.measureText(idlePopulation, wholeFormat.format(populationLimit), null);
        ViewUtils.setViewSize(idlePopulationSizes.first, idlePopulation, idlePopulationSizes.second);
	}

    /**
     * Positive bonuses get an explicit "+" and green text, e.g. 15 shows "+15%"; negative ones
     * already carry their minus sign, e.g. -5 shows "-5%" in red; zero shows "0%" in black.
     */
    public final void setBonusText(TextView bonusTv, int bonusPercentage) {
        if (bonusPercentage > 0) {
            bonusTv.setTextColor(getResources().getColor(R.color.TextColorGreen));
            bonusTv.setText(LocaleManager.formatLocalized("+%d%%", bonusPercentage));
        } else if (bonusPercentage < 0) {
            bonusTv.setTextColor(getResources().getColor(R.color.TextColorRed));
            bonusTv.setText(LocaleManager.formatLocalized("%d%%", bonusPercentage));
        } else {
            bonusTv.setTextColor(getResources().getColor(R.color.TextColorBlack));
            bonusTv.setText(LocaleManager.formatLocalized("%d%%", bonusPercentage));
        }
    }

    /**
     * Callers pass a resource's capacity as userInput.
     */
    public static void setResourceAmount(View separator, View income, TextView value, int userInput) {
        if(userInput == 0) {
            value.setText(R.string.not_available);
            // GONE takes the income part out of the layout, while INVISIBLE keeps the separator's
            // space, so the row's layout stays the same.
            income.setVisibility(View.GONE);
            separator.setVisibility(View.INVISIBLE);
        } else {
            value.setText(NumberUtils.wholeFormat.format(userInput));
            income.setVisibility(View.VISIBLE);
            separator.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void inflateFooter(LayoutInflater inflater, ViewGroup container) {
        // Runs the base footer setup before adding the hire button to the footer.
        super.inflateFooter(inflater, container);

        FragmentActivity ctx = getActivity();
        hireButton = new IOButton(ctx);
        hireButton.setId(14);
        hireButton.setText(getStringRes(R.string.hire));
        // The click plays the sound effect before sending the hire request.
        MultiClickListener hireButtonListener = new MultiClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playSoundFx();
                hire(CurrentProvinceResourcesFragment.this);
            }
        });
        hireButton.setOnClickListener(hireButtonListener);
        hireButton.setTag(R.id.LISTENER_KEY, hireButtonListener);
        ArrayList<View> buttonList = new ArrayList<>(1);
        buttonList.add(hireButton);
        // The single button is placed through the same two-column container used for footer
        // buttons and then shown.
        TwoColumnsLayout buttonContainerBox = new TwoColumnsLayout(ctx, null);
        buttonContainerBox.setViews(buttonList);
        addFooterView(buttonContainerBox);
        showFooter();
    }
}

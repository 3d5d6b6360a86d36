/*
 * Shows the recruit screen for one unit type and sends the chosen amount to the controller.
 * onChildLayoutReady binds the layout's views, wires the slider to this view and adds a hire
 * button to the footer, so it must run before onRefreshUi or onValueChanged, which use those
 * fields. onRefreshUi fills in stock, unit data and slider limits from the model and resets every
 * cost field to zero. Each slider move recomputes the costs and the button label. A hire click
 * goes through HireClickListener, which calls hireUnits directly or after the multi-group
 * confirmation dialog.
 */
package org.pelrirel.android.v6.mvc.view.barracks;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import java.io.Serializable;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.image.RecycleAwareBitmapDrawable;
import org.pelrirel.android.v6.custom.view.CustomSlider;
import org.pelrirel.android.v6.custom.view.SoundButton;
import org.pelrirel.android.v6.dialog.ConfigurableDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.barracks.BarracksRecruitUnitController;
import org.pelrirel.android.v6.mvc.entity.barracks.BarracksRecruitEntity;
import org.pelrirel.android.v6.mvc.entity.barracks.BarracksRecruitUnitEntity;
import org.pelrirel.android.v6.mvc.entity.tutorial.TutorialData;
import org.pelrirel.android.v6.tutorial.TutorialManager;
import org.pelrirel.android.v6.listeners.ClickDispatcher;
import org.pelrirel.android.v6.listeners.SliderDispatcher;
import org.pelrirel.android.v6.util.ImageUtil;
import org.pelrirel.android.v6.util.NumberFormatter;
import org.pelrirel.android.v6.util.ViewUtils;

/**
 * Recruit single unit view
 */
@SuppressLint("ResourceAsColor")
public class RecruitUnitView extends BarracksUnitView<BarracksRecruitUnitEntity, BarracksRecruitUnitController> implements CustomSlider.ValueChangedListener {

	// region
	private TextView woodAmountText;
	private TextView ironAmountText;
	private ImageButton unitIconView;
	private TextView unitNameText;
	private TextView neededWoodText;
	private TextView neededIronText;
	private TextView pricePopulationText;
	private TextView priceWoodText;
	private TextView priceIronText;
	private TextView availableUnitsText;
	/**
	 * Public, and its label switches between hire and move-and-hire in onValueChanged.
	 */
	public Button hireButton;
	private TextView upkeepText;
	private TextView hoursPerGroupText;
	private TextView unitsPerGroupText;
	// endregion

	CustomSlider unitSlider;

	@Override
	public final int getViewId() {
		return R.layout.view_barracks_recruit_unit;
	}

	@Override
	public final String getTitle() {
		return getString(R.string.recruit);
	}

	@Override
	public final boolean isSettlementView() {
		return false;
	}

	@Override
	public final void onChildLayoutReady(
			View layout) {
		unitsPerGroupText = (TextView) layout
				.findViewById(R.id.units_per_group);
		woodAmountText = (TextView) layout.findViewById(R.id.woodAmount);
		ironAmountText = (TextView) layout.findViewById(R.id.ironAmount);
		unitIconView = (ImageButton) layout
				.findViewById(R.id.recruit_unit_icon);
		unitNameText = (TextView) layout.findViewById(R.id.recruit_unit_name);
		neededWoodText = (TextView) layout
				.findViewById(R.id.recruit_unit_needed_wood);
		neededIronText = (TextView) layout
				.findViewById(R.id.recruit_unit_needed_iron);
		pricePopulationText = (TextView) layout
				.findViewById(R.id.recruit_unit_price_population);
		priceWoodText = (TextView) layout
				.findViewById(R.id.recruit_unit_price_wood);
		priceIronText = (TextView) layout
				.findViewById(R.id.recruit_unit_price_iron);
		unitSlider = (CustomSlider) layout.findViewById(R.id.recruit_unit_slider);
		// The dispatcher is also stored under LISTENER_KEY, so the view keeps a reference to it.
		SliderDispatcher sliderListener = new SliderDispatcher(this);
		unitSlider.setOnSliderValueChangedListener(sliderListener);
		unitSlider.setTag(R.id.LISTENER_KEY, sliderListener);
		availableUnitsText = (TextView) layout
				.findViewById(R.id.right_aligned_text_view);
		upkeepText = (TextView) layout.findViewById(R.id.recruit_unit_upkeep);
		hoursPerGroupText = (TextView) layout
				.findViewById(R.id.recruit_unit_hours_per_group);

		// The footer starts hidden, so it is made visible before the created hire button is added
		// to it.
		baseViewFooter.setVisibility(View.VISIBLE);
		hireButton = new SoundButton(getActivity());
		hireButton.setText(R.string.barracks_button_hire);
		FrameLayout.LayoutParams bottomLayoutParams = new FrameLayout
				.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		bottomLayoutParams.gravity = Gravity.CENTER;
		hireButton.setLayoutParams(bottomLayoutParams);
		ClickDispatcher listener = new ClickDispatcher(new HireClickListener
				(this));
		hireButton.setOnClickListener(listener);
		hireButton.setTag(R.id.LISTENER_KEY, listener);
		baseViewFooter.addView(hireButton);
	}

	@Override
	public final void onRefreshUi() {
		BarracksRecruitEntity.AvailableResources availableResources = model
				.availableResources;
		String value = NumberFormatter.formatObject(availableResources.wood);
		woodAmountText.setText(value);
		value = NumberFormatter.formatObject(availableResources.iron);
		ironAmountText.setText(value);
		BarracksRecruitEntity.GroupsItem.UnitsItem unit = model.unit;
		String id = unit.id;
		// Tags the root view with the unit id, so the view for this unit can be told apart from
		// others.
		getView().setTag(id);
        String unitId = unit.id;
        Bitmap unitBitmap = ImageUtil.getUnitImg(getActivity(), unitId, false);
        RecycleAwareBitmapDrawable drawable = new RecycleAwareBitmapDrawable(getResources(),
                unitBitmap);
        unitIconView.setImageDrawable(drawable);
		value = unit.name;
		unitNameText.setText(value);
		value = NumberFormatter.formatObject(unit.wood);
		neededWoodText.setText(value);
		value = NumberFormatter.formatObject(unit.iron);
		neededIronText.setText(value);

		// The visible maximum comes from availableUnits, while unit.maxToTrain is passed
		// separately as the slider's actual maximum.
		int actualMaxValue = model.availableUnits;
		unitSlider.setMaxValue(actualMaxValue);
		unitSlider.setActualMaxValue(unit.maxToTrain);
		value = NumberFormatter.formatObject(
				actualMaxValue);
		availableUnitsText.setText(value);

		value = unit.trainingTimePerGroup;
		hoursPerGroupText.setText(formatTrainingTime(value));

		// Costs start at zero because the slider value is not applied during a refresh;
		// onValueChanged fills them in once the slider moves.
		pricePopulationText.setText("0");
		priceWoodText.setText("0");
		priceIronText.setText("0");
		upkeepText.setText("0");

		unitsPerGroupText.setText(String.format("%1$s", model.unitsPerTraining));
	}

	@Override
	public final void onValueChanged(
			int value) {
		BarracksRecruitEntity.GroupsItem.UnitsItem unit = model
				.unit;

		// woodCost = unit.wood * value
		updatePriceText(value, unit.wood, priceWoodText);
		// ironCost = unit.iron * value
		updatePriceText(value, unit.iron, priceIronText);
		// populationCost = unit.population * value
		int population = unit.population;
		// Population cost is an exact int product, so it skips the rounding that updatePriceText
		// applies.
		setPriceText(pricePopulationText, population * value);
		// upkeepCost = unit.upkeep * value
		updatePriceText(value, unit.upkeep, upkeepText);

		int maxToTrain = unit.maxToTrain;
		boolean isSufficient = unit.isSufficientResources;
		// Highlighting happens only at the slider's training limit when the unit lacks resources.
		// It runs after the price updates because each setPriceText call resets the text color,
		// which would undo the highlight if it ran first.
		if (value == maxToTrain && ! isSufficient) {
			Integer[] insufficientResourceTypes = unit
					.insufficientResourceTypes;
			highlightInsufficientResources(insufficientResourceTypes);
		}

		int maxFromProvince = unit.maxFromProvince;
		// If the amount exceeds maxFromProvince, the label changes to move-and-hire. For example,
		// with maxFromProvince 5, a value of 6 shows move-and-hire and a value of 5 shows hire.
		boolean needToMove = value > maxFromProvince;
		if (needToMove) {
			hireButton.setText(R.string.barracks_button_move_and_hire);
		} else {
			hireButton.setText(R.string.barracks_button_hire);
		}
	}

    @Override
    protected final TextView getResourceTextView(final Integer resource) {
        // Maps resource codes 1, 2 and 3 to the wood, iron and population price fields; any other
        // code yields null.
        TextView textView = null;
        switch (resource) {
            case 1:
                textView = priceWoodText;
                break;
            case 2:
                textView = priceIronText;
                break;
            case 3:
                textView = pricePopulationText;
                break;
        }
        return textView;
    }

	private void updatePriceText(int value, double perUnitCost, TextView
			textView) {
		// The per-unit cost may be fractional, so the total is rounded once. For example, 7 units
		// at 2.5 gives 17.5, which rounds to 18.
		long unitCost = Math.round(value * perUnitCost);
		setPriceText(textView, unitCost);
	}

	private void setPriceText(TextView textView, long unitCost) {
		String text = NumberFormatter.formatObject(unitCost);
		textView.setText(text);
		// Every price update restores the default text color, which clears any earlier highlight.
		ViewUtils.setTextColorRes(getResources(), textView, R.color
				.TextColorInDefaultBackground);
	}

	protected final void hireUnits() {
		String unitId = model.unit.id;
		int count = unitSlider.getValue();
		int barrackId = model.barracksType;
		// A zero amount never reaches the controller; the user sees an error dialog with
		// ErrorDialogListener attached instead.
		if (count > 0) {
			controller.hire(unitId, count,
					barrackId,
					model);
		} else {
			ConfigurableDialog dialog = DialogFactory.createErrorTextDialog(getStringRes(R.string
					.barracks_hire_error_message));
			dialog.addCloseListener(new ErrorDialogListener
					(this));
			dialog.show(getFragmentManager(), "ErrorMessage");
		}
	}

	/**
	 * Whether the selected amount fits into a single training group.
	 */
	boolean isSingleGroup() {
		int sliderValue = unitSlider.getValue();
		// The amount counts as one group up to and including unitsPerTraining. For example, with
		// 10 per group, 10 is a single group and 11 is not.
		return sliderValue <= model.unitsPerTraining;
	}

	/**
	 * Asks the user to confirm hiring more than one group.
	 */
	void showMultipleGroupsConfirmation() {
		String message;
		// A zero available population yields 0 instead of dividing by zero. Integer division
		// truncates the result: a slider value of 10, unit population 3 and available population
		// 700 gives 6000 / 700 = 8.
		int groups = model.availableResources.population != 0 ? unitSlider.getValue() * model.unit.population * 200 / model
				.availableResources.population : 0;
		String unitId = model.unit.id;
		// The formatted message with the count is used only for a positive result outside barrack
		// 25 and unit "CT"; every other case gets the fixed second message.
		if (groups > 0 && params.getInt("barrack_id") != 25 && ! unitId.equals("CT")) {
			String format = getStringRes(R.string
					.barracks_recruit_upgrade_multiple_groups_msg);
			message = String.format(format, groups);
		} else {
			message = getStringRes(R.string
					.barracks_recruit_upgrade_multiple_groups_msg_2);
		}
		ConfigurableDialog dialog =
				DialogFactory.createConfirmationTextDialog(message, new
						ConfirmDialogListener(this));
		dialog.show(getFragmentManager(), "TAG");
		// The cancel listener is attached after show, as a close listener separate from the
		// confirm listener passed at creation.
		dialog.addCloseListener(new DialogCancelListener(this));
	}

	@Override
	public final void handleTutorial(BarracksRecruitUnitEntity model) {
		BarracksRecruitUnitEntity barracksRecruitUnitEntity = model;
		// Only runs a tutorial step when isInTutorial, which handleTutorialState sets from the
		// entity, is true.
		if (isInTutorial) {
			TutorialData data = barracksRecruitUnitEntity.getGlobalData().getTutorialData();
			TutorialManager.getInstance().runStep(data, this);
		}
	}

	@Override
	public final void handleTutorialState(BarracksRecruitUnitEntity model) {
		// The flag is copied from the entity here and read later by handleTutorial.
		isInTutorial = model.isInTutorial;
	}

	@Override
	public final void onRefresh(
			Bundle bundle) {
		super.onRefresh(bundle);
		if (bundle != null) {
			// The marker key is removed from params, so the barrack id and type are rewritten only
			// once for that request, before closeViewIfIdle is asked to close the view.
			if (bundle.containsKey("from_barracks_training_view")) {
				params.remove("from_barracks_training_view");
				params.putInt("barrack_id", model.barracksType);
				params.putInt("barrack_type", 1);
				super.closeViewIfIdle();
			}
		}
	}
}

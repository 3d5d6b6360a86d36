/*
 * Drives the barracks screen for upgrading units. It shows the player's wood and iron, one or two
 * source unit icons beside the target unit icon, per-unit prices, upkeep and training time per
 * group, and a slider that picks how many units to upgrade. onChildLayoutReady binds the widgets
 * and adds an upgrade button to the footer, so it must run before onRefreshUi, which fills them
 * from the model and stores the source split and limits in fields. onValueChanged reads those
 * fields on every slider move to recompute totals, upkeep, highlighting and the button label. The
 * button passes the chosen count to the controller and asks for confirmation when the count
 * exceeds one training group.
 */
package org.pelrirel.android.v6.mvc.view.barracks;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.image.RecycleAwareBitmapDrawable;
import org.pelrirel.android.v6.custom.view.CustomSlider;
import org.pelrirel.android.v6.custom.view.SoundButton;
import org.pelrirel.android.v6.dialog.ConfigurableDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.barracks.BarracksUpgradeUnitController;
import org.pelrirel.android.v6.mvc.entity.barracks.BarracksUpgradeEntity;
import org.pelrirel.android.v6.mvc.entity.barracks.BarracksUpgradeUnitEntity;
import org.pelrirel.android.v6.util.ImageUtil;
import org.pelrirel.android.v6.util.NumberFormatter;
import org.pelrirel.android.v6.util.ViewUtils;

public class BarracksUpgradeUnitView extends
		BarracksUnitView<BarracksUpgradeUnitEntity, BarracksUpgradeUnitController> implements
		CustomSlider.ValueChangedListener {

	private TextView bindViews;
	private TextView ironAmount;

	private TextView unitPriceWood;
	private TextView unitPriceIron;

	private TextView unitTotalPriceWood;
	private TextView unitTotalPriceIron;

	private TextView unitUpkeep;
	private TextView unitAvailable;
	private TextView hoursPerGroup;

	private ImageButton sourceUnit1Icon;
	private ImageButton sourceUnit2Icon;
	private ImageButton targetUnitIcon;

	private TextView rightAlignedTextView;
	CustomSlider slider;

	private Button upgradeButton;

	/**
	 * Units the first source can supply, set in onRefreshUi; slider values above it draw the
	 * remainder from the second source.
	 */
	private int firstSourceMaxAvailable;

	/**
	 * True when the upgrade has more than one source entry; only then does onValueChanged swap the
	 * displayed per-unit prices.
	 */
	private boolean hasSecondSource;

	/**
	 * Upper limit of units to upgrade, copied from the model and used as the slider's actual
	 * maximum.
	 */
	private int maxToUpgrade;

	@Override
	public final String getTitle() {
		return getString(R.string.barracks_upgrade);
	}

	@Override
	public final int getViewId() {
		return R.layout.view_barracks_upgrade_unit;
	}

	@Override
	public final void onChildLayoutReady(View v) {
		bindViews = (TextView) v.findViewById(R.id.woodAmount);
		ironAmount = (TextView) v.findViewById(R.id.ironAmount);
		sourceUnit1Icon = (ImageButton) v.findViewById(R.id.upgrade_source_unit_1_icon);
		sourceUnit2Icon = (ImageButton) v.findViewById(R.id.upgrade_source_unit_2_icon);
		targetUnitIcon = (ImageButton) v.findViewById(R.id.upgrade_target_unit_icon);
		unitAvailable = (TextView) v.findViewById(R.id.upgrade_unit_available);
		unitPriceWood = (TextView) v.findViewById(R.id.upgrade_unit_price_wood);
		unitPriceIron = (TextView) v.findViewById(R.id.upgrade_unit_price_iron);
		unitTotalPriceWood = (TextView) v.findViewById(R.id.upgrade_unit_total_price_wood);
		unitTotalPriceIron = (TextView) v.findViewById(R.id.upgrade_unit_total_price_iron);
		unitUpkeep = (TextView) v.findViewById(R.id.upgrade_unit_upkeep);
		slider = (CustomSlider) v.findViewById(R.id.upgrade_unit_slider);
		// The view itself receives onValueChanged for every slider move.
		slider.setOnSliderValueChangedListener(this);
		rightAlignedTextView = (TextView) v.findViewById(R.id.right_aligned_text_view);
		hoursPerGroup = (TextView) v.findViewById(R.id.upgrade_unit_hours_per_group);

		// The footer is made visible and gets a button built in code, centered through FrameLayout
		// parameters.
		baseViewFooter.setVisibility(View.VISIBLE);
		upgradeButton = new SoundButton(getActivity());
		upgradeButton.setText(R.string.barracks_button_upgrade);
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.gravity = Gravity.CENTER;
		upgradeButton.setLayoutParams(layoutParams);
		upgradeButton.setOnClickListener(new ViewClickListener() {
			@Override
			public void onInnerClick(View v) {
				// Captured once as final so the dialog callback upgrades the count seen at click
				// time, even if the slider moves later.
				final int sliderValue = slider.getValue();
				// A count of zero shows a warning instead of calling the controller.
				if (sliderValue > 0) {
					// Up to unitsPerTraining units go straight to the controller; a larger count
					// spans several groups and asks for confirmation first.
					if (slider.getValue() <= model.unitsPerTraining) {
						controller.upgrade(model.barracksType, model.upgrade.id, sliderValue, model);
					} else {
						ConfigurableDialog dialog = DialogFactory.createConfirmationTextDialog(
								getStringRes(R.string.barracks_upgrade_multiple_groups_msg),
								new ConfigurableDialog.ButtonClickListener() {
									@Override
									public void onButtonClick(ConfigurableDialog dialog, Bundle params, int id) {
										// Only the button with id 111 starts the upgrade; any
										// other button just lets the dialog close.
										switch (id) {
										case 111:
											controller.upgrade(model.barracksType,
													model.upgrade.id, sliderValue, model);
											break;
										default:
											break;
										}
									}
								});
						dialog.show(getFragmentManager(), "TAG");
						// Whichever way the dialog closes, onTabStarted runs afterwards.
						dialog.addCloseListener(new ConfigurableDialog.CloseListener() {
							@Override
							public void onClose() {
								onTabStarted();
							}
						});
					}
				} else {
					showWarningDialog(getStringRes(R.string.barracks_hire_error_message));
				}
			}

		});
		baseViewFooter.addView(upgradeButton);
	}

	@Override
	public final boolean isSettlementView() {
		return false;
	}

	@Override
	public final void onRefreshUi() {
		BarracksUpgradeEntity.AvailableResources availableResources = model.availableResources;

		String wood = NumberFormatter.formatObject(availableResources.wood);
		bindViews.setText(wood);

		String iron = NumberFormatter.formatObject(availableResources.iron);
		ironAmount.setText(iron);

		BarracksUpgradeEntity.GroupsItem.UnitsItem upgrade = model.upgrade;

		// Source Icons
		BarracksUpgradeEntity.GroupsItem.UnitsItem.SourceUnitsItem[] sources = upgrade.sourceUnits;
		// sources[0] is read unconditionally, so the model must hold at least one source unit.
		showSourceIcon(sources[0], sourceUnit1Icon);
		// A single source hides the second icon; two or more show the second icon, and only the
		// first two icons exist.
		if (sources.length == 1) {
			hasSecondSource = false;
			sourceUnit2Icon.setVisibility(View.GONE);
		} else {
			hasSecondSource = true;
			sourceUnit2Icon.setVisibility(View.VISIBLE);
			showSourceIcon(sources[1], sourceUnit2Icon);
		}

		// Target
		String upgradeType = upgrade.id;
		loadUnitImage(targetUnitIcon, upgradeType);

		maxToUpgrade = upgrade.maxToUpgrade;
		// Available
		BarracksUpgradeEntity.GroupsItem.UnitsItem.SourceUnitsItem firstSource = sources[0];
		firstSourceMaxAvailable = firstSource.maxAvailable;
		int availableTemp = 0;
		// Availability is summed over all sources, e.g. 10 and 5 show 15.
		for (BarracksUpgradeEntity.GroupsItem.UnitsItem.SourceUnitsItem source : sources) {
			availableTemp += source.maxAvailable;
		}

		// When no source has any units available, the label falls back to maxToUpgrade.
		if (availableTemp == 0) {
			availableTemp = maxToUpgrade;
		}
		String availableToShow = NumberFormatter.formatObject(availableTemp);
		unitAvailable.setText(availableToShow);

		// Prices
		showSourcePrices(firstSource);
		// Totals and upkeep start at zero until the slider reports a value.
		unitTotalPriceWood.setText("0");
		unitTotalPriceIron.setText("0");
		unitUpkeep.setText("0");

		int maxForProvince = model.maxUnits;
		// The slider's scale spans the province maximum, which the right-aligned label also shows,
		// while setActualMaxValue limits it to maxToUpgrade.
		slider.setMaxValue(maxForProvince);
		maxToUpgrade = upgrade.maxToUpgrade;
		slider.setActualMaxValue(maxToUpgrade);

		String maxForProvinceText = NumberFormatter.formatObject(maxForProvince);
		rightAlignedTextView.setText(maxForProvinceText);

		String time = formatTrainingTime(upgrade.trainingTimePerGroup);
		hoursPerGroup.setText(time);

		// A navigation key in params sends the controller on to the full trainings list after the
		// screen is filled.
		if (params != null && params.containsKey("BARRACKS_UPGRADE_UNIT_VIEW_TO_TRAINING")) {
			controller.navigateToAllTrainings(params);
		}
	}

	/**
	 * Shows the wood and iron price of one unit of the given source.
	 */
	private void showSourcePrices(
			BarracksUpgradeEntity.GroupsItem.UnitsItem.SourceUnitsItem firstSource) {
		long price = firstSource.wood;
		String priceWood = NumberFormatter.formatObject(price);
		unitPriceWood.setText(priceWood);

		price = firstSource.iron;
		String priceIron = NumberFormatter.formatObject(price);
		unitPriceIron.setText(priceIron);
	}

	private void showSourceIcon(BarracksUpgradeEntity.GroupsItem.UnitsItem.SourceUnitsItem source,
			ImageButton sourceIcon) {
		String upgradeType = source.id;
		loadUnitImage(sourceIcon, upgradeType);
	}

	/**
	 * Each icon wraps the unit bitmap in a RecycleAwareBitmapDrawable built with the view's
	 * resources.
	 */
	private void loadUnitImage(ImageButton sourceIcon, String type) {
		Bitmap unitBitmap = ImageUtil.getUnitImg(getActivity(), type, false);
		sourceIcon.setImageDrawable(new RecycleAwareBitmapDrawable(getResources(), unitBitmap));
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public final void onValueChanged(int newValue) {
		BarracksUpgradeEntity.GroupsItem.UnitsItem upgrade = model.upgrade;
		BarracksUpgradeEntity.GroupsItem.UnitsItem.SourceUnitsItem[] sources = upgrade.sourceUnits;

		// Once the value passes the first source's supply, the per-unit prices switch to the
		// second source.
		if (hasSecondSource) {
			// Change displayed prices if needed
			showSourcePrices(newValue > firstSourceMaxAvailable ? sources[1] : sources[0]);
		}

		// Prices
		if (newValue > firstSourceMaxAvailable && sources.length > 1) {
			// Worked example: the first source supplies 10 units at 100 wood and the second costs
			// 150; a value of 14 gives 10*100 + 4*150 = 1600 wood.
			int differenceFromMax = newValue - firstSourceMaxAvailable;
			long[] wood = new long[sources.length];
			for (int i = 0; i < wood.length; i++) {
				wood[i] = sources[i].wood;
			}
			setTotalPriceForTwoSources(wood, firstSourceMaxAvailable, differenceFromMax,
					unitTotalPriceWood);

			long[] iron = new long[sources.length];
			for (int i = 0; i < iron.length; i++) {
				iron[i] = sources[i].iron;
			}
			setTotalPriceForTwoSources(iron, firstSourceMaxAvailable, differenceFromMax,
					unitTotalPriceIron);
		} else {
			// Within the first source's supply every unit is priced at the first source's rate,
			// e.g. 6 units at 100 wood give 600.
			BarracksUpgradeEntity.GroupsItem.UnitsItem.SourceUnitsItem source = sources[0];
			setTotalPrice(newValue, source.wood, unitTotalPriceWood);
			setTotalPrice(newValue, source.iron, unitTotalPriceIron);
		}

		// Upkeep
		long upkeepFinal = Math.round(model.upgrade.upkeep * newValue);
		// Upkeep is the per-unit upkeep times the count, rounded to the nearest whole number, e.g.
		// 0.5 * 3 = 1.5 becomes 2.
		String upkeepForGroups = NumberFormatter.formatObject(upkeepFinal);
		unitUpkeep.setText(upkeepForGroups);

		int maxToUpgrade = upgrade.maxToUpgrade;
		boolean sufficientResources = upgrade.isSufficientResources;
		// At exactly maxToUpgrade with insufficient resources, the listed resource types are
		// highlighted; any lower value resets both totals to the default color, and a higher value
		// leaves the colors unchanged.
		if (newValue == maxToUpgrade && !sufficientResources) {
			Integer[] insufficientResources = upgrade.insufficientResourceTypes;
			highlightInsufficientResources(insufficientResources);
		} else if (newValue < maxToUpgrade) {
			ViewUtils.setTextColorRes(getResources(), unitTotalPriceWood,
					R.color.TextColorInDefaultBackground);
			ViewUtils.setTextColorRes(getResources(), unitTotalPriceIron,
					R.color.TextColorInDefaultBackground);
		}

		// More than maxFromProvince units relabels the button to move-and-upgrade; otherwise it
		// reads upgrade.
		boolean isAllNeededUnitsFromProvinces = newValue > upgrade.maxFromProvince;
		if (isAllNeededUnitsFromProvinces) {
			upgradeButton.setText(R.string.barracks_button_move_and_upgrade);
		} else {
			upgradeButton.setText(R.string.barracks_button_upgrade);
		}
	}

	/**
	 * The int count times the long price is computed in long, so large totals do not wrap at the
	 * int limit.
	 */
	private static void setTotalPrice(int newValue, long woodTemp, TextView unitTotalPriceWo) {
		long priceWood = newValue * woodTemp;
		String priceFinal = NumberFormatter.formatObject(priceWood);
		unitTotalPriceWo.setText(priceFinal);
	}

	/**
	 * Charges maxTrainFromFirst units at the first price and differenceFromMax units at the
	 * second; only the first two array entries are read.
	 */
	private void setTotalPriceForTwoSources(long[] wood, int maxTrainFromFirst,
			int differenceFromMax, TextView textView) {
		long priceTotal = maxTrainFromFirst * wood[0] + differenceFromMax * wood[1];
		String priceFinal = NumberFormatter.formatObject(priceTotal);
		textView.setText(priceFinal);
	}

	/**
	 * Maps resource type 1 to the wood total and 2 to the iron total; any other type returns null.
	 */
	@Override
	protected final TextView getResourceTextView(Integer resourceType) {
		TextView res = null;
		switch (resourceType) {
		case 1: {
			res = unitTotalPriceWood;
			break;
		}
		case 2: {
			res = unitTotalPriceIron;
			break;
		}
		default:
			break;
		}
		return res;
	}

	@Override
	public final void onRefresh(Bundle params) {
		super.onRefresh(params);

		// Arriving from the training view copies the same flag into this view's own params, then
		// asks the base class to close the view if it is idle.
		if (params.containsKey("from_barracks_training_view")) {
			this.params.putBoolean("from_barracks_training_view", true);
			super.closeViewIfIdle();
		}
	}
}

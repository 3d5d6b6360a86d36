/*
 * Shows the ten-hour income of wood, iron, stone and gold for a chosen resource option, along with
 * the owned diamonds and the price, and lets the player claim it. A radio group picks which income
 * set from the model is shown and which resource name is later sent to the controller. Every radio
 * change re-runs onRefreshUi, which animates each count from its current text to the new value.
 * The claim button opens a buy-diamonds dialog when the price can't be paid; otherwise it asks the
 * controller to load the income for the selected resource.
 */
package org.pelrirel.android.v6.mvc.view.premium;

import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.ConfigurableDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.premium.PremiumIncomeController;
import org.pelrirel.android.v6.mvc.entity.premium.TenHoursIncomeEntity;
import org.pelrirel.android.v6.mvc.entity.premium.TenHoursIncomeEntity.Resources;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.util.NumberFormatter;

public class TenHoursIncomeView extends
		AbstractView<TenHoursIncomeEntity, PremiumIncomeController>
		implements View.OnClickListener {

	private TextView ownedDiamondsText;
	private TextView messageText;
	private TextView woodText;
	private TextView ironText;
	private TextView stoneText;
	private TextView goldText;
	private Button receiveButton;
	private TextView takenText;
	private TextView priceText;
	/**
	 * Resource name sent with the claim request; it starts as "default" and follows the radio
	 * selection.
	 */
	private String selectedResource;
	/**
	 * Income figures currently displayed. Null until set by a radio change or by onRefreshUi,
	 * which falls back to the default set.
	 */
	private Resources selectedIncome;

	public TenHoursIncomeView() {
		baseHeaderLayout = R.layout.view_premium_header;
		baseFooterLayout = R.layout.premium_income_footer;
	}

	@Override
	public final void onChildLayoutReady(View childLayout) {
		ownedDiamondsText = (TextView) childLayout
				.findViewById(R.id.premium_diamonds_owned);
		messageText = (TextView) childLayout.findViewById(R.id.tv_message);
		woodText = (TextView) childLayout.findViewById(R.id.wood_count);
		ironText = (TextView) childLayout.findViewById(R.id.iron_count);
		stoneText = (TextView) childLayout.findViewById(R.id.stone_count);
		goldText = (TextView) childLayout.findViewById(R.id.gold_count);
		selectedResource = "default";
		RadioGroup resourcesRadioGroup = (RadioGroup) childLayout
				.findViewById(R.id.resources_radio_group);
		resourcesRadioGroup.setVisibility(View.VISIBLE);
		resourcesRadioGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup radioGroup, int id) {
						// Each choice updates the name and the figures together; an id not listed
						// here leaves both as they were.
						switch (id) {
						case R.id.radio_hire_default:
							selectedResource = "default";
							selectedIncome = model.income.defaultObj;
							break;
						case R.id.radio_hire_wood:
							selectedResource = "wood";
							selectedIncome = model.income.woodObj;
							break;
						case R.id.radio_hire_iron:
							selectedResource = "iron";
							selectedIncome = model.income.ironObj;
							break;
						case R.id.radio_hire_stone:
							selectedResource = "stone";
							selectedIncome = model.income.stoneObj;
							break;
						}
						onRefreshUi();
					}
				});
		takenText = (TextView) childLayout.findViewById(R.id.tv_taken);
		priceText = (TextView) childLayout.findViewById(R.id.tv_price);
		receiveButton = (Button) childLayout.findViewById(R.id.btn_recieve);
		receiveButton
				.setBackgroundResource(R.drawable.button_diamonds_selector);
		receiveButton.setOnClickListener(this);

	}

	@Override
	public final void onRefreshUi() {
		int ownDiamonds = model.availableDiamonds;
		ownedDiamondsText.setText(NumberFormatter.formatObject(ownDiamonds));

		String rules = getStringRes(R.string.premium_ten_hour_income_message);
		messageText.setText(rules);

		// A first refresh without a radio choice shows the default income.
		if (selectedIncome == null) {
			selectedIncome = model.income.defaultObj;
		}

		Resources premiumIncomeDefault = selectedIncome;

		int wood = premiumIncomeDefault.wood;
		animateValue(woodText, wood);

		int iron = premiumIncomeDefault.iron;
		animateValue(ironText, iron);

		int stone = premiumIncomeDefault.stone;
		animateValue(stoneText, stone);

		int gold = premiumIncomeDefault.gold;
		animateValue(goldText, gold);

		boolean isTaken = model.isTaken;
		// A taken income hides the price and button and shows the taken note; otherwise the price
		// is shown and the button is offered.
		if (isTaken) {
			priceText.setVisibility(View.GONE);
			receiveButton.setVisibility(View.GONE);
			takenText.setVisibility(View.VISIBLE);
		} else {
			priceText.setVisibility(View.VISIBLE);
			int price = model.price;
			priceText.setText(NumberFormatter.formatObject(price));
			receiveButton.setVisibility(View.VISIBLE);
			takenText.setVisibility(View.GONE);
		}

	}

	@Override
	public final boolean isSettlementView() {
		return false;
	}

	@Override
	public final String getTitle() {
		return getStringRes(R.string.premium_ten_hour_production);
	}

	@Override
	public final int getViewId() {
		return R.layout.premium_income;
	}

	@Override
	public void onClick(View v) {
		playSoundFx();
		switch (v.getId()) {
		case R.id.btn_recieve:
			boolean isTaken = model.isTaken;
			int availableDiamonds = model.availableDiamonds;
			int price = model.price;

			// Example: 30 diamonds against a price of 50 gives notEnoughDiamonds true, so an
			// untaken income opens the buy dialog. A taken income, or enough diamonds, goes
			// straight to the controller.
			boolean notEnoughDiamonds = availableDiamonds < price;
			if (!isTaken && notEnoughDiamonds) {
				ConfigurableDialog buyDialog = DialogFactory
						.createDialog(
								BuyDiamondsDialog.class,
								BuyDiamondsDialog.createBuyDiamondsArgs(
										model.availableDiamonds,
										model.price),
								new ConfigurableDialog.ButtonClickListener() {
									@Override
									public final void onButtonClick(
											ConfigurableDialog dialog,
											Bundle resultBundle,
											int viewId) {
										// Button id 111 buys diamonds through the controller and
										// 112 only closes the dialog.
										switch (viewId) {
										case 111:
											controller.buyDiamonds();
											break;
										case 112:
											dialog.dismiss();
											break;
										}
									}
								});
				buyDialog.addCloseListener(new ConfigurableDialog.CloseListener() {

					@Override
					public void onClose() {
						// Closing the dialog calls onTabStarted again.
						onTabStarted();
					}
				});
				buyDialog.show(getFragmentManager(), "not_enough_diamonds");
			} else {
				controller.loadTenHoursIncome(selectedResource);
			}
			break;

		default:
			break;
		}
	}

	private static final Integer	DURATION_MS	= 800;

	/**
	 * Animates a count TextView from the number it currently shows to newValue over 800 ms. Spaces
	 * are stripped before parsing, so space-separated formatted text reads back as a number, and
	 * empty text starts from 0. When the values are equal nothing runs and the text is left as it
	 * is.
	 */
	private void animateValue(TextView textview, int newValue) {
		String textViewString = textview.getText().toString();
		int initialValue;

		if (textViewString.isEmpty()) {
			initialValue = 0;
			textview.setText("0");
		} else {
			initialValue = Integer
					.parseInt(textViewString.replaceAll(" ", ""));
		}

		if (initialValue != newValue) {
			ValueAnimator animator = new ValueAnimator();
			animator.setObjectValues(initialValue, newValue);
			animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

				@Override
				public void onAnimationUpdate(ValueAnimator animation) {
					Integer value = (Integer) animation.getAnimatedValue();
					textview.setText(NumberFormatter.formatObject(value));
				}
			});
			animator.setEvaluator(new TypeEvaluator<Integer>() {
				@Override
				public Integer evaluate(float fraction, Integer startValue,
						Integer endValue) {
					// Linear interpolation rounded to an int, e.g. from 1000 to 3000 at fraction
					// 0.25 gives 1500.
					return Math.round(startValue
							+ (endValue - startValue) * fraction);
				}
			});
			animator.setDuration(DURATION_MS);
			animator.start();
		}
	}
}

/*
 * Runs a market sell screen for one resource type. The user picks an amount on a slider and types
 * a price per unit, and each change recomputes the fee, trade commission, net profit, per-unit
 * earnings and merchant payout shown beside them. onChildLayoutReady binds the widgets and
 * listeners and has to run before onRefreshUi, which fills in limits and prices from the model and
 * resets the price to zero. The publish and instant buttons hide themselves when clicked and come
 * back on a validation error or on network reconnect. Valid input goes to the controller as a
 * publish or instant-sell request typed by the resource set through setResource.
 */
package org.pelrirel.android.v6.mvc.view.market;

import org.pelrirel.android.v6.util.NumberFormatter;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.CustomSlider;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.market.MarketSellController;
import org.pelrirel.android.v6.mvc.entity.market.MarketSellEntity;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import app.premium2.NotEnoughDiamondsDialog;
import org.pelrirel.android.v6.mvc.view.tab.TabView;
import org.pelrirel.android.v6.util.CustomLocaleUtil;
import org.pelrirel.android.v6.util.NumberUtils;

public abstract class MarketSellAbstractView extends TabView<MarketSellEntity, MarketSellController> implements
		CustomSlider.OnSliderValueChangedListener, TextWatcher, View.OnFocusChangeListener {

	private static final String ZERO = "0";
	private static final String EMPTY = "";
	/**
	 * Smallest slider amount that onPublishButtonClick accepts.
	 */
	private static final int MIN_TO_SELL = 100;
	/**
	 * Diamonds an instant sale needs; with fewer, the not-enough-diamonds dialog opens with this
	 * as the price.
	 */
	private static final int INTSTANT_PRICE = 5;
	/**
	 * Ceiling that onTextChanged clamps a typed price to.
	 */
	private static final int MAX_SELL_PRICE = 20;
	/**
	 * Resource type codes; they match the cases in getImg.
	 */
	public static final int IRON = 2;
	public static final int STONE = 3;
	public static final int WOOD = 1;
	private Button instant;
	private Button publish;
	private CustomSlider slider;
	private EditText sellPrice;
	private TextView maxAmount;
	private TextView lowestPrice;
	private TextView fixedCommision;
	private TextView tradeCommistion;
	private TextView possibleProfit;
	private TextView earningsFromMarket;
	private TextView receive;
	private TextView earningsFromImperia;
	/**
	 * Resource type code for requests and the icon; if it is still 0 when the layout is bound,
	 * getImg falls back to the wood icon.
	 */
	private int resource;
	private InputMethodManager imm;

	@Override
	public void onChildLayoutReady(View view) {
		slider = (CustomSlider) view.findViewById(R.id.sell_res_slider);
		slider.setInputInfoText(getStringRes(R.string.market_sell_amount));
		slider.setOnSliderValueChangedListener(this);
		sellPrice = (EditText) view.findViewById(R.id.price_per_unit);
		sellPrice.setText(ZERO);
		sellPrice.addTextChangedListener(this);
		sellPrice.setOnFocusChangeListener(this);
		lowestPrice = (TextView) view.findViewById(R.id.lowest_price_per_unit);
		fixedCommision = (TextView) view.findViewById(R.id.fixed_comision);
		tradeCommistion = (TextView) view.findViewById(R.id.trade_comision);
		possibleProfit = (TextView) view.findViewById(R.id.posible_profit);
		earningsFromMarket = (TextView) view
				.findViewById(R.id.earning_per_market_sell);
		publish = (Button) view.findViewById(R.id.publish);
		publish.setOnClickListener(listener);
		receive = (TextView) view.findViewById(R.id.you_receive);
		earningsFromImperia = (TextView) view
				.findViewById(R.id.earning_per_imperial_sell);
		instant = (Button) view.findViewById(R.id.instant);
		instant.setOnClickListener(listener);
		maxAmount = (TextView) view.findViewById(R.id.right_aligned_text_view);
		// In a right-to-left layout the icon takes the left drawable slot and the view is raised;
		// otherwise the icon sits on the right.
		if (CustomLocaleUtil.isRTL()) {
			maxAmount.setCompoundDrawablesWithIntrinsicBounds(
					getImg(resource), 0, 0, 0);
			maxAmount.bringToFront();
		} else {
			maxAmount.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					getImg(resource), 0);
		}
		imm = (InputMethodManager) getActivity().getSystemService(
				Activity.INPUT_METHOD_SERVICE);
		// Focus goes to the slider so the price field does not start focused, since focusing it
		// clears its text and opens the keyboard.
		slider.setFocusable(true);
		slider.setFocusableInTouchMode(true);
		slider.requestFocus();
	}

	@Override
	public void onRefreshUi() {
		if (model.getCanPostOffer()) {
			MarketSellEntity.Resource resources = model.getResource();
			int max = resources.getMaxAmount();
			slider.setMaxValue(max);
			maxAmount.setText(NumberFormatter.formatObject(max));
			lowestPrice.setText(String.valueOf(resources.getLowestPrice()));
			// Shows 0 followed by the rounded fee percent in parentheses, so a fee of 4.6 reads
			// "0(5)".
			fixedCommision.setText(CustomLocaleUtil.formatWithLocale("%d(%d)", 0, Long.valueOf(Math.round(model.getFee()))));
			tradeCommistion.setText(CustomLocaleUtil.formatWithLocale("%d(%d)", 0, Integer.valueOf(Math.round(model.getTradeCommission()))));
			possibleProfit.setText(ZERO);
			earningsFromMarket.setText(ZERO);
			receive.setText(ZERO);
			double merchantPrice = resources.getImperialMerchantPrice();
			String formatedMerchantPrice = String.valueOf(merchantPrice);
			earningsFromImperia.setText(formatedMerchantPrice);
		} else {
			// With no offers left the slider maximum is 0, so no amount can be picked.
			slider.setMaxValue(0);
			maxAmount.setText("0");
		}
		// Setting the price fires onTextChanged, which recomputes the figures from the slider's
		// current value.
		sellPrice.setText("0");
		publish.setVisibility(View.VISIBLE);
		instant.setVisibility(View.VISIBLE);
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Focusing the price field empties it (ZERO.substring(1) is empty) so the user types a
		// fresh price; any other focus change hides the keyboard.
		if ((v.getId() == R.id.price_per_unit) && hasFocus) {
			sellPrice.setText(ZERO.substring(1));
			imm.showSoftInput(sellPrice, 0);
		} else {
			imm.hideSoftInputFromWindow(sellPrice.getWindowToken(), 0);
		}
	}

	private AbstractOnClickListener listener = new AbstractOnClickListener() {
		@Override
		protected void onClickInternal(View v) {
			switch (v.getId()) {
			case R.id.publish:
				onPublishButtonClick();
				break;
			case R.id.instant:
				onInstantButtonClick();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Publish is hidden first so it cannot be tapped again while this request is handled; each
	 * rejection shows it again.
	 */
	private void onPublishButtonClick() {
		publish.setVisibility(View.GONE);
		if (!model.getCanPostOffer()) {
			showError(getStringRes(R.string.market_sell_no_offers_left));
			publish.setVisibility(View.VISIBLE);
		} else {
			int amount = slider.getValue();
			String sellValue = sellPrice.getText().toString();
			// An amount below the minimum together with an empty price reports the minimum first;
			// with a price that reads as zero the price error wins.
			if (amount < MIN_TO_SELL && sellValue.equals(EMPTY)) {
				showError(getStringRes(R.string.market_sell_min_to_sell));
				publish.setVisibility(View.VISIBLE);
			} else if (sellValue.equals(EMPTY) || getPrice() <= 0) {
				showError(getStringRes(R.string.market_sell_no_price));
				publish.setVisibility(View.VISIBLE);
			} else if (amount < MIN_TO_SELL) {
				showError(getStringRes(R.string.market_sell_min_to_sell));
				publish.setVisibility(View.VISIBLE);
			} else {
				double myPrice = getPrice();
				ResourcePublish request = new ResourcePublish();
				request.setPrice(myPrice);
				request.setAmount(amount);
				request.setType(resource);
				controller.publishOffer(request);
			}
		}
	}

	private void onInstantButtonClick() {
		// Same hide-then-restore pattern as publish; the offer check comes before the diamond
		// check.
		instant.setVisibility(View.GONE);
		if (!model.getCanPostOffer()) {
			showError(getStringRes(R.string.market_sell_no_offers_left_merchant));
			instant.setVisibility(View.VISIBLE);
		} else {
			int diamondsOwn = model.getAvailableDiamonds();
			// For example, 3 diamonds is below 5 and opens the dialog instead of selling.
			if (diamondsOwn < INTSTANT_PRICE) {
				createNotEnoighDiamonsDialog(diamondsOwn);
				instant.setVisibility(View.VISIBLE);
			} else {
				int amount = slider.getValue();
				ResourceInstant request = new ResourceInstant();
				request.setAmount(amount);
				request.setType(resource);
				controller.instantSell(request);
			}
		}
	}

	/**
	 * The dialog is given the instant price and the diamonds owned; its button asks the controller
	 * to buy diamonds with 1, and dismissing it re-enables the layout.
	 */
	private void createNotEnoighDiamonsDialog(int diamondsOwn) {
		Class c = NotEnoughDiamondsDialog.class;
		Bundle args = NotEnoughDiamondsDialog.createArgs(INTSTANT_PRICE, diamondsOwn);
		BaseDialog notEnoughDiamondsDialog = DialogFactory.createDialog(c,
				args, new BaseDialog.DialogButtonListener() {
					@Override
					public void onDialogButtonClick(BaseDialog dialog, Bundle resultBundle,
							int which) {
						controller.buyDiamonds(1);
					}
				});
		notEnoughDiamondsDialog
				.addDismissListener(new BaseDialog.DialogDismissListener() {
					@Override
					public void onDismissed(DialogInterface dialog) {
						enableLayout();
					}
				});
		notEnoughDiamondsDialog.show(getFragmentManager(),
				"not_enough_diamonds");
	}

	@Override
	public void valueChanged(int newValue) {
		// A slider move recomputes the figures with whatever price is currently typed.
		double myPrice = getPrice();
		updateValues(newValue, myPrice);

	}

	private double getPrice() {
		// Whitespace is trimmed and an empty result counts as "0".
		String price = sellPrice.getText().toString();
		price = price.trim();
		if (price.length() == 0) {
			price = ZERO;
		}
		double myPrice;
		try {
			myPrice = Double.parseDouble(price);
		} catch (NumberFormatException e) {
			// Text that is not yet a number, such as a lone decimal point, counts as 0.
			myPrice = 0;
		}
		return myPrice;
	}

	private void updateValues(int newValue, double price) {
		// -1 marks an empty amount, for which only the zero values are shown
		if (newValue == 0) {
			newValue = -1;
		}
		// Nothing is updated while the model is null.
		if (model != null) {
			double feePercent = model.getFee();
			int commissionPercent = model.getTradeCommission();
			if (newValue == -1) {
				fixedCommision.setText(CustomLocaleUtil.formatWithLocale("%d (%d%%)", 0, Long.valueOf(Math.round(feePercent))));
				tradeCommistion.setText(CustomLocaleUtil.formatWithLocale("%d (%d%%)", 0, Integer.valueOf(commissionPercent)));
				possibleProfit.setText(ZERO);
				earningsFromMarket.setText(ZERO);
			} else {
				// Gross profit is truncated to a whole number. For example, 1000 units at 2.5
				// gives 2500, a 4% fee gives 100, and a 3% commission gives 75, which leaves a
				// profit of 2325.
				long profit = (int) (newValue * price);
				long fee = (int) ((profit * feePercent) / 100);
				String feeValue = NumberFormatter.formatObject(fee);
				formatCommission(fixedCommision, feePercent, feeValue, price);
				long commission = (commissionPercent * profit) / 100;
				String commissionValue = NumberFormatter
						.formatObject(commission);
				formatCommission(tradeCommistion, commissionPercent,
						commissionValue, price);
				profit = profit - fee - commission;
				String formatedProfit = NumberFormatter
						.formatObject(profit);
				possibleProfit.setText(formatedProfit);
				// The per-unit figure keeps its fraction until it is formatted: 2300 / 1000 is 2.3.
				double earnings = ((double) profit / newValue);
				String formatedEarnings = NumberFormatter
						.formatObject(earnings);
				earningsFromMarket.setText(formatedEarnings);
				MarketSellEntity.Resource resources = model.getResource();
				if (resources != null) {
					double merchantPrice = resources.getImperialMerchantPrice();
					// Merchant payout is the amount times the imperial merchant price, truncated,
					// so 1000 × 0.8 shows 800.
					long profitM = (long) (newValue * merchantPrice);
					String formatedProfitM = NumberFormatter
							.formatObject(profitM);
					receive.setText(formatedProfitM);
				}
			}
		}
	}

	/**
	 * The minus sign is shown only when the price is positive, so a zero price shows the
	 * commission unsigned.
	 */
	private void formatCommission(TextView tv, double percent,
			String commission, double price) {
		if (price > 0) {
			tv.setText(CustomLocaleUtil.formatWithLocale("-%s (%d%%)", commission, Long.valueOf(Math.round(percent))));
		} else {
			tv.setText(CustomLocaleUtil.formatWithLocale("%s (%d%%)", commission, Long.valueOf(Math.round(percent))));
		}
	}

	@Override
	public boolean isSwipable() {
		return true;
	}

	@Override
	public int getViewId() {
		return R.layout.view_market_sell;
	}

	public void setResource(int resource) {
		this.resource = resource;
	}

	/**
	 * Any code other than 1, 2 or 3 keeps the wood icon.
	 */
	private int getImg(int resource) {
		int i = R.drawable.img_res_wood;
		switch (resource) {
		case 1:
			i = R.drawable.img_res_wood;
			break;
		case 2:
			i = R.drawable.img_res_iron;
			break;
		case 3:
			i = R.drawable.img_res_stone;
			break;
		}
		return i;
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		double myPrice = getPrice();
		// A typed 25 is rewritten as "20.0"; that setText re-enters this method with a value
		// already within the ceiling.
		if (myPrice > MAX_SELL_PRICE) {
			myPrice = MAX_SELL_PRICE;
			sellPrice.setText(String.valueOf(myPrice));
		}
		updateValues(slider.getValue(), myPrice);
		// The filter is installed only after the first change, so the initial "0" is set without
		// it.
		sellPrice
				.setFilters(new InputFilter[] { new DecimalDigitsInputFilter(3,
						2) });
	}

	// Rejects an edit whose resulting text does not match the allowed digit pattern
	private class DecimalDigitsInputFilter implements InputFilter {

		/**
		 * With the arguments 3 and 2, this allows up to two digits, then an optional point and at
		 * most one digit, or an empty text, or a lone point. "12.5" passes, while "123" and "1.25"
		 * are rejected.
		 */
		Pattern mPattern;

		public DecimalDigitsInputFilter(int digitsBeforeZero,
				int digitsAfterZero) {
			// The filter checks the text after the edit; each limit is one less than the given
			// count.
			mPattern = Pattern.compile("[0-9]{0," + (digitsBeforeZero - 1)
					+ "}+((\\.[0-9]{0," + (digitsAfterZero - 1)
					+ "})?)||(\\.)?");
		}

		@Override
		public CharSequence filter(CharSequence source, int start, int end,
				Spanned dest, int dstart, int dend) {
			// Builds the text as it would read after the edit: the kept prefix, the inserted
			// source and the kept suffix.
			String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
					+ dest.subSequence(dend, dest.length());
			Matcher matcher = mPattern.matcher(result);
			// Returning an empty string drops the insertion, and returning the source keeps it.
			if (!matcher.matches())
				return "";
			return source.toString();
		}
	}

	@Override
	public void onNetworkReconnect() {
		super.onNetworkReconnect();
		// Buttons hidden by a click are shown again after a reconnect so the user can retry.
		if(publish.getVisibility() == View.GONE) {
			publish.setVisibility(View.VISIBLE);
		}
		if(instant.getVisibility() == View.GONE) {
			instant.setVisibility(View.VISIBLE);
		}
	}
}

/*
 * Runs a market sell tab: the user picks a resource amount on a slider and a price per unit, sees
 * estimated fees, commission, profit and per-unit earnings, and then publishes an offer, sells
 * instantly to the merchant or sells through an item. onChildLayoutReady binds the views and
 * listeners, and onRefreshUi then fills them from the model's sellType, canPostOffer, resource and
 * imperialItems. Slider moves and price edits both lead to updateEstimates, which redraws the
 * numbers. Click handlers hide a button while a request or dialog is pending and show it again on
 * validation errors, on dialog close or in onConnectionRestored. needsReload carries a reload
 * request from the item dialog to the next onViewResumed.
 */
package org.pelrirel.android.v6.mvc.view.market;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.image.URLImageView;
import org.pelrirel.android.v6.custom.view.CustomSlider;
import org.pelrirel.android.v6.custom.view.CustomSlider.ValueChangedListener;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.dialog.ConfigurableDialog;
import org.pelrirel.android.v6.dialog.ConfigurableDialog.ButtonClickListener;
import org.pelrirel.android.v6.dialog.ConfigurableDialog.CloseListener;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.market.MarketSellController;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;
import org.pelrirel.android.v6.mvc.entity.market.MarketSellEntity;
import org.pelrirel.android.v6.mvc.view.dialog.TabFragment;
import org.pelrirel.android.v6.mvc.view.inventory.ImperialItemDialog;
import org.pelrirel.android.v6.mvc.view.premium.BuyDiamondsDialog;
import org.pelrirel.android.v6.util.LanguageUtils;
import org.pelrirel.android.v6.util.NumberFormatter;

public abstract class MarketSellBaseView extends
		TabFragment<MarketSellEntity, MarketSellController> implements
		TextWatcher, View.OnFocusChangeListener, ValueChangedListener {

	/**
	 * Resource code sent with every sell request and used to pick the resource icon; it is never
	 * assigned in this class.
	 */
	int resourceType;
	CustomSlider amountSlider;
	private TextView resourceAmountView;
	EditText pricePerUnitField;
	private TextView lowestPriceView;
	private TextView feeView;
	private TextView commissionView;
	private TextView profitView;
	private TextView earningsView;
	Button publishButton;
	private TextView youReceiveView;
	private TextView earningsImperialView;
	Button instantButton;
	private InputMethodManager inputMethodManager;
	private TextView postAmountView;
	private TextView postAmountLabelView;
	/**
	 * Copied from the model in onRefreshUi. Value 1 takes the fee and commission out of the gold
	 * income. Any other value takes the fee out of the posted amount first.
	 */
	private int sellType;
	private TextView commissionValueView;
	private TextView itemCountView;
	private IOButton useItemButton;
	private URLImageView itemImageView;
	LinearLayout itemsHolder;
	/**
	 * Set by the item dialog's reload button and cleared by onRefreshUi or onViewResumed; while
	 * true, the next resume calls controller.sell.
	 */
	boolean needsReload;

	@Override
	public void onChildLayoutReady(View view) {
		amountSlider = (CustomSlider) view.findViewById(R.id.sell_res_slider);
		amountSlider.setInputInfoText(getStringRes(R.string.market_sell_amount));
		amountSlider.setOnSliderValueChangedListener(this);
		pricePerUnitField = (EditText) view
				.findViewById(R.id.price_per_unit);
		// The "0" start value passes the decimal filter that onTextChanged installs later.
		pricePerUnitField.setText("0");
		pricePerUnitField.addTextChangedListener(this);
		pricePerUnitField.setOnFocusChangeListener(this);
		
		lowestPriceView = (TextView) view
				.findViewById(R.id.lowest_price_per_unit);
		feeView = (TextView) view
				.findViewById(R.id.fixed_comision);
		commissionView = (TextView) view
				.findViewById(R.id.trade_comision);
		postAmountLabelView = (TextView) view
				.findViewById(R.id.lbl_post_amount);
		postAmountView = (TextView) view
				.findViewById(R.id.post_amount);
		profitView = (TextView) view
				.findViewById(R.id.posible_profit);
		earningsView = (TextView) view
				.findViewById(R.id.earning_per_market_sell);
		publishButton = (Button) view
				.findViewById(R.id.publish);
		publishButton.setOnClickListener(clickListener);
		youReceiveView = (TextView) view
				.findViewById(R.id.you_receive);
		earningsImperialView = (TextView) view
				.findViewById(R.id.earning_per_imperial_sell);
		instantButton = (Button) view
				.findViewById(R.id.instant);
		instantButton.setOnClickListener(clickListener);
		resourceAmountView = (TextView) view
				.findViewById(R.id.right_aligned_text_view);
		// Right-to-left layouts put the icon before the text, so it goes in the left drawable slot
		// instead of the right one.
		if (LanguageUtils.rightToLeft) {
			resourceAmountView.setCompoundDrawablesWithIntrinsicBounds(
					getResourceDrawable(resourceType), 0, 0, 0);
			resourceAmountView.bringToFront();
		} else {
			resourceAmountView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					getResourceDrawable(resourceType), 0);
		}
		resourceAmountView.setCompoundDrawablePadding(10);
		amountSlider.setFocusable(true);
		amountSlider.setFocusableInTouchMode(true);
		// Gives the slider the first focus so the price field does not start focused, which would
		// clear it through onFocusChange.
		amountSlider.requestFocus();
		commissionValueView = (TextView) view
				.findViewById(R.id.view_market_sell_tv_commission_value);
		itemCountView = (TextView) view
				.findViewById(R.id.item_count);
		useItemButton = (IOButton) view
				.findViewById(R.id.use_item);
		useItemButton.setOnClickListener(clickListener);
		itemImageView = (URLImageView) view
				.findViewById(R.id.item_img);
		itemsHolder = (LinearLayout) view.findViewById(R.id.items_holder);
	}

	@Override
	public final void onRefreshUi() {
		// onFocusChange uses this manager, so onRefreshUi must run before the price field gains or
		// loses focus.
		inputMethodManager = (InputMethodManager) getActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		feeView.setCompoundDrawablePadding(10);
		postAmountView.setCompoundDrawablePadding(10);
		sellType = model.sellType;
		// Any sellType other than 1 or 2 leaves the post-amount views and the fee icon as they
		// were.
		switch(sellType) {
		case 1:
			postAmountLabelView.setVisibility(View.GONE);
			postAmountView.setVisibility(View.GONE);
			if (LanguageUtils.rightToLeft) {
				feeView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.img_res_gold, 0, 0, 0);
			} else {
				feeView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.img_res_gold, 0);
			}
			break;
		case 2:
			postAmountLabelView.setVisibility(View.VISIBLE);
			postAmountView.setVisibility(View.VISIBLE);
			if (LanguageUtils.rightToLeft) {
				postAmountView.setCompoundDrawablesWithIntrinsicBounds(
						getResourceDrawable(resourceType), 0, 0, 0);
				feeView.setCompoundDrawablesWithIntrinsicBounds(
						getResourceDrawable(resourceType), 0, 0, 0);
			} else {
				postAmountView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
						getResourceDrawable(resourceType), 0);
				feeView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
						getResourceDrawable(resourceType), 0);
			}
			break;
		}
		
		if (model.canPostOffer) {
			MarketSellEntity.Resource resource = model.resource;
			int max = resource.getMaxAmount();
			amountSlider.setMaxValue(max);
			resourceAmountView.setText(NumberFormatter.formatObject(max));
			lowestPriceView.setText(String.valueOf(resource.getLowestPrice()));
			// Starting texts show a zero amount beside the model's rounded fee and commission
			// rates until the first estimate replaces them.
			feeView.setText(LanguageUtils.formatText("%d(%d)", 0, Math.round(model.fee)));
			commissionView.setText(LanguageUtils.formatText("%d(%d)", 0, Math.round(model.tradeCommission)));
			profitView.setText(String.valueOf(0));
			earningsView.setText(String.valueOf(0));
			youReceiveView.setText(String.valueOf(0));
			postAmountView.setText(String.valueOf(0));
			double imperialMerchantPrice = resource.getImperialMerchantPrice();
			String formatedPrice = String.valueOf(imperialMerchantPrice);
			earningsImperialView.setText(formatedPrice);
		} else {
			amountSlider.setMaxValue(0);
			resourceAmountView.setText("0");
		}
		// This setText runs onTextChanged, so the estimates are recomputed at once for the current
		// slider value and a zero price.
		pricePerUnitField.setText("0");
		publishButton.setVisibility(View.VISIBLE);
		instantButton.setVisibility(View.VISIBLE);
		needsReload = false;
		// Only the first imperial item is shown, and its count text is always "1".
		if (model.imperialItems != null && model.imperialItems.length > 0) {
			itemsHolder.setVisibility(View.VISIBLE);
			itemCountView.setText("1");
			int dimensionPixelSize = getResources().getDimensionPixelSize(
					R.dimen.dp40);
			itemImageView.loadImageSized(model.imperialItems[0].getImage(),
					dimensionPixelSize, dimensionPixelSize, getContext());
		} else {
			itemsHolder.setVisibility(View.GONE);
		}
	}
	

	@Override
	public final void onViewResumed() {
		super.onViewResumed();
		// The flag is cleared before the call so one request triggers only one reload.
		if (needsReload) {
			needsReload = false;
			controller.sell(resourceType);
		}
	}

	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		// Gaining focus empties the price field, and onTextChanged then computes with price 0, so
		// typing starts from blank. Any other focus change, including the field losing focus,
		// hides the keyboard.
		if(view.getId() == R.id.price_per_unit && hasFocus) {
			pricePerUnitField.setText("");
			inputMethodManager.showSoftInput(pricePerUnitField, 0);
		} else {
			inputMethodManager.hideSoftInputFromWindow(pricePerUnitField.getWindowToken(), 0);	
		}
		
	}

	@Override
	public final void onValueChanged(int newValue) {
		double pricePerUnitValue = getPrice();
		updateEstimates(newValue, pricePerUnitValue);
	}
	
	/**
	 * Returns 0 for empty or unparseable text, so callers never get an exception. For example "
	 * 1.5" gives 1.5 and "." gives 0.
	 */
	final double getPrice() {
		double pricePerUnitValue = 0;
		String price = pricePerUnitField.getText().toString();
		String toParse = price.trim();
		try {
			pricePerUnitValue = Double.parseDouble(toParse);
		} catch (NumberFormatException e) {}
		return pricePerUnitValue;
	}

	private void updateEstimates(int amountValue, double pricePerUnitValue) {
		// An amount of 0 is mapped to -1 so the zero branch below runs; this keeps the earnings
		// divisions from dividing by a zero amount.
		if (amountValue == 0) {
			amountValue = -1;
		}
		if (model != null) {
			double fee = model.fee;
			int tradeCommission = model.tradeCommission;
			if (amountValue == -1) {
				feeView.setText(LanguageUtils.formatText("%d (%d%%)", 0, Math.round(fee)));
				commissionView.setText(LanguageUtils.formatText("%d (%d%%)", 0, tradeCommission));
				profitView.setText(String.valueOf(0));
				earningsView.setText(String.valueOf(0));
			} else {
				// Fee and commission are both taken from the income. Example: amount 200, price
				// 2.5, fee 5, commission 10 gives income 500, tax 25, commission 50, profit 425
				// and earnings 2.125 per unit. The (int) casts truncate toward zero and hold the
				// values within int range before they widen to long.
				if(sellType == 1) {
					long income = (int) (amountValue * pricePerUnitValue);
					long tax = (int) (income * fee / 100.0);
					String formattedTax = NumberFormatter.formatObject(tax);
					setFeeText(feeView, fee, formattedTax, pricePerUnitValue);
					long comission = income * tradeCommission / 100;
					String formattedComission = NumberFormatter.formatObject(comission);
					setFeeText(commissionView, tradeCommission, formattedComission, pricePerUnitValue);
					income = income - tax - comission;
					String formatedProfit = NumberFormatter.formatObject(income);
					profitView.setText(formatedProfit);
					double earnings = income / (double) amountValue;
					String formatedEarnings = NumberFormatter.formatObject(earnings);
					earningsView.setText(formatedEarnings);
				} else {
					// The fee is taken from the amount and the commission from the income of what
					// is left. Example: amount 200, fee 5, price 2.5, commission 10 gives tax 10,
					// post amount 190, income 475, commission 47 (integer division), profit 428
					// and earnings about 2.25.
					long tax = (long) (amountValue * fee / 100.0);
					long amountPost = amountValue - tax;
					// A zero post amount skips all updates, so the previous texts stay and the
					// earnings division by amountPost never runs with zero.
					if (amountPost != 0) {
						long income = (long) (amountPost * pricePerUnitValue);
						String formattedTax = NumberFormatter.formatObject(tax);
						feeView.setText(LanguageUtils.formatText("-%s (%d%%)", formattedTax, Math.round(fee)));
						// The minus sign is shown only when some tax is taken.
						if (tax > 0) {	
							feeView.setText(LanguageUtils.formatText("-%s (%d%%)", formattedTax, Math.round(fee)));
						} else {
							feeView.setText(LanguageUtils.formatText("%s (%d%%)", formattedTax, Math.round(fee)));
						}
						long comission = income * tradeCommission / 100;
						String formattedComission = NumberFormatter.formatObject(comission);
						setFeeText(commissionView, tradeCommission, formattedComission, pricePerUnitValue);
						income = income - comission;
						String formatedProfit = NumberFormatter.formatObject(income);
						profitView.setText(formatedProfit);
						double earnings = income / (double) amountPost;
						String formatedEarnings = NumberFormatter.formatObject(earnings);
						earningsView.setText(formatedEarnings);
						postAmountView.setText(NumberFormatter.formatObject(amountPost));
					}
				}
				MarketSellEntity.Resource resource = model.resource;
				if (resource != null) {
					double imperialMerchantPrice = resource.getImperialMerchantPrice();
					// The merchant estimate uses the full slider amount and the merchant price,
					// truncated. It does not depend on sellType or the typed price.
					long profitImperial = (long) (amountValue * imperialMerchantPrice);
					String formatedProfit = NumberFormatter.formatObject(profitImperial);
					youReceiveView.setText(formatedProfit);
				}
			}
		}
	}

	/**
	 * Shows a minus before the amount only when the price is positive, so a zero price shows a
	 * plain "0 (rate%)".
	 */
	private static void setFeeText(TextView tv, double fee, String formattedTax,
			double pricePerUnitValue) {
		if (pricePerUnitValue > 0) {
			tv.setText(LanguageUtils.formatText("-%s (%d%%)", formattedTax, Math.round(fee)));
		} else {
			tv.setText(LanguageUtils.formatText("%s (%d%%)", formattedTax, Math.round(fee)));
		}
	}

	public final boolean hasInputFields() {
		return true;
	}
	
	@Override
	public final int getViewId() {
		return R.layout.view_market_sell;
	}

	/**
	 * Code 2 maps to the iron icon and 3 to stone. Every other code, including 1, falls back to
	 * wood.
	 */
	private static int getResourceDrawable(int type) {
		int rightResDrawable = R.drawable.img_res_wood;
		switch(type) {
		case 2:
			rightResDrawable = R.drawable.img_res_iron;
			break;
		case 3:
			rightResDrawable = R.drawable.img_res_stone;
			break;
		}
		return rightResDrawable;
	}
	
	/**
	 * Only onTextChanged reacts to edits; these two callbacks are required by TextWatcher and do
	 * nothing.
	 */
	@Override
	public void afterTextChanged(Editable arg0) {
	}

	@Override
	public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
			int arg3) {
	}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		double myPrice = getPrice();
		update:{
			// Prices above 20 are replaced with 20.0. That setText calls this method again, but
			// 20.0 is not above 20, so the nesting stops after one level.
			if (myPrice > 20) {
				double thresholdPrice = 20.0;
				myPrice = thresholdPrice;
				pricePerUnitField.setText(String.valueOf(myPrice));
			}
			int value = amountSlider.getValue();
			updateEstimates(value, myPrice);
		}
		// The filter is installed again after every change, so the rule is in force from the first
		// edit onward.
		pricePerUnitField
		.setFilters(new InputFilter[] { new DecimalInputFilter(3,
				2) });
	}
	
	// Rejects input once the current text no longer looks like a short decimal number
	private final class DecimalInputFilter implements InputFilter {

		Pattern digitPattern; 
		public DecimalInputFilter(int digitsBeforeZero, int digitsAfterZero) {
			// With (3, 2) the pattern accepts up to two digits, then an optional dot with at most
			// one digit. For example "12.5", "20.0" and "." pass, while "123" and "1.25" are
			// rejected. The empty alternative also lets the field be cleared.
			String pattern = "[0-9]{0,"+(digitsBeforeZero - 1)+"}+((\\.[0-9]{0,"+(digitsAfterZero - 1)+"})?)||(\\.)?";
			digitPattern = Pattern.compile(pattern);
		}
		
		@Override
		public CharSequence filter(CharSequence source, int start, int end,
				Spanned dest, int dstart, int dend) {
			// The check runs on the text the field would hold after this edit. Returning "" drops
			// the insertion.
			String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
					+ dest.subSequence(dend, dest.length());
			Matcher matcher=digitPattern.matcher(result);
			if(!matcher.matches()){
				return "";
			}
			return source.toString();
		}}

	private ViewClickListener clickListener = new ViewClickListener() {
		@Override
		public void onInnerClick(View v) {
			switch (v.getId()) {
			case R.id.publish:
				// The button stays hidden while the publish request is pending, and each
				// validation failure below shows it again.
				publishButton.setVisibility(View.GONE);

				if (!model.canPostOffer) {
					showErrorMessageDialog(
							getStringRes(R.string.market_sell_no_offers_left));
					publishButton.setVisibility(View.VISIBLE);
				} else {
					int sliderValue = amountSlider.getValue();
					String publishPriceString = pricePerUnitField.getText()
							.toString();
					// A missing price with an amount under 100 reports the minimum amount first.
					// An empty price or one that reads as zero counts as no price, and 100 is the
					// minimum amount.
					if (sliderValue < 100 && publishPriceString.equals("")) {
						showErrorMessageDialog(
								getStringRes(R.string.market_sell_min_to_sell));
						publishButton.setVisibility(View.VISIBLE);
					} else if (publishPriceString.equals("")
							|| getPrice() <= 0) {
						showErrorMessageDialog(
								getStringRes(R.string.market_sell_no_price));
						publishButton.setVisibility(View.VISIBLE);
					} else {
						// Reached when a positive price is present but the amount is below the 100
						// minimum.
						if(sliderValue < 100) {
							showErrorMessageDialog(getStringRes(R.string.market_sell_min_to_sell));
							publishButton.setVisibility(View.VISIBLE);
						} else {
							double publishPrice = getPrice();
							ResourcePublish rp = new ResourcePublish();
							rp.price = publishPrice;
							rp.amount = sliderValue;
							rp.type = resourceType;
							controller.publishOffer(rp);
						}
					}
				}
				break;
			case R.id.instant:
				// Both the instant button and the item row stay hidden until the outcome is known.
				// The item row returns only when the model has items.
				instantButton.setVisibility(View.GONE);
				itemsHolder.setVisibility(View.GONE);
				if (!model.canPostOffer) {
					showErrorMessageDialog(
							getStringRes(R.string.market_sell_no_offers_left_merchant));
					instantButton.setVisibility(View.VISIBLE);
					if (model.imperialItems != null
							&& model.imperialItems.length > 0) {
						itemsHolder.setVisibility(View.VISIBLE);
					}
				} else {
					int diamonds = model.availableDiamonds;
					// With too few diamonds, a buy-diamonds dialog opens instead. Any button on it
					// calls controller.buyDiamonds, and closing it restarts the tab. The instant
					// button and item row are shown again right after the dialog opens.
					if (diamonds < model.merchantDiamondsPrice) {
						ConfigurableDialog dialog = DialogFactory
								.createDialog(
										BuyDiamondsDialog.class,
										BuyDiamondsDialog
												.createBuyDiamondsArgs(
														diamonds,
														model.merchantDiamondsPrice),
										new ButtonClickListener() {
											@Override
											public void onButtonClick(
													ConfigurableDialog dialog,
													Bundle result, int id) {
												controller.buyDiamonds();
											}
										});
						dialog.addCloseListener(new CloseListener() {
							@Override
							public void onClose() {
								onTabStarted();
							}
						});
						dialog.show(getFragmentManager(),
								"not_enough_diamonds");
						instantButton.setVisibility(View.VISIBLE);
						if (model.imperialItems != null
								&& model.imperialItems.length > 0) {
							itemsHolder.setVisibility(View.VISIBLE);
						}
					} else {
						int sliderValue = amountSlider.getValue();
						ResourceInstant ri = new ResourceInstant();
						ri.amount = sliderValue;
						ri.type = resourceType;
						controller.instantSell(ri);
					}
				}
				break;
			case R.id.use_item:
				instantButton.setVisibility(View.GONE);
				itemsHolder.setVisibility(View.GONE);
				if (!model.canPostOffer) {
					showErrorMessageDialog(
							getStringRes(R.string.market_sell_no_offers_left_merchant));
					instantButton.setVisibility(View.VISIBLE);
					itemsHolder.setVisibility(View.VISIBLE);
				} else if (model.imperialItems == null
						|| model.imperialItems.length == 0) {
					MarketSellBaseView.this.onTabStarted();
					enableLayout();
				} else {
					final ImperialItem item = model.imperialItems[0];
					// An item in stock sells at once through the controller. Otherwise the item
					// dialog offers to buy one first.
					if (item.getItemCount2() > 0) {
						int sliderValue = amountSlider.getValue();
						ResourceInstant ri = new ResourceInstant();
						ri.amount = sliderValue;
						ri.type = resourceType;
						controller.instantSellByItem(ri);
					} else {
						ImperialItemDialog dialog = ImperialItemDialog
								.newInstance(item,
										ImperialItemDialog.NO_TARGET_COUNT);
						dialog.buyEnabled = true;
						dialog.setButtonListener(new ButtonClickListener() {

							@Override
							public void onButtonClick(
									ConfigurableDialog dialog,
									Bundle result, int id) {
								switch (id) {
								case R.id.buy_button:
									dialog.dismiss();
									// Without enough diamonds, a not-enough-diamonds message opens
									// instead of the fast buy.
									if (model.availableDiamonds >= item.getDiamondsCost()) {
										ArrayList<Integer> allItemTypes = new ArrayList<>();
										// fastBuy receives the types of all items in the model,
										// not only the shown one.
										for (ImperialItem i : model.imperialItems) {
											allItemTypes.add(i.getType());
										}
										controller.fastBuy(
												item.getType(),
												item.getItemQuantity(),
												allItemTypes,
												model);
									} else {
										showNotEnoughDiamonds(
												model.availableDiamonds,
												item.getDiamondsCost());
									}
									break;
								// This button sets needsReload so the next resume reloads the sell
								// data through controller.sell, and then asks the controller to
								// load hot offers.
								case 111:
									needsReload = true;
									controller.loadHotOffers();
									break;
								}
							}
						});
						// Closing the item dialog restores the controls hidden by the click.
						dialog.addCloseListener(new CloseListener() {
							@Override
							public void onClose() {
								enableLayout();
								instantButton.setVisibility(View.VISIBLE);
								if (model.imperialItems != null && model.imperialItems.length > 0) {
									itemsHolder.setVisibility(View.VISIBLE);
								}
							}
						});
						dialog.show(getFragmentManager(),
								ImperialItemDialog.ITEM_DIALOG_TAG);
					}
				}
				break;
			}
		}
	};

	@Override
	public final void onConnectionRestored() {
		super.onConnectionRestored();
		// Shows again any button left hidden by a click whose request was cut off, so the user can
		// retry.
		if (publishButton.getVisibility() == View.GONE) {
			publishButton.setVisibility(View.VISIBLE);
		}
		if (instantButton.getVisibility() == View.GONE) {
			instantButton.setVisibility(View.VISIBLE);
		}
		if (model.imperialItems != null && model.imperialItems.length > 0) {
			itemsHolder.setVisibility(View.VISIBLE);
		}
	}
}

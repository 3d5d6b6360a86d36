/*
 * Buys one resource type on the market. A header shows your gold, the cheapest price, the average
 * price and the amount you will pay, with an order field and a buy button, and a list shows the
 * first five offers. onHeaderInflated binds the header and registers this class as the text
 * watcher and focus listener. onRefreshUi resets the order to "0", fills in gold and price, and
 * sums the supply of all offers. Each edit runs afterTextChanged, which caps the amount and prices
 * it against the offers in array order. A buy tap checks the order and passes a ResourceBuy to
 * controller.purchase.
 */
package org.pelrirel.android.v6.mvc.view.market;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.ConfigurableDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.market.MarketBuyController;
import org.pelrirel.android.v6.mvc.entity.market.MarketBuyEntity;
import org.pelrirel.android.v6.mvc.entity.market.MarketBuyEntity.OffersItem;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.mvc.view.dialog.TabContentFragment;
import org.pelrirel.android.v6.util.NumberFormatter;

/**
 * Common view for the MarketBuyWoodView, MarketBuyIronView and
 * MarketBuyStoneView.
 */
public class MarketBuyView extends TabContentFragment<MarketBuyEntity, MarketBuyController, Object> implements TextWatcher, OnFocusChangeListener {

	/**
	 * The order amount is parsed as a long, both in afterTextChanged and in getTypedAmount.
	 */
	EditText orderInput;
	private TextView yourGoldView;
	private TextView cheapestPriceView;
	private TextView averagePriceView;
	TextView willPayView;
	Button buyButton;

	/**
	 * 2 selects the iron icon, 3 the stone icon and any other value the wood icon. The value is
	 * also copied into ResourceBuy.type.
	 */
	int resourceType;
	private InputMethodManager inputMethodManager;

	/**
	 * Captured by loadItems. Pricing walks the whole array, not just the five rows on screen.
	 */
	MarketBuyEntity.OffersItem[] offers;
	/**
	 * The sum of all offer amounts, capped at Long.MAX_VALUE. It is the upper limit for the order
	 * field.
	 */
	private long totalOfferAmount;
	/**
	 * True when the last pricing walk ran out of offers before covering the typed amount.
	 */
	boolean insufficientOffers;

	private AbstractView<MarketBuyEntity, MarketBuyController>.ViewClickListener buyClickListener = new AbstractView<MarketBuyEntity, MarketBuyController>.ViewClickListener() {

		@Override
		public void onInnerClick(View v) {
			switch (v.getId()) {
				case R.id.buy:
					// The button is hidden while the order is checked, and each failed check shows
					// it again. After a purchase is sent it stays hidden until onRefreshUi or
					// onConnectionRestored shows it.
					buyButton.setVisibility(View.GONE);
					long typed = getTypedAmount();
	                // The checks run in this order: at least 100 units, positive gold, an
	                // affordable price, then enough supply in the market.
	                if (typed < 100) {
	                	showErrorMessageDialog(getStringRes(R.string.market_buy_min_error));
	                	buyButton.setVisibility(View.VISIBLE);
	                	return;
	                }
					long availableGold = model.availableGold;
					if (availableGold <= 0) {
						showErrorMessageDialog(getStringRes(R.string.market_buy_minus_gold));
						buyButton.setVisibility(View.VISIBLE);
						return;
					}
					String text = willPayView.getText().toString();
					// The price is read back from the formatted header text with spaces removed,
					// so "12 500" becomes 12500. This parse relies on the formatter grouping
					// digits only with spaces.
					long fprice = Long.valueOf(text.replace(" ", ""));
					if (fprice > availableGold) {
						showErrorMessageDialog(getStringRes(R.string.market_buy_not_enogh_gold));
						buyButton.setVisibility(View.VISIBLE);
						return;
					}
					if (insufficientOffers) {
						showErrorMessageDialog(getStringRes(R.string.market_buy_not_enogh_in_market));
						buyButton.setVisibility(View.VISIBLE);
						return;
					}
					ResourceBuy resourceBuy = new ResourceBuy();
					resourceBuy.amount = getTypedAmount();
					resourceBuy.type = resourceType;
					resourceBuy.goldPrice = fprice;
					controller.purchase(resourceBuy);
					break;
				case R.id.amount:
					// A tap on the underlined first-row amount copies offers[0].amount into the
					// order field.
					text = String.valueOf(offers[0].amount);
					orderInput.setText(text);
					onTabStarted();
					break;
				default:
					break;
			}
		}
	};

	@Override
    public void bindItemView(View itemView, int position, Object data) {
		OffersItem item = (OffersItem) data;
        TextView amountTV = (TextView) itemView.findViewById(R.id.amount);
        int resId;
        switch (resourceType) {
        case 2:
            resId = R.drawable.img_res_iron;
            break;
        case 3:
            resId = R.drawable.img_res_stone;
            break;
        default:
            resId = R.drawable.img_res_wood;
            break;
        }
        amountTV.setCompoundDrawablesWithIntrinsicBounds(0, 0, resId, 0);
        amountTV.setCompoundDrawablePadding(10);
        amountTV.setText(NumberFormatter.formatObject(item.amount));
        // Only row 0 is bold, underlined and clickable. Its tap reaches the R.id.amount case of
        // buyClickListener.
        if (position == 0) {
            amountTV.setTypeface(null, Typeface.BOLD);
            amountTV.setPaintFlags(amountTV.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            amountTV.setOnClickListener(buyClickListener);
        }
        ((TextView) itemView.findViewById(R.id.offer)).setText(String.valueOf(item.price));
    }

	@Override
	public Object[] loadItems() {
		offers = model.offers;
		OffersItem[] result;
		if (offers != null) {
			// At most five rows are shown: 8 offers give 5 rows, and 3 offers give 3.
			int n = offers.length > 5 ? 5 : offers.length;
			result = new MarketBuyEntity.OffersItem[n];
			for (int i = 0; i < result.length; i++) {
				result[i] = offers[i];
			}
		} else {
			// With no offers in the model, loadItems returns null.
			result = model.offers;
		}
		return result;
	}

	public boolean hasTextInput() {
		return true;
	}

	@Override
	public void onChildLayoutReady(View view) {
		super.onChildLayoutReady(view);
		InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		inputMethodManager = imm;
		itemsEnabled = false;
		// The root view takes focus, so the order field does not start focused. Starting focused
		// would clear the field and open the keyboard through onFocusChange.
		viewRoot.setFocusable(true);
		viewRoot.setFocusableInTouchMode(true);
		viewRoot.requestFocus();
	}

	@Override
	public void onRefreshUi() {
		super.onRefreshUi();
		// This runs afterTextChanged with typed 0, which resets the average and the will-pay
		// amount to 0.
		orderInput.setText("0");
		orderInput.setMaxEms(17);
		double lowestPrice = 0d;
		long gold = model.availableGold;

		MarketBuyEntity.Resource resource = model.resource;

		if (resource != null) {
			lowestPrice = resource.lowestPrice;
			yourGoldView.setPaintFlags(yourGoldView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
		}

		buyButton.setVisibility(View.VISIBLE);
		cheapestPriceView.setText(String.valueOf(lowestPrice));
		yourGoldView.setText(NumberFormatter.formatObject(gold));
		yourGoldView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				playSoundFx();
				// A tap on your gold fills in model.maxToBuy, which afterTextChanged then caps at
				// totalOfferAmount.
				long maxToBuy = model.maxToBuy;
				orderInput.setText(String.valueOf(maxToBuy));
			}
		});

		OffersItem[] offersItems = model.offers;
		// With no offers, both the order field and the buy button are disabled.
		if (offersItems == null || offersItems.length == 0) {
			orderInput.setEnabled(false);
			buyButton.setEnabled(false);
			totalOfferAmount = 0;
			return;
		} else {
			orderInput.setEnabled(true);
			buyButton.setEnabled(true);
		}

		totalOfferAmount = 0;
		for (OffersItem offersItem : offersItems) {
			// The sum is capped: amounts 300 and 200 give 500, and any step that would reach
			// Long.MAX_VALUE sets the total to Long.MAX_VALUE.
			if (Long.MAX_VALUE - totalOfferAmount > offersItem.amount) {
				totalOfferAmount += offersItem.amount;
			} else {
				totalOfferAmount = Long.MAX_VALUE;
			}
		}
	}

	@Override
	public int getLayoutResForViewType(int mSubtype) {
		return R.layout.item_market_buy;
	}

	@Override
	public int getHeaderLayoutRes() {
		return R.layout.header_market_buy;
	}

	@Override
    public void onHeaderInflated(View headerView) {
		yourGoldView = (TextView) headerView.findViewById(R.id.your_gold);
		cheapestPriceView = (TextView) headerView.findViewById(R.id.cheepest_price);
		averagePriceView = (TextView) headerView.findViewById(R.id.avarage_price);
		averagePriceView.setText("0");
		willPayView = (TextView) headerView.findViewById(R.id.will_pay);
		willPayView.setText("0");
		orderInput = (EditText) headerView.findViewById(R.id.order);
		orderInput.setOnFocusChangeListener(this);
		orderInput.addTextChangedListener(this);
		buyButton = (Button) headerView.findViewById(R.id.buy);
		buyButton.setOnClickListener(buyClickListener);
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Focusing the order field clears it and opens the keyboard. Any other focus change hides
		// the keyboard.
		if (v.getId() == R.id.order && hasFocus) {
			orderInput.setText("");
			inputMethodManager.showSoftInput(orderInput, 0);
		} else {
			inputMethodManager.hideSoftInputFromWindow(orderInput.getWindowToken(), 0);
		}
	}

	@Override
    public void showErrorMessageDialog(String message) {
		ConfigurableDialog errorDialog = DialogFactory.createErrorTextDialog(message);
		errorDialog.addCloseListener(new ConfigurableDialog.CloseListener() {
			
			@Override
			public void onClose() {
				// Closing the error dialog runs onTabStarted again.
				onTabStarted();
			}
		});
		errorDialog.show(getFragmentManager(), "error_dialog");
	}

	@Override
	public void afterTextChanged(Editable s) {
		String input = s.toString();
		// Empty text, as left by clearing the field on focus, skips pricing and keeps the previous
		// figures.
		if (input == null || input.equals("")) {
			return;
		}
		long value = Long.parseLong(input);

		// Leading zeros are stripped, so "007" is rewritten to "7". The setText call runs this
		// watcher again.
		if (input.startsWith("0") && input.length() > 1) {
			orderInput.setText(String.valueOf(value));
		}

		if (value > totalOfferAmount) {
			orderInput.setText(String.valueOf(totalOfferAmount));
		}

		long p = 0;

		// The amount is read back from the field after any rewrite, not taken from value.
		long typed = getTypedAmount();
		long remaining = typed;

		// Sum the price of the offers needed to cover the typed amount
		long i = 0;
		// Example: offers (100 at 2.5) and (300 at 3.0) with 250 typed. The first offer costs 250,
		// the remaining 150 at 3.0 cost 450, so p is 700 and the average is 700 / 250 = 2. Each
		// offer's cost is cut to a whole number before it is added.
		while (remaining > 0) {
			if (offers != null && i < offers.length) {
				long offeredAmount = offers[(int) i].amount;
				double price = offers[(int) i].price;

				if (remaining > offeredAmount) {
					remaining -= offeredAmount;
				} else {
					offeredAmount = remaining;
					remaining = 0;
				}
				p += (long) (offeredAmount * price);
				insufficientOffers = false;
			} else {
				insufficientOffers = true;
				break;
			}
			i++;
		}

		if (typed == 0) {
			// With typed at 0 the loop has left p at 0, so dividing by -1 gives an average of 0.
			typed = -1;
		}

		long averagePrice = p / typed;

		averagePriceView.setText(String.valueOf(averagePrice));
		willPayView.setText(NumberFormatter.formatObject(p));
		input = orderInput.getText().toString();
		int len = input.length();
		// After any rewrite, the cursor is moved to the end of the text.
		orderInput.setSelection(len, len);
	}

	final long getTypedAmount() {
		String text = orderInput.getText().toString();

        // An empty field counts as 0.
        if (text.equals("")) {
            text = "0";
        }
        return Long.valueOf(text);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
	
	@Override
	public final void onConnectionRestored() {
		super.onConnectionRestored();
		
		// Shows the buy button again if a purchase attempt left it hidden.
		if (buyButton.getVisibility() == View.GONE) {
			buyButton.setVisibility(View.VISIBLE);
		}
	}
}

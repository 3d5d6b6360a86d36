/*
 * Lets the player buy one resource type on the market: it lists the cheapest offers and prices an
 * order by filling it from those offers in turn. onRefreshUi resets the order field, enables or
 * disables input, and sums every offer into maxAmount. loadItems keeps the full offer array in
 * offers. afterTextChanged then clamps each edit to maxAmount, walks offers to compute the total
 * and average price, and sets notEnoughInMarket. performBuy reads that shown total back from
 * willPayView, checks it against the player's gold and sends the purchase.
 */
package market2;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.IBinder;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.mvc.entity.market.MarketBuyEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.market.MarketAsyncSevice;
import org.pelrirel.android.v6.mvc.view.market.ResourceBuy;
import org.pelrirel.android.v6.util.NumberUtils;
import app.market.MarketController;
import app.market.MarketListCallback;
import app.mvc.view.BaseTabChild;

public class MarketBuyFragment extends BaseTabChild implements TextWatcher, View.OnFocusChangeListener {
	//region fileds and methods
	public InputMethodManager inputMethodManager;
	public EditText orderField;
	public TextView yourGoldView;
	public TextView cheapestPriceView;
	public Button buyButton;
	public TextView averagePriceView;
	public TextView willPayView;
	/**
	 * Shared by the buy button and the first offer row, so both reach the same click handling.
	 */
	public final BuyClickListener clickListener = new BuyClickListener(this);
	public int resourceType;
	/**
	 * Full offer list from the model, kept by loadItems even though at most five rows are shown,
	 * so pricing can draw on every offer.
	 */
	public MarketBuyEntity.OffersItem[] offers;
	/**
	 * Written by afterTextChanged when the order outruns the offers, and read by performBuy to
	 * refuse the purchase.
	 */
	public boolean notEnoughInMarket;
	/**
	 * Total amount across all offers, recomputed in onRefreshUi; afterTextChanged caps the order
	 * at this value.
	 */
	public long maxAmount;
	//endregion
	
	@Override
	public int getHeaderLayoutRes() {
		return R.layout.header_market_buy;
	}
	
	@Override
	public int getLayoutResForViewType(int viewType) {
		return R.layout.item_market_buy;
	}
	
	@Override
	public void onChildLayoutReady(View rootView) {
		super.onChildLayoutReady(rootView);
		inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		// Sets itemsEnabled to false here, in contrast to the clickable first offer row and the
		// buy button.
		itemsEnabled = false;
		
		// Letting the root take focus keeps the order field from holding focus on open, so the
		// keyboard stays hidden until the player taps the field.
		viewRoot.setFocusable(true);
		viewRoot.setFocusableInTouchMode(true);
		viewRoot.requestFocus();
	}
	
	@Override
	public void onHeaderInflated(View headerView) {
		yourGoldView = ((TextView) headerView.findViewById(R.id.your_gold));
		cheapestPriceView = (TextView) headerView.findViewById(R.id.cheepest_price);
		averagePriceView = (TextView) headerView.findViewById(R.id.avarage_price);
		averagePriceView.setText("0");
		willPayView = (TextView) headerView.findViewById(R.id.will_pay);
		willPayView.setText("0");
		orderField = (EditText) headerView.findViewById(R.id.order);
		orderField.setOnFocusChangeListener(this);
		orderField.addTextChangedListener(this);
		buyButton = (Button) headerView.findViewById(R.id.buy);
		buyButton.setOnClickListener(clickListener);
	}
	
	public void onFocusChange(View v, boolean hasFocus) {
		// Focus on the order field clears it for new input and asks for the keyboard; losing
		// focus, or any other view, hides the keyboard.
		if (v.getId() == R.id.order && hasFocus) {
			orderField.setText("");
			inputMethodManager.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT);
		} else {
			final IBinder windowToken = orderField.getWindowToken();
			inputMethodManager.hideSoftInputFromWindow(windowToken, 0);
		}
	}
	
	@Override
	public void afterTextChanged(final Editable s) {
		final String str = s.toString();
		if (str == null || str.equals("")) {
			return;
		}
		
		// Each setText below fires this watcher again with the corrected text, and that pass does
		// the pricing from the final value.
		long amount = Long.parseLong(str);
		// Strips leading zeros, e.g. "007" becomes "7".
		if (str.startsWith("0") && str.length() > 1) {
			orderField.setText(String.valueOf(amount));
		}
		
		if (amount > maxAmount) {
			orderField.setText(String.valueOf(maxAmount));
		}
		
		//avarege price calculate
		amount = getOrderAmount();
		long price = 0;
		
		// Fills the order from the offers in turn until the requested amount is covered
		for (long rest = amount, i = 0; rest > 0; i++) {
			if (offers == null) {
				notEnoughInMarket = true;
				break;
			}
			
			if (i >= offers.length) {
				notEnoughInMarket = true;
				break;
			}
			
			final int offerItemAmount = offers[(int) i].getAmount();
			final double offerItemPrice = offers[(int) i].price;
			long itemAmount;
			
			// Example: offers of 100 at 2.5 and 300 at 3.0 with an order of 250 take 100 (250
			// gold), then 150 (450 gold), so price is 700.
			if (rest > offerItemAmount) {
				itemAmount = offerItemAmount;
				rest -= itemAmount;
			} else {
				itemAmount = rest;
				rest = 0;
			}
			
			// Each offer's cost is truncated to whole gold before it is added.
			price += (long) (itemAmount * offerItemPrice);
			notEnoughInMarket = false;
		}
		
		// Integer division, so 700 / 250 shows 2. With a zero order the loop never runs, price is
		// 0, and dividing by -1 avoids a division by zero while still giving 0.
		long averagePrice = price / (amount == 0 ? -1 : amount);
		
		averagePriceView.setText(String.valueOf(averagePrice));
		willPayView.setText(NumberUtils.wholeFormat.format(price));
		
		// Moves the cursor to the end, since setText above would otherwise leave it at the start.
		int end = orderField.getText().toString().length();
		orderField.setSelection(end, end);
	}
	
	@Override
	public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {}
	
	@Override
	public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {}
	
	@Override
	public void onRefreshUi() {
		super.onRefreshUi();
		
		// Resetting to "0" runs afterTextChanged, which zeroes both price views.
		orderField.setText("0");
		orderField.setMaxEms(17);
		
		final MarketBuyEntity.Resource price = ((MarketBuyEntity) model).getResource();
		final long gold = ((MarketBuyEntity) model).getAvailableGold();
		
		double cheepestPrice = 0;
		if (price != null) {
			cheepestPrice = price.getLowestPrice();
			yourGoldView.setPaintFlags(yourGoldView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
			
		}
		
		
		buyButton.setVisibility(View.VISIBLE);
		cheapestPriceView.setText(String.valueOf(cheepestPrice));
		
		yourGoldView.setText(NumberUtils.wholeFormat.format(gold));
		yourGoldView.setOnClickListener(new View.OnClickListener() {
			public void onClick(final View v) {
				playSoundFx();
				final long affordable = ((MarketBuyEntity) model).getMaxToBuy();
				orderField.setText(String.valueOf(affordable));
			}
		});
		
		final MarketBuyEntity.OffersItem[] items = ((MarketBuyEntity) model).getOffers();
		if (items != null && items.length != 0) {
			orderField.setEnabled(true);
			buyButton.setEnabled(true);
			
			// Sums up the amounts of all offers, clamped at Long.MAX_VALUE
			maxAmount = 0;
			for (MarketBuyEntity.OffersItem item : items) {
				// Checking the headroom before adding keeps the sum from wrapping past
				// Long.MAX_VALUE.
				if ((Long.MAX_VALUE - maxAmount) > item.getAmount()) maxAmount += item.getAmount();
				else maxAmount = Long.MAX_VALUE;
			}
		} else {
			// With no offers the order and buy controls are disabled and maxAmount is 0, so any
			// typed amount would be clamped to 0.
			orderField.setEnabled(false);
			buyButton.setEnabled(false);
			maxAmount = 0;
		}
	}
	
	@Override
	public void bindItemView(View itemView, int position, Object item) {
		final MarketBuyEntity.OffersItem offersItem = (MarketBuyEntity.OffersItem) item;
		
		final TextView amount = (TextView) itemView.findViewById(R.id.amount);
		// 2 is iron, 3 is stone, any other type shows wood
		int drawableRes = R.drawable.img_res_wood;
		switch (resourceType) {
			case 2:
				drawableRes = R.drawable.img_res_iron;
				break;
			case 3:
				drawableRes = R.drawable.img_res_stone;
				break;
		}
		amount.setCompoundDrawablesWithIntrinsicBounds(0, 0, drawableRes, 0);
		amount.setCompoundDrawablePadding(10);
		
		Integer storableAmount = offersItem.getAmount();
		amount.setText(NumberUtils.wholeFormat.format(storableAmount));
		// Only the first, cheapest-listed row is bold, underlined and clickable.
		if (position == 0) {
			amount.setTypeface(null, Typeface.BOLD);
			amount.setPaintFlags(amount.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
			amount.setOnClickListener(clickListener);
		}
		
		String offer = String.valueOf(offersItem.price);
		
		final TextView cost = (TextView) itemView.findViewById(R.id.offer);
		cost.setText(offer);
	}
	
	@Override
	public Object[] loadItems() {
		offers = ((MarketBuyEntity) model).getOffers();
		if (offers != null) {
			// Shows at most five offers; e.g. twelve offers give a five-row list while offers
			// keeps all twelve.
			final int maxItemsCount = 5;
			int itemsCount = offers.length;
			if (itemsCount > maxItemsCount) itemsCount = maxItemsCount;
			
			final MarketBuyEntity.OffersItem[] buyItems = new MarketBuyEntity.OffersItem[itemsCount];
			for (int i = 0; i < itemsCount; i++) {
				buyItems[i] = offers[i];
			}
			
			return buyItems;
		}
		
		return ((MarketBuyEntity) model).getOffers();
	}
	
	public long getOrderAmount() {
		String a = orderField.getText().toString();
		// An empty field counts as zero.
		if (a.equals("")) a = "0";
		return Long.valueOf(a);
	}
	
	@Override
	public boolean shouldHandleBack() {
		return true;
	}
	
	@Override
	public void onConnectionRestored() {
		super.onConnectionRestored();
		// performBuy hides the button while a purchase is in flight; this shows it again once the
		// connection is back.
		if (buyButton.getVisibility() == View.GONE) {
			buyButton.setVisibility(View.VISIBLE);
		}
	}
	
	public static void performBuy(final MarketBuyFragment fragment) {
		// The button stays hidden unless a check fails, which blocks repeat taps while the request
		// runs.
		fragment.buyButton.setVisibility(View.GONE);
		
		final long amount = fragment.getOrderAmount();
		
		// Orders under 100 units are refused.
		if (amount < 100) {
			fragment.showError(fragment.getStringRes(R.string.market_buy_min_error));
			fragment.buyButton.setVisibility(View.VISIBLE);
			return;
		}
		
		final long gold = ((MarketBuyEntity) fragment.model).getAvailableGold();
		if (gold <= 0) {
			fragment.showError(fragment.getStringRes(R.string.market_buy_minus_gold));
			fragment.buyButton.setVisibility(View.VISIBLE);
			return;
		}
		
		// This is the total from willPayView, not the average; the spaces are removed so the
		// grouped number parses as a long.
		final long averagePrice = Long.valueOf(fragment.willPayView.getText().toString().replace(" ", ""));
		
		if (averagePrice > gold) {
			fragment.showError(fragment.getStringRes(R.string.market_buy_not_enogh_gold));
			fragment.buyButton.setVisibility(View.VISIBLE);
			return;
		}
		
		if (fragment.notEnoughInMarket) {
			fragment.showError(fragment.getStringRes(R.string.market_buy_not_enogh_in_market));
			fragment.buyButton.setVisibility(View.VISIBLE);
			return;
		}
		
		final ResourceBuy purchase = new ResourceBuy();
		// The amount is read again from the field, and the shown total becomes the price sent.
		purchase.setAmount(fragment.getOrderAmount());
		purchase.setType(fragment.resourceType);
		purchase.setPrice(averagePrice);
		
		AsyncServiceFactory.createAsyncService(MarketAsyncSevice.class,
						new MarketListCallback(((MarketController) fragment.controller).callback))
						.purchase(purchase);
	}
	
	@Override
	public void showError(final String errorMsg) {
		final MessageDialog errorDialog = DialogFactory.createMessageDialog(errorMsg);
		
		errorDialog.addDismissListener(new MessageDialog.DismissListener() {
			@Override
			public void onDismissed(final DialogInterface dialog) {
				// Enables the view root again once the player closes the error.
				enableViewRoot();
			}
		});
		
		errorDialog.show(getFragmentManager(), "error_dialog");
	}
}

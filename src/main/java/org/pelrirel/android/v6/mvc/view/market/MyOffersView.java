/*
 * Lists the player's open market offers with a live countdown for each one, a cancel button where
 * allowed and a footer with their total profit. The countdown adapter reads and writes each
 * offer's timeLeft through getTimeLeft and updateCountdown, and when a timer ends the offers are
 * reloaded from the controller. Pausing stops the adapter, while resuming or cancelling replaces
 * it with a fresh one.
 */
package org.pelrirel.android.v6.mvc.view.market;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import app.ui.adapter.CountdownAdapter;
import org.pelrirel.android.v6.mvc.controller.market.MyOffersController;
import org.pelrirel.android.v6.mvc.entity.market.MyOffersEntity;
import org.pelrirel.android.v6.mvc.view.CountdownListScreen;
import org.pelrirel.android.v6.util.LanguageUtils;
import org.pelrirel.android.v6.util.NumberFormatter;
import org.pelrirel.android.v6.util.TimeUtils;

public class MyOffersView extends CountdownListScreen implements
		View.OnClickListener {

	@Override
	protected final boolean usesSpecialState() {
		return true;
	}

	protected final boolean isFooterEnabled() {
		return true;
	}

	@Override
	public final int getLayoutResForViewType(int viewType) {
		return R.layout.market_myoffers_listitem;
	}

	@Override
	public final void updateCountdown(Object item, long timeLeft) {
		MyOffersEntity.OffersItem offersItem = (MyOffersEntity.OffersItem) item;
		// The adapter's long time is narrowed to int; bindItemView multiplies it by 1000 before
		// formatting it.
		offersItem.timeLeft = (int) timeLeft;
	}

	@Override
	public final long getTimeLeft(Object item) {
		MyOffersEntity.OffersItem offersItem = (MyOffersEntity.OffersItem) item;
		return offersItem.timeLeft;
	}

	@Override
	public final boolean canCountdown(Object item) {
		MyOffersEntity.OffersItem offersItem = (MyOffersEntity.OffersItem) item;
		// Offers at 0 or below take no part in the countdown.
		return offersItem.timeLeft > 0;
	}

	@Override
	public final void onItemTimerFinished(Object updatedItems) {
		// Reloads only while the view is attached and visible, so a timer that ends in the
		// background sends no request.
		if (isAdded() && isVisible()) {
			((MyOffersController) controller).loadMyOffers();
		}
	}

	@Override
	public final Object[] loadItems() {
		// A null offers array stops a running adapter, and the null is still returned to the
		// caller.
		if (((MyOffersEntity) model).offers == null && adapter4 != null) {
			((CountdownAdapter) adapter4).running = false;
		}
		return ((MyOffersEntity) model).offers;
	}

	@Override
	public final void onChildLayoutReady(View view) {
		super.onChildLayoutReady(view);
		itemsEnabled = false;
	}

	@Override
	public final void onRefreshUi() {
		super.onRefreshUi();
		if (((MyOffersEntity) model).offers != null) {
			// A new footer is built and passed to addFooterView on every refresh that has offers.
			LinearLayout footer = new LinearLayout(getActivity());
			footer.setGravity(Gravity.CENTER_HORIZONTAL);
			footer.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT));
			TextView text = new TextView(getActivity());
			text.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT));
			// The gold icon sits before the text in right-to-left layouts and after it otherwise.
			if (LanguageUtils.isRightToLeft()) {
                text.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.img_res_gold, 0, 0, 0);
            } else {
                text.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                        R.drawable.img_res_gold, 0);
            }
			// Profit is summed in a long, so offers with profits of 120 and 80 give a total of
			// 200.
			long sum = 0;
			for (MyOffersEntity.OffersItem offer : ((MyOffersEntity) model).offers) {
				sum += offer.profit;
			}

			text.setText(LanguageUtils.formatText(
					getStringRes(R.string.market_total_income), NumberFormatter
							.formatObject(sum)));
			footer.addView(text);
			addFooterView(footer);
			showFooter();
		} else {
			hideFooter();
		}
	}

	@Override
	protected final void showNoticeMessage(String message) {
		// No notice for MyOffersView.
	}

	@Override
	protected final void setupScrollable(int scrollableId) {
		// Don't do anything
	}

	@Override
	public final void onViewPaused() {
		super.onViewPaused();
		// Stops the countdown adapter while the view is paused.
		if (adapter4 != null) {
			((CountdownAdapter) adapter4).running = false;
		}
	}

	@Override
	public final void onViewResumed() {
		super.onViewResumed();
		refreshAdapter();
	}

	private void refreshAdapter() {
		// Does nothing before an adapter exists; otherwise the old adapter is stopped before a new
		// one takes its place in the list.
		if (adapter4 != null) {
			((CountdownAdapter) adapter4).running = false;
			adapter4 = createAdapter();
			listView.setAdapter(adapter4);
		}
	}

	@Override
	public final void bindItemView(final View view, final int position, Object item) {
		MyOffersEntity.OffersItem offersItem = (MyOffersEntity.OffersItem) item;
		TextView txtTimeLeft = (TextView) view.findViewById(R.id.tv_timeleft);
		String presentTimeLeft = TimeUtils.formatTimeSpan(
				offersItem.timeLeft * 1000, false, true);
		txtTimeLeft.setText(presentTimeLeft);
		TextView tvResAmount = (TextView) view
				.findViewById(R.id.tv_resource_amount);
		// Without a resource, the row shows amount 0, price 0.00 and no icon.
		int res = 0;
		int amount = 0;
		double price = 0f;
		if (offersItem.resource != null) {
			res = offersItem.resource.type;
			amount = offersItem.resource.amount;
			price = offersItem.resource.price;
		}
		// Maps the resource type to its icon: 1 is wood, 2 is iron, 3 is stone, and any other
		// value gets no icon.
		switch (res) {
		case 1:
			res = R.drawable.img_res_wood;
			break;
		case 2:
			res = R.drawable.img_res_iron;
			break;
		case 3:
			res = R.drawable.img_res_stone;
			break;
		default:
			res = 0;
			break;
		}
		if (LanguageUtils.isRightToLeft()) {
            tvResAmount.setCompoundDrawablesWithIntrinsicBounds(res, 0, 0, 0);
        } else {
            tvResAmount.setCompoundDrawablesWithIntrinsicBounds(0, 0, res, 0);
        }
		int px5dp = (int) getResources().getDimension(R.dimen.dp5);
		tvResAmount.setCompoundDrawablePadding(px5dp);
		String resAmount = NumberFormatter.formatObject(amount);
		tvResAmount.setText(resAmount);
		TextView textPrice = (TextView) view.findViewById(R.id.tv_price);
		if (LanguageUtils.isRightToLeft()) {
            textPrice.setCompoundDrawablesWithIntrinsicBounds(R.drawable.img_res_gold, 0, 0, 0);
        } else {
            textPrice.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.img_res_gold, 0);
        }
		textPrice.setCompoundDrawablePadding(px5dp);
		String priceText = LanguageUtils.formatText("%.2f", price);
		textPrice.setText(priceText);
		boolean canCancel = offersItem.canCancel;
		Button cancelButton = (Button) view.findViewById(R.id.btn_cancel);
		// The offer id is stored as the button tag so onClick knows which offer to cancel; rows
		// that cannot cancel clear the listener, so a row view bound earlier keeps none.
		if (canCancel) {
			cancelButton.setVisibility(View.VISIBLE);
			cancelButton.setTag(offersItem.id);
			cancelButton.setOnClickListener(this);
		} else {
			// INVISIBLE rather than GONE keeps the button's space in the row.
			cancelButton.setVisibility(View.INVISIBLE);
			cancelButton.setOnClickListener(null);
		}

		TextView fromHolding = (TextView) view.findViewById(R.id.from_province);
		fromHolding.setText(offersItem.fromHolding);

        TextView txtIncome = (TextView) view.findViewById(R.id.tv_income);
        txtIncome.setText(NumberFormatter.formatObject(offersItem.profit));
    }

	@Override
	public void onClick(View v) {
		playSoundFx();
		// The tag set in bindItemView is read back as a String and parsed into the offer id.
		String tag = (String) v.getTag();
		int id = Integer.valueOf(tag);
		((MyOffersController) controller).cancelOffer(id);
		// The adapter is rebuilt right after the cancel is requested.
		refreshAdapter();
	}

	@Override
	public final String getTitle() {
		return getStringRes(R.string.market_my_offers);
	}
}

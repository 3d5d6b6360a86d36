/*
 * Shows the player's own market offers as a list with countdowns, built on a selectable-list base
 * class that calls loadItems, bindItemView and the remaining-seconds hooks. Each row shows the
 * resource, amount, price, income, province and time left, plus a cancel button for offers that
 * can still be cancelled. Refreshing adds a footer with the summed income of all offers.
 * Cancelling an offer, or showing the view again, stops the running CountdownAdapter before a new
 * one replaces it. When a countdown ends while the screen is visible and focused, the offers are
 * loaded again.
 */
package market2;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import org.pelrirel.android.v6.util.TimeUtils;

import app.market.MyOffersController;
import app.ui.adapter.CountdownAdapter;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.market.MyOffersEntity;
import org.pelrirel.android.v6.mvc.view.BaseSelectableListFragment;
import org.pelrirel.android.v6.util.LocaleManager;
import org.pelrirel.android.v6.util.NumberUtils;

public class MyOffersFragment extends BaseSelectableListFragment implements View.OnClickListener {
    public final void showNoticeMessage(String message) {
    }

    @Override
    @SuppressWarnings({"ConstantConditions", "unchecked"})
    public final void onChildLayoutReady(View view) {
        super.onChildLayoutReady(view);
        // Turns off the inherited itemsEnabled flag after the base layout setup has run.
        itemsEnabled = false;
    }

    @Override
    public final void pauseView() {
        super.pauseView();
        // Stops the countdown while the view is paused; adapter4 is assumed to be a
        // CountdownAdapter.
        if (adapter4 != null) {
            ((CountdownAdapter<MyOffersEntity.OffersItem>) adapter4).running = false;
        }
    }

    @Override
    public final void onRefreshUi() {
        super.onRefreshUi();
        // A null offers array hides the footer; an empty array still shows it, with a total of 0.
        MyOffersEntity.OffersItem[] offers = ((MyOffersEntity) model).getOffers();
        if (offers != null) {
            LinearLayout footer = new LinearLayout(getActivity());
            footer.setGravity(Gravity.CENTER_HORIZONTAL);
            footer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

            TextView totalText = new TextView(getActivity());

            totalText.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            if (LocaleManager.isRtl) {
                totalText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.img_res_gold, 0, 0, 0);
            } else {
                totalText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.img_res_gold, 0);
            }

            // Profits are summed in a long: offers with 120 and 80 give a footer total of 200.
            long total = 0;
            for (MyOffersEntity.OffersItem offer : offers) {
                total += offer.getProfit();
            }

            totalText.setText(LocaleManager.formatLocalized(getStringRes(R.string.market_total_income), NumberUtils.wholeFormat.format(total)));
            footer.addView(totalText);

            addFooterView(footer);
            showFooter();
        } else {
            hideFooter();
        }
    }

    @Override
    public final boolean shouldHandleBack() {
        return true;
    }

    @Override
    public final void onViewShown() {
        super.onViewShown();
        if (adapter4 != null) {
            ((CountdownAdapter<MyOffersEntity.OffersItem>) adapter4).running = false;
            // The old countdown is stopped first, so it cannot keep running beside the new
            // adapter.
            adapter4 = createAdapter();
            listView.setAdapter(adapter4);
        }

    }

    @Override
    public final boolean isItemActive(Object item) {
        // An offer counts as active while it has more than 0 seconds left.
        return ((MyOffersEntity.OffersItem) item).getTimeLeft() > 0;
    }

    @Override
    public final void setItemRemainingSeconds(Object item, long progress) {
        ((MyOffersEntity.OffersItem) item).setTimeLeft((int) progress);
    }

    @Override
    public final String getEmptyMessage() {
        return getString(R.string.market_no_offers);
    }

    public final void setTouchListeners(int limit) {
    }

    @Override
    public final boolean isSettlementView() {
        return true;
    }

    @Override
    public final Object[] loadItems() {

        // With no offers, the countdown is stopped and null is returned to the base list.
        if (((MyOffersEntity) model).getOffers() == null) {
            if (adapter4 != null)
                ((CountdownAdapter<MyOffersEntity.OffersItem>) adapter4).running = false;
        }
        return ((MyOffersEntity) model).getOffers();
    }

    @Override
    public final void onFinished(Object offer) {
        // The reload happens only while the fragment is attached, visible and its activity window
        // has focus; with a null activity, nothing is loaded.
        if (isAdded() && isVisible()) {
            Activity activity = getActivity();
            boolean hasFocus = false;
            if (activity != null) {
                hasFocus = activity.hasWindowFocus();
            }
            if (hasFocus) {
                ((MyOffersController) this.controller).myOffersService().loadMyOffers();
            }
        }
    }

    @Override
    public final int getLayoutResForViewType(int viewType) {
        return R.layout.market_myoffers_listitem;
    }

    @Override
    public final void onClick(View v) {
        playSoundFx();
        // The tag is the offer id set in bindItemView. It must be a numeric String for the cast and
        // the parse to succeed.
        int id = Integer.valueOf((String) v.getTag());
        ((MyOffersController) this.controller).myOffersService().cancelOffer(id);

        // The list is rebuilt at once with a fresh adapter; the cancel request itself goes through
        // the service.
        if (adapter4 != null) {
            ((CountdownAdapter<MyOffersEntity.OffersItem>) adapter4).running = false;
            adapter4 = createAdapter();
            listView.setAdapter(adapter4);
        }

    }

    @Override
    public final String getTitle() {
        return getStringRes(R.string.market_my_offers);
    }

    @Override
    public final long remainingSecondsOf(Object item) {
        return ((MyOffersEntity.OffersItem) item).getTimeLeft();
    }

    @Override
    public final void bindItemView(View view, int position, Object item) {
        MyOffersEntity.OffersItem offer = (MyOffersEntity.OffersItem) item;

        TextView timeLeftText = (TextView) view.findViewById(R.id.tv_timeleft);
        // Seconds are turned into milliseconds for formatting: 90 seconds becomes 90000.
        long remainingTime = offer.getTimeLeft() * 1000;
        timeLeftText.setText(TimeUtils.formatTimeSpan(remainingTime, false, true));
        TextView amountText = (TextView) view.findViewById(R.id.tv_resource_amount);

        int picture;
        MyOffersEntity.OffersItem.Resource resource = offer.getResource();

        // A null resource leaves type 0, amount 0 and price 0, so the row shows no icon, "0" and
        // 0.00.
        int type = 0;
        double price = 0;
        int amount = 0;

        if (resource != null) {
            type = resource.getType();
            amount = resource.getAmount();
            price = resource.getPrice();
        }

        // Types 1 to 3 pick the wood, iron and stone icons; any other type uses 0, which means no
        // drawable.
        switch (type) {
            case 1:
                picture = R.drawable.img_res_wood;
                break;
            case 2:
                picture = R.drawable.img_res_iron;
                break;
            case 3:
                picture = R.drawable.img_res_stone;
                break;
            default:
                picture = 0;
                break;
        }

        if (LocaleManager.isRtl) {
            amountText.setCompoundDrawablesWithIntrinsicBounds(picture, 0, 0, 0);
        } else {
            amountText.setCompoundDrawablesWithIntrinsicBounds(0, 0, picture, 0);
        }

        int imageRight = (int) getResources().getDimension(R.dimen.dp5);
        amountText.setCompoundDrawablePadding(imageRight);
        amountText.setText(NumberUtils.wholeFormat.format(amount));

        TextView priceText = (TextView) view.findViewById(R.id.tv_price);


        if (LocaleManager.isRtl) {
            priceText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.img_res_gold, 0, 0, 0);
        } else {
            priceText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.img_res_gold, 0);
        }

        priceText.setCompoundDrawablePadding(imageRight);
        priceText.setText(LocaleManager.formatLocalized("%.2f", price));

        // Non-cancellable rows hide the button with INVISIBLE, which keeps its space, and clear
        // its listener, so a reused row view cannot cancel another offer.
        boolean isOpenOffer = offer.isCanCancel();

        Button cancelOffer = (Button) view.findViewById(R.id.btn_cancel);

        if (isOpenOffer) {
            cancelOffer.setVisibility(View.VISIBLE);
            cancelOffer.setTag(offer.getId());
            cancelOffer.setOnClickListener(this);
        } else {
            cancelOffer.setVisibility(View.INVISIBLE);
            cancelOffer.setOnClickListener(null);
        }

        TextView provinceText = (TextView) view.findViewById(R.id.from_province);
        provinceText.setText(offer.getProvinceName());
        ((TextView) view.findViewById(R.id.tv_income)).setText(NumberUtils.wholeFormat.format(offer.getProfit()));
    }
}

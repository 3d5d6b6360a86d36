/*
 * Shared base for the tavern ticket lists: it binds each ticket row, picks an icon by ticket type,
 * and requests more pages while the list is scrolled. Subclasses fill tickets, keep ticketCount
 * equal to the number loaded, reset scrollPage, and implement loadPage and isLastPage.
 * onScrollStateChanged calls loadPage with the next page number when the list stops at the last
 * loaded ticket.
 */
package app.tavern2;

import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import java.io.Serializable;
import java.util.LinkedList;

import app.map.holdings.HoldingsController;
import app.mvc.view.BaseTabChild;
import app.tavern.TavernController;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.tavern.ITickets;
import org.pelrirel.android.v6.mvc.entity.tavern.TavernCurrentTicketsEntity;
import org.pelrirel.android.v6.util.LocaleManager;
import org.pelrirel.android.v6.util.NumberUtils;
import org.pelrirel.android.v6.util.ViewUtils2;

public abstract class TavernTicketsBaseFragment<E extends Serializable> extends
        BaseTabChild implements HoldingsController.HoldingsResultListener,
        AbsListView.OnScrollListener {

    /**
     * Last page number requested; it is incremented before each scroll-triggered loadPage call.
     */
    public int scrollPage = 0;
    /**
     * Number of loaded tickets as set by the subclass; the scroll check treats position
     * ticketCount - 1 as the end of the list.
     */
    public int ticketCount;
    public TextView ticketCodeView;
    public TextView ticketDateView;
    public TextView ticketInfoView;
    public TextView ticketPriceView;
    /**
     * All tickets loaded so far across pages; subclasses append to it or clear it.
     */
    public final LinkedList<ITickets> tickets = new LinkedList<>();

    @Override
    public void onChildLayoutReady(View view) {
        super.onChildLayoutReady(view);
        ((TavernController) controller).updateListener = this;
        listView.setOnScrollListener(this);
        itemsEnabled = false;
    }

    public abstract void loadPage(int page);

    @Override
    public final String getEmptyMessage() {
        return getStringRes(R.string.tavern_empty_list_msg);
    }

    public abstract boolean isLastPage();

    @Override
    public final boolean shouldHandleBack() {
        return false;
    }

    @Override
    public final int getLayoutResForViewType(int viewType) {
        return R.layout.list_item_tavern;
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem,
                               int visibleItemCount, int totalItemCount) {
    }

    // Requests the next page once scrolling stops on the last loaded ticket.
    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            if (!isLastPage()) {
                int lastVisiblePosition = view.getLastVisiblePosition();
                // With 20 tickets the end is position 19, so stopping there requests scrollPage +
                // 1; with none loaded, the check is against position 0.
                int countHelper = ticketCount > 0 ? ticketCount - 1 : 0;
                if (lastVisiblePosition == countHelper) {
                    scrollPage++;
                    loadPage(scrollPage);
                }
            }
        }
    }

    @Override
    public final void bindItemView(View convertView, int position, Object data) {
        // Fills one row. Code and date are always set; current tickets then get their price, and
        // other tickets get win or lose text, with the price shown only for winners.
        ITickets ticket = (ITickets) data;

        ticketCodeView = (TextView) ViewUtils2.findChildCached(
                R.id.item_ticket_code, convertView);
        ticketDateView = (TextView) ViewUtils2.findChildCached(
                R.id.item_ticket_date, convertView);
        ticketInfoView = (TextView) ViewUtils2.findChildCached(
                R.id.item_ticket_info, convertView);
        ticketPriceView = (TextView) ViewUtils2.findChildCached(
                R.id.item_ticket_price, convertView);

        ticketCodeView.setText(ticket.getTicketCode());
        ticketDateView.setText(ticket.getDate());

        // Current tickets leave the info text untouched and always show the price.
        if (ticket instanceof TavernCurrentTicketsEntity.CurrentTicketsItem) {
            bindPriceAndIcon(ticketPriceView, ticket);
        } else {
            String infoText;
            int infoColor;
            if (ticket.isWinning()) {
                infoText = getStringRes(R.string.tavern_winning_ticket);
                infoColor = getResources().getColor(R.color.TextColorGreen);
            } else {
                infoText = getStringRes(R.string.tavern_loose_ticket);
                infoColor = getResources().getColor(
                        R.color.TextColorInDefaultBackground);
            }
            ticketInfoView.setText(infoText);
            ticketInfoView.setTextColor(infoColor);
            if (ticket.isWinning()) {
                ticketPriceView.setVisibility(View.VISIBLE);
                bindPriceAndIcon(ticketPriceView, ticket);
            } else {
                // INVISIBLE keeps the price view's space in the row.
                ticketPriceView.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Writes the price with wholeFormat and places the icon in the left slot for right-to-left
     * locales and in the right slot otherwise, so it follows the number in reading order.
     */
    public static void bindPriceAndIcon(TextView textView, ITickets itemEntity) {
        Integer ticketPrice = itemEntity.getPrice();
        textView.setText(NumberUtils.wholeFormat.format(ticketPrice));
        // 1 = gold, 2 = diamonds
        switch (itemEntity.getType()) {
        // Types other than 1 and 2 set no drawable and leave the view's current ones unchanged.
        case 2:
            if (LocaleManager.isRtl) {
                textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.img_diamonds_small, 0, 0, 0);
            } else {
                textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.img_diamonds_small, 0);
            }
            break;
        case 1:
            if (LocaleManager.isRtl) {
                textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.img_res_gold, 0, 0, 0);
            } else {
                textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.img_res_gold, 0);
            }
            break;
        }
    }
}

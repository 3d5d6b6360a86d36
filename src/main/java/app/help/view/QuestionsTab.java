package app.help.view;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.help.AskPlayerQuestionsEntity;
import org.pelrirel.android.v6.mvc.entity.help.TicketEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.help.HelpAsyncService;
import org.pelrirel.android.v6.util.LanguageUtils;

import app.map.holdings.HoldingsController;
import app.ui.fragment.BaseListTabFragment;
import help.HelpTicketController;
import help.HelpTicketListCallback;

/**
 * "Questions" tab of HelpTabsFragment: the paged list of the players' questions. It keeps every
 * loaded page and requests the next one when scrolling stops at the end; a tap opens the ticket.
 */
public class QuestionsTab extends BaseListTabFragment<AskPlayerQuestionsEntity, HelpTicketController, TicketEntity>
        implements AbsListView.OnScrollListener, HoldingsController.HoldingsResultListener {

    /**
     * Accumulates tickets across pages. It is rebuilt from the model on each refresh.
     */
    public ArrayList<TicketEntity> tickets;
    public int currentPage;
    public int totalItemCount;
    private boolean pageRequestPending;

    @Override
    public void bindItemView(View view, int position, TicketEntity ticket) {
        ((TextView) view.findViewById(R.id.question)).setText(ticket.message);
        ((TextView) view.findViewById(R.id.date)).setText(ticket.date);
        ((ImageView) view.findViewById(R.id.arrow)).setVisibility(View.VISIBLE);
        TextView repliesTv = (TextView) view.findViewById(R.id.replies_count);
        repliesTv.setText(LanguageUtils.formatText(getStringRes(R.string.help_replies_text), ticket.repliesCount));

        // The name row is made visible only when a non-empty name is present.
        String playerName = ticket.name;
        if (playerName != null && !playerName.isEmpty()) {
            TextView playerNameTv = (TextView) view.findViewById(R.id.player_name);
            playerNameTv.setVisibility(View.VISIBLE);
            playerNameTv.setText(playerName);
        } else {
            view.findViewById(R.id.player_name).setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClicked(View view, int position, TicketEntity ticket) {
        super.onItemClicked(view, position, ticket);
        controller.openTicket(Integer.parseInt(ticket.getTicketId()), 1);
    }

    @Override
    public TicketEntity[] loadItems() {
        return model.getTickets();
    }

    @Override
    public void onChildLayoutReady(View view) {
        super.onChildLayoutReady(view);

        tickets = new ArrayList<>();
        ViewGroup headerContainer = (ViewGroup) view.findViewById(R.id.listview_header);
        headerContainer.removeAllViews();
        LayoutInflater inflater = getLayoutInflater(getArguments());
        // inflate returns headerContainer itself, so R.id.listview_header must be a FrameLayout.
        headerView = (FrameLayout) inflater.inflate(R.layout.help_questions_header, headerContainer);

        Drawable divider = getResources().getDrawable(R.drawable.divider_simple);
        setDivider(divider, 1);
        listView.setOnScrollListener(this);

        controller.setUpdateListener(this);
    }

    @Override
    public int getLayoutResForViewType(int position) {
        return R.layout.component_ask_friend_questions_list_item;
    }

    @Override
    public void onRefreshUi() {
        super.onRefreshUi();
        // A refresh discards accumulated pages and restarts from the model's tickets and page.
        tickets.clear();
        TicketEntity[] addedTickets = model.getTickets();
        if (addedTickets != null) {
            Collections.addAll(tickets, addedTickets);
        }
        currentPage = model.getCurrentPage();
        pageRequestPending = false;
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        // No request is made once the model reports the last page.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && !model.isLastPage()) {
            if (!pageRequestPending && listView.getLastVisiblePosition() >= totalItemCount - 1) {
                // The page counter advances as soon as the request is sent.
                pageRequestPending = true;
                currentPage++;
                AsyncServiceFactory.createAsyncService(HelpAsyncService.class,
                        new HelpTicketListCallback(controller, controller.navigationListener))
                        .loadAskPlayerTicketsList(currentPage);
            }
        }
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Cached because onScrollStateChanged receives no item count.
        this.totalItemCount = totalItemCount;
    }

    /**
     * Appends the next page and writes the full list back into the model, so loadItems returns
     * every page. A null page leaves the list unchanged.
     */
    @Override
    public void onResult(Bundle params, Object result) {
        pageRequestPending = false;
        TicketEntity[] newTickets = ((AskPlayerQuestionsEntity) result).getTickets();
        if (newTickets != null) {
            tickets.addAll(Arrays.asList(newTickets));
            model.setTickets(tickets.toArray(new TicketEntity[tickets.size()]));
            refreshData2();
        }
    }
}

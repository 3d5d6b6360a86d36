/*
 * Shows a paged list of help tickets inside a tab. Each row gets the ticket's message, date, reply
 * count and, when present, the player name, and tapping a row opens that ticket's thread.
 * onRefreshUi copies the model's tickets into a local list and records the current page. When
 * scrolling stops on the last row and the model is not on its last page, the page counter advances
 * and the controller is asked for more. onViewResult, registered as the controller's update
 * listener, appends each returned page, writes the merged array back to the model and redraws.
 */
package org.pelrirel.android.v6.mvc.view.help;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.help.HelpActionsController;
import org.pelrirel.android.v6.mvc.controller.map.MapController;
import org.pelrirel.android.v6.mvc.entity.help.AskPlayerQuestionsEntity;
import org.pelrirel.android.v6.mvc.entity.help.TicketEntity;
import org.pelrirel.android.v6.mvc.view.dialog.TabContentFragment;
import org.pelrirel.android.v6.util.LanguageUtils;

public class TicketListView extends TabContentFragment implements AbsListView.OnScrollListener,
		MapController.ViewResultListener {
	/**
	 * Tickets gathered across pages. It is created in onChildLayoutReady, so onRefreshUi and
	 * onViewResult depend on that having run first.
	 */
	private ArrayList<TicketEntity> tickets;
	private int currentPage;
	/**
	 * Row count last reported by onScroll, used to tell whether the last visible row is the end of
	 * the list.
	 */
	private int totalItemCount;

	@Override
	public void bindItemView(View view, int position, Object item) {
		TicketEntity ticket = (TicketEntity) item;

		((TextView) view.findViewById(R.id.question)).setText(ticket.message);
		((TextView) view.findViewById(R.id.date)).setText(ticket.date);
		((ImageView) view.findViewById(R.id.arrow)).setVisibility(View.VISIBLE);
		TextView repliesTv = (TextView) view.findViewById(R.id.replies_count);
		repliesTv.setText(LanguageUtils.formatText(getStringRes(R.string
				.help_replies_text), ticket.repliesCount));

		String playerName = ticket.name;
		// A null or empty name hides the name view, and a real name makes it visible again, so
		// each row shows the right state for its own ticket.
		if (playerName != null && !playerName.isEmpty()) {
			TextView playerNameTv = (TextView) view.findViewById(R.id.player_name);
			playerNameTv.setVisibility(View.VISIBLE);
			playerNameTv.setText(playerName);
		} else {
			view.findViewById(R.id.player_name).setVisibility(View.GONE);
		}
	}

	@Override
	public void onItemClicked(View view, int position, Object item) {
		TicketEntity ticket = (TicketEntity) item;
		// After the base handling, the ticket id string is parsed as an int, and a non-numeric id
		// throws NumberFormatException; the ticket then opens at page 1.
		super.onItemClicked(view, position, ticket);

		((HelpActionsController) controller).viewTicket(Integer.parseInt(ticket.tickedId), 1);
	}

	@Override
	public Object[] loadItems() {
		return ((AskPlayerQuestionsEntity) model).getTickets();
	}

	@Override
	public void onChildLayoutReady(View view) {
		super.onChildLayoutReady(view);

		tickets = new ArrayList<>();
		ViewGroup headerContainer = (ViewGroup) view.findViewById(R.id.listview_header);
		// Old header views are removed before the questions header is inflated into the container,
		// so a repeated layout call does not stack headers.
		headerContainer.removeAllViews();
		LayoutInflater inflater = getLayoutInflater(getArguments());
		headerView = (FrameLayout) inflater.inflate
				(R.layout.help_questions_header, headerContainer);

		Drawable divider = getResources().getDrawable(R.drawable.divider_simple);
		setDivider(divider, 1);
		listView.setOnScrollListener(this);

		((HelpActionsController) controller).setUpdateListener(this);
	}

	public boolean isDefaultBehaviorEnabled() {
		return false;
	}

	@Override
	public int getViewId() {
		return super.getViewId();
	}

	@Override
	public int getLayoutResForViewType(int position) {
		return R.layout.component_ask_friend_questions_list_item;
	}

	@Override
	public void onRefreshUi() {
		super.onRefreshUi();
		// The list is rebuilt from the model on every refresh, so entries are never doubled; if
		// the model has no tickets (null), the list stays empty.
		tickets.clear();
		TicketEntity[] addedTickets = ((AskPlayerQuestionsEntity) model).getTickets();
		if (addedTickets != null) {
			Collections.addAll(tickets, addedTickets);
		}
		currentPage = ((AskPlayerQuestionsEntity) model).getCurrentPage();
	}

	@Override
	public void onScrollStateChanged(AbsListView absListView, int scrollState) {
		boolean loadMore = !((AskPlayerQuestionsEntity) model).isLastPage();
		boolean hasAdditionalMessages = loadMore;
		// request the next page once the list has stopped at its last item
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && hasAdditionalMessages) {
			int lastItemIndex = listView.getLastVisiblePosition();
			// With 20 rows the last index is 19, and 19 >= 20 - 1 is true, so the next page is
			// requested.
			boolean atTheEndOfTheList = lastItemIndex >= totalItemCount - 1;
			if (atTheEndOfTheList) {
				// The counter moves ahead before the request, and the next onRefreshUi sets it
				// again from the model.
				currentPage++;
				((HelpActionsController) controller).loadAskPlayerTickets(currentPage);
			}
		}
	}

	@Override
	public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		this.totalItemCount = totalItemCount;
	}

	@Override
	public <E extends Serializable, C extends Controller> void onViewResult(Object entity, Bundle extras) {
		AskPlayerQuestionsEntity questionsModel = (AskPlayerQuestionsEntity) entity;
		TicketEntity[] newTickets = questionsModel.getTickets();
		if(newTickets!=null){
			// The new page goes onto the end of the gathered list, and the whole list is stored
			// back in the model so that later loads show every page.
			tickets.addAll(Arrays.asList(newTickets));
			((AskPlayerQuestionsEntity) model).setTickets(tickets.toArray(new TicketEntity[tickets.size()]));
			refreshData2();
		}
	}
}

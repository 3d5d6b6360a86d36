/*
 * Shows the day's battles as a paged list that grows as the user scrolls. onRefreshUi rebuilds the
 * list from the model's first page. When scrolling stops on the last row and the model is not on
 * its last page, the controller is asked for the next page. Results come back through
 * onViewResult, which appends them, updates the row count and the model's last-page flag, and
 * refreshes the list. items, itemCount and pageOffset are shared by these three paths.
 */
package org.pelrirel.android.v6.mvc.view.politics.battles;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import java.io.Serializable;
import java.util.Arrays;
import java.util.LinkedList;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.MessageActionsController;
import org.pelrirel.android.v6.mvc.controller.battlesoftheday.BattlesOfTheDayController;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.politics.battlesoftheday.PoliticsBattlesOfTheDayEntity;
import org.pelrirel.android.v6.mvc.view.BaseListFragment;
import org.pelrirel.android.v6.util.NumberFormatter;

public class BattlesOfTheDayView extends BaseListFragment implements AbsListView.OnScrollListener,
        MessageActionsController.MapController.ViewResultListener {
    /**
     * Offset of the last page requested; each request steps it by 25, and a full refresh resets it
     * to 0.
     */
    private int pageOffset = 0;
    /**
     * Holds items.size() after each load; the scroll check compares the last visible position
     * against itemCount - 1.
     */
    private int itemCount;
    private LinkedList<PoliticsBattlesOfTheDayEntity.BattlesItem> items;

    public BattlesOfTheDayView() {
        items = new LinkedList<>();
    }

    @Override
    public final void bindItemView(View itemView, int position, Object itemValue) {
        PoliticsBattlesOfTheDayEntity.BattlesItem item = (PoliticsBattlesOfTheDayEntity.BattlesItem) itemValue;
        TextView attackText = (TextView) itemView.findViewById(R.id.attack_text);
        attackText.setTypeface(null, Typeface.BOLD);
        attackText.setText(item.winnerName);
        TextView netWorth = (TextView) itemView.findViewById(R.id.net_worth);
        netWorth.setVisibility(View.VISIBLE);
        // Joins the localized label and the formatted net worth as "label: value".
        netWorth.setText(String.format("%s: %s", getStringRes(R.string.politics_battles_net), NumberFormatter.formatObject(item.netWorth)));
        TextView date = (TextView) itemView.findViewById(R.id.date);
        date.setText(item.date);
    }

    @Override
    public final void onItemClicked(View view, int position, Object item1) {
        PoliticsBattlesOfTheDayEntity.BattlesItem item = (PoliticsBattlesOfTheDayEntity.BattlesItem) item1;
        // The base handler runs first, then the report for the clicked battle is opened by its
        // reportId.
        super.onItemClicked(view, position, item);
        ((BattlesOfTheDayController) controller).showBattleOfTheDayReport(item.reportId, 1);
    }

    @Override
    public final Object[] loadItems() {
        // Copies the list into a typed array for the base list to display.
        return items.toArray(new PoliticsBattlesOfTheDayEntity.BattlesItem[items.size()]);
    }

    @Override
    public final void onRefreshUi() {
        // Clearing first makes a refresh replace every loaded page instead of appending to them.
        items.clear();
        PoliticsBattlesOfTheDayEntity.BattlesItem[] itemsArray = ((PoliticsBattlesOfTheDayEntity) model).battles;
        addItems(itemsArray);
        itemCount = items.size();
        pageOffset = 0;
        super.onRefreshUi();
    }

    @Override
    public final void onChildLayoutReady(View castView) {
        super.onChildLayoutReady(castView);
        // Registering as the update listener routes next-page results to onViewResult.
        listView.setOnScrollListener(this);
        ((BattlesOfTheDayController) controller).setUpdateListener(this);
    }

    private void addItems(PoliticsBattlesOfTheDayEntity.BattlesItem[] itemsArray) {
        // A null battles array adds nothing and leaves the list unchanged.
        if (itemsArray != null) {
            items.addAll(Arrays.asList(itemsArray));
        }
    }

    @Override
    public final int getLayoutResForViewType(int itemViewType) {
        return R.layout.battles_item;
    }

    protected final boolean shouldShowHeader() {
        return false;
    }

    @Override
    public final String getTitle() {
        return getStringRes(R.string.politics_battles_of_the_day);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Loads the next page once the list stops at its last item
        if (scrollState == SCROLL_STATE_IDLE) {
            // Example: after a first page of 25 rows, itemCount is 25, so stopping with position
            // 24 visible requests offset 25. At 50 rows, stopping on position 49 requests offset
            // 50. A null model loads nothing, and with no rows the target position is 0.
            if ((model == null ? false : !((PoliticsBattlesOfTheDayEntity) model).isLastPage)
                    && view.getLastVisiblePosition() == (itemCount > 0 ? itemCount - 1 : 0)) {
                pageOffset += 25;
                ((BattlesOfTheDayController) controller).showBattlesOfTheDay(pageOffset);
            }
        }
    }

    @Override
    public final <E extends Serializable, C extends Controller> void onViewResult(Object result, Bundle bundle) {
        // The loader is stopped and messages are shown for every result. Rows are appended only
        // when the result has no error and is a battles entity.
        stopLoader();
        showModelMessages((BaseEntity) result);
        if (!(hasErrorMessage((BaseEntity) result)) && result instanceof PoliticsBattlesOfTheDayEntity) {
            PoliticsBattlesOfTheDayEntity.BattlesItem[] items = ((PoliticsBattlesOfTheDayEntity) result).battles;
            addItems(items);
            itemCount = this.items.size();
            boolean lastRecord = ((PoliticsBattlesOfTheDayEntity) result).isLastPage;
            ((PoliticsBattlesOfTheDayEntity) model).isLastPage = lastRecord;
            refreshData2();
        }
    }
}

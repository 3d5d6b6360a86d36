/*
 * Shows the battles of the day as a list that grows page by page. onRefreshUi rebuilds battles
 * from the model and resets paging. When scrolling stops on the last row, onScrollStateChanged
 * asks the async service for the next page. onResult appends the returned items to battles, copies
 * the last-page flag onto the model and redraws, and loadItems hands battles to the base list.
 * battles, itemCount and pageOffset are shared between these steps, so each refresh starts paging
 * again from offset 0, and tapping a row requests that battle's report.
 */
package app.politics.daily;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import app.map.holdings.HoldingsController;

import java.util.Arrays;
import java.util.LinkedList;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.politics.battlesoftheday.PoliticsBattlesOfTheDayEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.rallenex.RalleNexResultAsyncService;
import org.pelrirel.android.v6.mvc.service.politics.battlesoftheday.PoliticsBattlesOfTheDayAsyncService;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.mvc.view.BaseListFragment;
import org.pelrirel.android.v6.util.NumberUtils;

import app.callbacks.tabs.ForwardingResultCallback;
import app.callbacks.tabs.RalleNexTabCallback;
import app.callbacks.tabs.TabServiceBase;

public class BattlesOfTheDayFragment extends BaseListFragment
        implements AbsListView.OnScrollListener, HoldingsController.HoldingsResultListener {
    /**
     * Offset of the most recently requested page; it is set to 0 by onRefreshUi and grows by 25
     * with each further-page request.
     */
    public int pageOffset = 0;
    /**
     * Holds every row loaded so far: the model's first page followed by each page appended in
     * onResult.
     */
    public final LinkedList<PoliticsBattlesOfTheDayEntity.BattlesItem> battles = new LinkedList<>();
    /**
     * Cached size of battles, kept in step with it after every change and used to find the last
     * row's position while scrolling.
     */
    public int itemCount;

    @Override
    public final int getLayoutResForViewType(int viewType) {
        return R.layout.battles_item;
    }

    @Override
    public final void bindItemView(View view, int position, Object item) {
        PoliticsBattlesOfTheDayEntity.BattlesItem battlesItem = (PoliticsBattlesOfTheDayEntity.BattlesItem) item;
        TextView attackText = view.findViewById(R.id.attack_text);
        attackText.setTypeface(null, Typeface.BOLD);
        attackText.setText(battlesItem.winnerName);

        TextView netWorth = view.findViewById(R.id.net_worth);
        netWorth.setVisibility(View.VISIBLE);
        // The row text is the localized label, a colon and the net worth in whole-number format,
        // for example "label: 1,234" for a value of 1234.
        String netText = getStringRes(R.string.politics_battles_net);
        Integer netWorthValue = battlesItem.getNetWorth();
        String netString = NumberUtils.wholeFormat.format(netWorthValue);
        netWorth.setText(netText + ": " + netString);

        TextView dateText = view.findViewById(R.id.date);
        dateText.setText(battlesItem.getDate());
    }

    @Override
    public final String getTitle() {
        return getStringRes(R.string.politics_battles_of_the_day);
    }

    @Override
    public final boolean shouldHandleBack() {
        return false;
    }

    @Override
    public final void onChildLayoutReady(View view) {
        super.onChildLayoutReady(view);
        // The scroll listener drives paging through onScrollStateChanged, and the controller is
        // given this fragment as its update listener.
        listView.setOnScrollListener(this);
        ((TabServiceBase) controller).setUpdateListener(this);
    }

    @Override
    public final void onRefreshUi() {
        // A refresh replaces the list rather than appending to it, which is why pageOffset returns
        // to 0 below.
        battles.clear();
        PoliticsBattlesOfTheDayEntity battlesOfTheDayEntity = (PoliticsBattlesOfTheDayEntity) model;
        PoliticsBattlesOfTheDayEntity.BattlesItem[] items = battlesOfTheDayEntity.getBattles();
        // A model with no battles array leaves the list empty and itemCount at 0.
        if (items != null) {
            battles.addAll(Arrays.asList(items));
        }
        itemCount = battles.size();
        pageOffset = 0;
        super.onRefreshUi();
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE) {
            // With no model at all the list counts as on its last page, so no request is made.
            boolean lastPage = model == null || ((PoliticsBattlesOfTheDayEntity) model).isLastPage();
            if (!lastPage) {
                int lastVisiblePosition = view.getLastVisiblePosition();
                // lastIndex is the position of the final row, falling back to 0 for an empty list;
                // with 25 rows it is 24, so stopping with row 24 visible triggers the request.
                int lastIndex = itemCount > 0 ? itemCount - 1 : 0;
                // The list stopped on its last item: request the next page of 25
                if (lastVisiblePosition == lastIndex) {
                    // Example: after a refresh the first request asks for offset 25, the next one
                    // for 50.
                    pageOffset += 25;
                    // A new service is created for each request, and its ForwardingResultCallback
                    // wraps the controller and the controller's callback to carry the reply.
                    TabServiceBase tabServiceBase = (TabServiceBase) controller;
                    ((PoliticsBattlesOfTheDayAsyncService) AsyncServiceFactory.createAsyncService(PoliticsBattlesOfTheDayAsyncService.class, new ForwardingResultCallback(tabServiceBase, tabServiceBase.callback))).showBattlesOfTheDay(pageOffset);
                }
            }
        }
    }

    @Override
    public final Object[] loadItems() {
        // The array is sized to the list, so the base list gets exactly the rows loaded so far.
        return battles.toArray(new PoliticsBattlesOfTheDayEntity.BattlesItem[battles.size()]);
    }

    @Override
    public final void onResult(Bundle success, Object result) {
        // The loader stops, and any messages are shown, before the error check, so an error reply
        // also ends the loading state.
        stopLoader();
        BaseEntity baseEntity = (BaseEntity) result;
        showModelMessages(baseEntity);
        if (!AbstractView.hasErrorMessage(baseEntity)) {
            // Replies of any other entity type only have their messages shown and leave the list
            // untouched.
            if (result instanceof PoliticsBattlesOfTheDayEntity) {
                PoliticsBattlesOfTheDayEntity morePoliticsBattlesOfTheDayEntity = (PoliticsBattlesOfTheDayEntity) result;
                PoliticsBattlesOfTheDayEntity.BattlesItem[] moreItems = morePoliticsBattlesOfTheDayEntity.getBattles();
                if (moreItems != null) {
                    battles.addAll(Arrays.asList(moreItems));
                }
                itemCount = battles.size();
                // The flag is copied onto the current model so that onScrollStateChanged stops
                // asking for pages once a reply marks the last one.
                boolean lastPage = morePoliticsBattlesOfTheDayEntity.isLastPage();
                ((PoliticsBattlesOfTheDayEntity) model).setLastPage(lastPage);
                // Calling onRefreshUi here would clear battles and reset pageOffset, dropping the
                // pages just appended.
                refreshData2();
            }
        }
    }

    @Override
    public final void onItemClicked(View view, int position, Object item) {
        PoliticsBattlesOfTheDayEntity.BattlesItem battlesItem = (PoliticsBattlesOfTheDayEntity.BattlesItem) item;
        TabServiceBase tabServiceBase = (TabServiceBase) controller;
        int battleId = battlesItem.reportId;
        Bundle args = new Bundle();
        // The report id and the battle-of-the-day flag travel in the bundle given to
        // RalleNexTabCallback along with the report request.
        args.putInt("military_report_id", battleId);
        args.putBoolean("battle_of_the_day", true);
        RalleNexResultAsyncService reportService = (RalleNexResultAsyncService) AsyncServiceFactory.createAsyncService(
                RalleNexResultAsyncService.class,
                new RalleNexTabCallback(args, tabServiceBase.callback)
        );
        reportService.loadBattleOfTheDayReport(battleId, 1);
    }
}

/*
 * Shows when the last full scouting report arrived and counts down to the next one, and offers
 * five buttons that each start a map search through the controller. onChildLayoutReady must run
 * first: it creates the countdown manager, binds the label views and attaches one shared click
 * handler to all five buttons. onRefreshUi then reads the model's report info and shows or hides
 * the two label rows, restarting counter 1 on each refresh. When a counter expires, onExpired asks
 * the listener to refresh the tab. A button tap sets searchPending, and the next resume consumes
 * that flag to schedule a refresh.
 */
package org.pelrirel.android.v6.mvc.view.map.search;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.mapsearch.MapSearchController2;
import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchTabScoutingEntity;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.mvc.view.dialog.TabFragment;
import org.pelrirel.android.v6.countdown.CountdownManager;

public class MapSearchScoutingTab extends TabFragment<MapSearchTabScoutingEntity, MapSearchController2> implements CountdownManager.ExpiryListener {

    /**
     * Set from outside this class; onExpired skips the call when it is null.
     */
    ScoutingListener listener;
    private TextView lastFullScoutingView;
    private TextView newReportAvailableInView;
    private CountdownManager countdownHelper;
    private TextView lastFullScoutingTextView;
    private TextView newReportTextView;
    /**
     * Set by every button tap and cleared in onViewResumed once a refresh has been scheduled.
     */
    boolean searchPending;

    private Button specialResourcesButton;
    private Button rallyPointsButton;
    private Button coloniesButton;
    private Button militaryPostsButton;
    private Button tradePostsButton;
    private AbstractView<MapSearchTabScoutingEntity, MapSearchController2>.ViewClickListener clickHandler;

    @Override
    public int getViewId() {
        return R.layout.view_map_search_scouting;
    }

    @Override
    public final boolean isSettlementView() {
        return false;
    }

    @Override
    public final void onChildLayoutReady(View viewRoot) {
        // The manager is created here, not at construction, so onViewPaused and onViewResumed must
        // allow it to be null until the layout exists.
        countdownHelper = new CountdownManager(this);
        countdownHelper.scheduleTick();
        lastFullScoutingTextView = (TextView) viewRoot.findViewById(R.id.tvLastFullScoutingText);
        lastFullScoutingView = (TextView) viewRoot.findViewById(R.id.tvLastFullScouting);
        newReportTextView = (TextView) viewRoot.findViewById(R.id.tvNewReportText);
        newReportAvailableInView = (TextView) viewRoot.findViewById(R.id.tvNewReportAvailableIn);
        clickHandler = new AbstractView<MapSearchTabScoutingEntity, MapSearchController2>.ViewClickListener() {
            @Override
            public void onInnerClick(View view) {
                // Raised before the id is checked, so a tap on any view wired to this handler
                // marks a pending search.
                MapSearchScoutingTab.this.searchPending = true;
                SearchParams params = new SearchParams();
                // Every search uses filter 8. Each case sets its own option (14 to 18) and passes
                // 3 with a one-element array to the matching controller method.
                params.filter = 8;
                switch (view.getId()) {
                    case R.id.bSpecialResources:
                        params.option = 14;
                        controller.showSpecialResources(3, new SearchParams[]{params});
                        break;
                    case R.id.bSearchRallyPoints:
                        params.option = 15;
                        controller.showRallyPointEnemy(3, new SearchParams[]{params});
                        break;
                    case R.id.bSearchColonies:
                        params.option = 16;
                        controller.showColonies(3, new SearchParams[]{params});
                        break;
                    case R.id.bSearchMilitaryPosts:
                        params.option = 17;
                        controller.showMilitaryPosts(3, new SearchParams[]{params});
                        break;
                    case R.id.bSearchTradePosts:
                        params.option = 18;
                        controller.showTradePosts(3, new SearchParams[]{params});
                        break;
                }
            }
        };

        // All five buttons share clickHandler, which tells them apart by view id.
        specialResourcesButton = (Button) viewRoot.findViewById(R.id.bSpecialResources);
        specialResourcesButton.setOnClickListener(clickHandler);
        rallyPointsButton = (Button) viewRoot.findViewById(R.id.bSearchRallyPoints);
        rallyPointsButton.setOnClickListener(clickHandler);
        coloniesButton = (Button) viewRoot.findViewById(R.id.bSearchColonies);
        coloniesButton.setOnClickListener(clickHandler);
        militaryPostsButton = (Button) viewRoot.findViewById(R.id.bSearchMilitaryPosts);
        militaryPostsButton.setOnClickListener(clickHandler);
        tradePostsButton = (Button) viewRoot.findViewById(R.id.bSearchTradePosts);
        tradePostsButton.setOnClickListener(clickHandler);
    }

    @Override
    public void onRefreshUi() {
        // Null report info hides both rows.
        MapSearchTabScoutingEntity.ReportsInfo lastReport = model.getReportsInfo();
        if (lastReport != null) {
            String reportTimestamp = lastReport.lastReportTimestamp;
            // The timestamp string is shown exactly as the model holds it, with no formatting.
            if (reportTimestamp == null) {
                setLastScoutingVisibility(View.GONE);
            } else {
                lastFullScoutingView.setText(reportTimestamp);
                setLastScoutingVisibility(View.VISIBLE);
            }

            int timeToNextReport = lastReport.getTimeToNextReport();
            // Zero or negative seconds hide the countdown row and its label.
            if (timeToNextReport <= 0) {
                setReportVisibility(View.GONE);
            } else {
                // Counter 1 is removed before a new counter 1 is added, so repeated refreshes
                // replace the countdown on newReportAvailableInView rather than adding another.
                countdownHelper.unsubscribe(1);
                // The seconds are converted to milliseconds, so 90 seconds becomes 90000.
                CountdownManager.Subscriber tickSubscriber = new CountdownManager.Subscriber(timeToNextReport * 1000, 1, newReportAvailableInView);
                countdownHelper.subscribe(tickSubscriber);
                setReportVisibility(View.VISIBLE);
            }
        } else {
            setLastScoutingVisibility(View.GONE);
            setReportVisibility(View.GONE);
        }
    }

    /**
     * The value view and its caption always change visibility together.
     */
    private void setReportVisibility(int visibility) {
        newReportAvailableInView.setVisibility(visibility);
        newReportTextView.setVisibility(visibility);
    }

    private void setLastScoutingVisibility(int visibility) {
        lastFullScoutingView.setVisibility(visibility);
        lastFullScoutingTextView.setVisibility(visibility);
    }

    @Override
    public final void onExpired(int counterId) {
        if (listener != null) {
            listener.refreshTab();
        }
    }

    @Override
    public final void onViewPaused() {
        super.onViewPaused();
        // The null check covers a pause that comes before onChildLayoutReady.
        if (countdownHelper != null) {
            countdownHelper.clear();
        }
    }

    @Override
    public final void onViewResumed() {
        onTabStarted();
        super.onViewResumed();
        // A refresh is scheduled only if the layout is built, no countdown is running and a search
        // was started since the last resume. For example, the user taps Colonies and comes back:
        // scheduleRefresh runs once and the flag is cleared, so a later resume does not repeat it.
        if (countdownHelper == null || countdownHelper.running || !searchPending) {
            return;
        }
        listener.scheduleRefresh();
        searchPending = false;
    }

    /**
     * Implemented by the host: scheduleRefresh is called on resume after a search, and refreshTab
     * when a countdown expires.
     */
    public interface ScoutingListener {
        void scheduleRefresh();

        void refreshTab();
    }
}

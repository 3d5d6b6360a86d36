/*
 * Scouting tab that shows when the last full scouting happened, counts down to the next report,
 * and offers five buttons that start scouting searches. onChildLayoutReady starts a
 * CountdownTimer, binds the four text views and attaches one ScoutingButtonListener to every
 * button. onRefreshUi reads the entity's ReportsInfo and shows, hides or restarts the countdown
 * row. When a countdown ends, the parent MapSearchFragment is asked to refresh scouting. When a
 * button click has set pendingRefresh, the next onViewShown asks the parent for a refresh and
 * clears the flag.
 */
package org.pelrirel.android.v6.mvc.view.map.search;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchTabScoutingEntity;
import app.callbacks3.MapSearchController;
import timer.CountdownTimer;
import app.mvc.model.Presenter;
import app.mvc.view.TabChildFragment;

public class MapSearchScoutingView extends TabChildFragment<MapSearchTabScoutingEntity, MapSearchController> implements CountdownTimer.CountdownListener {
    public ScoutingButtonListener buttonListener;
	public TextView lastScoutingLabel;
	public TextView lastScoutingValue;
    public TextView newReportLabel;
	public TextView newReportTimer;

    /**
     * Created and started in onChildLayoutReady. It stays null until then, which onViewShown
     * checks.
     */
    public CountdownTimer countdownHelper;
    /**
     * Assigned by MapSearchFragment when it builds its tabs. onCountdownFinished checks it for
     * null.
     */
    public MapSearchFragment parentView;
    /**
     * Set by ScoutingButtonListener on every click, and cleared in onViewShown once the parent has
     * been asked to refresh.
     */
    public boolean pendingRefresh;

	/**
	 * These five accessors all return the same controller cast to Presenter.
	 * ScoutingButtonListener uses one per button, so every search goes through that single
	 * controller's callback.
	 */
	public static Presenter getSpecialResourcesController(MapSearchScoutingView view) {
		return (Presenter) view.controller;
	}

	public static Presenter getRallyPointController(MapSearchScoutingView view) {
		return (Presenter) view.controller;
	}

	public static Presenter getColoniesController(MapSearchScoutingView view) {
		return (Presenter) view.controller;
	}

	public static Presenter getMilitaryPostsController(MapSearchScoutingView view) {
		return (Presenter) view.controller;
	}

	public static Presenter getTradePostsController(MapSearchScoutingView view) {
		return (Presenter) view.controller;
	}

	/**
	 * onRefreshUi depends on the views and the countdownHelper set here. The timer is started
	 * before any tick is added to it.
	 */
	@Override
	public final void onChildLayoutReady(View view) {
		// create countdown
		countdownHelper = new CountdownTimer(this);
		countdownHelper.start();
		// get components
		lastScoutingLabel = (TextView) view.findViewById(R.id.tvLastFullScoutingText);
		lastScoutingValue = (TextView) view.findViewById(R.id.tvLastFullScouting);
        newReportLabel = (TextView) view.findViewById(R.id.tvNewReportText);
		newReportTimer = (TextView) view.findViewById(R.id.tvNewReportAvailableIn);
		// setup button
        buttonListener = new ScoutingButtonListener(this);
		Button button = (Button) view.findViewById(R.id.bSpecialResources);
		button.setOnClickListener(buttonListener);
		button = (Button) view.findViewById(R.id.bSearchRallyPoints);
		button.setOnClickListener(buttonListener);
		button = (Button) view.findViewById(R.id.bSearchColonies);
		button.setOnClickListener(buttonListener);
		button = (Button) view.findViewById(R.id.bSearchMilitaryPosts);
		button.setOnClickListener(buttonListener);
		button = (Button) view.findViewById(R.id.bSearchTradePosts);
		button.setOnClickListener(buttonListener);
	}

    @Override
    public final void onRefreshUi() {
        MapSearchTabScoutingEntity.ReportsInfo reportsInfo = model.getReportsInfo();
        if (reportsInfo != null) {
            String date = reportsInfo.getLastScoutingDate();
            // Without a date, the label and the value are hidden together, so no bare label is
            // left on screen.
            if (date == null) {
				lastScoutingValue.setVisibility(View.GONE);
				lastScoutingLabel.setVisibility(View.GONE);
            } else {
                lastScoutingValue.setText(date);
				lastScoutingValue.setVisibility(View.VISIBLE);
				lastScoutingLabel.setVisibility(View.VISIBLE);
            }
            int timeToNextScout = reportsInfo.getTimeToNextReport();
            // Zero or negative seconds mean no wait is shown, so both the timer and its label are
            // hidden.
            if (timeToNextScout <= 0) {
				newReportTimer.setVisibility(View.GONE);
				newReportLabel.setVisibility(View.GONE);
            } else {
                // setup countdown from remaining time
                countdownHelper.remove(1);
                // The remaining time arrives in seconds and is converted to milliseconds. For
                // example, 90 becomes 90000.
                CountdownTimer.CountdownTick ct = new CountdownTimer.CountdownTick(
                        1, timeToNextScout * 1000, newReportTimer);
                countdownHelper.add(ct);
				newReportTimer.setVisibility(View.VISIBLE);
				newReportLabel.setVisibility(View.VISIBLE);
            }
        } else {
            lastScoutingValue.setVisibility(View.GONE);
			lastScoutingLabel.setVisibility(View.GONE);
			newReportTimer.setVisibility(View.GONE);
            newReportLabel.setVisibility(View.GONE);
		}
    }

	@Override
	public final void pauseView() {
		super.pauseView();
		// The countdown is cancelled on pause. onViewShown checks countdownHelper.stopped before
		// acting on pendingRefresh.
		countdownHelper.cancel();
	}

	@Override
	public final int getViewId() {
		return R.layout.view_map_search_scouting;
	}

	@Override
	public final void onViewShown() {
        enableViewRoot();
		super.onViewShown();
		// The pending refresh is sent only when the layout has been set up and the timer is not
		// stopped. Otherwise pendingRefresh stays true and is tried again on a later show.
		if (countdownHelper != null) {
			if (!countdownHelper.stopped) {
                if (pendingRefresh) {
                    parentView.requestScoutingRefresh();
                    pendingRefresh = false;
                }
            }
        }
	}

	@Override
	public final void onCountdownFinished(int entityId) {
		if (parentView != null) {
            parentView.refreshScouting();
		}
	}

    @Override
    public final boolean isSettlementView() {
        return false;
    }
}

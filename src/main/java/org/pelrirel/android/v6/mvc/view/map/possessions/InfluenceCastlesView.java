/*
 * Shows the alliance castles in a grid, and when a castle is tapped it fills a footer with that
 * castle's alliance name, castle influence and total alliance influence. It also keeps the
 * castle's map coordinates for the view-in-map button. onChildLayoutReady must run before
 * onRefreshUi, because the refresh writes into the views and the timer created there. While lords
 * of the realm is active, the remaining time is split into a whole-day label and a countdown of
 * the remainder, run by CountdownManager under key 1. Leaving through the map button or
 * closeViewIfIdle clears that timer.
 */
package org.pelrirel.android.v6.mvc.view.map.possessions;

import android.graphics.Point;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.countdown.CountdownManager;
import org.pelrirel.android.v6.mvc.controller.map.holding.options.DefaultMapCommandController;
import org.pelrirel.android.v6.mvc.entity.map.alliance.possessions.InfluenceCastlesEntity;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.util.LanguageUtils;

public class InfluenceCastlesView extends AbstractView<InfluenceCastlesEntity, DefaultMapCommandController>
        implements android.view.View.OnClickListener, CountdownManager.ExpiryListener {

    private TextView allianceNameText;
    private TextView castleInfluenceText;
    private TextView totalInfluenceText;
    private TextView timeText;
    private TextView lordsText;
    private TextView daysLeftText;

    /**
     * Coordinates of the last tapped castle. It starts as (0,0), so the map button opens at 0,0
     * until a castle has been chosen.
     */
    private Point selectedPoint;

    private Button viewInMapButton;

    private CountdownManager timer;
    private int days;
    /**
     * Kept in a field so the item click listener reads the array from the latest refresh.
     */
    private InfluenceCastlesEntity.CastlesItem[] castles;

    private RelativeLayout footers;

    private GridView castlesGrid;

    @Override
    public final boolean isSettlementView() {
        return false;
    }

    @Override
    public final String getTitle() {
        return getString(R.string.castles_alliance_castles);
    }

    @Override
    public final int getViewId() {
        return R.layout.view_map_alliance_castles;
    }

    @Override
    public final void onChildLayoutReady(android.view.View view) {
        castlesGrid = (GridView) view.findViewById(R.id.castles_grid_view);
        footers = (RelativeLayout) view.findViewById(R.id.footers);
        viewInMapButton = (Button)view.findViewById(R.id.viewInMap);
        viewInMapButton.setOnClickListener(this);
        allianceNameText = (TextView) view.findViewById(R.id.name);
        castleInfluenceText = (TextView) view.findViewById(R.id.castle_influence_percent);
        totalInfluenceText = (TextView) view.findViewById(R.id.castle_total_influence_percent);
        timeText = (TextView) view.findViewById(R.id.time);
        lordsText = (TextView) view.findViewById(R.id.tvLords);
        daysLeftText = (TextView) view.findViewById(R.id.days_left);

        selectedPoint = new Point();

        // The view is its own expiry listener, and startCountdown only ever subscribes under key
        // 1.
        timer = new CountdownManager(this);
    }

    @Override
    public final void onExpired(int key) {

    }

    @Override
    public final void onRefreshUi() {

        castles = model.castles;

        if(castles != null) {
            final CastleListAdapter adapterCastle = new CastleListAdapter(getActivity(),castles);
            castlesGrid.setAdapter(adapterCastle);
            castlesGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public final void onItemClick(AdapterView<?> parent, android.view.View v, int position, long id) {
                    // Marks the tapped cell for the adapter and redraws the grid so the selection
                    // shows.
                    adapterCastle.selectedPosition = position;
                    adapterCastle.notifyDataSetChanged();
                    for(InfluenceCastlesEntity.CastlesItem anCastle : castles)
                    {
                        // Grid positions count from zero while castle ids are matched as numbers
                        // counting from one, so position 0 selects the castle with id "1". A
                        // non-numeric id throws NumberFormatException here. The loop does not stop
                        // at a match, so with duplicate ids the last one fills the footer.
                        if(Integer.parseInt(anCastle.id) == (position+1))
                        {
                            playSoundFx();
                            footers.setVisibility(android.view.View.VISIBLE);
                            allianceNameText.setText(anCastle.allianceName);
                            castleInfluenceText.setText(LanguageUtils.formatText("%.2f%%", anCastle.influence));
                            totalInfluenceText.setText(LanguageUtils.formatText("%.2f%%", anCastle.totalAllianceInfluence));
                            selectedPoint = new Point(anCastle.x, anCastle.y);
                        }
                    }
                }
            });
        }

        if(model.isLordsOfTheRealmActivated) {
            lordsText.setVisibility(android.view.View.VISIBLE);
            timeText.setVisibility(android.view.View.VISIBLE);
            int timeLeft = model.lordOfTheRealmTimeLeft;
            // Whole days are shown separately; the countdown covers only the remainder
            if (timeLeft > 24 * 60 * 60) {
                // Integer division already truncates. For example, 200000 seconds gives 2 days,
                // the plural label and a remainder of 200000 - 172800 = 27200 seconds for the
                // countdown. Exactly 86400 seconds is not above the bound, so it takes the else
                // branch as a full countdown with no day label.
                days = (int) Math.floor(timeLeft / (60 * 60 * 24));
                // days is at least 1 in this branch, so only exactly one day takes the singular
                // label.
                String daysLabel = days > 1 ? getStringRes(R.string.alliance_casle_days) : getStringRes(R.string.alliance_casle_day);
                daysLeftText.setText(String.format("%d %s",days,daysLabel));
                daysLeftText.setVisibility(android.view.View.VISIBLE);
                timeLeft -= (days * 60 * 60 * 24);
                startCountdown(timeLeft);
            } else {
                startCountdown(timeLeft);
                daysLeftText.setVisibility(android.view.View.GONE);
            }
        }

        // Opened from the end-of-realm screen, the map button is disabled. Every other refresh
        // re-enables it, so the button follows the latest params.
        if(params != null && params.containsKey("from_end_realm_view")) {
            viewInMapButton.setEnabled(false);
        } else {
            viewInMapButton.setEnabled(true);
        }
    }


    private void startCountdown(int timeLeft) {
        // Seconds become milliseconds. Callers pass at most 86400 seconds, so the product stays
        // within int range.
        timeLeft*=1000;
        // Dropping the old key-1 subscriber first keeps repeated refreshes from running two
        // countdowns on timeText.
        timer.unsubscribe(1);
        CountdownManager.Subscriber subscriber = new CountdownManager.Subscriber(timeLeft, 1, timeText);
        timer.subscribe(subscriber);
    }


    @Override
    public void onClick(android.view.View v) {
        playSoundFx();
        // Any click shows the footer, but only the map button also navigates.
        footers.setVisibility(android.view.View.VISIBLE);
        if(v.getId() == R.id.viewInMap) {
            // The countdown is stopped before control passes to the map screen.
            timer.clear();
            controller.openMap(selectedPoint.x, selectedPoint.y);
        }
    }

    @Override
    public final void closeViewIfIdle() {
        super.closeViewIfIdle();
        // Clears the countdown after the base class has handled the idle close.
        timer.clear();
    }
}

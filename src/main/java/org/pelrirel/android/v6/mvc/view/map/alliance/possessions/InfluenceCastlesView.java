/*
 * Shows nine castles laid out by compass direction, each button labelled with an alliance name and
 * influence figures. While model.isLordsOfTheRealmActivated is set, it also shows a countdown.
 * onChildLayoutReady binds the buttons and tags each with a castle id; onRefreshUi then finds the
 * button for each model castle by that tag. Tapping a castle highlights it, names it and stores
 * its coordinates in point, which the view-on-map button passes to the controller. One
 * BroadcastTimer drives the countdown; it is cleared when the view closes or the map is opened.
 */
package org.pelrirel.android.v6.mvc.view.map.alliance.possessions;

import android.graphics.Point;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.map.alliance.possessions.InfluenceCastlesController;
import org.pelrirel.android.v6.mvc.entity.map.alliance.possessions.InfluenceCastlesEntity;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.timer.BroadcastTimer;
import org.pelrirel.android.v6.util.CustomLocaleUtil;

public class InfluenceCastlesView extends
        AbstractView<InfluenceCastlesEntity, InfluenceCastlesController>
        implements View.OnClickListener,
        BroadcastTimer.OnBroadcastSubscriberFinished {
    /**
     * Seconds per day (86400). Used to split the remaining time into whole days and the remainder
     * the timer counts down.
     */
    private static final int DAY_IN_SECONDS = 60 * 60 * 24;
    /**
     * These are array positions into buttons, not the ids stored in the tags. For example,
     * SOUTH_EAST is index 6 but its tag is 9.
     */
    private static final int NORTH = 0;
    private static final int NORTH_WEST = 1;
    private static final int NORTH_EAST = 2;
    private static final int WEST = 3;
    private static final int CENTER = 4;
    private static final int EAST = 5;
    private static final int SOUTH_EAST = 6;
    private static final int SOUTH_WEST = 7;
    private static final int SOUTH = 8;

    private TextView tvName;
    private Button bViewOnMap;
    private RelativeLayout rl;
    /**
     * Indexed by the direction constants; each button's tag holds its castle id as a string.
     */
    private Button[] buttons = new Button[9];
    /**
     * Coordinates of the most recently selected castle. Starts at (0, 0) until a castle with model
     * data is tapped.
     */
    private Point point;
    private TextView daysLeft;
    private int days;
    private BroadcastTimer timer;
    private TextView tvTime;

    private TextView tvLordsOfTheRealm;

    @Override
    public boolean isSettlementView() {
        return false;
    }

    @Override
    public String getTitle() {
        return getString(R.string.castles_alliance_castles);
    }

    @Override
    public int getViewId() {
        return R.layout.view_map_alliance_castles;
    }

    @Override
    public void onChildLayoutReady(View view) {
        rl = (RelativeLayout) view.findViewById(R.id.footers);
        int i;
        for (i = 0; i < buttons.length; i++) {
            buttons[i] = new Button(getActivity());
        }
        // tags are the castle ids used by the server
        buttons[0] = (Button) view.findViewById(R.id.north);
        // Index-to-tag mapping: 0→2, 1→1, 2→3, 3→4, 4→5, 5→6, 6→9, 7→7, 8→8. getCastle and getBTag
        // both depend on it.
        String s = CustomLocaleUtil.formatWithLocale("%s", 2);
        buttons[0].setTag(s);
        buttons[1] = (Button) view.findViewById(R.id.north_west);
        s = CustomLocaleUtil.formatWithLocale("%s", 1);
        buttons[1].setTag(s);
        buttons[2] = (Button) view.findViewById(R.id.north_east);
        s = CustomLocaleUtil.formatWithLocale("%s", 3);
        buttons[2].setTag(s);
        buttons[3] = (Button) view.findViewById(R.id.west);
        s = CustomLocaleUtil.formatWithLocale("%s", 4);
        buttons[3].setTag(s);
        buttons[4] = (Button) view.findViewById(R.id.center);
        s = CustomLocaleUtil.formatWithLocale("%s", 5);
        buttons[4].setTag(s);
        buttons[5] = (Button) view.findViewById(R.id.east);
        s = CustomLocaleUtil.formatWithLocale("%s", 6);
        buttons[5].setTag(s);
        buttons[8] = (Button) view.findViewById(R.id.south);
        s = CustomLocaleUtil.formatWithLocale("%s", 8);
        buttons[8].setTag(s);
        buttons[6] = (Button) view.findViewById(R.id.south_east);
        s = CustomLocaleUtil.formatWithLocale("%s", 9);
        buttons[6].setTag(s);
        buttons[7] = (Button) view.findViewById(R.id.south_west);
        s = CustomLocaleUtil.formatWithLocale("%s", 7);
        buttons[7].setTag(s);
        // All nine buttons share this view as their listener; onClick tells them apart by view id.
        for (i = 0; i < buttons.length; i++) {
            buttons[i].setOnClickListener(this);
        }
        int defaultTextColor = getResources().getColor(R.color.TextColorInDefaultBackground);
        for (i = 0; i < buttons.length; i++) {
            buttons[i].setBackgroundResource(R.drawable.view_map_neutral_castle_buttons_selector);
            buttons[i].setTextColor(defaultTextColor);
        }
        bViewOnMap = (Button) view.findViewById(R.id.viewInMap);
        bViewOnMap.setOnClickListener(this);
        tvTime = (TextView) view.findViewById(R.id.time);
        tvName = (TextView) view.findViewById(R.id.name);
        tvLordsOfTheRealm = (TextView) view.findViewById(R.id.tvLords);
        daysLeft = (TextView) view.findViewById(R.id.days_left);
        point = new Point();
        // A single timer serves the whole view; asignTimer always uses subscriber key 1 on it.
        timer = new BroadcastTimer(this);
    }

    /**
     * Nothing is done here when the countdown reaches zero.
     */
    @Override
    public void onTimerFinished(int key) {
    }

    @Override
    public void onRefreshUi() {
        InfluenceCastlesEntity.CastlesItem[] castles = model.castles;
        if (castles != null) {
            for (int i = 0; i < castles.length; i++) {
                InfluenceCastlesEntity.CastlesItem currentCastle = castles[i];
                String alianceName = currentCastle.allianceName;
                int influence = (int) currentCastle.influence;
                int totalAllianceInfluence = (int) currentCastle.totalAllianceInfluence;
                // The label is the alliance name, a line break, then influence/total and a percent
                // sign. The int casts truncate fractions, so 40.7 and 75.2 give "40/75%".
                String temp = CustomLocaleUtil.formatWithLocale("%s\n%d/%d%%",
                        alianceName, influence, totalAllianceInfluence);
                // The castle's id selects the button whose tag matches it, so a castle with id 9
                // writes to buttons[6], the south-east one.
                int targetCastle = getCastle(currentCastle);
                buttons[targetCastle].setText(temp);
            }
        }
        if (model.isLordsOfTheRealmActivated) {
            tvLordsOfTheRealm.setVisibility(View.VISIBLE);
            tvTime.setVisibility(View.VISIBLE);
            int timeLeft = model.lordOfTheRealmTimeLeft;
            // Only more than a full day shows a day count; exactly 86400 seconds goes to the timer
            // alone and the day text is hidden. Example: 200000 seconds gives days = 2 with the
            // plural label and leaves 27200 seconds for the timer.
            if (timeLeft > DAY_IN_SECONDS) {
                days = (int) Math.floor(timeLeft / DAY_IN_SECONDS);
                String s;
                if (days > 1) {
                    s = getStringRes(R.string.alliance_casle_days);
                } else {
                    s = getStringRes(R.string.alliance_casle_day);
                }
                daysLeft.setText(String.format("%d %s", days, s));
                daysLeft.setVisibility(View.VISIBLE);
                timeLeft = timeLeft - days * DAY_IN_SECONDS;
                asignTimer(timeLeft);
            } else {
                asignTimer(timeLeft);
                daysLeft.setVisibility(View.GONE);
            }
        }
        checkViewOnMapVisibillity();
    }

    private void checkViewOnMapVisibillity() {
        // Opening with the from_end_realm_view key disables the map shortcut. Otherwise it is
        // re-enabled on every refresh.
        if (params != null && params.containsKey("from_end_realm_view")) {
            bViewOnMap.setEnabled(false);
        } else {
            bViewOnMap.setEnabled(true);
        }
    }

    /**
     * Takes seconds and converts them to milliseconds. It then removes key 1 and subscribes a new
     * key-1 subscriber that writes to tvTime, so each refresh replaces the prior subscription
     * under that key.
     */
    private void asignTimer(int timeLeft) {
        timeLeft = timeLeft * 1000;
        timer.removeSubscriber(1);
        BroadcastTimer.BroadcastTimerSubscriber subscriber = new BroadcastTimer.BroadcastTimerSubscriber(
                timeLeft, 1, tvTime);
        timer.subscribe(subscriber);
    }

    /**
     * Scans buttons in index order, comparing the castle id with each tag, and returns the first
     * matching index.
     */
    private int getCastle(InfluenceCastlesEntity.CastlesItem currentCastle) {
        String castleId = currentCastle.id;
        int i = 0;

        while (!castleId.equals(buttons[i].getTag())) {
            i++;
        }
        return i;
    }

    @Override
    public void onClick(View v) {
        // Every click, including view on map, shows the footer and clears all highlights before
        // the switch selects the new button.
        rl.setVisibility(View.VISIBLE);
        deselectAll();
        switch (v.getId()) {
            case R.id.north:
                point = getBTag(NORTH);
                buttons[NORTH].setSelected(true);
                tvName.setText(R.string.castles_northern_castle);
                break;
            case R.id.south_east:
                point = getBTag(SOUTH_EAST);
                buttons[SOUTH_EAST].setSelected(true);
                tvName.setText(R.string.castles_south_eastern_castle);
                break;
            case R.id.north_east:
                point = getBTag(NORTH_EAST);
                buttons[NORTH_EAST].setSelected(true);
                tvName.setText(R.string.castles_north_eastern_castle);
                break;
            case R.id.center:
                point = getBTag(CENTER);
                buttons[CENTER].setSelected(true);
                tvName.setText(R.string.castles_central_castle);
                break;
            case R.id.west:
                point = getBTag(WEST);
                buttons[WEST].setSelected(true);
                tvName.setText(R.string.castles_western_castle);
                break;
            case R.id.east:
                point = getBTag(EAST);
                buttons[EAST].setSelected(true);
                tvName.setText(R.string.castles_eastern_castle);
                break;
            case R.id.north_west:
                point = getBTag(NORTH_WEST);
                buttons[1].setSelected(true);
                tvName.setText(R.string.castles_north_western_castle);
                break;
            case R.id.south_west:
                point = getBTag(SOUTH_WEST);
                buttons[SOUTH_WEST].setSelected(true);
                tvName.setText(R.string.castles_south_western_castle);
                break;
            case R.id.south:
                point = getBTag(SOUTH);
                buttons[SOUTH].setSelected(true);
                tvName.setText(R.string.castles_southern_castle);
                break;
            // Stops the countdown, then opens the map at the last selected castle's point, or at
            // (0, 0) if none was chosen.
            case R.id.viewInMap:
                timer.clear();
                controller.openGlobalMapOnPosition(point.x, point.y);
                break;
            default:
                break;
        }
    }

    private void deselectAll() {
        for (int i = 0; i < buttons.length; i++) {
            buttons[i].setSelected(false);
        }
    }

    /**
     * Resolves the castle id stored in the button's tag to the map coordinates the model gives
     * for that castle; a castle the model does not list keeps the last selected point.
     */
    private Point getBTag(int index) {
        String id = (String) buttons[index].getTag();
        if (model.castles != null) {
            for (InfluenceCastlesEntity.CastlesItem castle : model.castles) {
                if (id.equals(castle.id)) {
                    return new Point(castle.x, castle.y);
                }
            }
        }
        return point;
    }

    @Override
    public void closeView() {
        // The timer is cleared after the base class closes the view, so the countdown stops with
        // it.
        super.closeView();
        timer.clear();
    }
}

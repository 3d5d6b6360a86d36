/*
 * Opens rankings three ways and checks the rows they render: the Halloween event screen through a
 * village widget, the bar item 9 screen with its players list and wonders tab, and a 60-player
 * list swiped sideways. Each test queues the server's answer, performs the tap, waits on the
 * looper for that call, then reads row texts through the GameSession helpers. The private
 * tapWidget walks a widget panel down its first children to the image view that takes the tap, and
 * returns whatever screen is on top afterwards.
 */
package org.pelrirel.android.v6.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.view.dialog.TabHostFragment;
import org.pelrirel.android.v6.mvc.view.ranking.RankingWondersView;
import org.pelrirel.android.v6.mvc.view.specialevent.HalloweenCandiesTab;
import org.pelrirel.android.v6.mvc.view.specialevent.HalloweenEventView;
import org.pelrirel.android.v6.mvc.view.village.VillageFragment;

/** The rankings as the player opens them: the Halloween event's from the village's widget, the players' and the wonders' from the bar. */
public class RankingJobsTest extends InTheVillage {

    @Test
    public void theHalloweenEventsRankingListsItsPlayers() throws Exception {
        // The widgets block, formatted with 1, is spliced into the province JSON just before its
        // background key, so the left widget panel has an entry to tap.
        VillageFragment village = GameSession.openMvcVillage(game, server,
                MvcVillageJobsTest.PROVINCE.replace("\"background\"", String.format(HomeJobsTest.WIDGETS, 1) + "\"background\""));
        Fragment event = tapWidget(village, R.id.widgets_left, "4394", HomeJobsTest.EVENT);
        assertEquals(HalloweenEventView.class, event.getClass());
        server.answer("4691", "{\"data\":{\"participants\":120,\"page\":1,\"hasNext\":false,\"ranking\":["
                + "{\"rank\":\"1\",\"userId\":\"12\",\"name\":\"Boris\",\"points\":\"340\"},{\"rank\":\"2\",\"userId\":\"14\",\"name\":\"Cyra\",\"points\":\"210\"}]}}");
        // Tab 1 of the event's tab bar holds the candies tab read below, and the 4691 answer is
        // queued just before because this tap sends that call.
        GameSession.tap(((TabHostFragment) event).tabBar.getChildAt(1));
        assertNotNull("the ranking's call", GameSession.awaitOnLooper(server, "4691"));
        ListView rows = GameSession.tab(event, HalloweenCandiesTab.class).getView().findViewById(R.id.special_event_rankings_list);
        // Rows follow the order of the answer's ranking array, so row 0 is rank 1 and row 1 is
        // rank 2, and the points appear in the ranking_hits view.
        assertEquals("Boris", GameSession.text(GameSession.row(rows, 0), R.id.ranking_name));
        assertEquals("340", GameSession.text(GameSession.row(rows, 0), R.id.ranking_hits));
        assertEquals("Cyra", GameSession.text(GameSession.row(rows, 1), R.id.ranking_name));
        GameSession.assertNoErrorDialog(game);
    }

    @Test
    public void theRankingsShowThePlayersLevelsAndTheWondersLevelsAndPoints() throws Exception {
        Fragment rankings = GameSession.openBarItem(game, server, 9, "4327", "{\"data\":{\"currentPage\":1,\"isLastPage\":true,\"userRank\":2,"
                + "\"players\":[{\"id\":12,\"name\":\"Boris\",\"rank\":1,\"points\":900,\"ioLevel\":7},"
                + "{\"id\":14,\"name\":\"Cyra\",\"rank\":2,\"points\":700,\"ioLevel\":5}]}}");
        View player = GameSession.row(rankings.getView().findViewById(R.id.rankings_list), 0);
        assertEquals("Boris", GameSession.text(player, R.id.player_name));
        // The level shown is the player's ioLevel, 7 for the first row.
        assertEquals("7", GameSession.text(player, R.id.player_level));
        // the next ranked player's row shows under his, in the list's window
        assertEquals("Cyra", GameSession.text(GameSession.row(rankings.getView().findViewById(R.id.rankings_list), 1), R.id.player_name));
        server.answer("4550", "{\"data\":{\"wonderName\":\"Obelisk\",\"wonderBonus\":\"+5% gold\",\"playersRanking\":[{\"wonderLevel\":3,"
                + "\"playerName\":\"Boris\",\"userId\":12,\"ioLevel\":7,\"allianceName\":\"North\",\"allianceId\":5,\"playerPoints\":900}]}}");
        // Tab 2 is the wonders tab, and its row maps wonderLevel to level, playerName to player,
        // ioLevel to player_level and playerPoints to points.
        GameSession.tap(((TabHostFragment) rankings).tabBar.getChildAt(2));
        assertNotNull("the wonders' call", GameSession.awaitOnLooper(server, "4550"));
        Fragment wonders = GameSession.tab(rankings, RankingWondersView.class);
        View row = GameSession.row(wonders.getView().findViewById(R.id.players_list), 0);
        assertEquals("3", GameSession.text(row, R.id.level));
        assertEquals("Boris", GameSession.text(row, R.id.player));
        assertEquals("7", GameSession.text(row, R.id.player_level));
        assertEquals("900", GameSession.text(row, R.id.points));
        GameSession.assertNoErrorDialog(game);
    }

    @Test
    public void theRankingsSwipedToTheirNextColumnsKeepTheRowsThePlayerScrolledTo() throws Exception {
        // Builds 60 players with ids 101 to 160, ranks 1 to 60 and points falling from 9999 to
        // 9940, so the list is much taller than the screen and can be scrolled to row 20.
        StringBuilder players = new StringBuilder();
        for (int i = 1; i <= 60; i++) {
            players.append(i > 1 ? "," : "").append(String.format("{\"id\":%d,\"name\":\"Player %d\",\"rank\":%d,\"points\":%d,\"ioLevel\":5}",
                    100 + i, i, i, 10000 - i));
        }
        Fragment rankings = GameSession.openBarItem(game, server, 9, "4327", "{\"data\":{\"currentPage\":1,\"isLastPage\":true,"
                + "\"players\":[" + players + "]}}");
        ListView list = rankings.getView().findViewById(R.id.rankings_list);
        list.setSelection(20); // the player scrolls down to the 21st player
        // The selection only takes effect once layout runs, so the main looper is idled before the
        // first visible position is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(20, list.getFirstVisiblePosition());
        // the player swipes the list to the left, to the next page of columns
        android.graphics.Rect shown = new android.graphics.Rect();
        // The gesture is built in screen coordinates from the list's visible rectangle, on its
        // vertical centre line.
        list.getGlobalVisibleRect(shown);
        long now = SystemClock.uptimeMillis();
        float y = shown.exactCenterY();
        View root = list.getRootView();
        // Down 10 pixels inside the right edge, then four moves of 60 pixels left at 20 ms steps,
        // then up 240 pixels left of the start at 100 ms; the events go to the root view, so they
        // pass down through the whole view tree rather than reaching the list alone.
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, shown.right - 10, y, 0));
        for (int step = 1; step <= 4; step++) {
            root.dispatchTouchEvent(MotionEvent.obtain(now, now + step * 20, MotionEvent.ACTION_MOVE, shown.right - 10 - step * 60, y, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, shown.right - 10 - 4 * 60, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
        // After the swipe, the first visible row must still be Player 21, the row at position 20
        // that was selected before.
        assertEquals("the rows he scrolled to stay", "Player 21", GameSession.text(GameSession.row(list, list.getFirstVisiblePosition()), R.id.player_name));
        GameSession.assertNoErrorDialog(game);
    }

    /** Taps the first widget of the village's widget panel of the id, its screen's call answered; returns the screen that opens. */
    private Fragment tapWidget(VillageFragment village, int panel, String method, String answer) throws InterruptedException {
        server.answer(method, answer);
        View widget = village.getView().findViewById(panel);
        // Descends through each level's first child until it reaches the URLImageView, which is
        // the view that gets the tap.
        while (!(widget instanceof org.pelrirel.android.v6.custom.image.URLImageView)) {
            widget = ((ViewGroup) widget).getChildAt(0);
        }
        GameSession.tap(widget);
        // Waiting for the screen's call before reading the top screen gives the new screen time to
        // be pushed.
        assertNotNull("the screen's call", GameSession.awaitOnLooper(server, method));
        return GameSession.topScreen(game);
    }
}

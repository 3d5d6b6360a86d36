package org.pelrirel.android.v6.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.view.dialog.TabHostFragment;
import org.pelrirel.android.v6.mvc.view.evlavia.EvlaViaFragment;
import org.pelrirel.android.v6.mvc.view.evlavia.EvlaViaRankingFragment;
import org.pelrirel.android.v6.mvc.view.evlavia.EvlaViaRankingView;
import org.pelrirel.android.v6.mvc.view.ranking.RankingWondersView;
import org.pelrirel.android.v6.mvc.view.specialevent.HalloweenCandiesTab;
import org.pelrirel.android.v6.mvc.view.specialevent.HalloweenEventView;
import org.pelrirel.android.v6.mvc.view.village.VillageFragment;

/** The rankings of the events, as the player opens them from the village's widgets: the tower's and the Halloween event's. */
public class RankingJobsTest extends InTheVillage {

    /** The active tower (method 2950), with a page of its players' and of its alliances' ranking. */
    private static final String TOWER = "{\"data\":{\"type\":1,\"timeStatus\":1,\"bossName\":\"Tower\",\"points\":1000,\"initialPoints\":5000,"
            + "\"description\":[\"d\"],\"timeLeft\":3600,\"rewards\":{\"user\":[{\"type\":1,\"text\":\"t\",\"fromRank\":1,\"toRank\":3,\"items\":[]}],"
            + "\"alliance\":[{\"type\":1,\"fromRank\":1,\"toRank\":1,\"items\":[]}]},"
            + "\"usersRanking\":{\"page\":1,\"totalPages\":1,\"result\":[{\"userId\":12,\"userName\":\"Boris\",\"points\":1200,\"totalHits\":4}]},"
            + "\"alliancesRanking\":{\"page\":1,\"totalPages\":1,\"result\":[{\"allianceId\":5,\"allianceName\":\"North\",\"points\":2400,\"totalHits\":9}]}}}";

    @Test
    public void theTowersRankingsListItsPlayersAndAlliances() throws Exception {
        VillageFragment village = GameSession.openMvcVillage(game, server,
                MvcVillageJobsTest.PROVINCE.replace("\"background\"", String.format(HomeJobsTest.WIDGETS, 1) + "\"background\""));
        Fragment tower = tapWidget(village, R.id.widgets_right, "2950", TOWER); // an active tower (status 1)
        assertEquals(EvlaViaFragment.class, tower.getClass());
        GameSession.tap(((TabHostFragment) tower).tabBar.getChildAt(1));
        JsonObject players = GameSession.awaitOnLooper(server, "2950", 2);
        assertEquals(2, players.getAsJsonObject("params").get("tab").getAsInt());
        View row = firstRow(GameSession.tab(tower, EvlaViaRankingFragment.class));
        assertEquals("1", GameSession.text(row, R.id.ranking_number));
        assertEquals("Boris", GameSession.text(row, R.id.ranking_name));
        GameSession.tap(((TabHostFragment) tower).tabBar.getChildAt(2));
        assertEquals(3, GameSession.awaitOnLooper(server, "2950", 3).getAsJsonObject("params").get("tab").getAsInt());
        assertEquals("North", GameSession.text(firstRow(GameSession.tab(tower, EvlaViaRankingView.class)), R.id.ranking_name));
        GameSession.assertNoErrorDialog(game);
    }

    @Test
    public void theHalloweenEventsRankingListsItsPlayers() throws Exception {
        VillageFragment village = GameSession.openMvcVillage(game, server,
                MvcVillageJobsTest.PROVINCE.replace("\"background\"", String.format(HomeJobsTest.WIDGETS, 1) + "\"background\""));
        Fragment event = tapWidget(village, R.id.widgets_left, "4394", HomeJobsTest.EVENT);
        assertEquals(HalloweenEventView.class, event.getClass());
        server.answer("4691", "{\"data\":{\"participants\":120,\"page\":1,\"hasNext\":false,\"ranking\":["
                + "{\"rank\":\"1\",\"userId\":\"12\",\"name\":\"Boris\",\"points\":\"340\"},{\"rank\":\"2\",\"userId\":\"14\",\"name\":\"Cyra\",\"points\":\"210\"}]}}");
        GameSession.tap(((TabHostFragment) event).tabBar.getChildAt(1));
        assertNotNull("the ranking's call", GameSession.awaitOnLooper(server, "4691"));
        ListView rows = GameSession.tab(event, HalloweenCandiesTab.class).getView().findViewById(R.id.special_event_rankings_list);
        assertEquals("Boris", GameSession.text(GameSession.row(rows, 0), R.id.ranking_name));
        assertEquals("340", GameSession.text(GameSession.row(rows, 0), R.id.ranking_hits));
        assertEquals("Cyra", GameSession.text(GameSession.row(rows, 1), R.id.ranking_name));
        GameSession.assertNoErrorDialog(game);
    }

    @Test
    public void theRankingsShowThePlayersLevelsAndTheWondersLevelsAndPoints() throws Exception {
        Fragment rankings = GameSession.openBarItem(game, server, 9, "4327", "{\"data\":{\"currentPage\":1,\"isLastPage\":true,\"userRank\":2,"
                + "\"players\":[{\"id\":12,\"name\":\"Boris\",\"rank\":1,\"points\":900,\"ioLevel\":7}]}}");
        View player = GameSession.row(rankings.getView().findViewById(R.id.rankings_list), 0);
        assertEquals("Boris", GameSession.text(player, R.id.player_name));
        assertEquals("7", GameSession.text(player, R.id.player_level));
        server.answer("4550", "{\"data\":{\"wonderName\":\"Obelisk\",\"wonderBonus\":\"+5% gold\",\"playersRanking\":[{\"wonderLevel\":3,"
                + "\"playerName\":\"Boris\",\"userId\":12,\"ioLevel\":7,\"allianceName\":\"North\",\"allianceId\":5,\"playerPoints\":900}]}}");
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

    /** The first row of a tower ranking tab's list, once the answer has filled it. */
    private static View firstRow(Fragment tab) throws InterruptedException {
        ListView list = tab.getView().findViewById(R.id.world_boss_rankings_list);
        for (int i = 0; i < 100 && (list.getAdapter() == null || list.getAdapter().getCount() == 0); i++) {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return GameSession.row(list, 0);
    }

    /** Taps the first widget of the village's widget panel of the id, its screen's call answered; returns the screen that opens. */
    private Fragment tapWidget(VillageFragment village, int panel, String method, String answer) throws InterruptedException {
        server.answer(method, answer);
        View widget = village.getView().findViewById(panel);
        while (!(widget instanceof org.pelrirel.android.v6.custom.image.URLImageView)) {
            widget = ((ViewGroup) widget).getChildAt(0);
        }
        GameSession.tap(widget);
        assertNotNull("the screen's call", GameSession.awaitOnLooper(server, method));
        return GameSession.topScreen(game);
    }
}

/*
 * Checks each item of the village's bottom bar against a local game server. Every test clicks one
 * item through open, which hands the item's index, the call's code and a JSON answer to
 * GameSession.openBarItem. Each test then asserts the class of the screen that opens and, in
 * several cases, a value read back from the answer. The game activity and the server are the
 * fields inherited from InTheVillage. The last test answers with an error and waits for the error
 * dialog to carry its message.
 */
package org.pelrirel.android.v6.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;


import org.junit.Test;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.view.activitylog.ActivityLogFragment;
import org.pelrirel.android.v6.mvc.view.economy.EconomyView;
import org.pelrirel.android.v6.mvc.view.inventory.InventoryView;
import org.pelrirel.android.v6.mvc.view.map.GlobalMapView;
import org.pelrirel.android.v6.mvc.view.messages.MessagesHomeView;
import org.pelrirel.android.v6.mvc.view.misc.SettingsFragment;
import org.pelrirel.android.v6.mvc.view.politics.PoliticsMenuView;
import org.pelrirel.android.v6.mvc.view.premium.PremiumHomeView;
import org.pelrirel.android.v6.mvc.view.profile.MyProfileTabHostView;
import org.pelrirel.android.v6.mvc.view.profile.MyProfileTabView;
import org.pelrirel.android.v6.mvc.view.quests.QuestsView;
import org.pelrirel.android.v6.mvc.view.ranking.RankingTabsFragment;

/** The village's bottom bar: each item asks the server for its screen and opens it. */
public class VillageMenuTest extends InTheVillage {

    @Test
    public void messagesOpenTheInbox() throws Exception {
        // Item 3, answered on call 4275: the answer's privateCount of 2 is what the inbox's first
        // row must show; systemCount 1 is not checked.
        Fragment home = open(3, "4275", "{\"data\":{\"privateCount\":2,\"systemCount\":1}}");
        assertShown(MessagesHomeView.class, home);
        // Row 0 of the inbox's list is the private messages' row, so its badge reads privateCount
        // and not systemCount.
        assertEquals("the unread private messages", "2", GameSession.text(GameSession.row(home.getView().findViewById(R.id.listView), 0),
                R.id.list_item_badge));
        GameSession.assertNoErrorDialog(game);
    }

    @Test
    public void rankingsOpenThePlayerRanking() throws Exception {
        // The answered players come ranked, Boris with rank 1 first, so the list's row 0 must name
        // him; the second player, ana, is not checked.
        assertShown(RankingTabsFragment.class, open(9, "4327", "{\"data\":{\"currentPage\":1,\"isLastPage\":true,\"userRank\":2,"
                + "\"players\":[{\"id\":12,\"name\":\"Boris\",\"rank\":1,\"points\":900,\"level\":4},"
                + "{\"id\":5,\"name\":\"ana\",\"rank\":2,\"points\":40,\"level\":1}]}}"));
        assertEquals("Boris", GameSession.text(GameSession.row(game.findViewById(R.id.rankings_list), 0), R.id.player_name));
        GameSession.assertNoErrorDialog(game);
    }

    @Test
    public void inventoryOpensTheItems() throws Exception {
        // The answer is the shared HomeJobsTest.CHESTS, whose chest count the badge below is
        // expected to read as 3.
        Fragment inventory = open(5, "4161", HomeJobsTest.CHESTS);
        assertShown(InventoryView.class, inventory);
        // The badge is filled after the screen opens, so the main looper is drained before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("the chests held", "3", GameSession.text(inventory, R.id.chest_item_badge));
        GameSession.assertNoErrorDialog(game);
    }

    @Test
    public void premiumOpensTheShop() throws Exception {
        Fragment premium = open(4, "4311", "{\"data\":{\"availableDiamonds\":50}}");
        assertShown(PremiumHomeView.class, premium);
        // The count is of the list adapter's rows, four whatever the answer holds; only
        // availableDiamonds is answered.
        assertEquals("its four rows", 4, premium.getView().<android.widget.ListView>findViewById(R.id.listView).getAdapter().getCount());
        GameSession.assertNoErrorDialog(game);
    }

    @Test
    public void settingsOpenTheSettings() throws Exception {
        Fragment settings = open(10, "4334", "{\"data\":{\"serverTime\":3600}}");
        assertShown(SettingsFragment.class, settings);
        shadowOf(Looper.getMainLooper()).idle();
        // The expected text pins the clock exactly as the screen shows it after the looper idles.
        // It must be kept in step with how the screen formats and advances the answered serverTime
        // of 3600.
        assertEquals("the server's time", "01:00:01", GameSession.text(settings, R.id.server_time));
        GameSession.assertNoErrorDialog(game);
    }

    @Test
    public void politicsOpenThePoliticsMenu() throws Exception {
        // The politics item is opened with no call code and no answer, so its menu has to show
        // without any server answer for it.
        assertShown(PoliticsMenuView.class, open(11, null, null));
        GameSession.assertNoErrorDialog(game);
    }

    @Test
    public void questsOpenTheQuestList() throws Exception {
        // Only the screen class is checked. The answer carries what the quest list reads: tabs 1
        // and 2 with tab 1 active, and a goal with progress 0 of 1.
        assertShown(QuestsView.class, open(2, "4321", "{\"data\":{\"activeTab\":1,\"availableTabs\":[1,2],\"points\":40,"
                + "\"title\":\"Village\",\"goal\":\"Build a farm\",\"progressState\":0,\"progressTarget\":1}}"));
        GameSession.assertNoErrorDialog(game);
    }

    @Test
    public void profileOpensTheOwnProfile() throws Exception {
        assertShown(MyProfileTabHostView.class, open(8, "4315", "{\"data\":{\"isOwnProfile\":true,\"userId\":5,\"userName\":\"ana\","
                + "\"realm\":\"R7\",\"allianceName\":\"\",\"militaryRank\":\"Recruit\",\"points\":40}}"));
        // The profile host holds a MyProfileTabView child that awaitScreen waits for. Its view
        // must show the answered militaryRank, Recruit.
        assertTrue("the answered rank", MessagesJobsTest.shows(GameSession.awaitScreen(game, MyProfileTabView.class).getView(), "Recruit"));
        GameSession.assertNoErrorDialog(game);
    }

    @Test
    public void economyOpensTheTaxes() throws Exception {
        // One holding at happiness 80 of 100 with a gold coefficient of 12.5 is enough for the
        // taxes screen to build; only its class is asserted.
        assertShown(EconomyView.class, open(6, "4142", "{\"data\":{\"holdings\":[{\"id\":1,\"type\":1,\"number\":1,"
                + "\"currentHappiness\":80,\"maxHappiness\":100,\"currentTaxValue\":3,\"goldCoefficient\":12.5}]}}"));
        GameSession.assertNoErrorDialog(game);
    }

    @Test
    public void activityLogOpensTheLog() throws Exception {
        // the bar shows the activity log only for a village whose session has logs
        game = GameSession.enterVillage(server, GameSession.BUILT_VILLAGE.replace("\"tabBar\":{}", "\"tabBar\":{\"sessionLogsCount\":1}"));
        Fragment log = open(1, "4140", "{\"data\":{\"sessionLogs\":[{\"lastLoginBy\":\"ana\",\"time\":\"12:30\"}]}}");
        assertShown(ActivityLogFragment.class, log);
        // The log's rows are drawn after the screen opens, so the looper is drained before
        // searching for the answered time 12:30.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("the answered login", MessagesJobsTest.shows(log.getView(), "12:30"));
        GameSession.assertNoErrorDialog(game);
    }

    @Test
    public void theMapItemOpensTheGlobalMap() throws Exception {
        // The map makes a second call, 4180, for its blocks after its images' call. That call is
        // queued before opening so it finds an answer, with an empty block list.
        server.answer("4180", "{\"data\":{\"cityX\":100,\"cityY\":50,\"unreadMessagesCount\":0,\"blocks\":[]}}");
        assertShown(GlobalMapView.class, open(0, "4181", VillagesJobsTest.MAP_IMAGES));
        GameSession.assertNoErrorDialog(game);
    }

    @Test
    public void aServerErrorAnswerShowsItsMessage() throws Exception {
        // an answer with an error and no data: the screen opens with the error's message
        open(3, "4275", "{\"error\":{\"code\":\"12\",\"message\":\"The inbox is closed\"}}");
        // The error dialog can appear only after background work, so the loop drains the looper
        // and looks for the fragment tagged error_dialog. It tries up to 100 times, 20 ms apart,
        // about 2 s in all.
        Fragment error = null;
        for (int i = 0; i < 100 && error == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            error = game.getSupportFragmentManager().findFragmentByTag("error_dialog");
            Thread.sleep(20);
        }
        assertNotNull("the error is shown", error);
        // The dialog's msg_txt argument carries the answer's error message as given; the code 12
        // is not checked.
        assertEquals("The inbox is closed", error.getArguments().getString("msg_txt"));
    }

    /** Clicks the bar's item (its call answered as a plain server would), and returns the screen that opens. */
    private Fragment open(int item, String method, String answer) throws Exception {
        // Each test passes only the item, call code and answer here; game and server are the
        // fields inherited from InTheVillage.
        return GameSession.openBarItem(game, server, item, method, answer);
    }
}

package org.pelrirel.android.v6.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;

import gameserver.GameServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.HorizontalScrollMenu;
import org.pelrirel.android.v6.mvc.view.activitylog.ActivityLogFragment;
import org.pelrirel.android.v6.mvc.view.alliance.createalliance.CreateAllianceView;
import org.pelrirel.android.v6.mvc.view.economy.EconomyView;
import org.pelrirel.android.v6.mvc.view.inventory.InventoryView;
import org.pelrirel.android.v6.mvc.view.map.GlobalMapView;
import org.pelrirel.android.v6.mvc.view.messages.MessagesHomeView;
import org.pelrirel.android.v6.mvc.view.misc.SettingsFragment;
import org.pelrirel.android.v6.mvc.view.politics.PoliticsMenuView;
import org.pelrirel.android.v6.mvc.view.premium.PremiumHomeView;
import org.pelrirel.android.v6.mvc.view.profile.MyProfileTabHostView;
import org.pelrirel.android.v6.mvc.view.quests.QuestsView;
import org.pelrirel.android.v6.mvc.view.ranking.RankingTabsFragment;
import org.pelrirel.android.v6.mvc.view.tab.IOTab;
import org.pelrirel.android.v6.mvc.view.village.HoldingsView;
import org.pelrirel.android.v6.mvc.view.village.MissionsView;
import org.pelrirel.android.v6.mvc.view.village.VillageView;
import org.robolectric.RobolectricTestRunner;

/** The village's bottom bar: each item asks the server for its screen and opens it. */
@RunWith(RobolectricTestRunner.class)
public class VillageMenuTest {

    private GameServer server;
    private MainGameActivity game;

    @Before
    public void enterTheVillage() throws Exception {
        server = new GameServer();
        game = GameSession.enterVillage(server);
    }

    @After
    public void stop() {
        server.stop();
        PelriRelV6App.setBaseUrl("");
    }

    @Test
    public void messagesOpenTheInbox() throws Exception {
        assertShown(MessagesHomeView.class, open(3, "4275"));
    }

    @Test
    public void rankingsOpenThePlayerRanking() throws Exception {
        assertShown(RankingTabsFragment.class, open(9, "4327"));
    }

    @Test
    public void inventoryOpensTheItems() throws Exception {
        assertShown(InventoryView.class, open(5, "4161"));
    }

    @Test
    public void premiumOpensTheShop() throws Exception {
        assertShown(PremiumHomeView.class, open(4, "4311"));
    }

    @Test
    public void settingsOpenTheSettings() throws Exception {
        assertShown(SettingsFragment.class, open(10, "4334"));
    }

    @Test
    public void withoutAnAllianceTheAllianceItemOffersToCreateOne() throws Exception {
        assertShown(CreateAllianceView.class, open(7, null));
    }

    @Test
    public void politicsOpenThePoliticsMenu() throws Exception {
        assertShown(PoliticsMenuView.class, open(11, null));
    }

    @Test
    public void questsOpenTheQuestList() throws Exception {
        assertShown(QuestsView.class, open(2, "4321", "{\"data\":{\"activeTab\":1,\"availableTabs\":[1,2],\"points\":40,"
                + "\"title\":\"Village\",\"goal\":\"Build a farm\",\"progressState\":0,\"progressTarget\":1}}"));
    }

    @Test
    public void profileOpensTheOwnProfile() throws Exception {
        assertShown(MyProfileTabHostView.class, open(8, "4315", "{\"data\":{\"isOwnProfile\":true,\"userId\":5,\"userName\":\"ana\","
                + "\"realm\":\"R7\",\"allianceName\":\"\",\"militaryRank\":\"Recruit\",\"points\":40}}"));
    }

    @Test
    public void economyOpensTheTaxes() throws Exception {
        assertShown(EconomyView.class, open(6, "4142", "{\"data\":{\"holdings\":[{\"id\":1,\"type\":1,\"number\":1,"
                + "\"currentHappiness\":80,\"maxHappiness\":100,\"currentTaxValue\":3,\"goldCoefficient\":12.5}]}}"));
    }

    @Test
    public void activityLogOpensTheLog() throws Exception {
        assertShown(ActivityLogFragment.class, open(1, "4140"));
    }

    @Test
    public void theMapItemOpensTheGlobalMap() throws Exception {
        assertShown(GlobalMapView.class, open(0, null));
    }

    @Test
    public void aServerErrorAnswerShowsItsMessage() throws Exception {
        // an answer with an error and no data: the screen opens with the error's message
        server.answer("4275", "{\"error\":{\"code\":\"12\",\"message\":\"The inbox is closed\"}}");
        HorizontalScrollMenu menu = game.findViewById(R.id.village_bottom_bar_menu);
        menu.getMenuItemAt(3).findViewById(R.id.bottom_bar_menu_item_image).performClick();
        assertNotNull(GameSession.awaitOnLooper(server, "4275"));
        Fragment error = null;
        for (int i = 0; i < 100 && error == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            error = game.getSupportFragmentManager().findFragmentByTag("error_dialog");
            Thread.sleep(20);
        }
        assertNotNull("the error is shown", error);
        assertEquals("The inbox is closed", error.getArguments().getString("msg_txt"));
    }

    /** Clicks the bar's item (its call answered as a plain server would), and returns the screen that opens. */
    private Fragment open(int item, String method) throws Exception {
        return open(item, method, "{\"data\":{}}");
    }

    /** Clicks the bar's item, its call answered with the given answer, and returns the screen that opens. */
    private Fragment open(int item, String method, String answer) throws Exception {
        if (method != null) {
            server.answer(method, answer);
        }
        HorizontalScrollMenu menu = game.findViewById(R.id.village_bottom_bar_menu);
        menu.getMenuItemAt(item).findViewById(R.id.bottom_bar_menu_item_image).performClick();
        if (method != null) {
            assertNotNull("the screen's call", GameSession.awaitOnLooper(server, method));
        }
        Fragment top = null;
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            java.util.List<Fragment> shown = game.getSupportFragmentManager().getFragments();
            int last = shown.size() - 1;
            while (shown.get(last) instanceof IOTab) {
                last--; // a tab host's tabs are added beside it, after it
            }
            top = shown.get(last);
            if (!(top instanceof VillageView) && !(top instanceof HoldingsView) && !(top instanceof MissionsView)) {
                break;
            }
            Thread.sleep(20);
        }
        return top;
    }

    private static void assertShown(Class<?> screen, Fragment top) {
        assertEquals(screen, top.getClass());
        assertTrue(top.isAdded() && top.getView() != null);
    }
}

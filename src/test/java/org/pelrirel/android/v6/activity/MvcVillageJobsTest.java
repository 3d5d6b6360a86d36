/*
 * Robolectric tests that drive the game against a local GameServer. Each test sets the server's
 * answers by method number, triggers the screen action that sends the request, and awaits that
 * request to check its params. It then checks the fragment that shows and that no error dialog
 * appeared. The ended-realm tests share two helpers: openEndedRealm logs in, picks realm 8 in the
 * realm chooser and returns the ended realm's screen, and openBarItem taps that screen's bottom
 * bar by label. realmButton finds a chooser row's login button by the realm's name.
 */
package org.pelrirel.android.v6.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.help.screens.HelpHomeFragment;
import app.login.ZalbeTecFragment3;
import app.realm2.RealmInfoFragment;
import app.zendazo.ZendaZoFragment;

import com.google.gson.JsonObject;

import gameserver.GameServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.HorizontalScrollMenu;
import org.pelrirel.android.v6.mvc.view.commandcenter.CommandCenterFragment;
import org.pelrirel.android.v6.mvc.view.farmshouses.FarmsEmpireView;
import org.pelrirel.android.v6.mvc.view.ranking.RankingAlliancesView;
import org.pelrirel.android.v6.mvc.view.village.VillageFragment;
import org.pelrirel.android.v6.util.PreferenceHelper;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ranking.RankingMenuFragment;

/** The village that the mvc controllers open (with its 3D village), and the ended realm's screen with its bar. */
@RunWith(RobolectricTestRunner.class)
public class MvcVillageJobsTest {

    /** The mission's holding, as the server sends it: a province (type 2) with its buildings. */
    static final String PROVINCE = "{\"data\":{\"name\":\"Borisgrad\",\"villageId\":55,\"villageType\":2,"
            + "\"resources\":{\"wood\":700,\"gold\":90,\"population\":12},\"tabBar\":{},\"holdings\":{\"personal\":{}},"
            + "\"background\":\"/stage_3/b_1.jpg\",\"buildings\":[{\"buildingTypeId\":9,\"x\":3,\"y\":5,\"level\":\"2\",\"stage\":\"1\","
            + "\"img\":\"square\",\"badgeX\":40,\"badgeY\":20}]}}";

    /** The ended realm's results: the ranked alliances. */
    static final String ENDED = "{\"data\":{\"availableDiamonds\":35,\"message\":\"The Iron Pact rules the realm\",\"hasChangeRealm\":true,"
            + "\"alliances\":[{\"id\":\"12\",\"name\":\"Iron Pact\"},{\"id\":\"14\",\"name\":\"Sea Lords\"}]}}";

    /**
     * A new server is made before each test in startServer, and the helpers below read it, so they
     * only work inside a test.
     */
    private GameServer server;

    @Before
    public void startServer() throws Exception {
        server = new GameServer();
    }

    @After
    public void stop() throws Exception {
        // Stops the session against this test's server, then resets the app's static base URL so
        // it does not carry this server into the next test.
        GameSession.stop(server);
        PelriRelV6App.setBaseUrl("");
    }

    @Test
    public void aMissionsHoldingShowsItsVillageWhoseBuildingOpensItsScreen() throws Exception {
        MainGameActivity game = GameSession.enterVillage(server);
        // PROVINCE is the answer used to open the village, so the checks below expect its
        // villageId 55 and its name Borisgrad.
        VillageFragment village = GameSession.openMvcVillage(game, server, PROVINCE);
        assertNotNull("the mission's village", village);
        JsonObject load = server.await("301", 0).getAsJsonObject("params");
        assertEquals(55, load.get("villageId").getAsInt());
        assertEquals("Borisgrad", village.getView().<TextView>findViewById(R.id.village_name).getText().toString());
        // the 3D village loads (from the expansion file) and opens its curtains; a building tapped there reaches the
        // village through its listener
        View curtain = village.getView().findViewById(R.id.left_curtain);
        // Idles the main looper and sleeps 20 ms for up to 250 rounds, about 5 seconds of sleep.
        // The sleep gives work outside the main looper time to finish, and the loop stops as soon
        // as the curtain is GONE.
        for (int i = 0; i < 250 && curtain.getVisibility() != View.GONE; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals("the curtains open once the 3D village has loaded", View.GONE, curtain.getVisibility());
        // The answer is set before the tap, so the reply is in place when the building's request
        // goes out.
        server.answer("4064", "{\"data\":{\"holdingType\":2,\"hasPalace\":true,\"canTelviDex\":true,\"position\":0}}");
        // 9 is the buildingTypeId of the only building in PROVINCE, so the tap targets that
        // building.
        village.getVillageView().village.onBuildingTap(9);
        assertNotNull("the building's call", GameSession.awaitOnLooper(server, "4064"));
        assertShown(CommandCenterFragment.class, GameSession.awaitScreen(game, CommandCenterFragment.class));
        String tree = org.pelrirel.android.v6.ViewTreeDump.dump(game);
        // The dump of the whole view tree is the failure message, so a failing check prints what
        // was on screen.
        assertTrue(tree, tree.contains(game.getString(R.string.move)) && tree.contains(game.getString(R.string.governor_here)));
        GameSession.assertNoErrorDialog(game);
    }

    @Test
    public void theEmpiresFarmsOpenAProvincesVillage() throws Exception {
        // Replaces the empty personal holdings with two provinces: id 1, the capital, and id 55,
        // the one PROVINCE describes.
        String twoProvinces = GameSession.BUILT_VILLAGE.replace("\"personal\":{}", "\"personal\":{\"provinces\":["
                + "{\"id\":1,\"number\":1,\"isCapital\":true},{\"id\":55,\"number\":2}]}");
        MainGameActivity game = GameSession.enterVillage(server, twoProvinces);
        Fragment farms = GameSession.tapBuilding(game, server, 6, "4309", "{\"data\":{\"capacity\":40,\"currentPopulation\":40}}");
        // The holdings come in list order: index 0 is id 1 and index 1 is id 55, which the list
        // click below picks.
        server.answer("4508", "{\"data\":{\"holdings\":[{\"id\":1,\"type\":1,\"number\":1,\"population\":40,\"level\":3},"
                + "{\"id\":55,\"type\":2,\"number\":2,\"population\":12,\"level\":1,\"growth\":4}]}}");
        GameSession.tap(farms.getView().<ViewGroup>findViewById(R.id.sys_tab_bar).getChildAt(1)); // "Empire"
        assertNotNull("the empire's farms' call", GameSession.awaitOnLooper(server, "4508"));
        // The village's answer and its expansion file are both in place before the click, so the
        // village that the click opens can load.
        server.answer("301", PROVINCE);
        GameSession.putVillageExpansionFile(PROVINCE);
        GameSession.clickListItem(GameSession.tab(farms, FarmsEmpireView.class), 1);
        // Row 1 reaches the server as villageId 55, the second holding of the 4508 answer.
        assertEquals(55, GameSession.awaitOnLooper(server, "301").getAsJsonObject("params").get("villageId").getAsInt());
        VillageFragment village = GameSession.awaitScreen(game, VillageFragment.class);
        assertNotNull("the province's village", village);
        assertEquals("Borisgrad", village.getView().<TextView>findViewById(R.id.village_name).getText().toString());
        GameSession.assertNoErrorDialog(game);
    }

    @Test
    public void theEndedRealmsRealmInfoShowsTheRealm() throws Exception {
        ZalbeTecFragment3 ended = openEndedRealm();
        server.answer("4063", "{\"data\":{\"eraInfo\":{\"remainingTime\":0,\"isEndless\":true,\"eraNum\":3,"
                + "\"realm\":{\"name\":\"Aurora\",\"speed\":2,\"maxInstantTimes\":{\"construction\":5,\"research\":5}}}}}");
        RealmInfoFragment info = openBarItem(ended, R.string.menu_item_realm_info, "4063", RealmInfoFragment.class);
        assertEquals("Aurora", info.getView().<TextView>findViewById(R.id.realm_name).getText().toString());
        GameSession.assertNoErrorDialog(ended.getActivity());
    }

    @Test
    public void theEndedRealmsRankingsListTheAlliances() throws Exception {
        ZalbeTecFragment3 ended = openEndedRealm();
        // A null method means no request is awaited for this item before the screen is.
        RankingMenuFragment rankings = openBarItem(ended, R.string.menu_item_rankings, null, RankingMenuFragment.class);
        assertShown(RankingMenuFragment.class, rankings);
        server.answer("4548", "{\"data\":{\"currentPage\":1,\"isLastPage\":true,"
                + "\"alliances\":[{\"id\":14,\"name\":\"Sea Lords\",\"rank\":2,\"memberCount\":9,\"points\":4100}]}}");
        // Row 2 of the ranking menu is the alliances' list. Its answer holds one alliance, Sea
        // Lords, which the dumped tree must then contain.
        GameSession.clickListItem(rankings, 2); // "Alliances"
        assertNotNull("the alliances' call", GameSession.awaitOnLooper(server, "4548"));
        GameSession.awaitScreen(ended.getActivity(), RankingAlliancesView.class);
        String tree = org.pelrirel.android.v6.ViewTreeDump.dump(ended.getActivity());
        assertTrue(tree, tree.contains("Sea Lords"));
        GameSession.assertNoErrorDialog(ended.getActivity());
    }

    @Test
    public void theEndedRealmsChangeRealmOpensTheRealmChooser() throws Exception {
        ZalbeTecFragment3 ended = openEndedRealm();
        // Sets 4352 anew, with realms 7 and 9, for the chooser that the change-realm item opens.
        server.answer("4352", "{\"data\":{\"playerRealms\":[" + GameSession.realm(7, server) + "," + GameSession.realm(9, server) + "]}}");
        openBarItem(ended, R.string.menu_item_change_realm, "4352", null);
        Intent next = GameSession.nextStarted();
        assertNotNull("the realm chooser", next);
        assertEquals(ZendaZoFragment.class.getCanonicalName(), next.getStringExtra("view_class"));
        // The chooser is built from the intent that the item started, and it is idled once so that
        // its rows exist before the search.
        DispatcherActivity chooser = Robolectric.buildActivity(DispatcherActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull("the new realm's row", realmButton(chooser.getWindow().getDecorView(), "R9"));
        GameSession.assertNoErrorDialog(chooser);
    }

    @Test
    public void theEndedRealmsHelpOpensTheHelp() throws Exception {
        ZalbeTecFragment3 ended = openEndedRealm();
        server.answer("4156", "{\"data\":{\"faqCategories\":[{\"id\":1,\"name\":\"Buildings\"}]}}");
        assertNotNull(openBarItem(ended, R.string.menu_item_help, "4156", HelpHomeFragment.class));
        GameSession.assertNoErrorDialog(ended.getActivity());
    }

    @Test
    public void theEndedRealmsLogoutLogsOut() throws Exception {
        ZalbeTecFragment3 ended = openEndedRealm();
        server.answer("4332", "{\"data\":{\"success\":true}}");
        openBarItem(ended, R.string.menu_item_logout, "4332", null);
        Intent next = GameSession.nextStarted();
        assertNotNull("the login screen", next);
        // The next started activity must be LoginActivity, compared by the class name of the
        // intent's component.
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        GameSession.assertNoErrorDialog(ended.getActivity());
    }

    @Test
    public void theEndedRealmOpensWhenItsChatConfirmationIsNull() throws Exception {
        // Inserts chatConfirmation: null as the first field of ENDED's data object. The test
        // passes if the screen opens without an error dialog.
        ZalbeTecFragment3 ended = openEndedRealm(ENDED.replace("{\"data\":{", "{\"data\":{\"chatConfirmation\":null,"));
        GameSession.assertNoErrorDialog(ended.getActivity());
    }

    /** Logs in with two realms, the second ended, and enters the ended one from the realm chooser. */
    private ZalbeTecFragment3 openEndedRealm() throws Exception {
        return openEndedRealm(ENDED);
    }

    /** As {@link #openEndedRealm()}, the ended realm's results answered with the answer. */
    private ZalbeTecFragment3 openEndedRealm(String answer) throws Exception {
        // The stored credentials and all three answers are set before startStoredAccount runs.
        PreferenceHelper.putString("username", "ana");
        PreferenceHelper.putString("password", "secret");
        server.answer("4170", "{\"data\":{\"success\":true}}");
        // Marks realm 8 ended by inserting isRealmEnded right after its id. This needs the realm's
        // JSON to begin with its id field, or the replace changes nothing.
        String ended = GameSession.realm(8, server).replace("{\"id\":8,", "{\"id\":8,\"isRealmEnded\":true,");
        server.answer("4352", "{\"data\":{\"playerRealms\":[" + GameSession.realm(7, server) + "," + ended + "]}}");
        server.answer("4173", answer);
        GameSession.startStoredAccount(server);
        // The first started intent opens the realm chooser, and idling the main looper lets its
        // rows appear before realmButton searches them.
        DispatcherActivity chooser = Robolectric.buildActivity(DispatcherActivity.class, GameSession.nextStarted()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        GameSession.tap(realmButton(chooser.getWindow().getDecorView(), "R8"));
        // Tapping row R8 sends realm id 8 with the 4173 call, whose answer is the ended realm's
        // results.
        assertEquals(8, GameSession.awaitOnLooper(server, "4173").getAsJsonObject("params").get("realmId").getAsInt());
        // The next started intent opens the game activity, where the ended realm's screen is
        // awaited.
        MainGameActivity game = Robolectric.buildActivity(MainGameActivity.class, GameSession.nextStarted()).setup().get();
        ZalbeTecFragment3 screen = GameSession.awaitScreen(game, ZalbeTecFragment3.class);
        assertNotNull("the ended realm's screen", screen);
        String tree = org.pelrirel.android.v6.ViewTreeDump.dump(game);
        // Both the alliance's name and the message come from the answer, so a caller's changed
        // answer must keep them.
        assertTrue(tree, tree.contains("Iron Pact") && tree.contains("The Iron Pact rules the realm"));
        return screen;
    }

    /** The login button of the realm chooser's row that names the realm. */
    static View realmButton(View root, String realm) {
        // Depth-first search; it returns null when no row matches anywhere below root.
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            TextView name = root.findViewById(R.id.player_realm_name);
            // findViewById also finds deeper descendants, so the name's parent must be this very
            // group. A name in a nested row fails here and matches only when the recursion reaches
            // its own row, so the login button found is always in the same row as the name.
            if (name != null && name.getParent() == group && realm.contentEquals(name.getText())) {
                return group.findViewById(R.id.player_realm_login);
            }
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = realmButton(group.getChildAt(i), realm);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the ended realm's bar item of the label; awaits its call, then the screen of the class (if any). */
    private <F extends androidx.fragment.app.Fragment> F openBarItem(ZalbeTecFragment3 ended, int label, String method,
            Class<F> screen) throws Exception {
        HorizontalScrollMenu menu = ended.bottomMenu;
        String text = ended.getString(label);
        // Walks the items until getMenuItemAt returns null and taps the image of each item whose
        // text equals the label. Nothing fails here when no item matches.
        for (int i = 0; menu.getMenuItemAt(i) != null; i++) {
            View item = menu.getMenuItemAt(i);
            if (text.contentEquals(item.<TextView>findViewById(R.id.bottom_bar_menu_item_text).getText())) {
                GameSession.tap(item.findViewById(R.id.bottom_bar_menu_item_image));
            }
        }
        if (method != null) {
            assertNotNull("the item's call", GameSession.awaitOnLooper(server, method));
        }
        // A null class returns null, as the change-realm and logout tests do, since they check the
        // next started activity instead of a screen.
        return screen == null ? null : GameSession.awaitScreen(ended.getActivity(), screen);
    }

    /**
     * Checks the exact class, not a subclass, and that the fragment is added with its view
     * created.
     */
    private static void assertShown(Class<?> screen, androidx.fragment.app.Fragment top) {
        assertNotNull(screen.getSimpleName(), top);
        assertEquals(screen, top.getClass());
        assertTrue(top.isAdded() && top.getView() != null);
    }
}

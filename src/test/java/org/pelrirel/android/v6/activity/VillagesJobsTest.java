package org.pelrirel.android.v6.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import gameserver.GameServer;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvcfork.view.map.ForkedGlobalMapView;
import org.robolectric.RobolectricTestRunner;

/** The villages that the game's routes lead to: a session-active realm's, a new realm's, and the way back to them. */
@RunWith(RobolectricTestRunner.class)
public class VillagesJobsTest {

    /** The map's images, as a server sends them. */
    private static final String MAP_IMAGES = "{\"data\":{\"objects\":[{\"type\":1,\"level\":1,\"image\":{\"path\":\"map/village_1.png\"}}]}}";

    private GameServer server;

    @Before
    public void start() throws Exception {
        server = new GameServer();
    }

    @After
    public void stop() throws Exception {
        GameSession.stop(server);
        PelriRelV6App.setBaseUrl("");
    }

    @Test
    public void aSessionActiveRealmShowsItsVillage() throws Exception {
        String village = GameSession.VILLAGE.replace("\"tabBar\":{}", "\"tabBar\":{\"messageCount\":3}");
        server.answer("301", village);
        server.answer("4591", "{\"data\":{\"ignoredUsers\":[{\"ignored_user_id\":55}]}}");
        MainGameActivity game = GameSession.enterVillage(server,
                GameSession.realm(7, server, "\"isSessionActive\":true"), village);
        village.VillageFragment shown = GameSession.awaitScreen(game, village.VillageFragment.class);
        assertNotNull("the session's village shows", shown);
        // the chat's ignored players, asked for as the village shows, reach the village
        assertNotNull(GameSession.awaitOnLooper(server, "4591"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(55), shown.ignoredUserIds);
        // the bottom bar's messages item shows the village's unread messages
        TextView messages = shown.getView().findViewWithTag(101);
        assertEquals("3", messages.getText().toString());
        assertNoErrorDialog(game);
    }

    @Test
    public void aNewRealmShowsTheForkedScreensAndTheForkedMap() throws Exception {
        String village = GameSession.VILLAGE.replace("{\"data\":{", "{\"data\":{\"isNewRealm\":true,");
        MainGameActivity game = GameSession.enterVillage(server,
                GameSession.realm(7, server, "\"isNewRealm\":true"), village);
        TextView villageName = game.findViewById(R.id.village_name);
        assertEquals("Ana's village", villageName.getText().toString());
        // the village's map item opens the new realm's map
        Fragment map = GameSession.openBarItem(game, server, 0, "4181", MAP_IMAGES);
        assertEquals(ForkedGlobalMapView.class, map.getClass());
        assertNoErrorDialog(game);
    }

    /** The game's error dialog ("Unexpected error") does not stand over the screen. */
    private static void assertNoErrorDialog(MainGameActivity game) {
        assertNull("an error dialog", game.getSupportFragmentManager().findFragmentByTag("error dialog"));
    }

    @Test
    public void aNewRealmsMissionShowsTheForkedVillageWhoseBuildingOpensItsScreen() throws Exception {
        String village = GameSession.VILLAGE.replace("{\"data\":{", "{\"data\":{\"isNewRealm\":true,");
        MainGameActivity game = GameSession.enterVillage(server, GameSession.realm(7, server, "\"isNewRealm\":true"), village);
        org.pelrirel.android.v6.mvc.view.village.VillageFragment shown = GameSession.openMvcVillage(game, server,
                MvcVillageJobsTest.PROVINCE.replace("{\"data\":{", "{\"data\":{\"isNewRealm\":true,"));
        assertEquals(org.pelrirel.android.v6.mvcfork.view.village.VillageFragment.class, shown.getClass());
        assertEquals("Borisgrad", shown.getView().<TextView>findViewById(R.id.village_name).getText().toString());
        // the 3D village loads, and a building tapped there (as its renderer does) opens the building's screen
        for (int i = 0; i < 250 && shown.getView().findViewById(R.id.left_curtain).getVisibility() != android.view.View.GONE; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        server.answer("4064", "{\"data\":{\"holdingType\":2,\"hasPalace\":true,\"canTelviDex\":true,\"position\":0}}");
        shown.getVillageView().village.onBuildingTap(9);
        assertNotNull("the building's call", GameSession.awaitOnLooper(server, "4064"));
        assertNotNull(GameSession.awaitScreen(game, org.pelrirel.android.v6.mvc.view.commandcenter.CommandCenterFragment.class));
        String tree = org.pelrirel.android.v6.ViewTreeDump.dump(game);
        assertTrue(tree, tree.contains(game.getString(R.string.move)) && tree.contains(game.getString(R.string.governor_here)));
        assertNoErrorDialog(game);
    }
}

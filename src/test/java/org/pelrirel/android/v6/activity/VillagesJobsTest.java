package org.pelrirel.android.v6.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import gameserver.GameServer;

import java.time.Duration;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.view.village.VillageView;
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

    @Test
    public void theEmpireButtonOfTheMapShowsTheVillageAgain() throws Exception {
        MainGameActivity game = GameSession.enterVillage(server);
        server.answer("4180", "{\"data\":{\"cityX\":100,\"cityY\":50,\"unreadMessagesCount\":0,\"blocks\":[]}}");
        Fragment map = GameSession.openBarItem(game, server, 0, "4181", MAP_IMAGES);
        // the map asks for the blocks that it shows
        for (int i = 0; i < 20 && server.await("4180", 20) == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        server.answer("301", GameSession.VILLAGE.replace("Ana's village", "Ana's town"));
        server.answer("4295", "{\"data\":{\"missions\":{\"incommingAttacks\":0,\"personal\":[],\"alliance\":[]}}}");
        map.getView().findViewWithTag(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // the clouds close over the map (the display draws their frames), the village is asked for and
        // shows, and the clouds open over it
        DialogFragment clouds = (DialogFragment) game.getSupportFragmentManager().findFragmentByTag("CloudsDialog");
        assertNotNull("the clouds", clouds);
        Canvas screen = new Canvas(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 200 && clouds.isAdded(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(30));
            if (clouds.getDialog() != null) {
                clouds.getDialog().getWindow().getDecorView().draw(screen);
            }
            Thread.sleep(5);
        }
        assertNotNull("the village's call", server.await("301", 0));
        assertFalse("the clouds are open", clouds.isAdded());
        VillageView village = GameSession.awaitScreen(game, VillageView.class);
        TextView villageName = village.getView().findViewById(R.id.village_name);
        assertEquals("Ana's town", villageName.getText().toString());
        assertNoErrorDialog(game);
    }

    /** The game's error dialog ("Unexpected error") does not stand over the screen. */
    private static void assertNoErrorDialog(MainGameActivity game) {
        assertNull("an error dialog", game.getSupportFragmentManager().findFragmentByTag("error dialog"));
    }
}

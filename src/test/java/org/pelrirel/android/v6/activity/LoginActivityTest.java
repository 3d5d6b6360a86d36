/*
 * Covers the steps before the game. A DispatcherActivity started without a server sends the player
 * to LoginActivity. A stored username and password are sent in the login call 4170, and its answer
 * decides what follows. On success the realm list 4352 is asked for: one realm is entered with the
 * village call 105 and MainGameActivity opens, while two realms open the chooser. On refusal an
 * error dialog shows and the stored username is removed. Each server test makes its own
 * GameServer, then stops it and resets the base URL in its finally block.
 */
package org.pelrirel.android.v6.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import app.login.LoginSplashFragment;
import app.zendazo.ZendaZoLanguageFragment;

import com.google.gson.JsonObject;

import gameserver.GameServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.util.PreferenceHelper;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The way to the login screen, and the login screen itself. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * No GameServer is made in this test, so after setup() the dispatcher must be finishing and
     * its started intent must name the login splash through the "view_class" extra.
     */
    @Test
    public void dispatcherWithoutGameServerRestartsAtLogin() {
        Application app = RuntimeEnvironment.getApplication();
        DispatcherActivity dispatcher = Robolectric.buildActivity(DispatcherActivity.class).setup().get();
        assertTrue(dispatcher.isFinishing());
        // The shadow application records the intents passed to startActivity; this reads the one
        // the dispatcher started.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(LoginSplashFragment.class.getCanonicalName(), next.getStringExtra("view_class"));
        GameSession.assertNoErrorDialog(dispatcher);
    }

    @Test
    public void startGameWithAStoredAccountLogsInAndEntersItsRealm() throws Exception {
        GameServer server = new GameServer();
        try {
            PreferenceHelper.putString("username", "ana");
            PreferenceHelper.putString("password", "secret");
            // All three answers are registered before the activity starts, because the login,
            // realm list and village calls follow one another without the test stepping in
            // between.
            server.answer("4170", "{\"data\":{\"success\":true}}");
            server.answer("4352", "{\"data\":{\"playerRealms\":[{\"id\":7,\"name\":\"R\",\"languageInfo\":{\"code\":\"en\",\"version\":1},\"realmUrl\":\"" + server.url() + "\"}]}}");
            server.answer("105", GameSession.VILLAGE);
            LoginActivity login = GameSession.startStoredAccount(server);

            // The request the server got for the method is read back as JSON, with the sent values
            // under "params".
            JsonObject call = GameSession.awaitOnLooper(server, "4170");
            assertNotNull("login call", call);
            assertEquals("ana", call.getAsJsonObject("params").get("username").getAsString());
            // the password travels as its MD5 digest
            assertEquals("5ebe2294ecd0e0f08eab7690d2a6ee69", call.getAsJsonObject("params").get("md5").getAsString());
            // after a successful login the realm list is asked for, and the only realm is entered
            JsonObject realm = GameSession.awaitOnLooper(server, "105");
            // With a single realm in the list no chooser is shown. The realm's id 7 goes straight
            // into the village call, and its realmUrl, the server's own URL, becomes the game URL.
            assertNotNull("a single realm is entered; calls: " + server.requests(), realm);
            assertEquals(7, realm.getAsJsonObject("params").get("realmId").getAsInt());
            assertEquals(server.url(), PelriRelV6App.getGameUrl());
            Intent game = GameSession.nextStarted();
            // the realm's village arrived: the game opens
            assertNotNull("the game is opened", game);
            assertEquals(MainGameActivity.class.getName(), game.getComponent().getClassName());
            // the game shows the village screen with the answered village
            MainGameActivity main = Robolectric.buildActivity(MainGameActivity.class, game).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("Ana's village", GameSession.text(main.getWindow().getDecorView(), R.id.village_name));
            GameSession.assertNoErrorDialog(main);
        } finally {
            // Stopped in finally, so the server is shut down and the base URL reset even when an
            // assertion above fails.
            GameSession.stop(server);
            PelriRelV6App.setBaseUrl("");
        }
    }

    @Test
    public void aRefusedLoginShowsTheErrorAndForgetsTheAccount() throws Exception {
        GameServer server = new GameServer();
        try {
            PreferenceHelper.putString("username", "ana");
            PreferenceHelper.putString("password", "wrong");
            // the server's "wrong username or password" message
            server.answer("4170", "{\"data\":{\"success\":false,\"messages\":[{\"id\":\"1620\",\"type\":1,\"text\":\"x\"}]}}");
            LoginActivity login = GameSession.startStoredAccount(server);
            assertNotNull(GameSession.awaitOnLooper(server, "4170"));
            Fragment dialog = null;
            // The error dialog is added after the answer is handled, so the test polls up to 100
            // times, idling the main looper and sleeping 20 ms each pass, about two seconds in
            // all, before asserting.
            for (int i = 0; i < 100 && dialog == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                dialog = login.getSupportFragmentManager().findFragmentByTag("login_error_dialog");
                Thread.sleep(20);
            }
            assertNotNull("the login error is shown", dialog);
            // The refused account's username must be gone from the preferences, and the realm list
            // call, checked with a wait of 0, must not have been made.
            assertEquals(null, PreferenceHelper.getString("username", null));
            assertEquals("no realm is asked for", null, server.await("4352", 0));
        } finally {
            GameSession.stop(server);
            PelriRelV6App.setBaseUrl("");
        }
    }

    @Test
    public void withSeveralRealmsTheRealmChooserOpens() throws Exception {
        GameServer server = new GameServer();
        try {
            PreferenceHelper.putString("username", "ana");
            PreferenceHelper.putString("password", "secret");
            server.answer("4170", "{\"data\":{\"success\":true}}");
            // Two realms, built by GameSession.realm for the ids 7 and 8, must route the login to
            // the realm chooser rather than into a village.
            server.answer("4352", "{\"data\":{\"playerRealms\":[" + GameSession.realm(7, server) + "," + GameSession.realm(8, server) + "]}}");
            LoginActivity login = GameSession.startStoredAccount(server);
            assertNotNull(GameSession.awaitOnLooper(server, "4352"));
            // The chooser is reached through an intent whose "view_class" extra names
            // ZendaZoLanguageFragment; DispatcherActivity is then built from that intent to show
            // it.
            Intent next = GameSession.nextStarted();
            assertNotNull("a screen is opened", next);
            assertEquals(ZendaZoLanguageFragment.class.getCanonicalName(), next.getStringExtra("view_class"));
            DispatcherActivity chooserScreen = Robolectric.buildActivity(DispatcherActivity.class, next).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            // the chooser lists both realms
            String tree = org.pelrirel.android.v6.ViewTreeDump.dump(chooserScreen);
            assertTrue(tree, tree.contains("\"R7\"") && tree.contains("\"R8\""));
            // No village call 105 may be made while the player still has to choose a realm.
            assertEquals("no realm is entered", null, server.await("105", 0));
            GameSession.assertNoErrorDialog(chooserScreen);
        } finally {
            GameSession.stop(server);
            PelriRelV6App.setBaseUrl("");
        }
    }
}

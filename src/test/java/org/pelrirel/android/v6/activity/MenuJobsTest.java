package org.pelrirel.android.v6.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;

import androidx.fragment.app.Fragment;

import app.privacy.PrivacyFragment;
import app.settings2.SettingsScreen;
import app.village.HomeMenuView;

import com.google.gson.JsonObject;

import gameserver.GameServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import village.VillageFragment;

/** The session-active village's menu (its "Other" item, tag 32) and the settings that it opens, each row answered as a server would. */
@RunWith(RobolectricTestRunner.class)
public class MenuJobsTest {

    /** The village, whose player may change realm. */
    private static final String VILLAGE = GameSession.VILLAGE.replace("\"tabBar\":{}", "\"tabBar\":{},\"hasChangeRealm\":true");

    /** The player's privacy: the game-related mail off, the third-party mail on, no export pending. */
    private static final String PRIVACY = "{\"data\":{\"email\":\"ana@example.org\",\"exportDataDays\":30,\"canCancel\":false,"
            + "\"hasPassword\":true,\"settingsList\":{\"1\":{\"id\":1,\"value\":true},\"3\":{\"id\":3,\"value\":false},"
            + "\"8\":{\"id\":8,\"value\":true}}}}";

    private GameServer server;
    private MainGameActivity game;
    private VillageFragment village;

    @Before
    public void enterTheSessionVillage() throws Exception {
        server = new GameServer();
        server.answer("301", VILLAGE);
        server.answer("4591", "{\"data\":{\"ignoredUsers\":[]}}");
        game = GameSession.enterVillage(server, GameSession.realm(7, server, "\"isSessionActive\":true"), VILLAGE);
        village = GameSession.awaitScreen(game, VillageFragment.class);
        assertNotNull("the session's village", village);
    }

    @After
    public void stop() throws Exception {
        GameSession.stop(server);
        PelriRelV6App.setBaseUrl("");
    }

    @Test
    public void thePrivacyShowsTheConsentsAndAChangeIsSent() throws Exception {
        PrivacyFragment privacy = openPrivacy();
        CheckBox gameMail = privacy.getView().findViewById(R.id.mail_for_game_related_checkbox);
        assertFalse("the game-related mail, as answered", gameMail.isChecked());
        assertTrue("the third-party mail, as answered", privacy.getView().<CheckBox>findViewById(R.id.mail_for_third_party_checkbox).isChecked());
        server.answer("4149", "{\"data\":{\"success\":true,\"messages\":[{\"id\":\"1\",\"type\":1,\"text\":\"Settings saved\"}]}}");
        gameMail.performClick();
        JsonObject change = GameSession.awaitOnLooper(server, "4149").getAsJsonObject("params");
        assertEquals(3, change.get("param0").getAsInt());
        assertTrue(change.get("param1").getAsBoolean());
        assertTrue("the game-related mail stays on", gameMail.isChecked());
        for (int i = 0; i < 100 && ShadowToast.getLatestToast() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals("Settings saved", GameSession.text(ShadowToast.getLatestToast().getView(), R.id.toast_text));
    }

    @Test
    public void theTermsConsentStaysOnWhenTapped() throws Exception {
        PrivacyFragment privacy = openPrivacy();
        CheckBox terms = privacy.getView().findViewById(R.id.agree_checkbox);
        terms.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("the terms stay agreed to", terms.isChecked());
        assertNotNull("the notice on what disagreeing means", GameSession.openDialog(game.getSupportFragmentManager()));
        assertNull("nothing is sent", server.await("4149", 200));
    }

    /** Opens the menu, then the settings (4334), then its privacy row (4799, answered with PRIVACY). */
    private PrivacyFragment openPrivacy() throws Exception {
        Fragment settings = openMenuRow(3, "4334", "{\"data\":{\"serverTime\":3600}}", SettingsScreen.class);
        server.answer("4799", PRIVACY);
        GameSession.clickListItem(settings, GameSession.listItem(settings, 15));
        assertNotNull("the privacy's call", GameSession.awaitOnLooper(server, "4799"));
        PrivacyFragment privacy = GameSession.awaitScreen(game, PrivacyFragment.class);
        assertNotNull("the privacy screen", privacy);
        return privacy;
    }

    /** Taps the village's menu item, then the menu's row of the id (its call answered); returns the screen of the class. */
    private <F extends Fragment> F openMenuRow(int row, String method, String answer, Class<F> screen) throws Exception {
        village.getView().findViewWithTag(32).performClick();
        Fragment menu = GameSession.awaitScreen(game, HomeMenuView.class);
        assertNotNull("the menu", menu);
        server.answer(method, answer);
        GameSession.clickListItem(menu, GameSession.listItem(menu, row));
        assertNotNull("the row's call", GameSession.awaitOnLooper(server, method));
        return screen == null ? null : GameSession.awaitScreen(game, screen);
    }
}

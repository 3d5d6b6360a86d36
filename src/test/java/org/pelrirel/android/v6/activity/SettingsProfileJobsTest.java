package org.pelrirel.android.v6.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import app.settings.ChangePasswordView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.view.misc.OtherSettingsView;
import org.pelrirel.android.v6.mvc.view.ranking.PlayerDialog;

/** The jobs of the settings and the rankings: each reaches the server with what the player did. */
public class SettingsProfileJobsTest extends InTheVillage {

    @Test
    public void aPushSettingIsSentToTheServer() throws Exception {
        Fragment settings = GameSession.openBarItem(game, server, 10, "4334", "{\"data\":{\"serverTime\":3600}}");
        server.answer("4560", "{\"data\":{\"notifications\":[{\"type\":1,\"value\":true},{\"type\":3,\"value\":false}]}}");
        server.answer("4561", "{\"data\":{\"notifications\":[{\"type\":1,\"value\":true},{\"type\":3,\"value\":true}]}}");
        GameSession.clickListItem(settings, GameSession.listItem(settings, 10)); // "Other"
        assertNotNull("the other settings' call", GameSession.awaitOnLooper(server, "4560"));
        CheckBox announcements = GameSession.awaitScreen(game, OtherSettingsView.class).getView().findViewById(R.id.cbAnnouncement);
        GameSession.tap(announcements);
        JsonObject change = GameSession.awaitOnLooper(server, "4561");
        assertNotNull("the push setting's call", change);
        assertEquals(3, change.getAsJsonObject("params").get("pushId").getAsInt());
        assertEquals(true, change.getAsJsonObject("params").get("enable").getAsBoolean());
        GameSession.assertNoErrorDialog(game);
    }

    @Test
    public void theSettingsChangeThePassword() throws Exception {
        Fragment settings = GameSession.openBarItem(game, server, 10, "4334", "{\"data\":{\"serverTime\":3600,\"hasChangePassword\":true}}");
        server.answer("4555", "{\"data\":{\"success\":true,\"messages\":[{\"id\":\"1\",\"type\":1,\"text\":\"Password changed\"}]}}");
        GameSession.clickListItem(settings, GameSession.listItem(settings, 4)); // "Change password"
        View change = GameSession.awaitScreen(game, ChangePasswordView.class).getView();
        ((EditText) change.findViewById(R.id.current_password_et)).setText("secret");
        ((EditText) change.findViewById(R.id.new_password_et)).setText("hidden-7");
        ((EditText) change.findViewById(R.id.confirm_password_et)).setText("hidden-7");
        GameSession.tap(change.findViewById(R.id.change_password_bt));
        JsonObject call = GameSession.awaitOnLooper(server, "4555");
        assertNotNull("the password call", call);
        assertEquals("secret", call.getAsJsonObject("params").get("currentPassword").getAsString());
        assertEquals("hidden-7", call.getAsJsonObject("params").get("newPassword").getAsString());
        // the next login of the stored account sends the new password
        GameSession.tap(GameSession.openLogin(server.url()).findViewById(R.id.start_game_btn));
        JsonObject login = GameSession.awaitOnLooper(server, "4170", 2);
        assertNotNull("the next login", login);
        assertEquals("the new password's hash", "f832e81f7e34439feb424997db6e04d9", login.getAsJsonObject("params").get("md5").getAsString());
        GameSession.assertNoErrorDialog(game);
    }

    @Test
    public void tappingAPlayerInTheRankingOpensHisDialog() throws Exception {
        Fragment ranking = GameSession.openBarItem(game, server, 9, "4327", "{\"data\":{\"currentPage\":1,\"isLastPage\":true,"
                + "\"userRank\":2,\"players\":[{\"id\":12,\"name\":\"Boris\",\"rank\":1,\"points\":900,\"level\":4},"
                + "{\"id\":5,\"name\":\"ana\",\"rank\":2,\"points\":40,\"level\":1}]}}");
        server.answer("4324", "{\"data\":{\"canInvite\":false,\"hasPalace\":true,\"player\":{\"name\":\"Boris\","
                + "\"points\":900,\"militaryPoints\":30,\"honor\":5,\"x\":10,\"y\":12,"
                + "\"ioLevelInfo\":{\"level\":4,\"experience\":120,\"experienceToNextLevel\":200,\"progress\":60}}}}");
        ListView players = game.findViewById(R.id.rankings_list);
        GameSession.tap(GameSession.row(players, 0).findViewById(R.id.player_name));
        JsonObject open = GameSession.awaitOnLooper(server, "4324");
        assertNotNull("the player's call", open);
        assertEquals(12, open.getAsJsonObject("params").get("playerId").getAsInt());
        Fragment dialog = null;
        for (int i = 0; i < 100 && dialog == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            dialog = ranking.getChildFragmentManager().findFragmentByTag("playerDialog");
            if (dialog == null) {
                dialog = game.getSupportFragmentManager().findFragmentByTag("playerDialog");
            }
        }
        assertNotNull("the player's dialog", dialog);
        assertEquals(PlayerDialog.class, dialog.getClass());
        GameSession.assertNoErrorDialog(game);
    }
}

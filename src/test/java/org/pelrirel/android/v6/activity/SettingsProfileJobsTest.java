/*
 * Drives the settings, ranking and profile screens of a running game under Robolectric. Each test
 * opens a bottom-bar item with a canned answer to its opening call. It queues the answers to later
 * calls with server.answer before the tap that triggers them, then reads the request the app sent
 * through awaitOnLooper and checks its params. Results that arrive later are awaited by idling the
 * main looper in bounded loops with short sleeps, and every test ends by checking that no error
 * dialog shows.
 */
package org.pelrirel.android.v6.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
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
import org.pelrirel.android.v6.mvc.view.login.LanguageView;
import org.pelrirel.android.v6.mvc.view.misc.OtherSettingsView;
import org.pelrirel.android.v6.mvc.view.ranking.PlayerDialog;

/** The jobs of the settings and the rankings: each reaches the server with what the player did. */
public class SettingsProfileJobsTest extends InTheVillage {

    @Test
    public void aPushSettingIsSentToTheServer() throws Exception {
        // Bar item 10 opens the settings list, and its opening call 4334 is answered here with
        // nothing but a serverTime.
        Fragment settings = GameSession.openBarItem(game, server, 10, "4334", "{\"data\":{\"serverTime\":3600}}");
        // Both answers are queued before the taps, so each is ready when the app makes its call:
        // 4560 loads the push states with type 3 off, and 4561 answers the toggle with type 3 on.
        server.answer("4560", "{\"data\":{\"notifications\":[{\"type\":1,\"value\":true},{\"type\":3,\"value\":false}]}}");
        server.answer("4561", "{\"data\":{\"notifications\":[{\"type\":1,\"value\":true},{\"type\":3,\"value\":true}]}}");
        GameSession.clickListItem(settings, GameSession.listItem(settings, 10)); // "Other"
        // The other-settings screen is looked up only after its loading call has gone out.
        assertNotNull("the other settings' call", GameSession.awaitOnLooper(server, "4560"));
        View other = GameSession.awaitScreen(game, OtherSettingsView.class).getView();
        // Each of these seven boxes must show a non-empty label, so a box laid out without its
        // text fails here.
        for (int box : new int[] {R.id.cbConfirmations, R.id.download_new_images, R.id.cbTimeOffline, R.id.cbBuildingResearch,
                R.id.cbArmyArrival, R.id.cbDiplomacy, R.id.cb_animations}) {
            assertTrue("each box is labelled", !GameSession.text(other, box).isEmpty());
        }
        // The tapped box is push type 3, which was off in the 4560 answer, so the request must
        // carry pushId 3 with enable true.
        GameSession.tap(GameSession.labelled(other, "Alliance announcements"));
        JsonObject change = GameSession.awaitOnLooper(server, "4561");
        assertNotNull("the push setting's call", change);
        assertEquals(3, change.getAsJsonObject("params").get("pushId").getAsInt());
        assertEquals(true, change.getAsJsonObject("params").get("enable").getAsBoolean());
        GameSession.assertNoErrorDialog(game);
    }

    @Test
    public void theSettingsChangeTheLanguage() throws Exception {
        Fragment settings = GameSession.openBarItem(game, server, 10, "4334", "{\"data\":{\"serverTime\":3600}}");
        // The language list marks English as selected, so picking Deutsch is a real change.
        server.answer("4175", "{\"data\":{\"languages\":[{\"language\":\"English\",\"code\":\"en\",\"isSelected\":true},"
                + "{\"language\":\"Deutsch\",\"code\":\"de\"}]}}");
        GameSession.clickListItem(settings, GameSession.listItem(settings, 2)); // "Language"
        assertNotNull(GameSession.awaitOnLooper(server, "4175"));
        View picker = GameSession.awaitScreen(game, LanguageView.class).getView();
        GameSession.tap(GameSession.labelled(picker, "Deutsch"));
        // The answer to 4174 is queued after the pick and before Done, because Done is the tap
        // that sends it.
        server.answer("4174", "{\"data\":{}}");
        GameSession.tap(GameSession.labelled(picker, "Done"));
        // The code "de" from the picked entry is what goes out, under the key language2.
        assertEquals("de", GameSession.awaitOnLooper(server, "4174").getAsJsonObject("params").get("language2").getAsString());
        // Once the save is answered, the picker must no longer be the top screen.
        assertTrue("the picker closes", !(GameSession.topScreen(game) instanceof LanguageView));
        GameSession.assertNoErrorDialog(game);
    }

    @Test
    public void theSettingsChangeThePassword() throws Exception {
        // This settings answer carries hasChangePassword true, unlike the other tests' answers.
        Fragment settings = GameSession.openBarItem(game, server, 10, "4334", "{\"data\":{\"serverTime\":3600,\"hasChangePassword\":true}}");
        server.answer("4555", "{\"data\":{\"success\":true,\"messages\":[{\"id\":\"1\",\"type\":1,\"text\":\"Password changed\"}]}}");
        GameSession.clickListItem(settings, GameSession.listItem(settings, 4)); // "Change password"
        View change = GameSession.awaitScreen(game, ChangePasswordView.class).getView();
        ((EditText) change.findViewById(R.id.current_password_et)).setText("secret");
        ((EditText) change.findViewById(R.id.new_password_et)).setText("hidden-7");
        ((EditText) change.findViewById(R.id.confirm_password_et)).setText("hidden-7");
        // The button's text is checked before it is tapped, so a wrongly labelled button fails
        // before any call is made.
        assertEquals("Change password", GameSession.text(change, R.id.change_password_bt));
        GameSession.tap(change.findViewById(R.id.change_password_bt));
        JsonObject call = GameSession.awaitOnLooper(server, "4555");
        assertNotNull("the password call", call);
        // The current and new passwords must reach the call exactly as they were typed into their
        // fields.
        assertEquals("secret", call.getAsJsonObject("params").get("currentPassword").getAsString());
        assertEquals("hidden-7", call.getAsJsonObject("params").get("newPassword").getAsString());
        // the next login of the stored account sends the new password
        GameSession.startStoredAccount(server);
        JsonObject login = GameSession.awaitOnLooper(server, "4170", 2);
        assertNotNull("the next login", login);
        // The next login's md5 param must equal this fixed hash, named the new password's hash, so
        // the stored account has to have taken the new password.
        assertEquals("the new password's hash", "f88e4ad621d1b05a993af524b85df65b", login.getAsJsonObject("params").get("md5").getAsString());
        GameSession.assertNoErrorDialog(game);
    }

    @Test
    public void tappingAPlayerInTheRankingOpensHisDialog() throws Exception {
        // Bar item 9 opens the ranking, whose only page lists two players, with the player of id
        // 12 in row 0.
        Fragment ranking = GameSession.openBarItem(game, server, 9, "4327", "{\"data\":{\"currentPage\":1,\"isLastPage\":true,"
                + "\"userRank\":2,\"players\":[{\"id\":12,\"name\":\"Boris\",\"rank\":1,\"points\":900,\"level\":4},"
                + "{\"id\":5,\"name\":\"ana\",\"rank\":2,\"points\":40,\"level\":1}]}}");
        // The player-details answer is queued before the tap on the row, which makes the call.
        server.answer("4324", "{\"data\":{\"canInvite\":false,\"hasPalace\":true,\"player\":{\"name\":\"Boris\","
                + "\"points\":900,\"militaryPoints\":30,\"honor\":5,\"x\":10,\"y\":12,"
                + "\"ioLevelInfo\":{\"level\":4,\"experience\":120,\"experienceToNextLevel\":200,\"progress\":60}}}}");
        ListView players = game.findViewById(R.id.rankings_list);
        GameSession.tap(GameSession.row(players, 0).findViewById(R.id.player_name));
        JsonObject open = GameSession.awaitOnLooper(server, "4324");
        assertNotNull("the player's call", open);
        // Tapping row 0 must send that row's player id, 12.
        assertEquals(12, open.getAsJsonObject("params").get("playerId").getAsInt());
        Fragment dialog = null;
        // The dialog is searched for up to 100 rounds in both the ranking's child manager and the
        // activity's manager, because either may host the tag "playerDialog".
        for (int i = 0; i < 100 && dialog == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            dialog = ranking.getChildFragmentManager().findFragmentByTag("playerDialog");
            if (dialog == null) {
                dialog = game.getSupportFragmentManager().findFragmentByTag("playerDialog");
            }
        }
        assertNotNull("the player's dialog", dialog);
        // The class is compared exactly, so a subclass of PlayerDialog would fail.
        assertEquals(PlayerDialog.class, dialog.getClass());
        GameSession.assertNoErrorDialog(game);
    }

    @Test
    public void theBottomBarsProfileShowsItsRealmAllianceAndPointsInTheirLabelledRows() throws Exception {
        // Bar item 8 opens the own profile, with a realm, an alliance and 40 points to show.
        GameSession.openBarItem(game, server, 8, "4315", "{\"data\":{\"isOwnProfile\":true,\"userId\":5,\"userName\":\"ana\","
                + "\"realm\":\"R7\",\"allianceId\":3,\"allianceName\":\"Iron Guard\",\"militaryRank\":\"Recruit\",\"points\":40}}");
        View own = GameSession.awaitScreen(game, org.pelrirel.android.v6.mvc.view.profile.MyProfileTabView.class).getView();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100)); // the rows laid out with their values
        // Each pair holds a row's label and its expected value, and pairs by index with the value
        // view ids in the next array.
        String[][] rows = {{"Realm", "R7"}, {game.getString(R.string.alliance), "Iron Guard"}, {game.getString(R.string.points), "40"}};
        int[] values = {R.id.server_name, R.id.alliance_name, R.id.net_points};
        for (int i = 0; i < rows.length; i++) {
            // The value view is scrolled into view before its text is read.
            View value = GameSession.scrolledTo(own.findViewById(values[i]));
            // The label serves as the failure message, and the expected value is the second
            // element of the pair.
            assertEquals(rows[i][0], rows[i][1], GameSession.text(value, values[i]));
            View label = GameSession.labelled(own, rows[i][0]);
            assertNotNull("the row's label " + rows[i][0], label);
            // A shared parent means the label and the value sit in the same row, not merely
            // somewhere on the screen.
            assertEquals("the value in the label's row", label.getParent(), value.getParent());
        }
        GameSession.assertNoErrorDialog(game);
    }

    @Test
    public void theOwnProfileDescriptionShowsAndAnEditIsSent() throws Exception {
        Fragment host = GameSession.openBarItem(game, server, 8, "4315", "{\"data\":{\"isOwnProfile\":true,\"userId\":5,"
                + "\"userName\":\"ana\",\"realm\":\"R7\",\"allianceName\":\"\",\"militaryRank\":\"Recruit\",\"points\":40}}");
        // This answer loads the description tab, with neither the description nor the avatar
        // banned.
        server.answer("4534", "{\"data\":{\"description\":\"A quiet farmer\",\"isDescriptionBanned\":false,\"isAvatarBanned\":false}}");
        GameSession.tap(GameSession.labelled(host.getView(), game.getString(R.string.profile_tab_desctioption)));
        assertNotNull("the description's call", GameSession.awaitOnLooper(server, "4534"));
        Fragment tab = GameSession.awaitScreen(game, org.pelrirel.android.v6.mvc.view.profile.MyProfileDescriptionTabView.class);
        // The description is filled in after the answer is handled, so its text is polled for up
        // to 100 rounds until it matches.
        for (int i = 0; i < 100 && !"A quiet farmer".equals(((android.widget.TextView) tab.getView().findViewById(R.id.description)).getText().toString()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals("the description", "A quiet farmer", GameSession.text(tab, R.id.description));
        // The update button is searched in the whole window, not only in the tab's view.
        GameSession.tap(GameSession.labelled(game.getWindow().getDecorView(), game.getString(R.string.profile_desctioption_update)));
        Fragment edit = GameSession.awaitScreen(game, org.pelrirel.android.v6.mvc.view.profile.MyProfileDescriptionUpdateView.class);
        EditText text = edit.getView().findViewById(R.id.description_text);
        assertEquals("the editor holds the description", "A quiet farmer", text.getText().toString());
        text.setText("A bold farmer");
        // Both the save answer and the reload's second 4534 answer are queued before the tap, and
        // the reload carries the message that must show as a toast.
        server.answer("4535", "{\"data\":{\"description\":\"A bold farmer\"}}");
        server.answer("4534", "{\"data\":{\"description\":\"A bold farmer\",\"isDescriptionBanned\":false,\"isAvatarBanned\":false,"
                + "\"messages\":[{\"type\":1,\"text\":\"Your description is saved\"}]}}");
        assertEquals("Description", text.getHint().toString());
        GameSession.tap(GameSession.labelled(edit.getView(), game.getString(R.string.profile_desctioption_update)));
        JsonObject update = GameSession.awaitOnLooper(server, "4535");
        assertNotNull("the edit's call", update);
        // The edited text is sent as param0.
        assertEquals("A bold farmer", update.getAsJsonObject("params").get("param0").getAsString());
        // The 2 asks for a 4534 call once more, the reload that follows the save.
        assertNotNull("the description reloads", GameSession.awaitOnLooper(server, "4534", 2));
        View bold = null;
        // The whole window is polled until a view shows the new text, and that view must be the
        // description, not the editor.
        for (int i = 0; i < 100 && bold == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            bold = GameSession.labelled(game.getWindow().getDecorView(), "A bold farmer");
            Thread.sleep(20);
        }
        assertNotNull("the profile shows the new description", bold);
        assertEquals(R.id.description, bold.getId());
        // the reload's message shows once (a toast shows outside the game's window)
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        int saved = 0;
        // Toasts are counted across the application, and only those whose toast_text reads the
        // saved message count; a toast without a view counts as none.
        for (android.widget.Toast toast : shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getShownToasts()) {
            android.widget.TextView said = toast.getView() == null ? null : toast.getView().findViewById(R.id.toast_text);
            saved += said != null && "Your description is saved".equals(said.getText().toString()) ? 1 : 0;
        }
        assertEquals("the server's message shows once", 1, saved);
        GameSession.assertNoErrorDialog(game);
    }

    @Test
    public void theVolumeIsMutedFromItsLabelledBox() throws Exception {
        Fragment settings = GameSession.openBarItem(game, server, 10, "4334", "{\"data\":{\"serverTime\":3600}}");
        // Settings position 11 opens the volume screen.
        GameSession.clickListItem(settings, GameSession.listItem(settings, 11)); // "Volume"
        View volume = GameSession.awaitScreen(game, org.pelrirel.android.v6.mvc.view.misc.VolumeControlFragment.class).getView();
        for (String label : new String[] {"Music", "Sounds", "Effects"}) {
            assertNotNull("the slider's label " + label, GameSession.labelled(volume, label));
        }
        android.widget.SeekBar music = volume.findViewById(R.id.sbMusicVol);
        GameSession.assertShows(music);
        // The music must start above zero, otherwise the mute would change nothing that the test
        // can see.
        assertTrue("a level to mute", music.getProgress() > 0);
        GameSession.tap(GameSession.labelled(volume, "Mute"));
        // Mute zeroes both the music slider and the effects slider.
        assertEquals("the music is muted", 0, music.getProgress());
        assertEquals(0, volume.<android.widget.SeekBar>findViewById(R.id.sbEffectsVol).getProgress());
        // The default of -1 makes a missing preference fail, instead of passing as 0.
        assertEquals("the level saved", 0, android.preference.PreferenceManager.getDefaultSharedPreferences(game)
                .getInt("music_volume_settings", -1));
        GameSession.assertNoErrorDialog(game);
    }
}

/*
 * Tests the realm promotion, vacation mode, sitter invitations and rights, the terms of use, the
 * council's time shift and push registration, each starting from a village entered through
 * GameSession.enterVillage. Unlike the suites built on InTheVillage, it runs its own Robolectric
 * runner and holds its own server: a new GameServer is made before each test, stopped after it,
 * and the app's base URL is reset so nothing carries into the next test. Each test queues an
 * answer under a call id, acts on a view, waits on the looper for that call, then checks the
 * request's params or the views. Dialogs and screens that appear later are found by loops that
 * idle the main looper and sleep 20 ms, up to 100 rounds; villageName waits the same way for the
 * name to change.
 */
package org.pelrirel.android.v6.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;

import gameserver.GameServer;

import java.time.Duration;

import app.map.search.PlayerSearchFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.widget.NumberPicker;
import org.pelrirel.android.v6.mvc.view.misc.CouncilView;
import org.pelrirel.android.v6.mvc.view.login.vacationMode.VacationModeView;
import org.pelrirel.android.v6.mvc.view.premium.VacationModView;
import org.pelrirel.android.v6.mvc.view.solbelia.SolbeliaInviteView;
import org.pelrirel.android.v6.mvc.view.solbelia.SolbeliaListView;
import org.pelrirel.android.v6.mvc.view.solbelia.SolbeliaTabView;
import org.pelrirel.android.v6.mvc.view.termsofuse.TermsOfUseView;
import org.pelrirel.android.v6.mvc.view.termsofuse.TermsTextView;
import org.robolectric.RobolectricTestRunner;

/** The jobs of the realm, the account's settings and the support, each from the village that the login opens. */
@RunWith(RobolectricTestRunner.class)
public class RealmSettingsJobsTest {

    /**
     * Made fresh for each test, and every answer that a test queues lives on it.
     */
    private GameServer server;

    @Before
    public void startServer() throws Exception {
        server = new GameServer();
    }

    @After
    public void stop() throws Exception {
        // Stops the server through GameSession, then resets the app's base URL so the next test
        // does not inherit it.
        GameSession.stop(server);
        PelriRelV6App.setBaseUrl("");
    }

    @Test
    public void theNewRealmDialogEntersTheNewRealm() throws Exception {
        // The promotion keys are spliced in before tabBar, so entering the village offers the
        // dialog for realm 9 that the test then registers in.
        MainGameActivity game = GameSession.enterVillage(server, GameSession.VILLAGE.replace("\"tabBar\"",
                "\"hasNewRealmForPromotion\":true,\"newRealmId\":9,\"newRealmPromotionMessage\":\"Realm 9 opens\",\"tabBar\""));
        // The 106 answer is a village under another name, so the name check below shows that the
        // game loaded the new realm's village.
        server.answer("106", GameSession.VILLAGE.replace("Ana's village", "Ana's new village"));
        GameSession.clickInDialog(game, "Register");
        JsonObject call = GameSession.awaitOnLooper(server, "106");
        assertNotNull("the new realm's call", call);
        // The realm id sent is the newRealmId of the promotion, 9.
        assertEquals(9, call.getAsJsonObject("params").get("realmId").getAsInt());
        assertEquals("Ana's new village", villageName(game));
        GameSession.assertNoErrorDialog(game);
    }

    @Test
    public void vacationModeIsEnteredAndLeft() throws Exception {
        MainGameActivity game = GameSession.enterVillage(server);
        Fragment home = GameSession.openBarItem(game, server, 4, "4311", "{\"data\":{\"availableDiamonds\":50}}");
        server.answer("4515", "{\"data\":{\"availableDiamonds\":50,\"diamondsCost\":20,\"canActivate\":true}}");
        // Item 4 of the list opens vacation mode, and the 4515 answer it needs was queued on the
        // line before.
        GameSession.clickListItem(home, GameSession.listItem(home, 4)); // "Vacation mode"
        assertNotNull("the vacation's call", GameSession.awaitOnLooper(server, "4515"));
        VacationModView vacation = GameSession.awaitScreen(game, VacationModView.class);
        // The diamonds line shows the availableDiamonds value of 50.
        assertEquals("50", PremiumJobsTest.diamondsLine(vacation.getView()));
        // Both the activation answer and the village reload answer are queued before the tap,
        // because confirming sends 4517 and then 301 with no test step in between.
        server.answer("4517", "{\"data\":{\"availableDiamonds\":30,\"diamondsCost\":20}}");
        server.answer("301", GameSession.VILLAGE.replace("\"tabBar\"",
                "\"isInVacationMode\":true,\"canStopVacationMode\":true,\"vacationModeEndDate\":\"20.01.2027\",\"tabBar\""));
        GameSession.tap(vacation.getView().findViewById(R.id.activate));
        // Idling lets the confirmation dialog show before its decor view is searched for the
        // question.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull("the confirmation's question", GameSession.labelled(
                GameSession.openDialog(game.getSupportFragmentManager()).getDialog().getWindow().getDecorView(), "Start vacation mode now?"));
        GameSession.clickInDialog(game, "Yes");
        assertNotNull("the activation's call", GameSession.awaitOnLooper(server, "4517"));
        assertNotNull("the village's call", GameSession.awaitOnLooper(server, "301"));
        // while on vacation, the game shows the vacation screen with its end
        VacationModeView onVacation = GameSession.awaitScreen(game, VacationModeView.class);
        assertNotNull("the vacation mode's screen", onVacation);
        assertEquals("20.01.2027", onVacation.getView().<TextView>findViewById(R.id.vacation_mode_end_date).getText().toString());

        // Leaving sends 306 and then 301, and the reloaded village's changed name shows that the
        // normal village replaced the vacation screen.
        server.answer("306", GameSession.VILLAGE.replace("\"tabBar\"", "\"success\":true,\"tabBar\""));
        server.answer("301", GameSession.VILLAGE.replace("Ana's village", "Ana's village again"));
        // The vacation screen must not show the unread messages badge.
        assertFalse("no unread badge", GameSession.onScreen(onVacation.getView().findViewById(R.id.messages_badge)));
        GameSession.tap(GameSession.labelled(onVacation.getView(), game.getString(R.string.vacation_mode_leave)));
        assertNotNull("the leaving's call", GameSession.awaitOnLooper(server, "306"));
        assertNotNull("the village's call", GameSession.awaitOnLooper(server, "301"));
        assertEquals("Ana's village again", villageName(game));
        assertFalse("the vacation screen is gone", onVacation.isAdded());
        GameSession.assertShows(game.findViewById(R.id.village_name));
        GameSession.assertNoErrorDialog(game);
    }

    @Test
    public void aSitterIsInvitedWithTheChosenRights() throws Exception {
        MainGameActivity game = GameSession.enterVillage(server);
        Fragment settings = GameSession.openBarItem(game, server, 10, "4334", "{\"data\":{\"serverTime\":3600,\"hasBabysit\":true}}");
        server.answer("4567", "{\"data\":{\"Rules\":\"A sitter plays for you while you are away.\",\"canInviteMoreSolbelia\":true}}");
        // The row at list item 7 must read Sitter before it is clicked, and the settings answer
        // sets hasBabysit to true.
        assertNotNull("the row's label", GameSession.labelled(GameSession.row(settings.getView().findViewById(R.id.listView),
                GameSession.listItem(settings, 7)), "Sitter"));
        GameSession.clickListItem(settings, GameSession.listItem(settings, 7));
        assertNotNull("the invitation's screen call", GameSession.awaitOnLooper(server, "4567"));
        Fragment sitting = GameSession.awaitScreen(game, SolbeliaTabView.class);
        View invite = GameSession.tab(sitting, SolbeliaInviteView.class).getView();
        // the sitter is picked from the player search
        GameSession.tap(invite.findViewById(R.id.babysitter_invite_name_et));
        PlayerSearchFragment search = GameSession.awaitScreen(game, PlayerSearchFragment.class);
        assertNotNull("the player search", search);
        server.answer("4217", "{\"data\":{\"users\":[{\"id\":12,\"name\":\"Boris\",\"points\":900}]}}");
        // the search starts once the typing stops
        search.getView().<EditText>findViewById(R.id.search).setText("Bor");
        // Advancing the looper by 2 seconds lets the pause after the last typing pass, so the
        // delayed search call is sent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertNotNull("the search's call", GameSession.awaitOnLooper(server, "4217"));
        ListView players = search.getView().findViewById(R.id.players_alliances_list_view_results);
        // Waits up to 100 rounds of 20 ms for at least two rows, the Players heading and the
        // single found player, before row 1 is tapped.
        for (int i = 0; i < 100 && players.getAdapter().getCount() < 2; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        GameSession.tap(GameSession.row(players, 1)); // under the "Players" heading
        // Picking a player closes the search, and this loop waits until the search fragment is no
        // longer added.
        for (int i = 0; i < 100 && search.isAdded(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The invite tab's view is read again so the taps below go to the view that is attached
        // now.
        invite = GameSession.tab(sitting, SolbeliaInviteView.class).getView();
        // restricted rights
        GameSession.tap(invite.findViewById(R.id.babysitter_invite_rights_et));
        DialogFragment rights = null;
        // Polls the sitter screen's child fragments for the rights dialog under the tag
        // PersonalBookmarksView until its Dialog exists.
        for (int i = 0; i < 100 && (rights == null || rights.getDialog() == null); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            rights = (DialogFragment) sitting.getChildFragmentManager().findFragmentByTag("PersonalBookmarksView");
            Thread.sleep(20);
        }
        // Taps the view with id 112 in the rights dialog, then idles so the choice is applied
        // before the invitation is sent.
        GameSession.tap(rights.getDialog().findViewById(112));
        shadowOf(Looper.getMainLooper()).idle();
        server.answer("4338", "{\"data\":{\"Rules\":\"A sitter plays for you while you are away.\",\"canInviteMoreSolbelia\":false}}");
        GameSession.tap(invite.findViewById(R.id.babysitter_invite_send_invitation));
        JsonObject call = GameSession.awaitOnLooper(server, "4338");
        assertNotNull("the invitation's call", call);
        // index carries id 12 of the user picked from the search answer, and sendRights is 2 for
        // the restricted rights.
        assertEquals(12, call.getAsJsonObject("params").get("index").getAsInt());
        assertEquals(2, call.getAsJsonObject("params").get("sendRights").getAsInt());
        GameSession.assertNoErrorDialog(game);
    }

    @Test
    public void aSittersRightsAreChangedOnItsRow() throws Exception {
        MainGameActivity game = GameSession.enterVillage(server);
        Fragment settings = GameSession.openBarItem(game, server, 10, "4334", "{\"data\":{\"serverTime\":3600,\"hasBabysit\":true}}");
        server.answer("4567", "{\"data\":{\"Rules\":\"A sitter plays for you while you are away.\",\"canInviteMoreSolbelia\":false}}");
        GameSession.tap(GameSession.row(settings.getView().findViewById(R.id.listView), GameSession.listItem(settings, 7))); // "Sitter"
        assertNotNull("the invitation's screen call", GameSession.awaitOnLooper(server, "4567"));
        SolbeliaTabView sitting = GameSession.awaitScreen(game, SolbeliaTabView.class);
        // The sitters' list answer is queued before the tab tap that fetches it.
        server.answer("4566", "{\"data\":{\"solbelia\":[{\"id\":12,\"name\":\"Boris\",\"hasFullRights\":true}]}}");
        GameSession.tap(GameSession.labelled(sitting.tabBar, "Sitter")); // the sitters' tab
        assertNotNull("the sitters' call", GameSession.awaitOnLooper(server, "4566"));
        View sitters = GameSession.tab(sitting, SolbeliaListView.class).getView();
        assertTrue(GameSession.shownTexts(sitters).containsAll(java.util.Arrays.asList("My sitter", "Boris", "Full")));
        // The 4565 answer returns the same sitter without full rights, so the row must then read
        // Restricted.
        server.answer("4565", "{\"data\":{\"solbelia\":[{\"id\":12,\"name\":\"Boris\",\"hasFullRights\":false}]}}");
        GameSession.tap(GameSession.labelled(sitters, "Full")); // the row's rights
        assertNotNull("the rights dialog", GameSession.labelled(GameSession.openDialog(game.getSupportFragmentManager()).getDialog()
                .getWindow().getDecorView(), "Choose rights"));
        GameSession.clickInDialog(game, "Restricted");
        JsonObject call = GameSession.awaitOnLooper(server, "4565");
        assertNotNull("the rights' call", call);
        assertEquals(12, call.getAsJsonObject("params").get("index").getAsInt());
        // checkRights is 2 for Restricted, the same number the invitation above sends for
        // restricted rights.
        assertEquals(2, call.getAsJsonObject("params").get("checkRights").getAsInt());
        // The list tab's view is fetched again after the change, so the check reads the current
        // rows.
        sitters = GameSession.tab(sitting, SolbeliaListView.class).getView();
        assertTrue("the row reads the new rights", GameSession.shownTexts(sitters).containsAll(java.util.Arrays.asList("Boris", "Restricted")));
        GameSession.assertNoErrorDialog(game);
    }

    @Test
    public void theSettingsShowTheTermsOfUse() throws Exception {
        MainGameActivity game = GameSession.enterVillage(server);
        Fragment settings = GameSession.openBarItem(game, server, 10, "4334", "{\"data\":{\"serverTime\":3600}}");
        server.answer("4564", "{\"data\":{\"termsOfUse\":\"Play fair.\",\"privacyPolicy\":\"We keep your e-mail.\"}}");
        // List item 12 opens the terms, and the terms tab must show the termsOfUse text rather
        // than the privacy policy.
        GameSession.clickListItem(settings, GameSession.listItem(settings, 12)); // "Terms of use"
        assertNotNull("the terms' call", GameSession.awaitOnLooper(server, "4564"));
        TermsTextView terms = GameSession.tab(GameSession.awaitScreen(game, TermsOfUseView.class), TermsTextView.class);
        assertEquals("Play fair.", terms.getView().<TextView>findViewById(R.id.termsOfUse).getText().toString());
        GameSession.assertNoErrorDialog(game);
    }

    @Test
    public void theCouncilOfPrincipalsMovesByTheChosenHours() throws Exception {
        MainGameActivity game = GameSession.enterVillage(server);
        Fragment settings = GameSession.openBarItem(game, server, 10, "4334", "{\"data\":{\"serverTime\":3600}}");
        server.answer("4559", "{\"data\":{\"isTimeShiftingPossible\":true,\"dateOfNextMeeting\":\"21.12.2026 18:00\","
                + "\"availableDiamonds\":50,\"councilDiamondsPrice\":10}}");
        GameSession.clickListItem(settings, GameSession.listItem(settings, 3)); // "Council of principals"
        assertNotNull("the council's call", GameSession.awaitOnLooper(server, "4559"));
        View council = GameSession.awaitScreen(game, CouncilView.class).getView();
        // Both rectangles are global, so label and date are compared in the same screen frame: the
        // label must end at or before the date's left edge and share its top.
        android.graphics.Rect label = new android.graphics.Rect(), date = new android.graphics.Rect();
        GameSession.assertShows(GameSession.labelled(council, "Next council:")).getGlobalVisibleRect(label);
        assertEquals("21.12.2026 18:00", GameSession.text(council, R.id.tv_time_to_council));
        council.findViewById(R.id.tv_time_to_council).getGlobalVisibleRect(date);
        assertTrue("\"Next council:\" beside its date: " + label + " " + date, label.right <= date.left && label.top == date.top);
        // five hours forward, picked on the hours' wheel
        GameSession.tap(council.findViewById(R.id.et_hours));
        DialogFragment picker = null;
        for (int i = 0; i < 100 && (picker == null || picker.getDialog() == null); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            picker = (DialogFragment) game.getSupportFragmentManager().findFragmentByTag("move_forward_dialog");
            Thread.sleep(20);
        }
        // The wheel set to 4 gives hours 5 in the move's call checked below.
        picker.getDialog().<NumberPicker>findViewById(R.id.picker).setValue(4);
        // Confirms the picker through the view with id 111, then idles so the hours reach the
        // council screen before the move button is tapped.
        GameSession.tap(picker.getDialog().findViewById(111));
        shadowOf(Looper.getMainLooper()).idle();
        server.answer("4558", "{\"data\":{\"isTimeShiftingPossible\":false,\"dateOfNextMeeting\":\"21.12.2026 13:00\",\"timeLeft\":0}}");
        GameSession.tap(council.findViewById(R.id.btn_move_forward));
        JsonObject call = GameSession.awaitOnLooper(server, "4558");
        assertNotNull("the move's call", call);
        assertEquals(5, call.getAsJsonObject("params").get("hours").getAsInt());
        GameSession.assertNoErrorDialog(game);
    }

    @Test
    public void thePushRegistrationStopsWithoutPlayServices() throws Exception {
        MainGameActivity game = GameSession.enterVillage(server);
        // the village that the login opens registers for pushes; this host has no Play services,
        // so the registration stops at their check (the user is told once), before the push
        // service's stand-in is asked for a token, and no token reaches the game server
        assertEquals(true, PelriRelV6App.enabled);
        // Ten rounds of 20 ms with the looper idled give the registration started on entry time to
        // run before the server is checked.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The token call 8887 must not have reached the server, checked with a zero wait.
        assertEquals(null, server.await("8887", 0));
        GameSession.assertNoErrorDialog(game);
    }

    /** The village's name as the village shows it, once the village's answer arrived. */
    private static String villageName(MainGameActivity game) throws InterruptedException {
        TextView name = null;
        // Polls up to 100 rounds until the name view exists, is shown and no longer reads the
        // first village's name, so the text returned is the name of the village that loaded later.
        for (int i = 0; i < 100 && (name == null || !name.isShown() || name.getText().toString().equals("Ana's village")); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            name = game.findViewById(R.id.village_name);
        }
        return name.getText().toString();
    }
}

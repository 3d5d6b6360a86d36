/*
 * Exercises the village's menu screens against a local GameServer, one menu row per test. The
 * setup enters a session village whose answer adds "hasChangeRealm" and "userId" 5, then awaits
 * its VillageFragment. openMenuRow taps the view tagged 32, awaits HomeMenuView, registers the
 * row's answer and taps the row; openHelpRow and openPrivacy build on it for the help and privacy
 * rows. Each test registers every answer before the tap that triggers its call, then awaits the
 * request, asserts its params, and checks texts, toasts, dialogs and started intents. The teardown
 * stops the server, resets the base URL and zeroes the user id.
 */
package org.pelrirel.android.v6.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;

import androidx.fragment.app.Fragment;

import app.help.view.HelpHomeView;
import app.login.EmailInputDialog;
import app.privacy.PrivacyFragment;
import app.realm2.RealmInfoFragment;
import app.settings2.SettingsScreen;
import app.village.HomeMenuView;

import com.google.gson.JsonObject;

import gameserver.GameServer;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import village.VillageFragment;

/** The session-active village's menu (its "Other" item, tag 32) and the settings that it opens, each row answered as a server would. */
@RunWith(RobolectricTestRunner.class)
public class MenuJobsTest {

    /** The village, whose player may change realm. */
    private static final String VILLAGE = GameSession.VILLAGE.replace("\"tabBar\":{}", "\"tabBar\":{},\"hasChangeRealm\":true,\"userId\":5");

    /** The player's privacy: the game-related mail off, the third-party mail on, no export pending. */
    private static final String PRIVACY = "{\"data\":{\"email\":\"ana@example.org\",\"exportDataDays\":30,\"canCancel\":false,"
            + "\"hasPassword\":true,\"settingsList\":{\"1\":{\"id\":1,\"value\":true},\"3\":{\"id\":3,\"value\":false},"
            + "\"8\":{\"id\":8,\"value\":true}}}}";

    /**
     * Made afresh in the setup, so answers registered by one test are not there in the next.
     */
    private GameServer server;
    /**
     * The activity returned by enterSessionVillage; screens and dialogs are awaited in its
     * fragment manager.
     */
    private MainGameActivity game;
    /**
     * Holds the menu item, tagged 32, that openMenuRow taps on every call.
     */
    private VillageFragment village;

    @Before
    public void enterTheSessionVillage() throws Exception {
        server = new GameServer();
        game = GameSession.enterSessionVillage(server, VILLAGE);
        // The village screen is awaited here so every test starts from a shown VillageFragment; a
        // null fails the setup before any test body runs.
        village = GameSession.awaitScreen(game, VillageFragment.class);
        assertNotNull("the session's village", village);
    }

    @After
    public void stop() throws Exception {
        // Runs after every test, failed or not, so the server is stopped and the shared user state
        // is reset each time.
        GameSession.stop(server);
        PelriRelV6App.setBaseUrl("");
        org.pelrirel.android.v6.authentication.UserSingleton.getInstance().userId = 0; // the next test's login gives its own
    }

    @Test
    public void thePrivacyShowsTheConsentsAndAChangeIsSent() throws Exception {
        PrivacyFragment privacy = openPrivacy();
        // PRIVACY answers setting 1 true, 3 false and 8 true. The asserts below expect the terms
        // ticked, the game-mail box clear and the partner box ticked, and the game-mail change
        // sends the id 3.
        CheckBox gameMail = privacy.getView().findViewById(R.id.mail_for_game_related_checkbox);
        // each box reads what it stands for; the terms, which the player agreed to, are ticked
        assertEquals("I agree to the terms of use", GameSession.text(privacy, R.id.agree_checkbox));
        assertTrue("the terms agreed to", privacy.getView().<CheckBox>findViewById(R.id.agree_checkbox).isChecked());
        assertEquals("E-mails about the game", GameSession.text(privacy, R.id.mail_for_game_related_checkbox));
        assertEquals("E-mails from partners", GameSession.text(privacy, R.id.mail_for_third_party_checkbox));
        assertFalse("the game-related mail, as answered", gameMail.isChecked());
        assertTrue("the third-party mail, as answered", privacy.getView().<CheckBox>findViewById(R.id.mail_for_third_party_checkbox).isChecked());
        // Registered before the tap that sends 4149; the answer's first message text is what the
        // toast must show below.
        server.answer("4149", "{\"data\":{\"success\":true,\"messages\":[{\"id\":\"1\",\"type\":1,\"text\":\"Settings saved\"}]}}");
        GameSession.tap(gameMail);
        // param0 is the setting's id, 3 for the game mail, and param1 is its new value, true
        // because the box was clear.
        JsonObject change = GameSession.awaitOnLooper(server, "4149").getAsJsonObject("params");
        assertEquals(3, change.get("param0").getAsInt());
        assertTrue(change.get("param1").getAsBoolean());
        // After the successful answer the box must keep the ticked state rather than fall back to
        // the false that PRIVACY answered.
        assertTrue("the game-related mail stays on", gameMail.isChecked());
        assertEquals("Settings saved", GameSession.toast());
        GameSession.assertNoErrorDialog(game);
    }

    @Test
    public void theTermsConsentStaysOnWhenTapped() throws Exception {
        PrivacyFragment privacy = openPrivacy();
        CheckBox terms = privacy.getView().findViewById(R.id.agree_checkbox);
        // Unlike the mail boxes, the terms box must not toggle on a tap; a notice opens instead.
        GameSession.tap(terms);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("the terms stay agreed to", terms.isChecked());
        assertNotNull("the notice on what disagreeing means", GameSession.openDialog(game.getSupportFragmentManager()));
        // No answer is registered for 4149 here; the await with 200 looks for a call that must not
        // come.
        assertNull("nothing is sent", server.await("4149", 200));
        GameSession.assertNoErrorDialog(game);
    }

    @Test
    public void disagreeingWithTheTermsWithdrawsTheConsentAndLogsOut() throws Exception {
        PrivacyFragment privacy = openPrivacy();
        // Withdrawing takes two dialogs, a notice first and then a warning. Each is confirmed with
        // "Yes" only after idling, so that it is shown.
        GameSession.tap(privacy.getView().findViewById(R.id.agree_checkbox));
        shadowOf(Looper.getMainLooper()).idle();
        GameSession.clickInDialog(game, "Yes"); // the notice: without the terms, no play
        shadowOf(Looper.getMainLooper()).idle();
        // Both answers are registered after the first dialog and before the second "Yes", which
        // sends the consent change and then the logout.
        server.answer("4149", "{\"data\":{\"success\":true}}");
        server.answer("4332", "{\"data\":{\"success\":true}}"); // the logout that follows
        GameSession.clickInDialog(game, "Yes"); // the warning: still disagreeing
        JsonObject change = GameSession.awaitOnLooper(server, "4149");
        assertNotNull("the terms' consent withdrawn, no data erased", change);
        // param0 1 is the terms' setting and param1 false withdraws it; the logout that follows
        // must start LoginActivity.
        assertEquals(1, change.getAsJsonObject("params").get("param0").getAsInt());
        assertFalse(change.getAsJsonObject("params").get("param1").getAsBoolean());
        Intent next = GameSession.nextStarted();
        assertNotNull("the login screen", next);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        GameSession.assertNoErrorDialog(game);
    }

    @Test
    public void theDataExportIsAskedForToTheEnteredAddress() throws Exception {
        PrivacyFragment privacy = openPrivacy();
        // Registered before the button is tapped, so the export call sent by the dialog's "Yes"
        // finds its answer.
        server.answer("4150", "{\"data\":{\"success\":true,\"messages\":[{\"id\":\"1\",\"type\":1,\"text\":\"Your data is on its way\"}]}}");
        GameSession.tap(privacy.getView().findViewById(R.id.export_data_btn));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the button's glow, then its click
        EmailInputDialog address = (EmailInputDialog) GameSession.openDialog(game.getSupportFragmentManager());
        // The dialog starts from the address that PRIVACY answers; emailField and positiveButton
        // are read straight from the dialog.
        assertEquals("the player's address", "ana@example.org", address.emailField.getText().toString());
        // An address with nothing after the "@" must disable the positive button; idling 2 s lets
        // the field's change take effect before the check.
        address.emailField.setText("ana.export@");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse("no export to a broken address", address.positiveButton.isEnabled());
        // A full address enables the button again, and "Yes" sends that address as enteredMail.
        address.emailField.setText("ana.export@example.org");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        GameSession.clickInDialog(game, "Yes");
        JsonObject export = GameSession.awaitOnLooper(server, "4150");
        assertEquals("ana.export@example.org", export.getAsJsonObject("params").get("enteredMail").getAsString());
        assertEquals("Your data is on its way", GameSession.toast());
        GameSession.assertNoErrorDialog(game);
    }

    @Test
    public void aPendingDataExportIsCancelled() throws Exception {
        // canCancel true, together with a request date, marks an export as pending, so the same
        // export button leads to the cancel notice instead of the address dialog.
        PrivacyFragment privacy = openPrivacy(PRIVACY.replace("\"canCancel\":false", "\"canCancel\":true,\"requestDate\":\"2026-12-18\""));
        server.answer("4790", "{\"data\":{\"success\":true,\"messages\":[{\"id\":\"1\",\"type\":1,\"text\":\"Export cancelled\"}]}}");
        GameSession.tap(privacy.getView().findViewById(R.id.export_data_btn));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the button's glow, then its click
        GameSession.clickInDialog(game, "Cancel export"); // the pending export's notice
        JsonObject cancel = GameSession.awaitOnLooper(server, "4790");
        // The cancel call carries only its method name and no "params" object at all.
        assertEquals("4790", cancel.get("method").getAsString());
        assertFalse("no params", cancel.has("params"));
        assertEquals("Export cancelled", GameSession.toast());
        // After the answer the notice must be closed while the privacy screen stays attached, so
        // cancelling does not log the player out.
        assertNull("the notice is closed", GameSession.openDialog(game.getSupportFragmentManager()));
        assertTrue("the privacy screen stays, no logout", privacy.isAdded());
        GameSession.assertNoErrorDialog(game);
    }

    @Test
    public void theSettingsShowTheirRowsAndTheServerClock() throws Exception {
        // Menu row 3 opens the settings through 4334; "hasChangePassword" makes the
        // change-password row appear, and listItem finds it by its id 4.
        Fragment settings = openMenuRow(3, "4334", "{\"data\":{\"serverTime\":3600,\"hasChangePassword\":true}}", SettingsScreen.class);
        GameSession.listItem(settings, 4); // "Change password", as answered
        shadowOf(Looper.getMainLooper()).idle();
        // 3600 seconds reads 01:00:00. The expected 01:00:01 is one second later, so the clock
        // must have ticked once by the time the looper is idled.
        assertEquals("the server's time, ticking", "01:00:01", GameSession.text(settings, R.id.server_time));
        GameSession.assertNoErrorDialog(game);
    }

    @Test
    public void theHelpShowsTheAnswersRows() throws Exception {
        // The 4156 answer's "hasAskPlayer" true adds the ask-a-friend row. listItem locates it by
        // its id 3, and row takes that row's view from the list for its text.
        Fragment help = openMenuRow(2, "4156", "{\"data\":{\"hasAskPlayer\":true,\"howToPlayUrl\":\"https://example.org/play\"}}",
                HelpHomeView.class);
        assertEquals("the row that the answer adds", game.getString(R.string.help_ask_friend), GameSession.text(
                GameSession.row(help.getView().findViewById(R.id.listView), GameSession.listItem(help, 3)), R.id.list_item_text));
        GameSession.assertNoErrorDialog(game);
    }

    @Test
    public void theHowToPlayPageLeavesNoLoaderOnceLoadedOrClosed() throws Exception {
        Fragment help = openMenuRow(2, "4156", "{\"data\":{\"hasAskPlayer\":true,\"howToPlayUrl\":\"https://example.org/play\"}}",
                HelpHomeView.class);
        GameSession.clickListItem(help, GameSession.listItem(help, 2)); // "How to play"
        // The web view is looked up inside HowToPlayView once that is the shown screen.
        android.webkit.WebView page = GameSession.awaitScreen(game, app.help.view.HowToPlayView.class).getView().findViewById(R.id.web_view);
        // Robolectric's shadow WebView runs the web view client's page-started and page-finished
        // callbacks, as a completed load would.
        shadowOf(page).performSuccessfulPageLoadClientCallbacks();
        page.loadUrl("https://example.org/play/armies"); // a link followed in the page, which loads
        // A second of idling gives any delayed loader work time to run before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse("no loader over the loaded page", game.isLoaderRunning());
        // Going back from the page to the help must also leave no loader running.
        game.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse("no loader over the help", game.isLoaderRunning());
        GameSession.assertNoErrorDialog(game);
    }

    @Test
    public void anEmailIsConfirmedFromTheSettings() throws Exception {
        // hasConfirmEmail makes the verify row, id 5, part of the settings, and 4331 answers the
        // e-mail state that the verify screen opens with.
        Fragment settings = openMenuRow(3, "4334", "{\"data\":{\"serverTime\":3600,\"hasConfirmEmail\":true}}", SettingsScreen.class);
        server.answer("4331", "{\"data\":{\"email\":\"ana@example.org\",\"isConfirmed\":false,\"hasChangeEmail\":true,\"hoursIncome\":24}}");
        GameSession.clickListItem(settings, GameSession.listItem(settings, 5)); // "Verify email"
        assertNotNull("the e-mail's call", GameSession.awaitOnLooper(server, "4331"));
        Fragment confirm = GameSession.awaitScreen(game, app.settings.ConfirmEmailView.class);
        // The reward text is built from the answer's hoursIncome of 24.
        assertEquals("the reward", "Verify your e-mail and get 24 hours of income", GameSession.text(confirm, R.id.reward_info));
        android.widget.EditText address = confirm.getView().findViewById(R.id.confirm_new_email_et);
        GameSession.assertShows(address);
        // The field starts with the address that 4331 answers; setText replaces it with the
        // address to be confirmed.
        assertEquals("the address held", "ana@example.org", address.getText().toString());
        address.setText("ana.new@example.org");
        // The 4557 answer carries isConfirmed true, which must lead to the confirmed view with the
        // new address and the reward.
        server.answer("4557", "{\"data\":{\"email\":\"ana.new@example.org\",\"isConfirmed\":true,\"hoursIncome\":24,"
                + "\"messages\":[{\"id\":\"1\",\"type\":1,\"text\":\"A mail is on its way\"}]}}");
        GameSession.tap(confirm.getView().findViewById(R.id.confirm_new_email_bt));
        JsonObject call = GameSession.awaitOnLooper(server, "4557");
        assertNotNull("the address's call", call);
        assertEquals("ana.new@example.org", call.getAsJsonObject("params").get("email").getAsString());
        // the answer's message, then the confirmed address and its reward
        assertEquals("A mail is on its way", GameSession.toast());
        Fragment confirmed = confirm;
        // The confirmed view may appear on a new ConfirmEmailView. Each pass therefore idles the
        // looper, sleeps 20 ms and rescans the fragments, keeping the last ConfirmEmailView that
        // has a view. This runs until its confirmed_mail is on screen or 100 passes have gone.
        for (int i = 0; i < 100 && !GameSession.onScreen(confirmed.getView().findViewById(R.id.confirmed_mail)); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            for (Fragment f : game.getSupportFragmentManager().getFragments()) {
                confirmed = f instanceof app.settings.ConfirmEmailView && f.getView() != null ? f : confirmed; // the screen that the answer opens
            }
        }
        assertEquals("Your e-mail: ana.new@example.org", GameSession.text(confirmed, R.id.confirmed_mail));
        assertEquals("Your reward: 24 hours of income", GameSession.text(confirmed, R.id.confirmed_reward));
        GameSession.assertNoErrorDialog(game);
    }

    @Test
    public void aUsernameChangeShortOfDiamondsShowsTheHeldAndTheCost() throws Exception {
        // hasPayedChangeName puts the change-username row, id 16, into the settings.
        Fragment settings = openMenuRow(3, "4334", "{\"data\":{\"serverTime\":3600,\"hasPayedChangeName\":true}}", SettingsScreen.class);
        // 30 diamonds held against a price of 50 leaves the player 20 short, so the change cannot
        // go ahead.
        server.answer("4803", "{\"data\":{\"availableDiamonds\":30,\"price\":50,\"currentName\":\"ana\",\"rights\":true}}");
        GameSession.clickListItem(settings, GameSession.listItem(settings, 16)); // "Change username"
        assertNotNull("the username's call", GameSession.awaitOnLooper(server, "4803"));
        Fragment change = GameSession.awaitScreen(game, app.settings.ChangeUsernameFragment.class);
        GameSession.tap(change.getView().findViewById(R.id.change_button));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the button's glow, then its click
        // The dialog's views live in its own window, so texts are read from that window's decor
        // view rather than from the activity's.
        View dialog = GameSession.openDialog(game.getSupportFragmentManager()).getDialog().getWindow().getDecorView();
        assertEquals("the diamonds held", "30", GameSession.text(dialog, R.id.tv_diamonds));
        assertEquals("the cost", "50", GameSession.text(dialog, R.id.tv_cost));
        // 4804 has no answer registered; the await with 100 expects no call, because the diamonds
        // fall short of the cost.
        assertNull("nothing is sent", server.await("4804", 100));
        GameSession.assertNoErrorDialog(game);
    }

    @Test
    public void theOwnProfileOpensFromTheMenu() throws Exception {
        // Menu row 0 opens the profile through 4315, and the profile tab reads the answer's
        // isOwnProfile and realm.
        Fragment tabs = openMenuRow(0, "4315", "{\"data\":{\"isOwnProfile\":true,\"userId\":5,\"userName\":\"ana\",\"realm\":\"R7\","
                + "\"allianceName\":\"\",\"militaryRank\":\"Recruit\",\"points\":40,\"avatar\":{\"id\":1,\"removable\":false}}}", ui.avatars.ProfileTabsFragment.class);
        // GameSession.tab picks the tab of the given fragment class inside ProfileTabsFragment.
        Fragment profile = GameSession.tab(tabs, ui.avatars.ProfileFragment.class);
        assertNotNull("the profile's tab", profile);
        assertEquals("the player's realm", "R7", GameSession.text(profile, R.id.player_profile_tv_realm));
        GameSession.assertNoErrorDialog(game);
    }

    @Test
    public void theOwnAvatarIsChangedFromTheOwnProfile() throws Exception {
        // The profile points its image at a path on the local server. This JSON is reused below,
        // with that URL swapped, as the answer to the reload.
        String profile = "{\"data\":{\"isOwnProfile\":true,\"userId\":5,\"userName\":\"ana\",\"realm\":\"R7\",\"allianceName\":\"\","
                + "\"militaryRank\":\"Recruit\",\"points\":40,\"avatar\":{\"id\":1,\"removable\":false},\"descriptionInfo\":{\"description\":\"\","
                + "\"imageUrl\":\"" + server.url() + "avatars/default_avatar.png\"}}}";
        Fragment own = GameSession.tab(openMenuRow(0, "4315", profile, ui.avatars.ProfileTabsFragment.class), ui.avatars.ProfileFragment.class);
        // URLImageView exposes its inner ImageView; before any avatar is chosen, its drawable must
        // not be a loaded bitmap.
        android.widget.ImageView avatar = ((org.pelrirel.android.v6.custom.image.URLImageView) own.getView().findViewById(R.id.player_profile_avatar)).imageView;
        assertFalse("no avatar of the player's own yet", avatar.getDrawable() instanceof android.graphics.drawable.BitmapDrawable);
        // server.file serves the bytes of GameSession.png() at that path and returns the URL that
        // the avatar list uses for both of its entries.
        String knight = server.file("/avatars/knight.png", GameSession.png());
        server.answer("4317", "{\"data\":{\"avatars\":[{\"id\":7,\"image\":\"" + knight + "\"},{\"id\":8,\"image\":\"" + knight + "\"}]}}");
        GameSession.tap(GameSession.scrolledTo(own.getView().findViewById(R.id.change_avatar_btn)));
        // The list call's param0 is 1, the same value that comes back as avatarType when an avatar
        // is chosen.
        assertEquals(1, GameSession.awaitOnLooper(server, "4317").getAsJsonObject("params").get("param0").getAsInt());
        ui.avatars.AvatarListFragment avatars = GameSession.awaitScreen(game, ui.avatars.AvatarListFragment.class);
        androidx.recyclerview.widget.RecyclerView grid = avatars.getView().findViewById(R.id.recycler);
        shadowOf(Looper.getMainLooper()).idle();
        // The grid's first child is the answer's first avatar, id 7, as the chosen params show
        // below.
        GameSession.tap(grid.getChildAt(0)); // the knight
        // Both answers are registered before "Choose" is tapped: the choice call, and the profile
        // reload answered with the knight's image URL in place of the default one.
        server.answer("4711", "{\"data\":{\"success\":true}}");
        server.answer("4315", profile.replace(server.url() + "avatars/default_avatar.png", knight));
        // Only one "Choose" label may be shown, so that labelled below cannot pick another button.
        assertEquals("one Choose button", 1, java.util.Collections.frequency(GameSession.shownTexts(avatars.getView()), "Choose"));
        GameSession.tap(GameSession.labelled(avatars.getView(), "Choose"));
        JsonObject chosen = GameSession.awaitOnLooper(server, "4711").getAsJsonObject("params");
        assertEquals(1, chosen.get("avatarType").getAsInt());
        assertEquals(7, chosen.get("avatarId").getAsInt());
        // 4315 was called once to open the profile; this waits for the further call that reloads
        // it after the choice.
        assertNotNull("the profile's reload", GameSession.awaitOnLooper(server, "4315", 2));
        // awaitImage waits until the refreshed profile's avatar has its image.
        GameSession.awaitImage(GameSession.awaitScreen(game, ui.avatars.ProfileFragment.class), R.id.player_profile_avatar);
        GameSession.assertNoErrorDialog(game);
    }

    @Test
    public void aReplyToTheOwnQuestionIsRated() throws Exception {
        // Help row 3, the ask-a-friend row, calls 4160 for the player's own questions, here one
        // ticket with 2 replies.
        Fragment tabs = openHelpRow(3, "4160", "{\"data\":{\"currentPage\":0,\"isLastPage\":true,\"tickets\":[{\"ticketId\":21,"
                + "\"subject\":\"Iron\",\"message\":\"Where is iron?\",\"date\":\"19.12.2026\",\"repliesCount\":2}]}}",
                app.help.view.HelpTabsFragment.class);
        android.widget.ListView questions = GameSession.tab(tabs, app.help.view.AskPlayerView.class).getView().findViewById(R.id.questions_container);
        // The list fills only after the answer is handled, so the test polls up to 100 times,
        // idling and sleeping 20 ms each pass, until a child row exists.
        for (int i = 0; i < 100 && questions.getChildCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals("the own questions", 1, questions.getAdapter().getCount());
        View row = GameSession.row(questions, 0);
        assertEquals("the own question", "Where is iron?", GameSession.text(row, R.id.question));
        assertEquals("19.12.2026", GameSession.text(row, R.id.date));
        // Exactly 3 texts are shown in the row: the question, the date and the reply count checked
        // here.
        assertEquals("the row shows its own texts only", 3, GameSession.shownTexts(row).size());
        assertTrue("its replies", GameSession.text(row, R.id.replies_count).contains("2"));
        server.answer("4404", "{\"data\":{\"ticketData\":{\"ticketId\":\"21\",\"subject\":\"Iron\",\"message\":\"Where is iron?\","
                + "\"date\":\"19.12.2026\",\"canAnswer\":false,\"answers\":[{\"answerId\":\"31\",\"userName\":\"Boris\",\"date\":\"19.12.2026\","
                + "\"message\":\"In the hills\",\"canRate\":true,\"rating\":0},{\"answerId\":\"32\",\"userName\":\"Carl\",\"date\":\"20.12.2026\","
                + "\"message\":\"Build a mine\",\"canRate\":true,\"rating\":0}]}}}");
        GameSession.tap(row); // the own question
        // Tapping the row fetches ticket 21 with 4404 before the ticket screen opens.
        JsonObject opened = GameSession.awaitOnLooper(server, "4404").getAsJsonObject("params");
        assertEquals(21, opened.get("tickedId").getAsInt());
        Fragment ticket = GameSession.awaitScreen(game, app.help.screens.TicketViewFragment.class);
        View header = ticket.getView().findViewById(R.id.ticket_data);
        // This ticket answer has no userName, so the header shows only the question and its date;
        // the date must also sit below the question, not beside it.
        assertEquals("the question, then its date", java.util.Arrays.asList("Where is iron?", "19.12.2026"), GameSession.shownTexts(header));
        assertTrue("the date under the question", header.findViewById(R.id.date).getTop() >= header.findViewById(R.id.question).getBottom());
        android.widget.ListView replies = ticket.getView().findViewById(R.id.listView);
        // Row 1 is the second reply in the 4404 answer, the one with answerId 32 that is rated
        // below.
        assertEquals("Build a mine", GameSession.text(GameSession.row(replies, 1), R.id.question));
        GameSession.tap(GameSession.scrolledTo(GameSession.row(replies, 1).findViewById(R.id.rate_image))); // Carl's reply's rate icon
        GameSession.tap(GameSession.labelled(ticket.getView(), "Rate answer")); // the footer's button, shown by the icon
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the button's glow, then its click
        // The rating dialog's own window holds the RatingBar.
        View dialog = GameSession.openDialog(game.getSupportFragmentManager()).getDialog().getWindow().getDecorView();
        android.widget.RatingBar stars = dialog.findViewById(R.id.rating_bar);
        GameSession.tap(stars); // the middle one of five stars
        assertEquals(3, (int) stars.getRating());
        // the answer is the ticket again, Carl's reply with its rating
        server.answer("4407", "{\"data\":{\"ticketData\":{\"ticketId\":\"21\",\"subject\":\"Iron\",\"message\":\"Where is iron?\","
                + "\"date\":\"19.12.2026\",\"canAnswer\":false,\"answers\":[{\"answerId\":\"31\",\"userName\":\"Boris\",\"date\":\"19.12.2026\","
                + "\"message\":\"In the hills\",\"canRate\":true,\"rating\":0},{\"answerId\":\"32\",\"userName\":\"Carl\",\"date\":\"20.12.2026\","
                + "\"message\":\"Build a mine\",\"canRate\":true,\"rating\":3}]},"
                + "\"messages\":[{\"id\":\"1\",\"type\":1,\"text\":\"Thank you for your rating\"}]}}");
        // The same label now confirms the dialog and sends 4407 with the reply's id 32, the rate 3
        // and the ticket 21.
        GameSession.clickInDialog(game, "Rate answer");
        JsonObject rated = GameSession.awaitOnLooper(server, "4407").getAsJsonObject("params");
        assertEquals(32, rated.get("answerId").getAsInt());
        assertEquals(3, rated.get("rate").getAsInt());
        assertEquals(21, rated.get("ticketId").getAsInt());
        assertEquals("Thank you for your rating", GameSession.toast());
        // The row's rate_bar, scrolled into view, must show the 3 that the 4407 answer gives back
        // for that reply.
        assertEquals("Carl's reply shows its three stars", 3, (int) ((android.widget.RatingBar) GameSession.assertShows(
                GameSession.scrolledTo(GameSession.row(replies, 1).findViewById(R.id.rate_bar)))).getRating());
        GameSession.assertNoErrorDialog(game);
    }

    @Test
    public void anotherPlayersQuestionIsAnswered() throws Exception {
        // An empty 4160 list leaves the own tab empty; the questions tab's call 4405 is registered
        // before its label is tapped.
        Fragment tabs = openHelpRow(3, "4160", "{\"data\":{\"currentPage\":0,\"isLastPage\":true,\"tickets\":[]}}",
                app.help.view.HelpTabsFragment.class);
        server.answer("4405", "{\"data\":{\"currentPage\":0,\"isLastPage\":true,\"tickets\":[{\"ticketId\":41,\"subject\":\"Stone\","
                + "\"message\":\"Where is stone?\",\"date\":\"21.12.2026\",\"repliesCount\":0}]}}");
        GameSession.tap(GameSession.labelled(tabs.getView(), "Questions")); // the other players' questions
        // The other players' questions are asked for starting at page 0.
        assertEquals(0, GameSession.awaitOnLooper(server, "4405").getAsJsonObject("params").get("page").getAsInt());
        android.widget.ListView questions = GameSession.tab(tabs, app.help.view.QuestionsTab.class).getView().findViewById(R.id.listView);
        shadowOf(Looper.getMainLooper()).idle();
        // Passing getHeaderViewsCount as the position skips the list's header rows, so this is the
        // first question.
        View row = GameSession.row(questions, questions.getHeaderViewsCount());
        assertEquals("Dora's question", "Where is stone?", GameSession.text(row, R.id.question));
        server.answer("4404", "{\"data\":{\"ticketData\":{\"ticketId\":\"41\",\"subject\":\"Stone\",\"message\":\"Where is stone?\","
                + "\"userName\":\"Dora\",\"date\":\"21.12.2026\",\"canAnswer\":true,\"answers\":[]}}}");
        GameSession.tap(row);
        JsonObject opened = GameSession.awaitOnLooper(server, "4404").getAsJsonObject("params");
        // The ticket call also carries tab 1, naming the questions tab that it was opened from.
        assertEquals(41, opened.get("tickedId").getAsInt());
        assertEquals("the questions' tab", 1, opened.get("tab").getAsInt());
        Fragment ticket = GameSession.awaitScreen(game, app.help.screens.TicketViewFragment.class);
        View header = ticket.getView().findViewById(R.id.ticket_data);
        // This ticket answer has a userName, so the header shows a third text after the question
        // and date, unlike the own ticket above.
        assertEquals(java.util.Arrays.asList("Where is stone?", "21.12.2026", "Dora"), GameSession.shownTexts(header));
        GameSession.tap(header.findViewById(R.id.rate_image)); // the question's answer icon
        GameSession.tap(GameSession.labelled(ticket.getView(), "Answer")); // the footer's button, shown by the icon
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the button's glow, then its click
        // The answer dialog's message field is found in the dialog's own window.
        View dialog = GameSession.openDialog(game.getSupportFragmentManager()).getDialog().getWindow().getDecorView();
        ((android.widget.EditText) GameSession.assertShows(dialog.findViewById(R.id.message_et))).setText("In the quarry");
        // the answer is the ticket again, with the new answer
        server.answer("4406", "{\"data\":{\"ticketData\":{\"ticketId\":\"41\",\"subject\":\"Stone\",\"message\":\"Where is stone?\","
                + "\"userName\":\"Dora\",\"date\":\"21.12.2026\",\"canAnswer\":false,\"answers\":[{\"answerId\":\"51\",\"userName\":\"ana\","
                + "\"date\":\"21.12.2026\",\"message\":\"In the quarry\",\"canRate\":false,\"rating\":0}]},"
                + "\"messages\":[{\"id\":\"1\",\"type\":1,\"text\":\"Your answer is sent\"}]}}");
        // Confirming sends 4406 with the ticket's subject, the typed body and the ticket id 41.
        GameSession.clickInDialog(game, "Answer");
        JsonObject answer = GameSession.awaitOnLooper(server, "4406").getAsJsonObject("params");
        assertEquals("Stone", answer.get("subject").getAsString());
        assertEquals("In the quarry", answer.get("body").getAsString());
        assertEquals(41, answer.get("ticketId").getAsInt());
        assertEquals("Your answer is sent", GameSession.toast());
        android.widget.ListView replies = ticket.getView().findViewById(R.id.listView);
        // The ticket's replies must now list the new answer as the first row after any headers.
        assertEquals("the new answer in the ticket", "In the quarry",
                GameSession.text(GameSession.scrolledTo(GameSession.row(replies, replies.getHeaderViewsCount())), R.id.question));
        GameSession.assertNoErrorDialog(game);
    }

    @Test
    public void aQuestionIsAskedOfTheOtherPlayers() throws Exception {
        // formOptions give the question types, here the ids 4 and 7 in that order.
        Fragment tabs = openHelpRow(3, "4160", "{\"data\":{\"currentPage\":0,\"isLastPage\":true,\"tickets\":[],"
                + "\"formOptions\":[{\"id\":4,\"translation\":\"Buildings\"},{\"id\":7,\"translation\":\"Armies\"}]}}",
                app.help.view.HelpTabsFragment.class);
        View form = GameSession.tab(tabs, app.help.view.AskPlayerView.class).getView();
        // The type field opens a picker dialog rather than taking typed text.
        GameSession.tap(form.findViewById(R.id.type_et)); // the question's type
        shadowOf(Looper.getMainLooper()).idle();
        ((org.pelrirel.android.v6.custom.widget.NumberPicker) GameSession.openDialog(game.getSupportFragmentManager()).getView()
                .findViewById(R.id.picker)).setValue(1); // "Armies", spun in the picker
        // The picker was set to index 1, the second option; "Choose" writes that option's text
        // into the type field.
        GameSession.clickInDialog(game, "Choose");
        assertEquals("Armies", ((android.widget.EditText) form.findViewById(R.id.type_et)).getText().toString());
        ((android.widget.EditText) GameSession.assertShows(form.findViewById(R.id.subject_et))).setText("Spies");
        ((android.widget.EditText) GameSession.assertShows(form.findViewById(R.id.message_et))).setText("How do I train a spy?");
        // the answer is the own questions again, the new one with them
        server.answer("4158", "{\"data\":{\"currentPage\":0,\"isLastPage\":true,\"tickets\":[{\"ticketId\":22,\"subject\":\"Spies\","
                + "\"message\":\"How do I train a spy?\",\"date\":\"21.12.2026\",\"repliesCount\":0}],"
                + "\"formOptions\":[{\"id\":4,\"translation\":\"Buildings\"},{\"id\":7,\"translation\":\"Armies\"}],"
                + "\"messages\":[{\"id\":\"1\",\"type\":1,\"text\":\"Your question is asked\"}]}}");
        GameSession.tap(GameSession.labelled(form, "Submit"));
        JsonObject asked = GameSession.awaitOnLooper(server, "4158").getAsJsonObject("params");
        assertEquals("Spies", asked.get("subject").getAsString());
        assertEquals("How do I train a spy?", asked.get("message").getAsString());
        // selectedTypeId is the option's id, 7, not the picker index 1 that it was chosen at.
        assertEquals(7, asked.get("selectedTypeId").getAsInt());
        assertEquals("Your question is asked", GameSession.toast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // After a second of idling, with the answer handled, no loader may remain.
        assertFalse("no loader once the answer is in", game.isLoaderRunning());
        android.widget.ListView questions = form.findViewById(R.id.questions_container);
        // The list from the 4158 answer must be shown: the new question in the first row, with the
        // 'no questions' text hidden.
        assertEquals("the new question in the list", "How do I train a spy?", GameSession.text(GameSession.row(questions, 0), R.id.question));
        assertFalse("no 'no questions' under it", GameSession.onScreen(form.findViewById(R.id.zero_questions_asked_tv)));
        GameSession.assertNoErrorDialog(game);
    }

    @Test
    public void aQuestionToTheGameMastersLeavesNoLoaderOnceAnswered() throws Exception {
        // hasAskCM adds the row with id 4 that opens the form for questions to the game masters.
        Fragment help = openMenuRow(2, "4156", "{\"data\":{\"hasAskCM\":true,\"howToPlayUrl\":\"https://example.org/play\"}}",
                HelpHomeView.class);
        // 4157 is registered before the row is clicked; an empty ticket list is enough to open the
        // form.
        server.answer("4157", "{\"data\":{\"tickets\":[]}}");
        GameSession.clickListItem(help, GameSession.listItem(help, 4)); // "Ask CM"
        assertNotNull("the questions' call", GameSession.awaitOnLooper(server, "4157"));
        View form = GameSession.awaitScreen(game, app.help.view.AskQuestionFragment.class).getView();
        ((android.widget.EditText) GameSession.assertShows(form.findViewById(R.id.subject_et))).setText("Spies");
        ((android.widget.EditText) GameSession.assertShows(form.findViewById(R.id.message_et))).setText("How do I train a spy?");
        // The same method 4158 sends this question as the one to other players, but here its
        // answer carries only tickets, with no messages or formOptions.
        server.answer("4158", "{\"data\":{\"tickets\":[{\"ticketId\":23,\"subject\":\"Spies\",\"message\":\"How do I train a spy?\","
                + "\"date\":\"21.12.2026\",\"repliesCount\":0}]}}");
        GameSession.tap(GameSession.labelled(form, "Submit"));
        assertEquals("Spies", GameSession.awaitOnLooper(server, "4158").getAsJsonObject("params").get("subject").getAsString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // With an answer of tickets only, this path must also end with the loader gone.
        assertFalse("no loader once the answer is in", game.isLoaderRunning());
        GameSession.assertNoErrorDialog(game);
    }

    @Test
    public void theFaqShowsItsRows() throws Exception {
        // 4159 is registered first, because the FAQ's own call follows the row's 4130 call without
        // the test stepping in.
        server.answer("4159", "{\"data\":{\"categories\":[{\"category\":\"Buildings\",\"questions\":[{\"id\":1,"
                + "\"question\":\"How do I build?\",\"answer\":\"Tap a place.\"}]},{\"category\":\"Armies\",\"questions\":[]}]}}");
        // Row 6 has no screen to await after 4130; the null class makes openHelpRow return right
        // after that call.
        openHelpRow(6, "4130", "{\"data\":{\"userId\":\"7\",\"userName\":\"ana\"}}", null);
        assertNotNull("the FAQ's call", GameSession.awaitOnLooper(server, "4159"));
        Fragment faq = GameSession.awaitScreen(game, app.help.view.FaqFragment.class);
        android.widget.ListView rows = faq.getView().findViewById(R.id.listView);
        // The category rows start after the list's headers, and the second category must be listed
        // even though it has no questions.
        assertTrue("the first category", MessagesJobsTest.shows(GameSession.assertShows(GameSession.row(rows, rows.getHeaderViewsCount())), "Buildings"));
        assertTrue("the second category", MessagesJobsTest.shows(GameSession.row(rows, rows.getHeaderViewsCount() + 1), "Armies"));
        GameSession.assertNoErrorDialog(game);
    }

    @Test
    public void theTechTreeShowsItsHome() throws Exception {
        // availableTabs with two entries must give two data rows once the headers and footers are
        // subtracted from the adapter's count.
        Fragment tree = openHelpRow(5, "4135", "{\"data\":{\"availableTabs\":[1,3]}}", app.selvovio.CydaRioHomeView.class);
        android.widget.ListView rows = tree.getView().findViewById(R.id.listView);
        assertEquals(2, rows.getAdapter().getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount());
        assertTrue("the temple's tree", MessagesJobsTest.shows(GameSession.assertShows(GameSession.row(rows, rows.getHeaderViewsCount())),
                game.getString(R.string.great_temple_title)));
        // The units' row is looked for anywhere in the list rather than at a fixed position.
        assertTrue("the units' tree", MessagesJobsTest.shows(rows, game.getString(R.string.units)));
        GameSession.assertNoErrorDialog(game);
    }

    @Test
    public void theTempleTreeShowsItsItemsAndAnItemsRequirements() throws Exception {
        Fragment home = openHelpRow(5, "4135", "{\"data\":{\"availableTabs\":[1,3]}}", app.selvovio.CydaRioHomeView.class);
        // 4390 is registered before the first data row, the temple's tree, is clicked.
        server.answer("4390", "{\"data\":{\"items\":[{\"id\":4,\"name\":\"Forging\",\"currentLevel\":2,\"requirementsLevel\":3}]}}");
        GameSession.clickListItem(home, ((android.widget.ListView) home.getView().findViewById(R.id.listView)).getHeaderViewsCount());
        assertNotNull("the tree's call", GameSession.awaitOnLooper(server, "4390"));
        Fragment tree = GameSession.awaitScreen(game, ui.cydario.EconomyCydaRioFragment.class);
        // The item must show its name and its currentLevel of 2.
        assertTrue("the item and its level", GameSession.shownTexts(tree.getView()).containsAll(java.util.Arrays.asList("Forging", "2")));
        server.answer("4391", "{\"data\":{\"requirements\":[{\"id\":7,\"name\":\"Smithy\",\"level\":3}]}}");
        // Tapping the pager's first page asks for the item's requirements with 4391.
        GameSession.tap(((android.view.ViewGroup) tree.getView().findViewById(R.id.pager_tech_tree)).getChildAt(0));
        // The level sent is the item's requirementsLevel of 3, not its currentLevel of 2.
        assertEquals("the item's requirements at its level", 3, GameSession.awaitOnLooper(server, "4391").getAsJsonObject("params").get("level").getAsInt());
        assertTrue("its requirement", GameSession.shownTexts(tree.getView()).contains("Smithy"));
        GameSession.assertNoErrorDialog(game);
    }

    @Test
    public void aLetterIsSentToSupport() throws Exception {
        // 4131, the contact form's call, follows the row's 4130 call, so it is registered before
        // the row is opened.
        server.answer("4131", "{\"data\":{\"email\":\"ana@example.org\"}}");
        openHelpRow(1, "4130", "{\"data\":{\"userId\":\"7\",\"userName\":\"ana\"}}", null); // "Contact us"
        assertNotNull("the contact form's call", GameSession.awaitOnLooper(server, "4131"));
        View letter = GameSession.awaitScreen(game, app.help.view.ContactUsFragment.class).getView();
        // The address field must start with the address that 4131 answers.
        assertEquals("the player's address", "ana@example.org",
                ((android.widget.EditText) GameSession.assertShows(letter.findViewById(R.id.contact_us_mail_input))).getText().toString());
        ((android.widget.EditText) letter.findViewById(R.id.contact_us_subject_input)).setText("Lost village");
        ((android.widget.EditText) letter.findViewById(R.id.contact_us_mail_body_input)).setText("My village is gone since yesterday.");
        server.answer("4129", "{\"data\":{\"email\":\"ana@example.org\",\"messages\":[{\"id\":\"1\",\"type\":1,\"text\":\"Your letter is sent\"}]}}");
        GameSession.tap(GameSession.labelled(letter, "Send"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the button's glow, then its click
        // The letter's call sends the address, subject and body under email, subject and mailBody.
        JsonObject mail = GameSession.awaitOnLooper(server, "4129");
        assertNotNull("the letter's call", mail);
        assertEquals("ana@example.org", mail.getAsJsonObject("params").get("email").getAsString());
        assertEquals("Lost village", mail.getAsJsonObject("params").get("subject").getAsString());
        assertEquals("My village is gone since yesterday.", mail.getAsJsonObject("params").get("mailBody").getAsString());
        assertEquals("Your letter is sent", GameSession.toast());
        GameSession.assertNoErrorDialog(game);
    }

    @Test
    public void theSitterLogShowsItsHeaderAndVisits() throws Exception {
        // hasBabysit, with one visit, puts the sitting-log row, id 8, into the settings.
        Fragment settings = openMenuRow(3, "4334", "{\"data\":{\"serverTime\":3600,\"hasBabysit\":true,\"babysitterVisitCount\":1}}",
                SettingsScreen.class);
        // 4568 lists the visits under "solbelia", here a single one.
        server.answer("4568", "{\"data\":{\"solbelia\":[{\"name\":\"Boris\",\"date\":\"19.12.2026 08:00\"}]}}");
        GameSession.clickListItem(settings, GameSession.listItem(settings, 8)); // "Account sitting log"
        assertNotNull("the log's call", GameSession.awaitOnLooper(server, "4568"));
        View log = GameSession.awaitScreen(game, org.pelrirel.android.v6.mvc.view.solbelia.BabysitterLogView.class).getView();
        // labelled finds the view that shows the given text; both column headers and the visit's
        // name and time must be present.
        assertNotNull("the header's player column", GameSession.labelled(log, "Player"));
        assertNotNull("the header's date column", GameSession.labelled(log, "Date"));
        assertNotNull("the sitter's visit", GameSession.labelled(log, "Boris"));
        assertNotNull(GameSession.labelled(log, "19.12.2026 08:00"));
        GameSession.assertNoErrorDialog(game);
    }

    @Test
    public void theRealmInfoShowsTheRealm() throws Exception {
        // Menu row 6 opens the realm info through 4063; an endless era with no time left must
        // still show the realm's name.
        RealmInfoFragment info = openMenuRow(6, "4063", "{\"data\":{\"eraInfo\":{\"remainingTime\":0,\"isEndless\":true,\"eraNum\":3,"
                + "\"realm\":{\"name\":\"Aurora\",\"speed\":2,\"maxInstantTimes\":{\"construction\":5,\"research\":5}}}}}",
                RealmInfoFragment.class);
        assertEquals("Aurora", GameSession.text(info, R.id.realm_name));
        GameSession.assertNoErrorDialog(game);
    }

    @Test
    public void theRealmInfoShowsTheDayAndHoursLeft() throws Exception {
        RealmInfoFragment info = openMenuRow(6, "4063", "{\"data\":{\"eraInfo\":{\"remainingTime\":97200,\"isEndless\":false,"
                + "\"eraNum\":3,\"endDate\":\"3 May\",\"realm\":{\"name\":\"Aurora\",\"speed\":2,\"maxInstantTimes\":{\"construction\":5,\"research\":5}}}}}",
                RealmInfoFragment.class);
        GameSession.assertNoErrorDialog(game);
        // 97200 seconds is 27 hours, that is 1 day and 3 hours, so the text reads 1 d 3:00:00.
        assertEquals("1 day and 3 hours", "1 d 3:00:00", GameSession.text(info, R.id.time_left));
        // The era number 3 and the research value 5 of maxInstantTimes come from the same answer.
        assertEquals("Era 3 ends in:", GameSession.text(info, R.id.era_ends));
        assertEquals("Instant research: 5", GameSession.text(info, R.id.instant_research));
        GameSession.assertNoErrorDialog(game);
    }

    @Test
    public void theLogoutShowsTheLoginScreen() throws Exception {
        // Menu row 5 sends the logout 4332; with no screen class given, the test reads the started
        // intent instead.
        openMenuRow(5, "4332", "{\"data\":{\"success\":true}}", null);
        Intent next = GameSession.nextStarted();
        assertNotNull("the login screen", next);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        GameSession.assertNoErrorDialog(game);
    }

    @Test
    public void aRealmChosenInChangeRealmIsEntered() throws Exception {
        // Two realms, both with an active session, make row 4's realm list open the chooser
        // instead of entering a realm.
        openMenuRow(4, "4352", "{\"data\":{\"playerRealms\":[" + GameSession.realm(7, server, "\"isSessionActive\":true") + ","
                + GameSession.realm(9, server, "\"isSessionActive\":true") + "]}}", null);
        Intent next = GameSession.nextStarted();
        assertNotNull("the realm chooser", next);
        // The chooser is only a recorded intent, so DispatcherActivity is built from it.
        DispatcherActivity chooser = Robolectric.buildActivity(DispatcherActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The second realm's village turns the wheel of fortune on, so the entered village can be
        // told apart from the first one.
        String secondVillage = VILLAGE.replace("\"tabBar\":{}", "\"tabBar\":{},\"wheelOfFortune\":{\"show\":true}");
        // Both 105 and 301 are answered with the second village before the realm is tapped.
        server.answer("105", secondVillage);
        server.answer("301", secondVillage);
        View second = null; // once the chooser lists the realms
        // The chooser lists the realms only after its own work is done, so the test polls up to
        // 100 times, 20 ms apart, for the button named R9.
        for (int i = 0; i < 100 && second == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            second = MvcVillageJobsTest.realmButton(chooser.getWindow().getDecorView(), "R9");
            Thread.sleep(20);
        }
        assertNotNull("the answer's second realm is listed", second);
        GameSession.tap(second);
        // GameSession.call looks for a 105 call whose realmId is 9, the realm that was tapped.
        assertNotNull("the chosen realm's village is asked for", GameSession.call(server, "105", "realmId", 9));
        MainGameActivity entered = Robolectric.buildActivity(MainGameActivity.class, GameSession.nextStarted()).setup().get();
        View wheel = GameSession.awaitScreen(entered, VillageFragment.class).getView().findViewById(R.id.wheel_layout);
        // Here idleFor moves the clock on 100 ms each pass, about 10 s at most, until the wheel is
        // visible.
        for (int i = 0; i < 100 && wheel.getVisibility() != View.VISIBLE; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals("the second realm's village, with its wheel", View.VISIBLE, wheel.getVisibility());
        GameSession.assertNoErrorDialog(entered);
    }

    /**
     * Every privacy test except the pending-export one opens the screen with PRIVACY as the
     * answer.
     */
    private PrivacyFragment openPrivacy() throws Exception {
        return openPrivacy(PRIVACY);
    }

    /** Opens the menu, then the settings (4334), then its privacy row (4799, answered with the privacy given). */
    private PrivacyFragment openPrivacy(String answer) throws Exception {
        // The settings are answered with only the server time, and the privacy row, id 15, is then
        // clicked.
        Fragment settings = openMenuRow(3, "4334", "{\"data\":{\"serverTime\":3600}}", SettingsScreen.class);
        server.answer("4799", answer);
        GameSession.clickListItem(settings, GameSession.listItem(settings, 15));
        // 4799 fetches the privacy; its answer fills the consent boxes and decides what the export
        // button leads to.
        assertNotNull("the privacy's call", GameSession.awaitOnLooper(server, "4799"));
        PrivacyFragment privacy = GameSession.awaitScreen(game, PrivacyFragment.class);
        assertNotNull("the privacy screen", privacy);
        return privacy;
    }

    /** Opens the help from the menu (4156, ask a friend offered), then its row of the id (its call answered); returns the screen of the class. */
    private <F extends Fragment> F openHelpRow(int row, String method, String answer, Class<F> screen) throws Exception {
        // The help home is answered with hasAskPlayer, so the ask-a-friend row is present for the
        // rows that tests open.
        Fragment help = openMenuRow(2, "4156", "{\"data\":{\"hasAskPlayer\":true,\"howToPlayUrl\":\"https://example.org/play\"}}",
                HelpHomeView.class);
        server.answer(method, answer);
        GameSession.clickListItem(help, GameSession.listItem(help, row));
        assertNotNull("the row's call", GameSession.awaitOnLooper(server, method));
        // A null class returns as soon as the row's call is in, for rows whose screen follows a
        // further call that the caller awaits itself.
        return screen == null ? null : GameSession.awaitScreen(game, screen);
    }

    /** Touches the village's menu item, then the menu's row of the id (its call answered); returns the screen of the class. */
    private <F extends Fragment> F openMenuRow(int row, String method, String answer, Class<F> screen) throws Exception {
        // The village's menu is opened anew on every call, through the view tagged 32.
        GameSession.tap(village.getView().findViewWithTag(32));
        Fragment menu = GameSession.awaitScreen(game, HomeMenuView.class);
        assertNotNull("the menu", menu);
        server.answer(method, answer);
        // listItem turns the row's id into its position in the menu's list, and row takes the view
        // at that position to tap.
        GameSession.tap(GameSession.row(menu.getView().findViewById(R.id.listView), GameSession.listItem(menu, row)));
        // The row's call must arrive before its screen is awaited; a null class skips that wait.
        assertNotNull("the row's call", GameSession.awaitOnLooper(server, method));
        return screen == null ? null : GameSession.awaitScreen(game, screen);
    }
}

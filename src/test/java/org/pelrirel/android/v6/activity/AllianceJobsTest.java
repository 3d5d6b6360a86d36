/*
 * Drives the game's alliance screens end to end under Robolectric. Each test opens a screen with
 * the taps a player makes and registers canned JSON answers on a GameServer under their method
 * numbers before the tap whose request they serve. It then reads back the recorded request's
 * params and the views that the answer renders. Setup picks the realm and village from the running
 * test's method name, so a test's name decides whether the player is in an alliance, on a new
 * realm or in an active session. Private helpers open the home, members, polls, candidates and a
 * ranked alliance, and wait for rows or texts by idling the main looper and sleeping in bounded
 * rounds. Several tests register a second answer under the same method for a reload, and each test
 * ends by checking that no error dialog is open.
 */
package org.pelrirel.android.v6.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;

import gameserver.GameServer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestName;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.image.URLImageView;
import org.pelrirel.android.v6.custom.view.CustomSlider;
import org.pelrirel.android.v6.custom.view.queue.BuildQueueView;
import org.pelrirel.android.v6.custom.widget.NumberPicker;
import org.pelrirel.android.v6.mvc.view.alliance.AllianceHomeView;
import org.pelrirel.android.v6.mvc.view.alliance.AllianceResearchView;
import org.pelrirel.android.v6.mvc.view.alliance.AllianceInviteView;
import org.pelrirel.android.v6.mvc.view.alliance.armydonations.AllianceArmyDonationsView;
import org.pelrirel.android.v6.mvc.view.alliance.createalliance.CreateAllianceView;
import org.pelrirel.android.v6.mvc.view.alliance.description.DalnoToView;
import org.pelrirel.android.v6.mvc.view.alliance.diplomacy.AllianceDiplomacyCurrentView;
import org.pelrirel.android.v6.mvc.view.alliance.diplomacy.AllianceDiplomacyReceivedView;
import org.pelrirel.android.v6.mvc.view.alliance.diplomacy.AllianceDiplomacyTabsView;
import org.pelrirel.android.v6.mvc.view.alliance.elections.AllianceElectionsView;
import org.pelrirel.android.v6.mvc.view.alliance.members.AllianceMemberBattlesView;
import org.pelrirel.android.v6.mvc.view.alliance.members.MyWeldaTecView;
import org.pelrirel.android.v6.mvc.view.alliance.members.WeldaTecView;
import org.pelrirel.android.v6.mvc.view.alliance.statistics.AllianceStatisticsView;
import org.pelrirel.android.v6.mvc.view.alliance.treasury.diamonds.AllianceTreasuryActionsView;
import org.pelrirel.android.v6.mvc.view.alliance.treasury.AllianceTreasuryView;
import org.pelrirel.android.v6.mvc.view.alliance.treasury.DonateTab;
import org.pelrirel.android.v6.mvc.view.alliancepolls.AlliancePollsCreateView;
import org.pelrirel.android.v6.mvc.view.alliancepolls.AlliancePollsCurrentTab;
import org.pelrirel.android.v6.mvc.view.alliancepolls.AlliancePollsTabs;
import org.pelrirel.android.v6.mvc.view.ranking.RankingAlliancesView;
import org.pelrirel.android.v6.mvcfork.alliance.application.AllianceCandidatesFragment;
import org.pelrirel.android.v6.mvcfork.alliance.application.SolbeToFragment;
import org.pelrirel.android.v6.mvcfork.ranking.alliance.RankingAllianceDialog;
import org.pelrirel.android.v6.util.ViewUtils;

/** The alliance's jobs: a player in an alliance opens its home, and from there its members, treasury and invitations. */
public class AllianceJobsTest extends InTheVillage {

    /** The realm's village of a player in an alliance. */
    private static final String ALLIED_VILLAGE = GameSession.VILLAGE.replace("\"name\":\"Ana's village\",",
            "\"name\":\"Ana's village\",\"hasAlliance\":true,");

    /** The alliance's members (method 4016): Borin and Dain, whom she may throw out or promote, and the player, who may leave. */
    private static final String MEMBERS = "{\"data\":{\"allianceId\":3,\"allianceName\":\"Iron Guard\",\"isMyAlliance\":true,"
            + "\"membersCount\":3,\"maxMembers\":20,\"members\":[{\"id\":\"5\",\"name\":\"Borin\",\"positionId\":\"4\","
            + "\"position\":\"Soldier\",\"points\":120,\"militaryPoints\":30,\"isOnline\":true,\"rankLevel\":1,\"actions\":[10,12]},"
            + "{\"id\":\"7\",\"name\":\"ana\",\"positionId\":\"1\",\"position\":\"Leader\",\"points\":300,\"militaryPoints\":80,"
            + "\"isOnline\":true,\"rankLevel\":3,\"actions\":[17]},"
            + "{\"id\":\"9\",\"name\":\"Dain\",\"positionId\":\"4\","
            + "\"position\":\"Soldier\",\"points\":90,\"militaryPoints\":20,\"isOnline\":false,\"rankLevel\":1,\"actions\":[10,12]}]}}";

    /** A ranked alliance's dialog (method 4323): Red Fox, which takes applications. */
    private static final String RANKED_ALLIANCE = "{\"data\":{\"alliance\":{\"id\":8,\"name\":\"Red Fox\",\"memberCount\":12,"
            + "\"points\":900,\"canApplyToAlliance\":true}}}";

    /** The alliance's candidates (method 2451): Boromir, with a letter, and Eowyn. */
    private static final String CANDIDATES = "{\"data\":{\"allianceId\":3,\"allianceName\":\"Iron Guard\",\"freeSlots\":4,"
            + "\"isLastPage\":true,\"candidates\":[{\"userId\":21,\"userName\":\"Boromir\",\"points\":400,\"militaryPoints\":50,"
            + "\"rank\":12,\"date\":\"12.03.\",\"message\":\"I hold the east\"},{\"userId\":22,\"userName\":\"Eowyn\",\"points\":300,"
            + "\"militaryPoints\":70,\"rank\":15,\"date\":\"13.03.\",\"message\":\"\"}]}}";

    /** The alliance home (method 4001): the player's own alliance, which she may invite to. */
    private static final String HOME = "{\"data\":{\"name\":\"Iron Guard\",\"allianceId\":3,\"isMyAlliance\":true,"
            + "\"hasElections\":false,\"hasHoldings\":false,\"canInvite\":true}}";

    @Rule
    public final TestName test = new TestName();

    /**
     * Overrides the inherited setup so that the realm and village depend on the running test, and
     * assigns the server and game fields that every test and helper uses. The branches test the
     * name in order, so a name starting with aRanked wins even if it also contains Candidate.
     * Renaming a test can change which village it enters.
     */
    @Before
    @Override
    public void enterTheVillage() throws Exception {
        // Each test gets a new GameServer object, so answers registered in one test are not
        // registered on the next test's server.
        server = new GameServer();
        if (test.getMethodName().startsWith("aRanked")) {
            // a realm whose session is active (as its realm answer says): the ranking's dialogs offer joining and applying
            server.answer("301", GameSession.VILLAGE);
            // The village answer under 301 and an empty ignoredUsers list under 4591 are
            // registered before entering, so requests for those methods find an answer.
            server.answer("4591", "{\"data\":{\"ignoredUsers\":[]}}");
            // Unlike the other branches, this one enters the plain village, without the
            // hasAlliance field that ALLIED_VILLAGE inserts.
            game = GameSession.enterVillage(server, GameSession.realm(7, server, "\"isSessionActive\":true"), GameSession.VILLAGE);
        } else if (test.getMethodName().contains("Candidate")) {
            // a new realm (as its realm and village answers say): its alliance home lists the candidates
            game = GameSession.enterVillage(server, GameSession.realm(7, server, "\"isNewRealm\":true"),
                    ALLIED_VILLAGE.replace("{\"data\":{", "{\"data\":{\"isNewRealm\":true,"));
        } else if (test.getMethodName().startsWith("anAllianceIsCreated")) {
            // Without hasAlliance, the bar's alliance item must open the creation form;
            // anAllianceIsCreatedWithATypedName asserts exactly that.
            game = GameSession.enterVillage(server, GameSession.VILLAGE); // a player in no alliance
        } else {
            // Every test not matched above enters as an alliance member, so openHome reaches
            // AllianceHomeView through the bar's alliance item.
            game = GameSession.enterVillage(server, ALLIED_VILLAGE);
        }
    }

    /**
     * The expected order doubles as the map of row positions that the other tests click: 0
     * members, 1 description, 2 researches, 3 tax, 4 treasury, 5 diamond treasury, 6 diplomacy, 7
     * wars, 8 polls, 9 statistics. With hasHoldings or canViewCandidates in the home's answer,
     * other tests click a row at position 10.
     */
    @Test
    public void theAllianceItemOpensTheAllianceHome() throws Exception {
        // openHome answers 4001 with HOME, whose hasElections and hasHoldings are false; the
        // assertion below pins the list to these ten rows.
        Fragment home = openHome();
        assertShown(AllianceHomeView.class, home);
        // its rows; the alliance boss and the alliance premium package have none (only the left-out
        // alliance3 copy of the home opens them), so their jobs end here
        ListView list = home.getView().findViewById(R.id.listView);
        List<String> rows = new ArrayList<>();
        // The count comes from the adapter, which holds every row, not from the list's child
        // count, which covers only the laid-out window.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // ListView creates child views only for positions in its window, so without the scroll
            // GameSession.row could find no view for the lower positions.
            list.setSelection(i); // the player scrolls to the rows below the window's edge
            rows.add(GameSession.text(GameSession.row(list, i), R.id.my_alliance_option_tv));
        }
        List<String> expected = new ArrayList<>();
        for (int title : new int[] {R.string.my_alliance_members, R.string.my_alliance_description, R.string.my_alliance_researches,
                R.string.my_alliance_alliance_tax, R.string.my_alliance_treasury, R.string.my_alliance_diamond_treasury,
                R.string.my_alliance_diplomacy, R.string.my_alliance_wars, R.string.my_alliance_alliance_polls,
                R.string.my_alliance_alliance_statistics}) {
            // Titles are read from the app's string resources through the activity, so the
            // comparison follows whatever strings the running configuration resolves.
            expected.add(game.getString(title));
        }
        // Comparing whole lists fails on a missing, extra or reordered row, and the failure
        // message shows both lists.
        assertEquals(expected, rows);
        GameSession.assertNoErrorDialog(game);
    }

    /**
     * Runs with the plain village, so the alliance item opens the creation form. The typed name
     * goes out in method 4004, and the answer leads to the new alliance's members.
     */
    @Test
    public void anAllianceIsCreatedWithATypedName() throws Exception {
        // Unlike openHome, this passes no method and no answer to openBarItem, because the
        // creation form is expected without a 4001 home answer.
        Fragment create = GameSession.openBarItem(game, server, 7, null, null);
        assertTrue("the alliance's creation", create instanceof CreateAllianceView);
        EditText name = (EditText) GameSession.assertShows(create.getView().findViewById(R.id.create_alliance_name));
        assertEquals("the name field opens empty", "", name.getText().toString());
        assertEquals("Alliance name", name.getHint().toString());
        name.setText("Iron_Guard"); // letters, digits and "_" only
        server.answer("4004", "{\"data\":{\"success\":true}}");
        // The new alliance's members are MEMBERS without its first member. replaceFirst's lazy .*?
        // stops at the first "},", which closes that member's object because its fields hold no
        // nested braces. This leaves two members, and membersCount drops from 3 to 2.
        server.answer("4016", MEMBERS.replaceFirst("\\{\"id\":\"5\".*?\\},", "").replace("\"membersCount\":3", "\"membersCount\":2"));
        GameSession.tap(create.getView().findViewById(R.id.create_alliance_button));
        // awaitOnLooper returns the recorded 4004 request; its params object carries what the form
        // sent.
        JsonObject creation = GameSession.awaitOnLooper(server, "4004");
        assertNotNull("the create call", creation);
        assertEquals("Iron_Guard", creation.getAsJsonObject("params").get("name").getAsString());
        // the new alliance's members show, its founder first
        assertNotNull("the new alliance's members", GameSession.awaitOnLooper(server, "4016"));
        // The new alliance's members open in MyWeldaTecView, not in the WeldaTecView that the
        // home's members row opens in the other tests.
        MyWeldaTecView members = GameSession.awaitScreen(game, MyWeldaTecView.class);
        assertNotNull("the members screen", members);
        ListView list = members.getView().findViewById(R.id.listView);
        // Waits for exactly the two answered members; row 0 must then hold the player's name as
        // the answer gives it.
        awaitRows(list, 2);
        assertEquals("ana", GameSession.text(GameSession.row(list, 0), R.id.player_name));
        GameSession.assertNoErrorDialog(game);
    }

    /**
     * Answers the members call with one member whose countryFlag points at a picture served by the
     * test server. It then waits until the row's flag image holds a BitmapDrawable.
     */
    @Test
    public void theMembersListShowsTheMembers() throws Exception {
        Fragment home = openHome();
        // server.file serves the PNG bytes under that path; the string it returns is placed in the
        // answer's countryFlag field.
        String flag = server.file("/flags/se.png", GameSession.png());
        server.answer("4016", "{\"data\":{\"allianceId\":3,\"allianceName\":\"Iron Guard\",\"isMyAlliance\":true,"
                + "\"membersCount\":1,\"maxMembers\":20,\"members\":[{\"id\":\"5\",\"name\":\"Borin\",\"positionId\":\"1\","
                + "\"countryFlag\":\"" + flag + "\","
                + "\"position\":\"Leader\",\"points\":120,\"militaryPoints\":30,\"isOnline\":true,\"rankLevel\":1,\"actions\":[]}]}}");
        GameSession.clickListItem(home, 0); // the members row (no elections)
        assertNotNull("the members call", GameSession.awaitOnLooper(server, "4016"));
        WeldaTecView members = GameSession.awaitScreen(game, WeldaTecView.class);
        assertNotNull("the members screen", members);
        ListView list = members.getView().findViewById(R.id.listView);
        assertEquals("Borin", GameSession.text(GameSession.row(list, 0), R.id.player_name));
        // URLImageView keeps a plain ImageView in its imageView field; the wait below reads that
        // inner view's drawable.
        ImageView image = ((URLImageView) GameSession.row(list, 0).findViewById(R.id.flag_icon)).imageView;
        // Each round advances the main looper's clock by 200 ms so that posted work runs, then
        // sleeps 20 ms for the loading thread. 100 rounds allow at most 20 s of looper time and
        // about 2 s of real sleep before the assertion below decides.
        for (int i = 0; i < 100 && !(image.getDrawable() instanceof BitmapDrawable); i++) { // Picasso loads it
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(20);
        }
        assertTrue("the member's flag, loaded from the server", image.getDrawable() instanceof BitmapDrawable);
        GameSession.assertNoErrorDialog(game);
    }

    /**
     * The first treasury answer (4027) gives the player 1500 wood and the alliance 90000. The
     * donation answer (4719) carries the figures after giving 400: 1500 − 400 = 1100 left to the
     * player, 90000 + 400 = 90400 for the alliance, and a limit of 5000 − 400 = 4600. Both are
     * registered before the row's tap.
     */
    @Test
    public void theTreasuryTakesADonation() throws Exception {
        Fragment home = openHome();
        server.answer("4027", "{\"data\":{\"userName\":\"ana\",\"donationPercentage\":\"2%\",\"donationLimit\":5000,"
                + "\"isUnderAttack\":false,\"availableResources\":{\"wood\":1500,\"iron\":800,\"stone\":900,\"gold\":300},"
                + "\"allianceResources\":{\"wood\":90000,\"iron\":40000,\"stone\":50000,\"gold\":12000}}}");
        server.answer("4719", "{\"data\":{\"userName\":\"ana\",\"donationPercentage\":\"3%\",\"donationLimit\":4600,"
                + "\"isUnderAttack\":false,\"availableResources\":{\"wood\":1100,\"iron\":800,\"stone\":900,\"gold\":300},"
                + "\"allianceResources\":{\"wood\":90400,\"iron\":40000,\"stone\":50000,\"gold\":12000}}}");
        GameSession.clickListItem(home, 4); // the treasury row
        assertNotNull("the treasury call", GameSession.awaitOnLooper(server, "4027"));
        AllianceTreasuryView treasury = GameSession.awaitScreen(game, AllianceTreasuryView.class);
        assertNotNull("the treasury", treasury);
        DonateTab donate = null;
        for (int i = 0; i < 100 && donate == null; i++) { // the tab host shows its tabs in its own fragments
            shadowOf(Looper.getMainLooper()).idle();
            for (Fragment tab : treasury.getChildFragmentManager().getFragments()) {
                // The ternary keeps an earlier match when a later fragment is not a DonateTab with
                // a view, so donate ends up as a tab whose view exists for findViewById below.
                donate = tab instanceof DonateTab && tab.getView() != null ? (DonateTab) tab : donate;
            }
            Thread.sleep(20);
        }
        assertNotNull("the donation tab", donate);
        // CustomSlider exposes its typed-number field through getNumberInput; the amount is typed
        // there, not set by moving the slider.
        CustomSlider wood = donate.getView().findViewById(R.id.alliance_donate_wood_slider);
        ((EditText) GameSession.assertShows(wood.getNumberInput())).setText("400"); // typed in the wood slider's field
        // The footer's single button sends the donation as method 4719, using the answer
        // registered before the treasury opened.
        GameSession.tap(donate.getView().findViewById(R.id.footer_single_button));
        JsonObject donation = GameSession.awaitOnLooper(server, "4719");
        assertNotNull("the donation call", donation);
        JsonObject resources = donation.getAsJsonObject("params").getAsJsonObject("resources");
        assertEquals(400, resources.get("wood").getAsLong());
        // A resource the player did not type goes out as 0, as the gold check shows.
        assertEquals(0, resources.get("gold").getAsLong());
        Fragment after = GameSession.topScreen(game); // the answer opens the donation tab with the new figures
        // Polls topScreen for up to 100 rounds of 20 ms, without idling the looper, until the
        // screen on top is a DonateTab again.
        for (int i = 0; i < 100 && !(after instanceof DonateTab); i++) {
            Thread.sleep(20);
            after = GameSession.topScreen(game);
        }
        // The alliance's 90400 wood shows grouped by thousands with a space, and the player's 1100
        // left shows as "1 100" in the wood slider's own text view.
        assertEquals("90 400", GameSession.text(after, R.id.wood_count)); // the alliance's wood
        assertEquals("1 100", GameSession.text(after.getView().findViewById(R.id.alliance_donate_wood_slider), R.id.text_view));
        GameSession.assertNoErrorDialog(game);
    }

    /** The diamond treasury: 500 in it, 100 left to draw, 80 held by the player. */
    private static final String TREASURY = "{\"data\":{\"allianceDiamonds\":500,\"diamondsQuota\":100,\"diamondsLeftToDraw\":100,"
            + "\"availableDiamonds\":80,\"hasRights\":false}}";

    /** The alliance home's diamond treasury row (4033, answered with TREASURY): its actions tab. */
    private AllianceTreasuryActionsView openDiamondTreasury() throws Exception {
        Fragment home = openHome();
        server.answer("4033", TREASURY);
        GameSession.clickListItem(home, 5); // the diamond treasury row
        assertNotNull("the diamond treasury's call", GameSession.awaitOnLooper(server, "4033"));
        // The diamond treasury's AllianceTreasuryView is named in full because the imported
        // AllianceTreasuryView is the resource treasury's class of the same simple name.
        // GameSession.tab then picks the actions tab from the opened screen.
        return GameSession.tab(GameSession.awaitScreen(game,
                org.pelrirel.android.v6.mvc.view.alliance.treasury.diamonds.AllianceTreasuryView.class), AllianceTreasuryActionsView.class);
    }

    /**
     * Donates 30 of the player's 80 diamonds. The answer is TREASURY with 500 + 30 = 530 in the
     * treasury and 80 − 30 = 50 left to the player. replace("500", "530") changes only the
     * treasury figure, because no other field of TREASURY contains 500.
     */
    @Test
    public void diamondsAreDonatedToTheTreasury() throws Exception {
        AllianceTreasuryActionsView actions = openDiamondTreasury();
        assertNotNull("the diamond treasury", actions);
        // shownText polls until the view reads "500" and returns what it last read, so a wrong
        // figure fails here with the actual text.
        assertEquals("500", shownText(actions, R.id.treasury_available_diamonds, "500"));
        CustomSlider donate = actions.getView().findViewById(R.id.treasury_donate_diamonds_slider);
        assertEquals("80", GameSession.text(donate, R.id.diamonds_count)); // the diamonds she holds
        ((EditText) GameSession.assertShows(donate.getNumberInput())).setText("30");
        // the server answers the treasury's new figures
        server.answer("4032", TREASURY.replace("500", "530").replace("\"availableDiamonds\":80", "\"availableDiamonds\":50"));
        // The donate button sends 4032; its answer must already be registered, as it is just
        // above.
        GameSession.tap(actions.getView().findViewById(R.id.treasury_donate_diamonds_btn));
        JsonObject donation = GameSession.awaitOnLooper(server, "4032");
        assertNotNull("the donation call", donation);
        // amountRef carries the typed 30.
        assertEquals(30, donation.getAsJsonObject("params").get("amountRef").getAsInt());
        // anonymous goes out false; nothing in this test touches that setting.
        assertTrue(!donation.getAsJsonObject("params").get("anonymous").getAsBoolean());
        // The same actions view takes the answer in place: the treasury reads 530 and the donate
        // slider's count reads 50, without reopening the screen.
        assertEquals("530", shownText(actions, R.id.treasury_available_diamonds, "530"));
        assertEquals("50", GameSession.text(donate, R.id.diamonds_count));
        GameSession.assertNoErrorDialog(game);
    }

    /**
     * Draws 40 of the 100 the player may still draw. The answer leaves 500 − 40 = 460 in the
     * treasury, 100 − 40 = 60 to draw, and 80 + 40 = 120 with the player, which the donate slider
     * must then show.
     */
    @Test
    public void diamondsAreDrawnFromTheTreasury() throws Exception {
        AllianceTreasuryActionsView actions = openDiamondTreasury();
        CustomSlider draw = actions.getView().findViewById(R.id.treasury_draw_diamonds_slider);
        assertEquals("100", GameSession.text(draw, R.id.diamonds_count)); // what she may still draw
        ((EditText) GameSession.assertShows(draw.getNumberInput())).setText("40");
        // the server answers the treasury's new figures
        server.answer("4031", "{\"data\":{\"allianceDiamonds\":460,\"diamondsQuota\":100,\"diamondsLeftToDraw\":60,"
                + "\"availableDiamonds\":120,\"hasRights\":false}}");
        // The draw button sends 4031 with the typed amount as amountRef.
        GameSession.tap(actions.getView().findViewById(R.id.treasury_draw_diamonds_btn));
        JsonObject drawn = GameSession.awaitOnLooper(server, "4031");
        assertNotNull("the draw call", drawn);
        assertEquals(40, drawn.getAsJsonObject("params").get("amountRef").getAsInt());
        assertEquals("460", shownText(actions, R.id.treasury_available_diamonds, "460"));
        assertEquals("60", GameSession.text(draw, R.id.diamonds_count));
        assertEquals("120", GameSession.text(actions.getView().findViewById(R.id.treasury_donate_diamonds_slider), R.id.diamonds_count));
        GameSession.assertNoErrorDialog(game);
    }

    /**
     * Searches for a player from the invitation screen, taps the one found, and checks that the
     * invitation carries that player's id 42. Afterwards the invitation screen must close and a
     * dialog must show the app's invitation message.
     */
    @Test
    public void theInvitationGoesToTheFoundPlayer() throws Exception {
        GameSession.tap(openHome().getView().findViewById(R.id.alliance_invite_btn));
        AllianceInviteView invite = GameSession.awaitScreen(game, AllianceInviteView.class);
        assertNotNull("the invitation screen", invite);
        // Both answers are registered before typing, because the search fires by itself after a
        // delay and the invitation fires on the row's tap.
        server.answer("4002", "{\"data\":{\"users\":[{\"id\":42,\"name\":\"Borin\",\"allianceName\":\"\",\"points\":120}]}}");
        server.answer("4003", "{\"data\":{\"success\":true}}");
        ((EditText) invite.getView().findViewById(R.id.alliance_invite_search_et)).setText("Bor");
        // The 2 s must exceed the screen's typing delay, or no 4002 request goes out and the
        // search assertion below fails.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // the search waits for the typing to stop
        JsonObject search = GameSession.awaitOnLooper(server, "4002");
        assertNotNull("the search call", search);
        assertEquals("Bor", search.getAsJsonObject("params").get("keyword").getAsString());
        ListView found = invite.getView().findViewById(R.id.alliance_invite_lv);
        // The adapter can be null or empty until the search answer is rendered, so the loop waits
        // out both states.
        for (int i = 0; i < 100 && (found.getAdapter() == null || found.getAdapter().getCount() == 0); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        GameSession.tap(GameSession.row(found, 0));
        JsonObject invitation = GameSession.awaitOnLooper(server, "4003");
        assertNotNull("the invitation call", invitation);
        // id is the found user's id from the 4002 answer, not a row position.
        assertEquals(42, invitation.getAsJsonObject("params").get("id").getAsInt());
        // the invitation screen closes; the home confirms the invitation
        String sent = game.getString(R.string.my_alliance_invitation_popup_message);
        // Keeps waiting while the invitation screen is still added or no dialog is open, so it
        // ends only once both the close and the confirmation have happened, or after 100 rounds.
        for (int i = 0; i < 100 && (invite.isAdded() || GameSession.openDialog(game.getSupportFragmentManager()) == null); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("the invitation screen closes", !invite.isAdded());
        androidx.fragment.app.DialogFragment confirmation = GameSession.openDialog(game.getSupportFragmentManager());
        assertNotNull("the confirmation", confirmation);
        // labelled looks in the dialog's decor view for a view that shows the message text taken
        // from the app's strings.
        assertNotNull("the confirmation's message", GameSession.labelled(confirmation.getDialog().getWindow().getDecorView(), sent));
        GameSession.assertNoErrorDialog(game);
    }

    /**
     * Answers the description (4005) with a text and an avatar served by the test server, then
     * waits for both the text and the loaded avatar.
     */
    @Test
    public void theDescriptionShowsTheAlliancesText() throws Exception {
        Fragment home = openHome();
        String avatar = server.file("/avatars/3.png", GameSession.png());
        server.answer("4005", "{\"data\":{\"allianceId\":3,\"name\":\"Iron Guard\",\"description\":\"We hold the north\","
                + "\"avatarUrl\":\"" + avatar + "\",\"hasRights\":false,\"points\":900,\"militaryPoints\":120}}");
        GameSession.clickListItem(home, 1); // the description row
        assertNotNull("the description call", GameSession.awaitOnLooper(server, "4005"));
        DalnoToView description = GameSession.awaitScreen(game, DalnoToView.class);
        assertNotNull("the description", description);
        assertEquals("We hold the north", shownText(description, R.id.alliance_description_text, "We hold the north"));
        GameSession.awaitImage(description, R.id.alliance_description_avatar);
        GameSession.assertNoErrorDialog(game);
    }

    /**
     * Opens the diplomacy (4010), where one relation with id 8 stands at relationId 2, and sets
     * its standing through a picker dialog. The change (4011) must carry allianceId 8 and
     * newStanding 3. The 4011 answer holds relationId 3, and the current tab must then show the
     * app's text for standing 3.
     */
    @Test
    public void theDiplomacyChangesARelation() throws Exception {
        Fragment home = openHome();
        server.answer("4010", "{\"data\":{\"hasRights\":true,\"alliances\":[{\"id\":8,\"name\":\"Red Fox\","
                + "\"relationId\":2,\"isActive\":true}]}}");
        server.answer("4011", "{\"data\":{\"hasRights\":true,\"alliances\":[{\"id\":8,\"name\":\"Red Fox\","
                + "\"relationId\":3,\"isActive\":true}]}}");
        GameSession.clickListItem(home, 6); // the diplomacy row
        assertNotNull("the diplomacy call", GameSession.awaitOnLooper(server, "4010"));
        // The tab host opens first; GameSession.tab finds the current relations' tab among its
        // child fragments.
        AllianceDiplomacyCurrentView diplomacy = GameSession.tab(GameSession.awaitScreen(game, AllianceDiplomacyTabsView.class),
                AllianceDiplomacyCurrentView.class);
        assertNotNull("the diplomacy", diplomacy);
        assertEquals("Red Fox", shownText(diplomacy, R.id.diplomacy_current_alliance_name, "Red Fox"));
        GameSession.tap(diplomacy.getView().findViewById(R.id.diplomacy_current_set_standing));
        // Idling lets the picker dialog show before openDialog looks for it.
        shadowOf(Looper.getMainLooper()).idle();
        ((NumberPicker) GameSession.openDialog(game.getSupportFragmentManager()).getView()
                .findViewById(R.id.picker)).setValue(3); // the standing chosen in the picker
        // Set commits the picker's value 3 and sends 4011.
        GameSession.clickInDialog(game, "Set");
        JsonObject change = GameSession.awaitOnLooper(server, "4011");
        assertNotNull("the relation's change", change);
        assertEquals(8, change.getAsJsonObject("params").get("allianceId").getAsInt());
        assertEquals(3, change.getAsJsonObject("params").get("newStanding").getAsInt());
        // The tab host and its current tab are looked up afresh after the change, because the
        // answer may show a new tab fragment in place of the old one.
        AllianceDiplomacyTabsView tabs = GameSession.awaitScreen(game, AllianceDiplomacyTabsView.class);
        assertNotNull("the diplomacy's tabs, answered", tabs);
        AllianceDiplomacyCurrentView current = null;
        for (int i = 0; i < 100 && current == null; i++) { // the tab host shows its tabs in its own fragments
            shadowOf(Looper.getMainLooper()).idle();
            for (Fragment tab : tabs.getChildFragmentManager().getFragments()) {
                current = tab instanceof AllianceDiplomacyCurrentView && tab.getView() != null ? (AllianceDiplomacyCurrentView) tab : current;
            }
            Thread.sleep(20);
        }
        assertNotNull("the current relations' tab", current);
        // The expected text comes from the app's own ViewUtils.getRelationText for standing 3, so
        // the assertion does not depend on the string's wording.
        String war = ViewUtils.getRelationText(3, game, true);
        assertEquals(war, shownText(current, R.id.diplomacy_current_standing_tv, war));
        GameSession.assertNoErrorDialog(game);
    }

    /**
     * Switches to the received proposals (4012), accepts the proposal from id 8, confirms, and
     * checks the answer call (4013). The 4013 answer is the reloaded list, holding a different
     * proposal from id 9, whose row must replace the accepted one.
     */
    @Test
    public void aReceivedDiplomaticProposalIsAccepted() throws Exception {
        Fragment home = openHome();
        server.answer("4010", "{\"data\":{\"hasRights\":true,\"alliances\":[{\"id\":8,\"name\":\"Red Fox\","
                + "\"relationId\":2,\"isActive\":true}]}}");
        GameSession.clickListItem(home, 6); // the diplomacy row
        assertNotNull("the diplomacy call", GameSession.awaitOnLooper(server, "4010"));
        AllianceDiplomacyTabsView tabs = GameSession.awaitScreen(game, AllianceDiplomacyTabsView.class);
        assertNotNull("the diplomacy's tabs", tabs);
        server.answer("4012", "{\"data\":{\"hasRights\":true,\"alliances\":[{\"id\":8,\"name\":\"Red Fox\","
                + "\"relationId\":2,\"toRelationId\":1,\"endDate\":\"14.03.\"}]}}");
        // The tab bar's second child is the received proposals' tab; tapping it sends 4012.
        GameSession.tap(tabs.tabBar.getChildAt(1)); // the received proposals
        JsonObject received = GameSession.awaitOnLooper(server, "4012");
        assertNotNull("the received proposals' call", received);
        // This tab's request must carry param0 as true.
        assertTrue(received.getAsJsonObject("params").get("param0").getAsBoolean());
        ListView list = GameSession.tab(tabs, AllianceDiplomacyReceivedView.class).getView().findViewById(R.id.listView);
        awaitRows(list, 1);
        assertEquals("Red Fox", GameSession.text(GameSession.row(list, 0), R.id.received_sent_alliance_name));
        // accepted, the proposals reload: Grey Owl's remains
        server.answer("4013", "{\"data\":{\"hasRights\":true,\"alliances\":[{\"id\":9,\"name\":\"Grey Owl\","
                + "\"relationId\":2,\"toRelationId\":3,\"endDate\":\"15.03.\"}]}}");
        GameSession.tap(GameSession.row(list, 0).findViewById(R.id.received_sent_accept_invitation));
        GameSession.clickInDialog(game, "Yes");
        JsonObject accept = GameSession.awaitOnLooper(server, "4013");
        assertNotNull("the answer's call", accept);
        assertEquals(8, accept.getAsJsonObject("params").get("id").getAsInt());
        // proposedRelation is the toRelationId 1 of the row in the 4012 answer.
        assertEquals(1, accept.getAsJsonObject("params").get("proposedRelation").getAsInt());
        assertTrue(accept.getAsJsonObject("params").get("param2").getAsBoolean());
        // the tab host shows the received proposals again, answered
        ListView reloaded = GameSession.tab(GameSession.awaitScreen(game, AllianceDiplomacyTabsView.class),
                AllianceDiplomacyReceivedView.class).getView().findViewById(R.id.listView);
        // The reloaded list is first awaited by its text, because a count of one row matches both
        // before and after the reload. Only the second alliance's name shows that the new answer
        // has been rendered.
        for (int i = 0; i < 100 && !GameSession.showsText(reloaded, "Grey Owl"); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        awaitRows(reloaded, 1);
        assertEquals("Grey Owl", GameSession.text(GameSession.row(reloaded, 0), R.id.received_sent_alliance_name));
        GameSession.assertNoErrorDialog(game);
    }

    /**
     * Opens the researches (4045, requested with buildingId 8), which offer one upgradable item of
     * typeId 201 at level 1. It taps the item's construct button and checks that the start (4798)
     * carries categoryId 8 and itemId 201. The 4798 answer has no items but a queue entry at level
     * 2, which the same screen must show.
     */
    @Test
    public void anAllianceResearchIsStartedAndItsQueueRowShows() throws Exception {
        Fragment home = openHome();
        // researches is the common answer body; both answers are built from it by replacing its
        // empty items array.
        String researches = "{\"data\":{\"hasRights\":true,\"availableResources\":{\"wood\":90000,\"iron\":40000,"
                + "\"stone\":50000,\"gold\":12000},\"items\":[]}}";
        server.answer("4045", researches.replace("\"items\":[]", "\"items\":[{\"typeId\":201,\"name\":\"Shield wall\","
                + "\"level\":1,\"upgradable\":true,\"isAvailable\":true,\"wood\":4000,\"iron\":2000,\"stone\":1000,\"gold\":500,"
                + "\"buildTime\":\"02:00:00\",\"buildTimeSeconds\":7200}]"));
        GameSession.clickListItem(home, 2); // the researches row
        assertEquals(8, GameSession.awaitOnLooper(server, "4045").getAsJsonObject("params").get("buildingId").getAsInt());
        AllianceResearchView research = GameSession.awaitScreen(game, AllianceResearchView.class);
        assertNotNull("the alliance's researches", research);
        server.answer("4798", researches.replace("\"items\":[]", "\"items\":[],\"queue\":[{\"id\":61,\"typeId\":201,"
                + "\"level\":2,\"name\":\"Shield wall\",\"inConstruction\":true,\"timeLeft\":7200,\"availableOptions\":{\"canCancel\":true}}]"));
        // The first row of items_container holds the item's construct button.
        GameSession.tap(GameSession.row(research.getView().findViewById(R.id.items_container), 0).findViewById(R.id.constructButton));
        JsonObject start = GameSession.awaitOnLooper(server, "4798");
        assertNotNull("the research call", start);
        assertEquals(8, start.getAsJsonObject("params").get("categoryId").getAsInt());
        assertEquals(201, start.getAsJsonObject("params").get("itemId").getAsInt());
        // the screen takes the answer: the research's queue row shows its next level
        shadowOf(Looper.getMainLooper()).idle();
        // The same research fragment must still be added with a view, which shows that the answer
        // was applied in place rather than by opening a new screen.
        assertTrue("the researches show", research.isAdded() && research.getView() != null);
        BuildQueueView queue = research.getView().findViewById(R.id.build_queue);
        // The first queue row's level text is the answer's level 2, not the item's current level
        // 1.
        assertEquals("2", GameSession.text(queue.getItems().get(0), R.id.build_screen_queue_textview_level));
        GameSession.assertNoErrorDialog(game);
    }

    /**
     * The home answer here has hasElections true, which puts the elections at row 0 in place of
     * the members. The elections answer (4625) has not voted, and the vote's answer (4626) raises
     * the candidate's count from 2 to 3.
     */
    @Test
    public void theElectionsTakeAVote() throws Exception {
        String avatar = server.file("/avatars/5.png", GameSession.png());
        server.answer("4625", "{\"data\":{\"voteTimeLeft\":3600,\"hasVoted\":false,"
                + "\"currentLeader\":{\"userId\":5,\"userName\":\"Borin\",\"avatarUrl\":\"" + avatar + "\",\"voteCount\":4},"
                + "\"candidateLeader\":{\"userId\":9,\"userName\":\"Dain\",\"avatarUrl\":\"" + avatar + "\",\"voteCount\":2}}}");
        server.answer("4626", "{\"data\":{\"voteTimeLeft\":3600,\"hasVoted\":true,"
                + "\"currentLeader\":{\"userId\":5,\"userName\":\"Borin\",\"avatarUrl\":\"" + avatar + "\",\"voteCount\":4},"
                + "\"candidateLeader\":{\"userId\":9,\"userName\":\"Dain\",\"avatarUrl\":\"" + avatar + "\",\"voteCount\":3}}}");
        // openBarItem registers this modified HOME under 4001 itself, so openHome's plain HOME is
        // not used here.
        Fragment home = GameSession.openBarItem(game, server, 7, "4001", HOME.replace("\"hasElections\":false", "\"hasElections\":true"));
        GameSession.clickListItem(home, 0); // the elections row, first while elections run
        assertNotNull("the elections call", GameSession.awaitOnLooper(server, "4625"));
        AllianceElectionsView elections = GameSession.awaitScreen(game, AllianceElectionsView.class);
        assertNotNull("the elections", elections);
        assertEquals("Dain", shownText(elections, R.id.candidate_leader_name, "Dain"));
        GameSession.awaitImage(elections, R.id.current_leader_img);
        GameSession.awaitImage(elections, R.id.candidate_leader_img);
        GameSession.tap(elections.getView().findViewById(R.id.candidate_leader_vote));
        JsonObject vote = GameSession.awaitOnLooper(server, "4626");
        assertNotNull("the vote call", vote);
        // userId 9 is the candidate leader's id from the 4625 answer.
        assertEquals(9, vote.getAsJsonObject("params").get("userId").getAsInt());
        // Idling applies the vote's answer before the final error dialog check.
        shadowOf(Looper.getMainLooper()).idle();
        GameSession.assertNoErrorDialog(game);
    }

    /**
     * Opens the current poll and taps vote with no answer ticked. The app's dialog tagged
     * error_dialog must show, and no vote call (4025) may go out.
     */
    @Test
    public void aPollVoteWithoutAnAnswerIsRefused() throws Exception {
        Fragment home = openHome();
        server.answer("4023", "{\"data\":{\"question\":\"Attack the Red Fox?\",\"voteType\":0,\"hasRightsToCreate\":false,"
                + "\"answers\":[{\"id\":1,\"text\":\"Yes\"},{\"id\":2,\"text\":\"No\"}],"
                + "\"poll\":{\"duration\":3600,\"isExpired\":false,\"hasRightsToRemove\":false,\"isUserVoted\":false}}}");
        scrollAndClick(home, 8); // the polls row
        assertNotNull("the polls call", GameSession.awaitOnLooper(server, "4023"));
        AlliancePollsCurrentTab polls = GameSession.awaitScreen(game, AlliancePollsCurrentTab.class);
        assertNotNull("the current poll", polls);
        assertEquals("Attack the Red Fox?", shownText(polls, R.id.question_text_v, "Attack the Red Fox?"));
        GameSession.tap(polls.getView().findViewById(3)); // vote, no answer chosen
        Fragment error = null;
        for (int i = 0; i < 100 && error == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            error = game.getSupportFragmentManager().findFragmentByTag("error_dialog");
            Thread.sleep(20);
        }
        assertNotNull("the refusal is shown", error);
        // Nothing is registered for 4025 here; a null from await shows that no such request was
        // recorded.
        assertEquals(null, server.await("4025", 100));
        // The refusal is closed with its close_ib button, so the final check finds no error dialog
        // open.
        GameSession.clickInDialog(game, R.id.close_ib); // the player closes the refusal
        GameSession.assertNoErrorDialog(game);
    }

    /**
     * Ticks the poll's second answer (id 2) and votes. A second 4023 answer, registered before the
     * tap, carries the results: 3 of 9 members voted, with 1 vote and 33% for the first answer and
     * 2 votes and 67% for the second.
     */
    @Test
    public void aPollIsVotedFor() throws Exception {
        String poll = "{\"data\":{\"question\":\"Attack the Red Fox?\",\"voteType\":0,\"hasRightsToCreate\":false,"
                + "\"answers\":[{\"id\":1,\"text\":\"Attack\"},{\"id\":2,\"text\":\"Wait\"}],"
                + "\"poll\":{\"duration\":3600,\"isExpired\":false,\"hasRightsToRemove\":false,\"isUserVoted\":false}}}";
        AlliancePollsCurrentTab polls = openPolls(poll);
        ListView answers = polls.getView().findViewById(R.id.listView);
        awaitRows(answers, 2);
        assertEquals("Wait", GameSession.text(GameSession.row(answers, 1), R.id.answer_text));
        GameSession.tap(GameSession.row(answers, 1).findViewById(R.id.answer_radio_btn)); // "Wait" ticked
        server.answer("4025", "{\"data\":{\"success\":true}}");
        // The reload's answer is registered under 4023 again before the vote, for the polls
        // request that follows it; openPolls has already used the first answer.
        server.answer("4023", poll.replace("\"isUserVoted\":false", "\"isUserVoted\":true,\"membersVotedCount\":3,\"totalMemberCount\":9")
                .replace("\"text\":\"Attack\"", "\"text\":\"Attack\",\"voteCount\":1,\"percent\":33")
                .replace("\"text\":\"Wait\"", "\"text\":\"Wait\",\"voteCount\":2,\"percent\":67"));
        GameSession.tap(polls.getView().findViewById(3)); // the footer's vote
        JsonObject vote = GameSession.awaitOnLooper(server, "4025");
        assertNotNull("the vote call", vote);
        assertEquals(2, vote.getAsJsonObject("params").get("selectedAnswerId").getAsInt());
        // The count 2 waits for the second 4023 request, which is the reload after the vote.
        assertNotNull("the polls reload", GameSession.awaitOnLooper(server, "4023", 2));
        // the results show each answer's share
        ListView results = GameSession.tab(GameSession.awaitScreen(game, AlliancePollsTabs.class), AlliancePollsCurrentTab.class)
                .getView().findViewById(R.id.listView);
        // The wait is on the "67%" text, because the reloaded list has the same two rows as
        // before.
        for (int i = 0; i < 100 && !GameSession.showsText(results, "67%"); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals("67%", GameSession.text(GameSession.row(results, 1), R.id.vote_percents));
        assertEquals("33%", GameSession.text(GameSession.row(results, 0), R.id.vote_percents));
        GameSession.assertNoErrorDialog(game);
    }

    /**
     * No poll runs and the player may create one. The question, two added answers, 24 hours and
     * voting by net points go out in the create call (4354), and the reload (4023) must then show
     * the new question.
     */
    @Test
    public void aPollIsCreated() throws Exception {
        AlliancePollsCurrentTab polls = openPolls("{\"data\":{\"hasRightsToCreate\":true}}"); // no poll runs
        GameSession.tap(polls.getView().findViewById(1)); // the footer's create
        AlliancePollsCreateView form = GameSession.awaitScreen(game, AlliancePollsCreateView.class);
        assertNotNull("the poll's form", form);
        EditText question = (EditText) GameSession.assertShows(form.getView().findViewById(R.id.poll_question_edit_txt));
        assertEquals("the question's hint", "Question", question.getHint().toString());
        question.setText("Attack the Red Fox?");
        ViewGroup answers = form.getView().findViewById(R.id.poll_answers_layout);
        // Each tap on poll_add_answer appends an answer row, so the last child of
        // poll_answers_layout is the row just added.
        for (String answer : new String[] {"Attack", "Wait"}) {
            GameSession.tap(form.getView().findViewById(R.id.poll_add_answer));
            View field = answers.getChildAt(answers.getChildCount() - 1).findViewById(R.id.answer_edit_txt);
            assertEquals("the answer's hint", "Answer", ((EditText) GameSession.assertShows(field)).getHint().toString());
            ((EditText) field).setText(answer);
        }
        GameSession.tap(form.getView().findViewById(R.id.poll_duration));
        // Idling opens the duration picker dialog before openDialog looks for it.
        shadowOf(Looper.getMainLooper()).idle();
        ((NumberPicker) GameSession.openDialog(game.getSupportFragmentManager()).getView().findViewById(R.id.picker)).setValue(1);
        GameSession.clickInDialog(game, "Set"); // 24 hours
        // The shown duration is the number followed by the app's hours string.
        String hours = "24 " + game.getString(R.string.common_hours);
        assertEquals(hours, GameSession.text(form, R.id.poll_duration));
        GameSession.tap(form.getView().findViewById(R.id.poll_vote_by));
        shadowOf(Looper.getMainLooper()).idle();
        ((NumberPicker) GameSession.openDialog(game.getSupportFragmentManager()).getView().findViewById(R.id.picker)).setValue(1);
        GameSession.clickInDialog(game, "Set"); // by net points
        assertEquals(game.getString(R.string.alliance_polls_create_poll_net_points_option), GameSession.text(form, R.id.poll_vote_by));
        // The create answer and the reload's 4023 answer are both registered before the footer's
        // create tap.
        server.answer("4354", "{\"data\":{\"question\":\"Attack the Red Fox?\",\"voteType\":1,"
                + "\"answers\":[{\"id\":1,\"text\":\"Attack\"},{\"id\":2,\"text\":\"Wait\"}]}}");
        server.answer("4023", "{\"data\":{\"question\":\"Attack the Red Fox?\",\"voteType\":1,\"hasRightsToCreate\":true,"
                + "\"answers\":[{\"id\":1,\"text\":\"Attack\"},{\"id\":2,\"text\":\"Wait\"}],"
                + "\"poll\":{\"duration\":86400,\"isExpired\":false,\"hasRightsToRemove\":true,\"isUserVoted\":false}}}");
        GameSession.tap(form.getView().findViewById(1)); // the footer's create
        JsonObject create = GameSession.awaitOnLooper(server, "4354");
        assertNotNull("the poll's call", create);
        JsonObject params = create.getAsJsonObject("params");
        assertEquals("Attack the Red Fox?", params.get("question").getAsString());
        // The answers go out as an array of objects, each with an answer field; index 1 is the
        // second answer added.
        assertEquals("Wait", params.getAsJsonArray("array").get(1).getAsJsonObject().get("answer").getAsString());
        // Picker value 1 goes out as 24, the hours it stands for on screen, not as the picker
        // index.
        assertEquals(24, params.get("duration").getAsInt());
        // voteBy goes out as the index 1 chosen in the second picker.
        assertEquals(1, params.get("voteBy").getAsInt());
        // the polls reload and show the new poll
        assertNotNull("the polls reload", GameSession.awaitOnLooper(server, "4023", 2));
        AlliancePollsCurrentTab current = GameSession.tab(GameSession.awaitScreen(game, AlliancePollsTabs.class), AlliancePollsCurrentTab.class);
        assertEquals("Attack the Red Fox?", shownText(current, R.id.question_text_v, "Attack the Red Fox?"));
        GameSession.assertNoErrorDialog(game);
    }

    /**
     * The answer holds poll as an explicit JSON null. The test passes when the tab opens, the
     * create form opens from its footer and no error dialog shows.
     */
    @Test
    public void thePollsOpenWhenTheAnswersPollIsNull() throws Exception {
        AlliancePollsCurrentTab polls = openPolls("{\"data\":{\"hasRightsToCreate\":true,\"poll\":null}}"); // no poll runs
        GameSession.tap(polls.getView().findViewById(1)); // the footer's create
        assertNotNull("the poll's form", GameSession.awaitScreen(game, AlliancePollsCreateView.class));
        GameSession.assertNoErrorDialog(game);
    }

    /** Opens the alliance home's polls row, its call (4023) answered with the answer; returns the current poll's tab. */
    private AlliancePollsCurrentTab openPolls(String answer) throws Exception {
        Fragment home = openHome();
        server.answer("4023", answer);
        // The polls row at position 8 is reached through scrollAndClick, which lays it out first.
        scrollAndClick(home, 8); // the polls row
        assertNotNull("the polls call", GameSession.awaitOnLooper(server, "4023"));
        AlliancePollsCurrentTab polls = GameSession.awaitScreen(game, AlliancePollsCurrentTab.class);
        assertNotNull("the current poll", polls);
        return polls;
    }

    /**
     * The statistics answer (4624) is checked through two of its fields, military points 310 and
     * castle count 2, shown under their own ids.
     */
    @Test
    public void theStatisticsShowTheAlliancesFigures() throws Exception {
        Fragment home = openHome();
        server.answer("4624", "{\"data\":{\"wood\":90000,\"points\":4200,\"millitaryPoints\":310,\"castleCount\":2}}");
        scrollAndClick(home, 9); // the statistics row
        assertNotNull("the statistics call", GameSession.awaitOnLooper(server, "4624"));
        AllianceStatisticsView statistics = GameSession.awaitScreen(game, AllianceStatisticsView.class);
        assertNotNull("the statistics", statistics);
        assertEquals("310", shownText(statistics, R.id.alliance_statistics_mp, "310"));
        assertEquals("2", shownText(statistics, R.id.alliance_statistics_castles, "2"));
        GameSession.assertNoErrorDialog(game);
    }

    /**
     * HOME with hasHoldings true adds the army donations as row 10. Their answer (4623) lists one
     * member with one donation, and choosing that member in the picker dialog fills the donations
     * list.
     */
    @Test
    public void theArmyDonationsShowAMembersDonations() throws Exception {
        server.answer("4623", "{\"data\":{\"weldaTec\":[{\"userName\":\"Borin\",\"donations\":[{\"holdingName\":\"North Castle\","
                + "\"count\":250,\"date\":\"12.03. 10:15\",\"netWorthPoints\":40}]}]}}");
        Fragment home = GameSession.openBarItem(game, server, 7, "4001", HOME.replace("\"hasHoldings\":false", "\"hasHoldings\":true"));
        scrollAndClick(home, 10); // the army donations row, last while the alliance holds castles
        assertNotNull("the army donations call", GameSession.awaitOnLooper(server, "4623"));
        AllianceArmyDonationsView donations = GameSession.awaitScreen(game, AllianceArmyDonationsView.class);
        assertNotNull("the army donations", donations);
        GameSession.tap(donations.getView().findViewById(R.id.alliance_member_chooser));
        GameSession.clickInDialog(game, "Choose"); // the member picker's choice: Borin
        // Idling puts the chosen member's donations in the list before row 0 is read.
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = donations.getView().findViewById(R.id.army_donations_list);
        assertEquals("North Castle", GameSession.text(GameSession.row(list, 0), R.id.army_donation_location));
        GameSession.assertNoErrorDialog(game);
    }

    /**
     * Applies from a ranked alliance's dialog. Apply loads the form (2450), the typed cover letter
     * goes out in the application (2452) with allianceId 8, and the form must close afterwards.
     */
    @Test
    public void aRankedAllianceTakesAnApplication() throws Exception {
        server.answer("2450", "{\"data\":{\"allianceId\":8,\"allianceName\":\"Red Fox\",\"freeSlots\":3,\"positions\":[\"Officer\"]}}");
        server.answer("2452", "{\"data\":{\"messages\":[{\"id\":\"1\",\"type\":1,\"text\":\"Your application went to Red Fox\"}]}}");
        openRankedAlliance(RANKED_ALLIANCE);
        GameSession.clickInDialog(game, "Apply");
        assertNotNull("the application form's call", GameSession.awaitOnLooper(server, "2450"));
        SolbeToFragment form = GameSession.awaitScreen(game, SolbeToFragment.class);
        assertNotNull("the application form", form);
        EditText letter = (EditText) GameSession.assertShows(form.getView().findViewById(R.id.cover_letter));
        assertEquals("the letter's hint", "Cover letter", letter.getHint().toString());
        // The letter field must be wider than half the form, which requires a laid-out view; a
        // field of zero width fails here.
        assertTrue("the letter's field spans the form", letter.getWidth() > form.getView().getWidth() / 2);
        letter.setText("I hold the east");
        GameSession.tap(form.getView().findViewById(R.id.apply_button));
        JsonObject application = GameSession.awaitOnLooper(server, "2452");
        assertNotNull("the application call", application);
        assertEquals(8, application.getAsJsonObject("params").get("allianceId").getAsInt());
        assertEquals("I hold the east", application.getAsJsonObject("params").get("message").getAsString());
        // the form closes once the application went
        for (int i = 0; i < 100 && form.isAdded(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // The message describes the failure case: it shows when the form is still added after the
        // rounds.
        assertTrue("the form stays", !form.isAdded());
        GameSession.assertNoErrorDialog(game);
    }

    /**
     * The dialog's answer allows joining (canJoinAlliance and isAllianceOpenForMembers in place of
     * canApplyToAlliance). The join (2445) goes out with allianceId 8, and the home then loads
     * (4001) with HOME renamed, whose new name must show.
     */
    @Test
    public void aRankedAllianceIsJoined() throws Exception {
        server.answer("2445", "{\"data\":{\"success\":true}}");
        // HOME contains the old name once, in its name field, so the replace renames only that
        // field.
        server.answer("4001", HOME.replace("Iron Guard", "Red Fox"));
        openRankedAlliance(RANKED_ALLIANCE.replace("\"canApplyToAlliance\":true", "\"canJoinAlliance\":true,\"isAllianceOpenForMembers\":true"));
        GameSession.clickInDialog(game, "Join");
        JsonObject join = GameSession.awaitOnLooper(server, "2445");
        assertNotNull("the join call", join);
        assertEquals(8, join.getAsJsonObject("params").get("allianceId").getAsInt());
        assertNotNull("the joined alliance's home", GameSession.awaitOnLooper(server, "4001"));
        AllianceHomeView home = GameSession.awaitScreen(game, AllianceHomeView.class);
        assertNotNull("the alliance home", home);
        // MessagesJobsTest.shows searches the home's view tree for the text; the loop waits while
        // the home renders its answer.
        for (int i = 0; i < 100 && !MessagesJobsTest.shows(home.getView(), "Red Fox"); i++) { // as it renders its answer
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("the joined alliance", MessagesJobsTest.shows(home.getView(), "Red Fox"));
        GameSession.assertNoErrorDialog(game);
    }

    /**
     * The join answer has success false and a message. The message must show as a toast, and no
     * home call (4001) may follow.
     */
    @Test
    public void aRankedAllianceRefusingTheJoinSaysWhy() throws Exception {
        server.answer("2445", "{\"data\":{\"success\":false,\"messages\":[{\"id\":\"7\",\"type\":2,\"text\":\"Red Fox is full\"}]}}");
        openRankedAlliance(RANKED_ALLIANCE.replace("\"canApplyToAlliance\":true", "\"canJoinAlliance\":true,\"isAllianceOpenForMembers\":true"));
        GameSession.clickInDialog(game, "Join");
        assertNotNull("the join call", GameSession.awaitOnLooper(server, "2445"));
        assertEquals("the refusal's toast", "Red Fox is full", GameSession.toast());
        // Nothing answers 4001 in this test; a null from await shows that no home request was
        // recorded.
        assertEquals("no home opens", null, server.await("4001", 0));
        GameSession.assertNoErrorDialog(game);
    }

    /**
     * Opens the first member's options, taps the footer's throw-out button and confirms. The expel
     * call (4634) carries the member's id "5" as a string, as the answer gives it, and two rows
     * must remain.
     */
    @Test
    public void aMemberIsExpelled() throws Exception {
        WeldaTecView members = openMembers(MEMBERS);
        server.answer("4634", "{\"data\":{\"messages\":[{\"id\":\"1\",\"type\":1,\"text\":\"Borin was thrown out\"}]}}");
        ListView list = members.getView().findViewById(R.id.listView);
        GameSession.tap(GameSession.row(list, 0).findViewById(R.id.player_options));
        // Idling lets the footer appear before its button is looked up by id.
        shadowOf(Looper.getMainLooper()).idle();
        // The footer buttons' view ids match the members' action numbers in MEMBERS. The first
        // member lists 10 and 12 and the player lists 17, and the tests tap views 10, 12 and 17
        // for those actions.
        GameSession.tap(members.getView().findViewById(10)); // the footer's "Throw out"
        GameSession.clickInDialog(game, "Yes"); // confirmed (confirmations are on by default)
        JsonObject expel = GameSession.awaitOnLooper(server, "4634");
        assertNotNull("the expel call", expel);
        assertEquals("5", expel.getAsJsonObject("params").get("userId").getAsString());
        // Waits for exactly two rows. The player is then row 0 and the third member is row 1.
        awaitRows(list, 2); // Borin's row leaves the list; the others stay
        assertEquals("ana", GameSession.text(GameSession.row(list, 0), R.id.player_name));
        assertEquals("Dain", GameSession.text(GameSession.row(list, 1), R.id.player_name));
        GameSession.assertNoErrorDialog(game);
    }

    /**
     * A second tap on the same options icon must hide the footer again.
     */
    @Test
    public void aSecondTapOnAMembersOptionsClosesThem() throws Exception {
        WeldaTecView members = openMembers(MEMBERS);
        ListView list = members.getView().findViewById(R.id.listView);
        View options = GameSession.row(list, 0).findViewById(R.id.player_options);
        GameSession.tap(options);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("the footer's \"Throw out\"", members.getView().findViewById(10).isShown());
        GameSession.tap(options); // the same icon again
        shadowOf(Looper.getMainLooper()).idle();
        View expel = members.getView().findViewById(10);
        // Either outcome passes: the button is removed from the tree, or it is kept but no longer
        // shown.
        assertTrue("the footer closes", expel == null || !expel.isShown());
        GameSession.assertNoErrorDialog(game);
    }

    /**
     * Adds action 3 to the first member so the footer offers the battles button. It opens the
     * battles (4640 with userId "5") and checks the colour spans on the participants' text.
     */
    @Test
    public void aMembersBattleColoursTheDefendersName() throws Exception {
        // The replace hits only the first member. That member's actions array is followed by "},",
        // while the third member's, last in the list, is followed by "}]".
        WeldaTecView members = openMembers(MEMBERS.replace("\"actions\":[10,12]},", "\"actions\":[3,10,12]},")); // Borin's
        server.answer("4640", "{\"data\":{\"isLastPage\":true,\"battles\":[{\"id\":\"41\",\"attackerName\":\"Borin\","
                + "\"defenderName\":\"orin\",\"isAttackerWinner\":true,\"date\":\"12.03.2026 14:05\"}]}}");
        ListView list = members.getView().findViewById(R.id.listView);
        GameSession.tap(GameSession.row(list, 0).findViewById(R.id.player_options));
        shadowOf(Looper.getMainLooper()).idle();
        GameSession.tap(members.getView().findViewById(3)); // the footer's "Battles"
        JsonObject load = GameSession.awaitOnLooper(server, "4640");
        assertNotNull("the battles call", load);
        assertEquals("5", load.getAsJsonObject("params").get("userId").getAsString());
        AllianceMemberBattlesView battles = GameSession.awaitScreen(game, AllianceMemberBattlesView.class);
        assertNotNull("the member's battles", battles);
        ListView rows = battles.getView().findViewById(R.id.listView);
        awaitRows(rows, 1);
        TextView participants = GameSession.row(rows, 0).findViewById(R.id.battle_participants);
        assertEquals("Borin attacks orin", participants.getText().toString());
        Spanned text = (Spanned) participants.getText();
        // In "Borin attacks orin", index 14 is the defender's first letter (0–4 the attacker, 5 a
        // space, 6–12 "attacks", 13 a space), so this reads the spans over the defender.
        ForegroundColorSpan[] defender = text.getSpans(14, 15, ForegroundColorSpan.class);
        assertEquals("the loser's name is red", 1, defender.length);
        assertEquals(game.getResources().getColor(R.color.TextColorRed), defender[0].getForegroundColor());
        // The defender's name "orin" also occurs inside "Borin". Exactly one span at index 2 shows
        // that the red span sits only at index 14, not where that name first occurs, and that the
        // attacker keeps only its green span.
        ForegroundColorSpan[] attacker = text.getSpans(2, 3, ForegroundColorSpan.class);
        assertEquals("the winner's name is green only", 1, attacker.length);
        assertEquals(game.getResources().getColor(R.color.TextColorGreen), attacker[0].getForegroundColor());
        GameSession.assertNoErrorDialog(game);
    }

    /**
     * Changes the first member's position. The positions call (4637) offers ids 2 and 3, picker
     * index 1 picks the second, and the change (4018) goes out with position 3. The members then
     * reload (4017) with alliance_id 3 from MEMBERS.
     */
    @Test
    public void aMembersPositionIsChanged() throws Exception {
        WeldaTecView members = openMembers(MEMBERS);
        server.answer("4637", "{\"data\":{\"availablePositions\":[{\"id\":2,\"name\":\"Leader\"},{\"id\":3,\"name\":\"Officer\"}]}}");
        server.answer("4018", "{\"data\":{\"messages\":[{\"id\":\"1\",\"type\":1,\"text\":\"Borin is an officer\"}]}}");
        // The replace turns every rankLevel of 1 into 2, which covers the first and third members;
        // the player's rankLevel of 3 stays.
        server.answer("4017", MEMBERS.replace("\"rankLevel\":1", "\"rankLevel\":2"));
        ListView list = members.getView().findViewById(R.id.listView);
        GameSession.tap(GameSession.row(list, 0).findViewById(R.id.player_options));
        shadowOf(Looper.getMainLooper()).idle();
        GameSession.tap(members.getView().findViewById(12)); // the footer's "Change position"
        JsonObject positions = GameSession.awaitOnLooper(server, "4637");
        assertNotNull("the positions' call", positions);
        assertEquals("5", positions.getAsJsonObject("params").get("userId").getAsString());
        // The picker dialog appears only after the 4637 answer, so the loop waits until a fragment
        // tagged dialog exists.
        for (int i = 0; i < 100 && game.getSupportFragmentManager().findFragmentByTag("dialog") == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        ((NumberPicker) game.getSupportFragmentManager().findFragmentByTag("dialog").getView()
                .findViewById(R.id.picker)).setValue(1); // "Officer"
        GameSession.clickInDialog(game, "Set");
        JsonObject change = GameSession.awaitOnLooper(server, "4018");
        assertNotNull("the position's change", change);
        assertEquals("5", change.getAsJsonObject("params").get("userId").getAsString());
        assertEquals(3, change.getAsJsonObject("params").get("position").getAsInt());
        // the members reload, Borin with his new rank
        JsonObject reload = GameSession.awaitOnLooper(server, "4017");
        assertNotNull("the members' reload", reload);
        assertEquals(3, reload.getAsJsonObject("params").get("alliance_id").getAsInt());
        // Rank "2" shows once the reload is rendered, and the list still holds the three answered
        // members.
        assertEquals("2", shownText(members, R.id.alliance_rank, "2"));
        assertEquals(3, list.getAdapter().getCount());
        GameSession.assertNoErrorDialog(game);
    }

    /**
     * The player opens the options on her own row (row 1, action 17), leaves and confirms. After
     * the leave call (4635), every members and home screen must be gone and the village must show
     * and reload through 301.
     */
    @Test
    public void thePlayerLeavesTheAlliance() throws Exception {
        WeldaTecView members = openMembers(MEMBERS);
        server.answer("4635", "{\"data\":{\"messages\":[{\"id\":\"1\",\"type\":1,\"text\":\"You left Iron Guard\"}]}}");
        // The reload after leaving gets the plain village, without hasAlliance.
        server.answer("301", GameSession.VILLAGE);
        ListView list = members.getView().findViewById(R.id.listView);
        GameSession.tap(GameSession.row(list, 1).findViewById(R.id.player_options)); // her own row
        shadowOf(Looper.getMainLooper()).idle();
        GameSession.tap(members.getView().findViewById(17)); // the footer's "Leave"
        GameSession.clickInDialog(game, "Yes");
        assertNotNull("the leave call", GameSession.awaitOnLooper(server, "4635"));
        // the alliance's screens close: the village shows again
        for (int i = 0; i < 100 && members.isAdded(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Checks each fragment still in the activity's manager, so a leftover members or home
        // screen fails with its name in the message.
        for (Fragment screen : game.getSupportFragmentManager().getFragments()) {
            assertTrue("an alliance screen stays: " + screen, !(screen instanceof WeldaTecView) && !(screen instanceof AllianceHomeView));
        }
        assertTrue("the village", game.findViewById(R.id.village_name).isShown());
        assertNotNull("the village reloads", GameSession.awaitOnLooper(server, "301"));
        GameSession.assertNoErrorDialog(game);
    }

    /**
     * Opens the first candidate's actions and accepts with footer view 102. The call (2453) goes
     * out with userId 21 and accept true, and its answer, the list without that candidate, must
     * leave one row.
     */
    @Test
    public void aCandidateIsAccepted() throws Exception {
        ListView list = openCandidates();
        // replaceFirst drops the first candidate's object: the lazy .*? ends at its first "},",
        // and its fields hold no nested braces.
        server.answer("2453", CANDIDATES.replaceFirst("\\{\"userId\":21.*?\\},", ""));
        GameSession.tap(GameSession.row(list, 0).findViewById(R.id.actions));
        shadowOf(Looper.getMainLooper()).idle();
        // The footer's button is looked up on the activity, not in the candidates fragment's view.
        GameSession.tap(game.findViewById(102)); // the footer's "Accept"
        GameSession.clickInDialog(game, "Yes");
        JsonObject accept = GameSession.awaitOnLooper(server, "2453");
        assertNotNull("the accept call", accept);
        assertEquals(21, accept.getAsJsonObject("params").get("userId").getAsInt());
        assertTrue(accept.getAsJsonObject("params").get("accept").getAsBoolean());
        assertEquals("Eowyn", awaitOneCandidate(list));
        GameSession.assertNoErrorDialog(game);
    }

    /**
     * Declines with view 103. Here 2453 answers only with success, and the shortened list comes
     * from a second 2451 answer, registered before the decline for the list's reload.
     */
    @Test
    public void aCandidateIsRefused() throws Exception {
        ListView list = openCandidates();
        server.answer("2453", "{\"data\":{\"success\":true}}");
        GameSession.tap(GameSession.row(list, 0).findViewById(R.id.actions));
        shadowOf(Looper.getMainLooper()).idle();
        server.answer("2451", CANDIDATES.replaceFirst("\\{\"userId\":21.*?\\},", ""));
        GameSession.tap(game.findViewById(103)); // the footer's "Decline"
        GameSession.clickInDialog(game, "Yes");
        JsonObject refuse = GameSession.awaitOnLooper(server, "2453");
        assertNotNull("the refuse call", refuse);
        assertEquals(21, refuse.getAsJsonObject("params").get("userId").getAsInt());
        assertTrue(!refuse.getAsJsonObject("params").get("accept").getAsBoolean());
        assertEquals("Eowyn", awaitOneCandidate(list));
        GameSession.assertNoErrorDialog(game);
    }

    /** Opens the new realm's alliance home and its candidates row (method 2451); returns the candidates' list. */
    private ListView openCandidates() throws Exception {
        // With canViewCandidates added to HOME, the candidates row is the last row, at position
        // 10.
        Fragment home = GameSession.openBarItem(game, server, 7, "4001", HOME.replace("\"canInvite\":true", "\"canInvite\":true,\"canViewCandidates\":true"));
        server.answer("2451", CANDIDATES);
        scrollAndClick(home, 10); // the candidates, last
        assertNotNull("the candidates' call", GameSession.awaitOnLooper(server, "2451"));
        Fragment candidates = GameSession.awaitScreen(game, AllianceCandidatesFragment.class);
        assertNotNull("the candidates", candidates);
        ListView list = candidates.getView().findViewById(R.id.listView);
        // Both answered candidates must be listed before a caller taps row 0.
        awaitRows(list, 2);
        return list;
    }

    /** Scrolls the screen's list (R.id.listView) to the row at the position, as the player does, and clicks the row. */
    private static void scrollAndClick(Fragment screen, int position) {
        // setSelection lays out the row at that position, so clickListItem finds a view even for
        // rows beyond the first window, such as 8, 9 and 10.
        screen.getView().<ListView>findViewById(R.id.listView).setSelection(position);
        GameSession.clickListItem(screen, position);
    }

    /** Runs the main looper until the candidates' list holds one row; returns its candidate's name. */
    private static String awaitOneCandidate(ListView list) throws InterruptedException {
        awaitRows(list, 1);
        return GameSession.text(GameSession.row(list, 0), R.id.user_name);
    }

    /** Runs the main looper until the list holds the count of rows. */
    private static void awaitRows(ListView list, int count) throws InterruptedException {
        // Stops once the count matches exactly, or after 100 rounds of idling plus a 20 ms sleep,
        // about 2 s. A list that holds more or fewer rows keeps it waiting.
        for (int i = 0; i < 100 && (list.getAdapter() == null || list.getAdapter().getCount() != count); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Reports the actual count on failure. If the adapter never appeared, getAdapter() is
        // still null here and the call throws a NullPointerException instead.
        assertEquals(count, list.getAdapter().getCount());
    }

    /**
     * From the session village's rankings item, the ranked alliances (method 4548) and the alliance's dialog (4323),
     * answered with the answer.
     */
    private void openRankedAlliance(String alliance) throws Exception {
        // The ranking lists the alliance with id 8 first and the player's own alliance second, so
        // row 0 is the one whose dialog opens.
        server.answer("4548", "{\"data\":{\"currentPage\":1,\"isLastPage\":true,\"alliances\":[{\"id\":8,\"rank\":1,"
                + "\"name\":\"Red Fox\",\"points\":900,\"memberCount\":12},{\"id\":3,\"rank\":2,\"name\":\"Iron Guard\","
                + "\"points\":700,\"memberCount\":9}]}}");
        server.answer("4323", alliance);
        // The village view tagged 4 opens the menu from which the rankings are chosen.
        GameSession.tap(GameSession.awaitScreen(game, village.VillageFragment.class).getView().findViewWithTag(4));
        Fragment menu = GameSession.topScreen(game);
        GameSession.clickListItem(menu, 2); // the alliances, after the players and the net points
        assertNotNull("the alliance ranking call", GameSession.awaitOnLooper(server, "4548"));
        RankingAlliancesView alliances = GameSession.awaitScreen(game, RankingAlliancesView.class);
        assertNotNull("the alliance ranking", alliances);
        ListView list = alliances.getView().findViewById(R.id.rankings_list);
        awaitRows(list, 2);
        // Tapping row 0's name sends 4323 for id 8, which is answered with the dialog answer the
        // caller passed.
        GameSession.tap(GameSession.row(list, 0).findViewById(R.id.player_name));
        JsonObject opened = GameSession.awaitOnLooper(server, "4323");
        assertNotNull("the alliance's call", opened);
        assertEquals(8, opened.getAsJsonObject("params").get("allianceId").getAsInt());
        boolean shown = false;
        for (int i = 0; i < 100 && !shown; i++) { // the session's dialog, which offers joining and applying
            shadowOf(Looper.getMainLooper()).idle();
            for (Fragment f : game.getSupportFragmentManager().getFragments()) {
                // |= keeps shown true once any RankingAllianceDialog has its dialog, whatever
                // fragments follow it in the list.
                shown |= f instanceof RankingAllianceDialog && ((RankingAllianceDialog) f).getDialog() != null;
            }
            Thread.sleep(20);
        }
        assertTrue("the alliance's dialog", shown);
    }

    /** Opens the alliance home's members row, its call answered with the members; returns the members screen. */
    private WeldaTecView openMembers(String answer) throws Exception {
        Fragment home = openHome();
        server.answer("4016", answer);
        // Row 0 is the members only while the home's hasElections is false, as it is in HOME.
        GameSession.clickListItem(home, 0); // the members row (no elections)
        assertNotNull("the members call", GameSession.awaitOnLooper(server, "4016"));
        WeldaTecView members = GameSession.awaitScreen(game, WeldaTecView.class);
        assertNotNull("the members screen", members);
        return members;
    }

    /** Opens the bar's alliance item, the home's call answered; returns the screen that opens. */
    private Fragment openHome() throws Exception {
        // The home's 4001 is answered with HOME, which gives the ten-row list and allows inviting.
        return GameSession.openBarItem(game, server, 7, "4001", HOME);
    }

    /** Runs the main looper until the screen's text view of the id shows the text (as it renders its answer); returns what it shows. */
    private static String shownText(Fragment screen, int id, String text) throws InterruptedException {
        // shown starts null, so the loop always runs at least once. It returns the last text read,
        // or null if the view never appeared, for the caller's assertEquals to report.
        String shown = null;
        for (int i = 0; i < 100 && !text.equals(shown); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            TextView view = screen.getView().findViewById(id);
            // The view can be missing while the screen swaps its content, so a missing view counts
            // as no text yet.
            shown = view == null ? null : view.getText().toString();
            Thread.sleep(20);
        }
        return shown;
    }

    /** Runs the main looper until the screen's image of the id has loaded its picture from the server (Picasso). */
    private static void awaitImage(Fragment screen, int id) throws InterruptedException {
        ImageView image = ((URLImageView) screen.getView().findViewById(id)).imageView;
        for (int i = 0; i < 100 && !(image.getDrawable() instanceof BitmapDrawable); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(20);
        }
        assertTrue("the picture, loaded from the server", image.getDrawable() instanceof BitmapDrawable);
    }

    /**
     * Opens a poll the player may remove, taps the remove button (view 2), confirms the question
     * and checks the removal call (4024). The reload (4023) then answers with no poll, after which
     * no remove button may be shown.
     */
    @Test
    public void aPollIsRemovedWithYes() throws Exception {
        Fragment home = openHome();
        server.answer("4023", "{\"data\":{\"question\":\"Attack the Red Fox?\",\"voteType\":0,\"hasRightsToCreate\":false,"
                + "\"answers\":[{\"id\":1,\"text\":\"Attack\"},{\"id\":2,\"text\":\"Wait\"}],"
                + "\"poll\":{\"duration\":3600,\"isExpired\":false,\"hasRightsToRemove\":true,\"isUserVoted\":false}}}");
        scrollAndClick(home, 8); // the polls row
        assertNotNull("the polls call", GameSession.awaitOnLooper(server, "4023"));
        AlliancePollsCurrentTab polls = GameSession.awaitScreen(game, AlliancePollsCurrentTab.class);
        assertEquals("Attack the Red Fox?", shownText(polls, R.id.question_text_v, "Attack the Red Fox?"));
        server.answer("4024", "{\"data\":{\"success\":true}}");
        // Registered before the tap, so the reload after the removal is answered with no poll.
        server.answer("4023", "{\"data\":{\"hasRightsToCreate\":false}}"); // no poll left
        GameSession.tap(polls.getView().findViewById(2)); // remove
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull("the question", GameSession.labelled(GameSession.openDialog(game.getSupportFragmentManager())
                .getDialog().getWindow().getDecorView(), "Remove this poll?"));
        GameSession.clickInDialog(game, "Yes");
        assertNotNull("the removal's call", GameSession.awaitOnLooper(server, "4024"));
        // the polls reload (4023) and show no poll to remove
        android.view.View remove = polls.getView().findViewById(2);
        // Keeps waiting while a shown remove button remains or fewer than two 4023 requests are
        // recorded, counting server.requests() by their method field.
        for (int i = 0; i < 100 && (remove != null && remove.isShown() || server.requests().stream()
                .filter(r -> r.get("method").getAsString().equals("4023")).count() < 2); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // Each round searches the current fragments afresh, because the reload may put a new
            // current-poll tab in place of the one held in polls. A tab without a view, or without
            // view 2, counts as no button.
            remove = null;
            for (Fragment f : game.getSupportFragmentManager().getFragments()) {
                if (f instanceof AlliancePollsCurrentTab && f.getView() != null && f.getView().findViewById(2) != null) {
                    remove = f.getView().findViewById(2);
                }
            }
            Thread.sleep(20);
        }
        // Passes when no remove button was found, or when the one found is hidden.
        org.junit.Assert.assertFalse("the poll removed", remove != null && remove.isShown());
        GameSession.assertNoErrorDialog(game);
    }
}

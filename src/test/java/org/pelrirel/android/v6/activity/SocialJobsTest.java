/*
 * Walks through the social side of the game: player and alliance rankings, other players'
 * profiles, the block list, the invite link and widget, news, surveys and the politics lists. Each
 * test queues canned server answers, taps through the screens and checks both the params of the
 * requests sent and what the screens then show. awaitShown and awaitDialog poll the main looper
 * with short sleeps until a fragment shows a text or a tagged dialog exists, and shownTexts
 * flattens a view tree into its visible texts in order. Tests also use helpers from
 * MessagesJobsTest and fixtures from StartAccountJobsTest and MvcVillageJobsTest, and signOut runs
 * after every test.
 */
package org.pelrirel.android.v6.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.gson.JsonObject;

import app.profile.ProfileMilitaryView;

import polls.PollsFragment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.image.URLImageView;
import org.pelrirel.android.v6.mvc.view.blocklist.BlockListView;
import org.pelrirel.android.v6.mvc.view.misc.InviteFriendsView;
import org.pelrirel.android.v6.mvc.view.news.NewsCurrentListView;
import org.pelrirel.android.v6.mvc.view.politics.battles.BattlesOfTheDayView;
import org.pelrirel.android.v6.mvc.view.politics.influence.InfluenceRangeView;
import org.pelrirel.android.v6.mvc.view.politics.wars.ActiveWarsView;
import org.pelrirel.android.v6.mvc.view.ranking.RankingAlliancesView;
import org.pelrirel.android.v6.mvc.view.social.ResourcesInviteFragment;
import org.pelrirel.android.v6.mvc.view.social.SocialTabsFragment;
import org.pelrirel.android.v6.mvc.view.village.VillageFragment;
import org.pelrirel.android.v6.util.NumberFormatter;

/** The social jobs: profiles, rankings, inviting friends, news and politics, each as the player reaches it. */
public class SocialJobsTest extends InTheVillage {

    /**
     * The player ranking as one last page of two players. Row 0 holds the player of id 12, which
     * the profile tests expect to be sent on.
     */
    private static final String PLAYERS = "{\"data\":{\"currentPage\":1,\"isLastPage\":true,\"userRank\":2,"
            + "\"players\":[{\"id\":12,\"name\":\"Boris\",\"rank\":1,\"points\":900,\"level\":4},"
            + "{\"id\":5,\"name\":\"ana\",\"rank\":2,\"points\":40,\"level\":1}]}}";

    @Test
    public void anotherPlayersProfileOpensFromTheRanking() throws Exception {
        Fragment ranking = GameSession.openBarItem(game, server, 9, "4327", PLAYERS);
        // This details answer has hasPalace false and level info, and is queued before the row is
        // tapped.
        server.answer("4324", "{\"data\":{\"canInvite\":false,\"hasPalace\":false,\"player\":{\"name\":\"Boris\","
                + "\"points\":900,\"militaryPoints\":30,\"honor\":5,\"x\":10,\"y\":12,"
                + "\"ioLevelInfo\":{\"level\":4,\"experience\":120,\"experienceToNextLevel\":200,\"progress\":60}}}}");
        // server.file serves the PNG at this path and returns its URL. The URL goes into the
        // profile answer's imageUrl, so the avatar is fetched from the test server.
        String avatarUrl = server.file("/avatars/boris.png", GameSession.png());
        server.answer("4319", "{\"data\":{\"isOwnProfile\":false,\"userId\":12,\"userName\":\"Boris\",\"realm\":\"R7\","
                + "\"allianceId\":3,\"allianceName\":\"Iron Guard\",\"militaryRank\":\"Captain\",\"points\":900,"
                + "\"descriptionInfo\":{\"description\":\"\",\"imageUrl\":\"" + avatarUrl + "\"}}}");
        ListView players = game.findViewById(R.id.rankings_list);
        GameSession.tap(GameSession.row(players, 0).findViewById(R.id.player_name));
        assertNotNull("the player's call", GameSession.awaitOnLooper(server, "4324"));
        // The dialog is found through awaitDialog, which also waits for its Dialog to exist, so
        // the button inside it can be looked up.
        DialogFragment dialog = awaitDialog(ranking, "playerDialog");
        assertNotNull("the player's dialog", dialog);
        GameSession.tap(dialog.getDialog().findViewById(0)); // "View profile"
        JsonObject profile = GameSession.awaitOnLooper(server, "4319");
        assertNotNull("the profile's call", profile);
        // The profile call must ask for the player of id 12, the player of the tapped row.
        assertEquals(12, profile.getAsJsonObject("params").get("userId").getAsInt());
        // awaitShown also searches the child fragments of added screens, so a tab inside the
        // profile counts.
        assertTrue("his alliance", awaitShown(ProfileMilitaryView.class, "Iron Guard"));
        ImageView avatar = ((URLImageView) game.findViewById(R.id.player_profile_avatar)).imageView;
        // The loop ends only once a BitmapDrawable is set. Any other kind of drawable keeps it
        // idling in 200 ms steps for up to 100 rounds.
        for (int i = 0; i < 100 && !(avatar.getDrawable() instanceof BitmapDrawable); i++) { // Picasso loads it
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(20);
        }
        assertTrue("his avatar, loaded from the server", avatar.getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void aProfileWithoutDescriptionShowsItsButtons() throws Exception {
        Fragment ranking = GameSession.openBarItem(game, server, 9, "4327", PLAYERS);
        // Unlike the previous test, these answers carry no level info and no descriptionInfo.
        server.answer("4324", "{\"data\":{\"canInvite\":false,\"hasPalace\":false,\"player\":{\"name\":\"Boris\","
                + "\"points\":900,\"militaryPoints\":30,\"honor\":5,\"x\":10,\"y\":12}}}");
        server.answer("4319", "{\"data\":{\"isOwnProfile\":false,\"userId\":12,\"userName\":\"Boris\",\"realm\":\"R7\","
                + "\"allianceId\":3,\"allianceName\":\"Iron Guard\",\"militaryRank\":\"Captain\",\"points\":900}}");
        GameSession.tap(GameSession.row(game.<ListView>findViewById(R.id.rankings_list), 0).findViewById(R.id.player_name));
        assertNotNull("the player's call", GameSession.awaitOnLooper(server, "4324"));
        GameSession.tap(awaitDialog(ranking, "playerDialog").getDialog().findViewById(0)); // "View profile"
        assertNotNull("the profile's call", GameSession.awaitOnLooper(server, "4319"));
        assertTrue("his alliance", awaitShown(ProfileMilitaryView.class, "Iron Guard"));
        // Without a description, the footer must still show its map button text somewhere in the
        // window.
        assertTrue("his footer's map button", GameSession.shownTexts(game.getWindow().getDecorView())
                .contains(game.getString(R.string.profile_other_player_show_on_map)));
        GameSession.assertNoErrorDialog(game);
    }

    @Test
    public void theRankingListsTheAlliances() throws Exception {
        GameSession.openBarItem(game, server, 9, "4327", PLAYERS);
        // The alliance ranking's answer is queued before the tab switch that requests it.
        server.answer("4548", "{\"data\":{\"myAllianceRank\":0,\"currentPage\":1,\"isLastPage\":true,"
                + "\"alliances\":[{\"id\":3,\"name\":\"Iron Guard\",\"rank\":1,\"memberCount\":14,\"points\":5200}]}}");
        ViewGroup tabs = game.findViewById(R.id.sys_tab_bar);
        // Child 1 of the tab bar is taken as the alliances tab.
        GameSession.tap(tabs.getChildAt(1)); // "Alliances"
        assertNotNull("the alliances' call", GameSession.awaitOnLooper(server, "4548"));
        assertTrue("the ranked alliance", awaitShown(RankingAlliancesView.class, "Iron Guard"));
    }

    @Test
    public void theBlockListUnblocksAPlayer() throws Exception {
        // the chat itself has no opener in the game (the map's chat tag is given to no view) and
        // reads its messages from Firebase; its block list opens from the settings
        Fragment settings = GameSession.openBarItem(game, server, 10, "4334", "{\"data\":{\"serverTime\":3600}}");
        // The block list loads one blocked player with id 31, and the unblock is answered with an
        // empty list.
        server.answer("4335", "{\"data\":{\"players\":[{\"playerId\":31,\"playerName\":\"Carl\"}]}}");
        server.answer("4336", "{\"data\":{\"players\":[]}}");
        // Settings position 9 opens the block list.
        GameSession.clickListItem(settings, GameSession.listItem(settings, 9)); // "Block list"
        assertNotNull("the block list's call", GameSession.awaitOnLooper(server, "4335"));
        ListView blocked = GameSession.awaitScreen(game, BlockListView.class).getView().findViewById(R.id.listView);
        assertTrue("the blocked player", MessagesJobsTest.shows(blocked, "Carl"));
        // The button in row 0 unblocks, and its call must carry the blocked player's id, 31.
        GameSession.tap(GameSession.row(blocked, 0).findViewById(R.id.block_list_button));
        JsonObject unblock = GameSession.awaitOnLooper(server, "4336");
        assertNotNull("the unblock call", unblock);
        assertEquals(31, unblock.getAsJsonObject("params").get("playerId").getAsInt());
        MessagesJobsTest.settle();
    }

    @Test
    public void theSettingsGiveTheInviteLinkToCopy() throws Exception {
        // The invite link comes from the settings answer itself, not from a call of its own.
        Fragment settings = GameSession.openBarItem(game, server, 10, "4334",
                "{\"data\":{\"serverTime\":3600,\"inviteFriendLink\":\"https://pelrirel.example/invite/ana\"}}");
        GameSession.clickListItem(settings, GameSession.listItem(settings, 13)); // "Invite a friend"
        View invite = GameSession.awaitScreen(game, InviteFriendsView.class).getView();
        shadowOf(Looper.getMainLooper()).idle(); // its layout, which sets up its button
        GameSession.tap(invite.findViewById(R.id.copy_bt));
        ClipboardManager clipboard = (ClipboardManager) game.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard is polled in 100 ms steps for up to 50 rounds, because the copy happens
        // only after the button's glow.
        for (int i = 0; i < 50 && !clipboard.hasPrimaryClip(); i++) { // the button's glow runs first
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // The first item of the clip must hold exactly the link given in the settings answer.
        assertEquals("https://pelrirel.example/invite/ana", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void theVillagesNewsButtonShowsTheNews() throws Exception {
        server.answer("4304", "{\"data\":{\"news\":[{\"title\":\"Winter festival\",\"date\":\"19.12\",\"text\":\"Markets pay double\"}]}}");
        // The news button sits in the village that the test starts in.
        GameSession.tap(game.findViewById(R.id.village_news));
        assertNotNull("the news' call", GameSession.awaitOnLooper(server, "4304"));
        assertTrue("the news", awaitShown(NewsCurrentListView.class, "Winter festival"));
    }

    @Test
    public void aSurveyIsAnsweredFromTheInbox() throws Exception {
        Fragment home = GameSession.openBarItem(game, server, 3, "4275", "{\"data\":{\"hasPoll\":true}}");
        // Poll type 1 takes a free-text answer, limited by openPollMaxSymbols to 200 symbols.
        server.answer("4308", "{\"data\":{\"hasResults\":false,\"buttonType\":0,\"poll\":{\"id\":4,\"type\":1,"
                + "\"question\":\"What should the next event be?\",\"openPollMaxSymbols\":200,\"rewardGold\":100}}}");
        // The answer to the vote is queued before either tap, so the test shows that the first tap
        // uses it for nothing.
        server.answer("4504", "{\"data\":{\"hasResults\":false,\"buttonType\":0,\"message\":\"Thank you\"}}");
        GameSession.clickListItem(home, 3); // the surveys, after the private and system messages and the notebook
        assertNotNull("the survey's call", GameSession.awaitOnLooper(server, "4308"));
        View survey = GameSession.awaitScreen(game, PollsFragment.class).getView();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("the question", MessagesJobsTest.shows(survey, "What should the next event be?"));
        // untouched, the open answer is refused: the refusal shows and nothing is sent
        GameSession.tap(game.findViewById(R.id.polls_vote_btn));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("the refusal", MessagesJobsTest.shows(GameSession.openDialog(game.getSupportFragmentManager())
                .getDialog().getWindow().getDecorView(), "Write an answer first."));
        // A zero wait returning null shows that the refused vote sent no request at all.
        assertEquals("nothing sent", null, server.await("4504", 0));
        // The refusal dialog is closed before the real answer, so no dialog is left open for the
        // error check.
        GameSession.clickInDialog(game, R.id.close_ib);
        shadowOf(Looper.getMainLooper()).idle();
        GameSession.assertNoErrorDialog(game);
        // Queued before the second vote, because the survey goes back to the village once it is
        // answered.
        server.answer("301", GameSession.VILLAGE); // the village that the survey goes back to
        ((EditText) survey.findViewById(R.id.polls_open_answer)).setText("A tournament");
        GameSession.tap(game.findViewById(R.id.polls_vote_btn));
        JsonObject answer = GameSession.awaitOnLooper(server, "4504");
        assertNotNull("the answer's call", answer);
        // The vote carries the poll's id from the 4308 answer and the typed text as the answer.
        assertEquals(4, answer.getAsJsonObject("params").get("pollId").getAsInt());
        assertEquals("A tournament", answer.getAsJsonObject("params").get("answer").getAsString());
        MessagesJobsTest.settle();
        GameSession.assertNoErrorDialog(game);
    }

    @Test
    public void politicsShowTheBattlesOfTheDay() throws Exception {
        // Politics opens from bar item 11 without a call, so no call id or answer is given.
        Fragment politics = GameSession.openBarItem(game, server, 11, null, null);
        server.answer("4500", "{\"data\":{\"isLastPage\":true,\"battles\":[{\"reportId\":70,\"winnerName\":\"Boris\","
                + "\"netWorth\":12000,\"date\":\"19.12\"}]}}");
        // Politics position 3 is the battles of the day.
        GameSession.clickListItem(politics, 3); // "Battles of the day"
        JsonObject battles = GameSession.awaitOnLooper(server, "4500");
        assertNotNull("the battles' call", battles);
        // param0 is 0 for the first request of the battles list.
        assertEquals(0, battles.getAsJsonObject("params").get("param0").getAsInt());
        View shown = GameSession.awaitScreen(game, BattlesOfTheDayView.class).getView();
        assertTrue("the day's winner", MessagesJobsTest.shows(shown, "Boris"));
        // The expected text goes through NumberFormatter, so it follows the app's own number
        // grouping.
        assertEquals("Net worth: " + NumberFormatter.formatObject(12000), GameSession.text(shown, R.id.net_worth));
        GameSession.assertNoErrorDialog(game);
    }

    @Test
    public void politicsShowTheActiveWars() throws Exception {
        Fragment politics = GameSession.openBarItem(game, server, 11, null, null);
        // A single war between two alliances, with both sides named so that both can be checked
        // below.
        server.answer("4502", "{\"data\":{\"wars\":[{\"aggressor\":{\"name\":\"Iron Guard\",\"militaryPoints\":800,"
                + "\"allianceRelationId\":0},\"defender\":{\"name\":\"Red Fox\",\"militaryPoints\":300,"
                + "\"allianceRelationId\":0},\"start\":\"17.12\",\"end\":\"24.12\"}]}}");
        GameSession.clickListItem(politics, 0); // "Active wars"
        assertNotNull("the wars' call", GameSession.awaitOnLooper(server, "4502"));
        // Both awaits must succeed: the aggressor and the defender each show on the same screen.
        assertTrue("the war's sides", awaitShown(ActiveWarsView.class, "Iron Guard") && awaitShown(ActiveWarsView.class, "Red Fox"));
    }

    @Test
    public void politicsShowTheEndedWarsWithTheirDates() throws Exception {
        // the session village's menu ("Other"), its politics row, then the ended wars
        game = GameSession.enterSessionVillage(server, GameSession.VILLAGE);
        // The view with tag 32 opens the village's home menu.
        GameSession.tap(GameSession.awaitScreen(game, village.VillageFragment.class).getView().findViewWithTag(32));
        Fragment menu = GameSession.awaitScreen(game, app.village.HomeMenuView.class);
        GameSession.clickListItem(menu, GameSession.listItem(menu, 1));
        Fragment politics = GameSession.awaitScreen(game, app.politics.PoliticsHomeView.class);
        // Two ended wars, each keyed winner and loser, so the order of the rows and each side's
        // place can be checked.
        server.answer("4503", "{\"data\":{\"wars\":[{\"winner\":{\"name\":\"Iron Guard\",\"warPoints\":800,\"allianceRelationId\":0},"
                + "\"loser\":{\"name\":\"Red Fox\",\"warPoints\":300,\"allianceRelationId\":0},\"star\":\"01.12\",\"end\":\"08.12\"},"
                + "{\"winner\":{\"name\":\"Blue Oak\",\"warPoints\":500,\"allianceRelationId\":0},"
                + "\"loser\":{\"name\":\"Iron Guard\",\"warPoints\":100,\"allianceRelationId\":0},\"star\":\"03.11\",\"end\":\"10.11\"}]}}");
        GameSession.clickListItem(politics, 2); // "Ended wars"
        assertNotNull("the wars' call", GameSession.awaitOnLooper(server, "4503"));
        ListView wars = GameSession.awaitScreen(game, app.wars.CallaLioView.class).getView().findViewById(R.id.listView);
        String[][] shown = {{"Iron Guard", "Red Fox", "01.12", "08.12"}, {"Blue Oak", "Iron Guard", "03.11", "10.11"}};
        for (int i = 0; i < shown.length; i++) {
            // Selecting the row makes the list lay it out, so that row(wars, i) can read it.
            wars.setSelection(i); // the list scrolled to the row
            View row = GameSession.row(wars, i);
            // The winner shows in the aggressor_name view and the loser in defender_name.
            assertEquals("its winner", shown[i][0], GameSession.text(row, R.id.aggressor_name));
            assertEquals("its loser", shown[i][1], GameSession.text(row, R.id.defender_name));
            assertEquals("its start", shown[i][2], GameSession.text(row, R.id.start_time));
            assertEquals("its end", shown[i][3], GameSession.text(row, R.id.end_time));
        }
        GameSession.assertNoErrorDialog(game);
    }

    @Test
    public void politicsShowTheInfluenceRange() throws Exception {
        Fragment politics = GameSession.openBarItem(game, server, 11, null, null);
        // Red Fox holds a share while Iron Guard is the current lord, so the two parts of the
        // screen can be told apart.
        server.answer("4501", "{\"data\":{\"currentLordsOfRealm\":\"Iron Guard\",\"lordsFor\":3,\"allianceRelationId\":0,"
                + "\"alliances\":[{\"id\":3,\"name\":\"Red Fox\",\"percent\":12.5,\"castles\":4}]}}");
        GameSession.clickListItem(politics, 1); // "Influence range"
        assertNotNull("the range's call", GameSession.awaitOnLooper(server, "4501"));
        assertTrue("the alliance's share", awaitShown(InfluenceRangeView.class, "Red Fox"));
        ViewGroup range = GameSession.awaitScreen(game, InfluenceRangeView.class).getView().findViewById(R.id.basic_linear_layout);
        // The layout must hold exactly five children, the alliance row being the only row of
        // shares.
        assertEquals("the empty text, the lord, the columns' titles, a divider line, the alliance", 5, range.getChildCount());
        // Child 3, the divider, must show no text at all, checked with this class's own
        // shownTexts.
        assertEquals("the divider shows no text", new ArrayList<String>(), shownTexts(range.getChildAt(3)));
    }

    @Test
    public void theWarriorOfTheDayListsTheDaysWarriors() throws Exception {
        // the session village's menu ("Other"), its politics row, then the warrior of the day
        game = GameSession.enterSessionVillage(server, GameSession.VILLAGE);
        GameSession.tap(GameSession.awaitScreen(game, village.VillageFragment.class).getView().findViewWithTag(32));
        Fragment menu = GameSession.awaitScreen(game, app.village.HomeMenuView.class);
        GameSession.clickListItem(menu, GameSession.listItem(menu, 1));
        Fragment politics = GameSession.awaitScreen(game, app.politics.PoliticsHomeView.class);
        // Two ranked warriors for the first of two listed dates.
        server.answer("4712", "{\"data\":{\"selectedDate\":\"2026-12-19\",\"description\":\"The day's best fighters\",\"userId\":5,"
                + "\"datesList\":[\"2026-12-19\",\"2026-12-18\"],\"ranking\":[{\"rank\":1,\"userName\":\"Boris\",\"userId\":12,"
                + "\"battlesCount\":5,\"points\":1200},{\"rank\":2,\"userName\":\"Carl\",\"userId\":31,\"battlesCount\":3,\"points\":800}]}}");
        // The last row of the politics list is taken, whatever the number of rows before it.
        GameSession.clickListItem(politics, politics.getView().<ListView>findViewById(R.id.listView).getAdapter().getCount() - 1); // its last row
        assertNotNull("the warriors' call", GameSession.awaitOnLooper(server, "4712"));
        Fragment warriors = GameSession.awaitScreen(game, app.politics.daily.WarriorOfTheDayFragment.class);
        // The selected date is shown in day.month.year form, not in the form it had in the answer.
        assertEquals("19.12.2026", GameSession.text(warriors, R.id.date_et));
        // the list shows the day's warriors, each with his rank and points
        List<String> shown = GameSession.shownTexts(warriors.getView().findViewById(R.id.recycler));
        // Each row shows its rank, its name and its points, and nothing more. 1200 shows as "1
        // 200" with a space between the groups, and the battles count shows nowhere.
        assertEquals(java.util.Arrays.asList("1", "Boris", "1 200", "2", "Carl", "800"), shown);
        GameSession.assertNoErrorDialog(game);
    }

    /** Runs the main looper until a screen of the class (or a tab of a screen) shows the text; returns whether it does. */
    @Test
    public void theAddFriendWidgetOpensTheInviteTabAfterAFacebookLogin() throws Exception {
        // A local game from a Facebook login takes the place of the field for this test.
        MainGameActivity game = GameSession.enterVillageByFacebook(server, StartAccountJobsTest.PROFILE, GameSession.VILLAGE);
        // a village whose answer has the invite partner and invites shows the add-friend widget
        String invite = "\"hasInvites\":true,\"signWithPartnerData\":{\"signWithPartner\":\"\","
                + "\"widgetsConfigs\":{\"invite\":{\"isActive\":true,\"version\":1}}},";
        // The invite fields are spliced into the province answer just before its "background" key,
        // which puts them inside the same object.
        VillageFragment village = GameSession.openMvcVillage(game, server, MvcVillageJobsTest.PROVINCE.replace("\"background\"", invite + "\"background\""));
        View widget = village.getView().findViewById(R.id.widget_add_friend);
        assertTrue("the add-friend widget", widget.isShown());
        // The resources in this answer are the invite reward that the tab shows.
        server.answer("4128", "{\"data\":{\"gold\":50,\"iron\":20,\"stone\":30,\"wood\":40}}");
        GameSession.tap(widget);
        assertNotNull("the invite reward's call", GameSession.awaitOnLooper(server, "4128"));
        SocialTabsFragment social = GameSession.awaitScreen(game, SocialTabsFragment.class);
        // The invite tab is taken from inside the social tabs and must be the one shown.
        ResourcesInviteFragment tab = GameSession.tab(social, ResourcesInviteFragment.class);
        assertTrue("the invite tab", tab.getView().isShown());
        // the window's title, then its two tabs' titles, each its own word
        assertEquals(java.util.Arrays.asList("Social", "Social profile", "Invite a friend"), GameSession.shownTexts(social.getView()).subList(0, 3));
        // Gold and wood show exactly the amounts from the 4128 answer.
        assertEquals("50", GameSession.text(tab, R.id.textGold));
        assertEquals("40", GameSession.text(tab, R.id.textWood));
        GameSession.assertNoErrorDialog(game);
    }

    @After
    public void signOut() {
        // Runs after every test in this class, whether or not the test logged in with Facebook.
        GameSession.signOutOfFacebook();
    }

    private boolean awaitShown(Class<? extends Fragment> screen, String text) throws InterruptedException {
        // Polls up to 150 rounds, each idling the main looper and then sleeping 20 ms.
        for (int i = 0; i < 150; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // The top-level fragments are copied, and the child fragments of each added one are
            // appended, going one level deep.
            List<Fragment> all = new ArrayList<>(game.getSupportFragmentManager().getFragments());
            for (Fragment f : game.getSupportFragmentManager().getFragments()) {
                if (f.isAdded()) {
                    all.addAll(f.getChildFragmentManager().getFragments());
                }
            }
            for (Fragment f : all) {
                // isInstance accepts subclasses, and fragments without a view are skipped.
                if (screen.isInstance(f) && f.getView() != null && MessagesJobsTest.shows(f.getView(), text)) {
                    return true;
                }
            }
            Thread.sleep(20);
        }
        // False means the text never showed within the rounds.
        return false;
    }

    /** Runs the main looper until the dialog of the tag shows (over the screen or the game); returns it, or null. */
    private DialogFragment awaitDialog(Fragment screen, String tag) throws InterruptedException {
        // Up to 100 rounds. In each, the screen's child manager is searched before the activity's
        // manager.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            for (FragmentManager manager : new FragmentManager[] {screen.getChildFragmentManager(), game.getSupportFragmentManager()}) {
                Fragment dialog = manager.findFragmentByTag(tag);
                // The fragment counts only once its Dialog has been created, so the caller can
                // look up views in it.
                if (dialog instanceof DialogFragment && ((DialogFragment) dialog).getDialog() != null) {
                    return (DialogFragment) dialog;
                }
            }
            Thread.sleep(20);
        }
        return null;
    }

    @Test
    public void aSurveyWithThreeAnswersIsAnsweredAndItsResultsShow() throws Exception {
        Fragment home = GameSession.openBarItem(game, server, 3, "4275", "{\"data\":{\"hasPoll\":true}}");
        // Poll type 0 with three fixed answers with the ids 1, 2 and 3, so the request must name
        // an id, not a text.
        server.answer("4308", "{\"data\":{\"hasResults\":false,\"buttonType\":0,\"poll\":{\"id\":4,\"type\":0,\"answersType\":0,"
                + "\"question\":\"What should the next event be?\",\"rewardGold\":100,\"answers\":[{\"id\":1,\"text\":\"A tournament\"},"
                + "{\"id\":2,\"text\":\"A harvest fair\"},{\"id\":3,\"text\":\"A siege\"}]}}}");
        GameSession.clickListItem(home, 3); // the surveys, after the private and system messages and the notebook
        assertNotNull("the survey's call", GameSession.awaitOnLooper(server, "4308"));
        View survey = GameSession.awaitScreen(game, PollsFragment.class).getView();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("the question", MessagesJobsTest.shows(survey, "What should the next event be?"));
        // each of the three answers shows; the player ticks the second
        for (String answer : new String[] {"A tournament", "A harvest fair", "A siege"}) {
            assertNotNull(answer, GameSession.labelled(survey, answer));
        }
        // The second answer is ticked, and the check below confirms that the tap did check it.
        GameSession.tap(GameSession.labelled(survey, "A harvest fair"));
        assertTrue("ticked", ((android.widget.CompoundButton) GameSession.labelled(survey, "A harvest fair")).isChecked());
        // The results answer is queued before the vote, with buttonType 3 and a share for each
        // answer.
        server.answer("4504", "{\"data\":{\"hasResults\":true,\"buttonType\":3,\"message\":\"Thank you\",\"poll\":{\"id\":4,"
                + "\"type\":0,\"question\":\"What should the next event be?\",\"results\":[{\"text\":\"A tournament\",\"value\":62},"
                + "{\"text\":\"A harvest fair\",\"value\":30},{\"text\":\"A siege\",\"value\":8}]}}}");
        GameSession.tap(game.findViewById(R.id.polls_vote_btn));
        JsonObject vote = GameSession.awaitOnLooper(server, "4504");
        assertNotNull("the vote's call", vote);
        // The params are compared as one JSON string, so their order, the type and the one-element
        // answer array holding id 2 must all match.
        assertEquals("{\"type\":0,\"pollId\":4,\"answer\":[2]}", vote.getAsJsonObject("params").toString());
        // the results show each answer's share, and only the results' own texts
        assertEquals(java.util.Arrays.asList("A tournament", "62", "A harvest fair", "30", "A siege", "8"),
                GameSession.shownTexts(survey.findViewById(R.id.polls_answers_radio_container)));
        GameSession.assertNoErrorDialog(game);
    }

    /** The texts that the view's shown text views read, in their order. */
    private static List<String> shownTexts(View view) {
        // Depth first: a view's own text comes before those of its children.
        List<String> texts = new ArrayList<>();
        // A view that is not visible gives no texts, and neither does any view below it.
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        // Only TextViews with non-empty text count, and buttons are TextViews too.
        if (view instanceof android.widget.TextView && ((android.widget.TextView) view).getText().length() > 0) {
            texts.add(((android.widget.TextView) view).getText().toString());
        }
        // The loop runs zero times for a view that is not a ViewGroup.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.addAll(shownTexts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }
}

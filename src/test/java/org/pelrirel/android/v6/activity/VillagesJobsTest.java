/*
 * Drives the game activities under Robolectric against a local GameServer. Each test queues JSON
 * answers by call code with server.answer, enters a village or the realm chooser through
 * GameSession, and taps views. It then checks which calls the server received and what the screens
 * show. An answer must be queued before the tap or start that makes its call; later checks use
 * await with 0 for calls that must already have been made. The private helpers come in two groups,
 * each used in its own order. openChooser, tapFirstRealm and enteredRealm handle the realm
 * chooser. openForkedSearch, answerTheMapAt and assertTheMapShowsThePlace handle the forked map's
 * search.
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
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;

import gameserver.GameServer;

import java.time.Duration;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.view.profile.MyProfileTabHostView;
import org.pelrirel.android.v6.mvc.view.village.VillageView;
import org.pelrirel.android.v6.mvcfork.view.map.ForkedGlobalMapView;
import org.pelrirel.android.v6.util.PreferenceHelper;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The villages that the game's routes lead to: a session-active realm's, a new realm's, and the way back to them. */
@RunWith(RobolectricTestRunner.class)
public class VillagesJobsTest {

    /** The map's images, as a server sends them. */
    static final String MAP_IMAGES = "{\"data\":{\"objects\":[{\"type\":1,\"level\":1,\"image\":{\"path\":\"map/village_1.png\"}}]}}";

    /** The village of a new realm (its answer says so). */
    private static final String NEW_REALM_VILLAGE = GameSession.VILLAGE.replace("{\"data\":{", "{\"data\":{\"isNewRealm\":true,");

    /**
     * A new server for each test, made in start and stopped in stop; every helper below reads this
     * field.
     */
    private GameServer server;

    @Before
    public void start() throws Exception {
        server = new GameServer();
    }

    @After
    public void stop() throws Exception {
        // Stopping the server ends the calls that a test left unanswered, so they cannot reach the
        // next test's server.
        GameSession.stop(server);
        // The base URL is app-wide static state, reset here so it does not carry into the next
        // test.
        PelriRelV6App.setBaseUrl("");
    }

    @Test
    public void aSessionActiveRealmShowsItsVillage() throws Exception {
        // Only the tabBar object is changed: an unread message count of 3, which the bar's
        // messages item must show at the end.
        String village = GameSession.VILLAGE.replace("\"tabBar\":{}", "\"tabBar\":{\"messageCount\":3}");
        // The same village is also queued on 301, the call that other tests answer to reload the
        // village, so a reload while entering finds an answer.
        server.answer("301", village);
        // One ignored player, id 55, which must arrive in the village fragment's ignoredUserIds.
        server.answer("4591", "{\"data\":{\"ignoredUsers\":[{\"ignored_user_id\":55}]}}");
        // The realm entered carries isSessionActive true, the case this test is about.
        MainGameActivity game = GameSession.enterVillage(server,
                GameSession.realm(7, server, "\"isSessionActive\":true"), village);
        village.VillageFragment shown = GameSession.awaitScreen(game, village.VillageFragment.class);
        assertNotNull("the session's village shows", shown);
        // the chat's ignored players, asked for as the village shows, reach the village
        assertNotNull(GameSession.awaitOnLooper(server, "4591"));
        // The answer is handled on the main looper, so it is drained before the fragment's list is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        // The list holds the ignored_user_id values of the answer, here just 55.
        assertEquals(Arrays.asList(55), shown.ignoredUserIds);
        // the bottom bar's messages item shows the village's unread messages
        TextView messages = shown.getView().findViewWithTag(101);
        // The view tagged 101 is the bar's messages item; its text is the tabBar's messageCount.
        assertEquals("3", messages.getText().toString());
        GameSession.assertNoErrorDialog(game);
    }

    @Test
    public void theVillagesTopBarReadsItsNameAndResourcesOverItsMap() throws Exception {
        MainGameActivity game = GameSession.enterVillage(server);
        android.view.View village = GameSession.awaitScreen(game, VillageView.class).getView();
        // the map fills the window; the top bar lies over it and reads the answered village
        assertEquals(470, village.findViewById(R.id.village_main_view).getHeight());
        assertEquals("Ana's village", GameSession.text(village, R.id.village_name));
        // Non-digits are stripped, so the check ignores separators or units that the bar may add:
        // for example, "1,500" becomes "1500".
        assertEquals("1500", GameSession.text(village, R.id.village_wood).replaceAll("\\D", ""));
        assertEquals("300", GameSession.text(village, R.id.village_gold).replaceAll("\\D", ""));
        assertEquals("40", GameSession.text(village, R.id.village_population).replaceAll("\\D", ""));
        GameSession.assertNoErrorDialog(game);
    }

    @Test
    public void aNewRealmShowsTheForkedScreensAndTheForkedMap() throws Exception {
        // The flag is spliced in at the start of the data object, so {"data":{... becomes
        // {"data":{"isNewRealm":true,...; later tests reuse the same splice.
        String village = GameSession.VILLAGE.replace("{\"data\":{", "{\"data\":{\"isNewRealm\":true,");
        MainGameActivity game = GameSession.enterVillage(server,
                GameSession.realm(7, server, "\"isNewRealm\":true"), village);
        TextView villageName = game.findViewById(R.id.village_name);
        assertEquals("Ana's village", villageName.getText().toString());
        // the village's map item opens the new realm's map
        Fragment map = GameSession.openBarItem(game, server, 0, "4181", MAP_IMAGES);
        // An exact class check, so the base GlobalMapView or any other map class fails it.
        assertEquals(ForkedGlobalMapView.class, map.getClass());
        assertTrue("the map shows (its zoom-in has started)", map.getView().isShown());
        GameSession.assertNoErrorDialog(game);
    }

    @Test
    public void theEmpireButtonOfTheMapShowsTheVillageAgain() throws Exception {
        MainGameActivity game = GameSession.enterVillage(server);
        // The blocks' call is answered before the map opens, since the map makes it on its own
        // after its images' call.
        server.answer("4180", "{\"data\":{\"cityX\":100,\"cityY\":50,\"unreadMessagesCount\":0,\"blocks\":[]}}");
        Fragment map = GameSession.openBarItem(game, server, 0, "4181", MAP_IMAGES);
        // the map asks for the blocks that it shows
        for (int i = 0; i < 20 && server.await("4180", 20) == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
        // the clouds open once the blocks' answer is handled
        GameSession.awaitOnLooper(server, "4180");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // The reload answers with a new name, so "Ana's town" below proves the village was asked
        // for again rather than shown from before.
        server.answer("301", GameSession.VILLAGE.replace("Ana's village", "Ana's town"));
        // Queued so a 4295 call made as the village returns finds an answer; its empty missions
        // are not checked.
        server.answer("4295", "{\"data\":{\"missions\":{\"incommingAttacks\":0,\"personal\":[],\"alliance\":[]}}}");
        // The view tagged 1 on the map is the empire button named by this test.
        GameSession.tap(map.getView().findViewWithTag(1));
        shadowOf(Looper.getMainLooper()).idle();
        // the clouds close over the map (the display draws their frames), the village is asked for and
        // shows, and the clouds open over it
        DialogFragment clouds = (DialogFragment) game.getSupportFragmentManager().findFragmentByTag("CloudsDialog");
        assertNotNull("the clouds", clouds);
        GameSession.drawClouds(clouds);
        // Await with 0 does not wait: the village's call must already have been made while the
        // clouds were drawn.
        assertNotNull("the village's call", server.await("301", 0));
        assertFalse("the clouds are open", clouds.isAdded());
        VillageView village = GameSession.awaitScreen(game, VillageView.class);
        TextView villageName = village.getView().findViewById(R.id.village_name);
        assertEquals("Ana's town", villageName.getText().toString());
        // the map is closed, not left in the back stack under the village: back does not show it again
        assertFalse("the map is closed", map.isAdded());
        // An empty back stack shows the map was replaced rather than stacked under the village.
        assertEquals(0, game.getSupportFragmentManager().getBackStackEntryCount());
        assertTrue(villageName.isShown());
        game.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        // Every fragment still in the manager after back is checked, so a map restored anywhere
        // fails.
        for (Fragment f : game.getSupportFragmentManager().getFragments()) {
            assertFalse("the map shows again", f instanceof org.pelrirel.android.v6.mvc.view.map.GlobalMapView);
        }
        GameSession.assertNoErrorDialog(game);
    }

    @Test
    public void theForkedVillagesMapButtonShowsTheMapThroughTheClouds() throws Exception {
        String village = GameSession.VILLAGE.replace("{\"data\":{", "{\"data\":{\"isNewRealm\":true,");
        MainGameActivity game = GameSession.enterVillage(server, GameSession.realm(7, server, "\"isNewRealm\":true"), village);
        // The village is opened through the province answer, also flagged as a new realm, so the
        // forked village fragment is the one shown.
        Fragment shown = GameSession.openMvcVillage(game, server,
                MvcVillageJobsTest.PROVINCE.replace("{\"data\":{", "{\"data\":{\"isNewRealm\":true,"));
        // Both map calls are queued before the tap because the map makes them on its own once the
        // clouds close.
        server.answer("4181", MAP_IMAGES);
        server.answer("4180", "{\"data\":{\"cityX\":100,\"cityY\":50,\"unreadMessagesCount\":2,\"blocks\":[]}}");
        // The view tagged 13 is this village's map button.
        GameSession.tap(shown.getView().findViewWithTag(13));
        shadowOf(Looper.getMainLooper()).idle();
        // the clouds close over the village (the display draws their frames), the map opens, asks for its
        // images and blocks, and the blocks' answer opens the clouds over it
        DialogFragment clouds = (DialogFragment) game.getSupportFragmentManager().findFragmentByTag("CloudsDialog");
        assertNotNull("the clouds", clouds);
        GameSession.drawClouds(clouds);
        // With 0 these calls must already have come in while the clouds' frames were drawn.
        assertNotNull("the map's images call", server.await("4181", 0));
        assertNotNull("the blocks' call", server.await("4180", 0));
        assertFalse("the clouds are open", clouds.isAdded());
        ForkedGlobalMapView map = GameSession.awaitScreen(game, ForkedGlobalMapView.class);
        assertTrue("the map shows", map.getView().isShown());
        // The badge shows the blocks' answer's unreadMessagesCount, here 2.
        assertEquals("the unread messages", "2", ((TextView) GameSession.assertShows(map.messagesBadge)).getText().toString());
        GameSession.assertNoErrorDialog(game);
    }

    @Test
    public void theForkedMapsWidgetsAndBarShowOverItAndItsMessagesItemOpensTheInbox() throws Exception {
        String village = GameSession.VILLAGE.replace("{\"data\":{", "{\"data\":{\"isNewRealm\":true,");
        MainGameActivity game = GameSession.enterVillage(server, GameSession.realm(7, server, "\"isNewRealm\":true"), village);
        Fragment map = GameSession.openMap(game, server, MAP_IMAGES,
                "{\"data\":{\"cityX\":100,\"cityY\":50,\"unreadMessagesCount\":2,\"blocks\":[]}}");
        assertEquals(ForkedGlobalMapView.class, map.getClass());
        android.view.View root = map.getView();
        // the map fills the window; its zoom and search widgets, the empire item and the bar lie over it
        assertEquals(470, root.findViewById(R.id.map_main_view).getHeight());
        android.view.View zoom = root.findViewById(R.id.global_map_widget_zoom);
        // The zoom widget keeps its state in its tag; a tap must replace it with an unequal value.
        Object zoomState = zoom.getTag();
        GameSession.tap(zoom);
        assertFalse("the zoom changes", zoomState.equals(zoom.getTag()));
        GameSession.assertShows(root.findViewById(R.id.global_map_widget_search));
        assertNotNull("the empire item", GameSession.labelled(root, game.getString(R.string.empire)));
        // The view tagged 14 is the messages item; its badge is a sibling found through its
        // parent.
        android.view.View messages = root.findViewWithTag(14);
        assertEquals("the unread messages", "2",
                GameSession.text((android.view.View) messages.getParent(), R.id.bottom_bar_menu_item_badge));
        // The inbox answers 3 private messages, not the map's 2, so the badge below proves the
        // inbox's own answer was read.
        server.answer("4275", "{\"data\":{\"privateCount\":3,\"systemCount\":1}}");
        GameSession.tap(messages);
        assertNotNull("the messages' call", GameSession.awaitOnLooper(server, "4275"));
        Fragment inbox = GameSession.awaitScreen(game, org.pelrirel.android.v6.mvc.view.messages.MessagesHomeView.class);
        assertEquals("the unread private messages", "3",
                GameSession.text(GameSession.row(inbox.getView().findViewById(R.id.listView), 0), R.id.list_item_badge));
        GameSession.assertNoErrorDialog(game);
    }

    @Test
    public void theForkedMapsSearchFindsAPlayerByNameWhoseRowOpensTheMapAtHisHolding() throws Exception {
        MainGameActivity game = GameSession.enterVillage(server, GameSession.realm(7, server, "\"isNewRealm\":true"), NEW_REALM_VILLAGE);
        // The helper leaves the search on its players' tab, whose text field takes the name.
        android.view.View search = openForkedSearch(game);
        search.<android.widget.EditText>findViewById(R.id.edPlayers).setText("Odr");
        // Queued before the search tap; the answer holds one player and no alliances.
        server.answer("4214", "{\"data\":{\"users\":[{\"name\":\"Odric\",\"allianceName\":\"North\",\"points\":340,\"distance\":9}]}}");
        GameSession.tap(GameSession.labelled(search, game.getString(R.string.search)));
        // The typed text goes as the call's text parameter, unchanged: "Odr".
        assertEquals("Odr", GameSession.awaitOnLooper(server, "4214").getAsJsonObject("params").get("text").getAsString());
        // the answer's player shows under the players' label; tapped, his place is asked for and the map opens there
        ListView results = search.findViewById(R.id.listView);
        // Row 1, not 0: row 0 is the players' section label and row 1 is the first player.
        android.view.View odric = GameSession.assertShows(GameSession.row(results, 1));
        assertEquals("Odric", GameSession.text(odric, R.id.name_value));
        assertEquals("North", GameSession.text(odric, R.id.type_value));
        // The place lookup answers x 340, y -60, and the map is answered at the same point so the
        // place shows there.
        server.answer("4356", "{\"data\":{\"x\":340,\"y\":-60}}");
        answerTheMapAt(340, -60);
        GameSession.tap(odric);
        // Tapping the row asks for the place by the player's name, not by an id.
        assertEquals("Odric", GameSession.awaitOnLooper(server, "4356").getAsJsonObject("params").get("name").getAsString());
        assertTheMapShowsThePlace(game);
    }

    @Test
    public void theForkedMapsSearchShowsAnAllianceFoundWithNoPlayerUnderOneLabel() throws Exception {
        MainGameActivity game = GameSession.enterVillage(server, GameSession.realm(7, server, "\"isNewRealm\":true"), NEW_REALM_VILLAGE);
        android.view.View search = openForkedSearch(game);
        search.<android.widget.EditText>findViewById(R.id.edPlayers).setText("Nor");
        // No players and one alliance, to check that an empty section gets no label.
        server.answer("4214", "{\"data\":{\"users\":[],\"alliances\":[{\"name\":\"North\",\"memberCount\":12,\"points\":900,\"distance\":9}]}}");
        GameSession.tap(GameSession.labelled(search, game.getString(R.string.search)));
        assertEquals("Nor", GameSession.awaitOnLooper(server, "4214").getAsJsonObject("params").get("text").getAsString());
        // the section's label, then the alliance; no label with nothing under it
        ListView results = search.findViewById(R.id.listView);
        assertEquals("North", GameSession.text(GameSession.assertShows(GameSession.row(results, 1)), R.id.name_value));
        // Two rows in all: the alliances' label and North; a players' label with no rows would
        // make it three.
        assertEquals(2, results.getAdapter().getCount());
        GameSession.assertNoErrorDialog(game);
    }

    @Test
    public void theForkedMapsSearchOpensTheMapAtTypedCoordinatesWithANegativeY() throws Exception {
        MainGameActivity game = GameSession.enterVillage(server, GameSession.realm(7, server, "\"isNewRealm\":true"), NEW_REALM_VILLAGE);
        android.view.View search = openForkedSearch(game);
        ((android.widget.EditText) GameSession.assertShows(search.findViewById(R.id.etX))).setText("340");
        ((android.widget.EditText) GameSession.assertShows(search.findViewById(R.id.etY))).setText("-60");
        // The Y field keeps the minus sign, since the map's coordinates run below 0.
        assertEquals("the map's Y runs below 0", "-60", GameSession.text(search, R.id.etY));
        answerTheMapAt(340, -60);
        // The button is found by its literal label "Show on map", not by a string resource.
        GameSession.tap(GameSession.labelled(search, "Show on map"));
        assertTheMapShowsThePlace(game);
    }

    @Test
    public void backFromTheForkedMapsSearchShowsTheMap() throws Exception {
        MainGameActivity game = GameSession.enterVillage(server, GameSession.realm(7, server, "\"isNewRealm\":true"), NEW_REALM_VILLAGE);
        openForkedSearch(game);
        // Awaited after openForkedSearch so the container of the search's tabs is the screen that
        // back then closes.
        Fragment search = GameSession.awaitScreen(game, app.mapsearch.MapSearchView.class);
        game.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse("the search is closed", search.isAdded());
        ForkedGlobalMapView map = GameSession.awaitScreen(game, ForkedGlobalMapView.class);
        // After back the map must be the top screen again, not just still added.
        assertEquals(map, GameSession.topScreen(game));
        GameSession.assertShows(map.getView().findViewById(R.id.map_main_view));
        GameSession.assertShows(map.getView().findViewById(R.id.global_map_widget_search));
        GameSession.assertNoErrorDialog(game);
    }

    /** Opens the forked map's search (its search widget; 4219 answered) and returns its players' tab, once shown. */
    private android.view.View openForkedSearch(MainGameActivity game) throws Exception {
        // No unread messages on this map; its images and blocks are answered through openMap.
        Fragment map = GameSession.openMap(game, server, MAP_IMAGES, "{\"data\":{\"cityX\":100,\"cityY\":50,\"unreadMessagesCount\":0,\"blocks\":[]}}");
        assertEquals(ForkedGlobalMapView.class, map.getClass());
        // Queued before the widget's tap so the search's opening call finds its answer, tab 1.
        server.answer("4219", "{\"data\":{\"tab\":1}}");
        GameSession.tap(map.getView().findViewById(R.id.global_map_widget_search));
        assertNotNull("the search's call", GameSession.awaitOnLooper(server, "4219"));
        // Returns the players-and-alliances tab's view once that fragment shows, so callers can
        // fill its fields at once.
        return GameSession.awaitScreen(game, app.mapsearch.PlayersAlliancesSearchFragment.class).getView();
    }

    /** Answers the map that the search opens: its images, and its blocks with a place "h12" at x, y. */
    private void answerTheMapAt(int x, int y) {
        server.answer("4181", MAP_IMAGES);
        // The shared place answer has its coordinates replaced: with 340 and -60, "x":3,"y":1
        // becomes "x":340,"y":-60.
        server.answer("4180", GlobalMapJobsTest.place(1, false).replace("\"x\":3,\"y\":1", "\"x\":" + x + ",\"y\":" + y));
    }

    /** Checks that the map that the search opened shows the place "h12" (answerTheMapAt), with no error. */
    private void assertTheMapShowsThePlace(MainGameActivity game) throws Exception {
        // The third argument asks for the second images' call: the first came when
        // openForkedSearch opened the map.
        assertNotNull("the map's images' call", GameSession.awaitOnLooper(server, "4181", 2));
        // The map opened by the search must be the top screen, the forked class, showing the place
        // h12.
        Fragment there = GameSession.topScreen(game);
        assertEquals(ForkedGlobalMapView.class, there.getClass());
        GlobalMapJobsTest.assertPlaceShows(there, "h12");
        GameSession.assertNoErrorDialog(game);
    }

    @Test
    public void aRealmTappedInTheChooserShowsItsVillage() throws Exception {
        // The realm list's answer gets no extra keys, so no terms of use are in it.
        DispatcherActivity chooser = openChooser("");
        tapFirstRealm(chooser);
        MainGameActivity game = enteredRealm();
        // Await with 0: no agreement call may have been made by the time the realm is entered.
        assertNull("no terms are agreed to", server.await("4149", 0));
        assertEquals("R7's village", game.<TextView>findViewById(R.id.village_name).getText().toString());
        GameSession.assertNoErrorDialog(game);
    }

    @Test
    public void aRealmTappedInTheChooserWithTermsOfUseShowsThemAndItsVillageOnceAgreed() throws Exception {
        server.answer("4149", "{\"data\":{\"success\":true}}");
        DispatcherActivity chooser = openChooser(",\"gdprActions\":{\"termsOfUse\":\"Play fair.\"}");
        tapFirstRealm(chooser);
        // the terms show; "I agree" sends the agreement, then the realm is entered
        DialogFragment terms = (DialogFragment) chooser.getSupportFragmentManager().findFragmentByTag("dialog");
        assertTrue("the terms show", MessagesJobsTest.shows(terms.getDialog().getWindow().getDecorView(), "Play fair."));
        GameSession.clickInDialog(chooser, "I agree");
        JsonObject agreed = GameSession.awaitOnLooper(server, "4149");
        assertNotNull("the terms agreed to", agreed);
        // The agreement goes as param1 set to true.
        assertTrue(agreed.getAsJsonObject("params").get("param1").getAsBoolean());
        MainGameActivity game = enteredRealm();
        assertEquals("R7's village", game.<TextView>findViewById(R.id.village_name).getText().toString());
        GameSession.assertNoErrorDialog(game);
    }

    @Test
    public void aRealmListWithNullTermsOfUseShowsTheChooserAndItsVillage() throws Exception {
        // A null gdprActions has to be handled like no terms: the realm is entered with no
        // agreement call.
        DispatcherActivity chooser = openChooser(",\"gdprActions\":null");
        tapFirstRealm(chooser);
        MainGameActivity game = enteredRealm();
        assertNull("no terms are agreed to", server.await("4149", 0));
        assertEquals("R7's village", game.<TextView>findViewById(R.id.village_name).getText().toString());
        GameSession.assertNoErrorDialog(game);
    }

    @Test
    public void aNewRealmPickedInTheChooserWithTermsOfUseIsRegisteredOnceAgreed() throws Exception {
        server.answer("4149", "{\"data\":{\"success\":true}}");
        // The new realm R9 carries this server's URL as its realmUrl, so its registration reaches
        // the same server.
        DispatcherActivity chooser = openChooser(",\"newRealms\":[{\"id\":9,\"name\":\"R9\",\"speed\":\"x2\",\"dateStarted\":\"today\","
                + "\"realmUrl\":\"" + server.url() + "\"}],\"gdprActions\":{\"termsOfUse\":\"Play fair.\"}");
        // Registration answers a village named after R9, checked once the game opens.
        server.answer("106", GameSession.VILLAGE.replace("Ana's village", "R9's village"));
        // rows: R7, R8, the new realms' header, R9
        ListView realms = chooser.findViewById(R.id.choose_realm_listview);
        realms.setSelection(3); // the player scrolls down to the new realm
        // The row at index 3 is R9's, after R7, R8 and the header; its register button is tapped.
        GameSession.tap(GameSession.row(realms, 3).findViewById(R.id.new_realm_register));
        shadowOf(Looper.getMainLooper()).idle();
        GameSession.clickInDialog(chooser, "I agree");
        assertNotNull("the terms agreed to", GameSession.awaitOnLooper(server, "4149"));
        JsonObject register = GameSession.awaitOnLooper(server, "106");
        assertNotNull("the new realm is registered", register);
        assertEquals(9, register.getAsJsonObject("params").get("realmId").getAsInt());
        // Registering must not also make the call that enters an existing player realm.
        assertNull("no player realm is entered", server.await("105", 0));
        // Robolectric does not launch started activities, so the game is built from the intent the
        // chooser started.
        MainGameActivity game = Robolectric.buildActivity(MainGameActivity.class, GameSession.nextStarted()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("R9's village", game.<TextView>findViewById(R.id.village_name).getText().toString());
        GameSession.assertNoErrorDialog(game);
    }

    @Test
    public void aVillageInTheTutorialShows() throws Exception {
        String village = GameSession.VILLAGE.replace("{\"data\":{", "{\"data\":{\"globalData\":{\"tutorial\":"
                + "{\"stepName\":\"BeginTutorial\",\"tutorialVersion\":2}},");
        MainGameActivity game = GameSession.enterVillage(server, village);
        // Twenty rounds of 100 ms give the tutorial's delayed work 2 s of looper time before the
        // name is read.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals("Ana's village", game.<TextView>findViewById(R.id.village_name).getText().toString());
        GameSession.assertNoErrorDialog(game);
    }

    @Test
    public void theOwnProfileClosesWithItsBackButton() throws Exception {
        MainGameActivity game = GameSession.enterVillage(server);
        Fragment profile = GameSession.openBarItem(game, server, 8, "4315", "{\"data\":{\"isOwnProfile\":true,\"userId\":5,"
                + "\"userName\":\"ana\",\"realm\":\"R7\",\"allianceName\":\"\",\"militaryRank\":\"Recruit\",\"points\":40}}");
        assertEquals(MyProfileTabHostView.class, profile.getClass());
        android.view.View own = GameSession.awaitScreen(game, org.pelrirel.android.v6.mvc.view.profile.MyProfileTabView.class).getView();
        // the player scrolls the profile's rows (in its tab's scrolling container) down to the realm's row
        assertEquals("R7", GameSession.text(GameSession.scrolledTo(own.findViewById(R.id.server_name)), R.id.server_name));
        // The profile must not show the other-player profile's text.
        assertFalse("another screen's text", GameSession.showsText(own, "player profile"));
        // back closes the profile; the village shows again, reloaded
        server.answer("301", GameSession.VILLAGE.replace("Ana's village", "Ana's town"));
        game.onBackPressed();
        assertNotNull("the village's reload", GameSession.awaitOnLooper(server, "301"));
        TextView villageName = game.findViewById(R.id.village_name);
        // Polls up to 100 times, 20 ms apart, until the name changes, since the reload is handled
        // on the main looper.
        for (int i = 0; i < 100 && !villageName.getText().toString().equals("Ana's town"); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertFalse("the profile is closed", profile.isAdded());
        assertTrue(villageName.isShown());
        assertEquals("Ana's town", villageName.getText().toString());
        GameSession.assertNoErrorDialog(game);
    }

    /** Logs in to an account with two realms (the realm list's answer has the keys too); returns the chooser. */
    private DispatcherActivity openChooser(String keys) throws Exception {
        // Stored credentials let startStoredAccount log in without the login screen.
        PreferenceHelper.putString("username", "ana");
        PreferenceHelper.putString("password", "secret");
        server.answer("4170", "{\"data\":{\"success\":true}}");
        // Two player realms, 7 and 8, then keys is appended inside the data object:
        // ",\"gdprActions\":null" gives ...],"gdprActions":null}}.
        server.answer("4352", "{\"data\":{\"playerRealms\":[" + GameSession.realm(7, server) + "," + GameSession.realm(8, server) + "]" + keys + "}}");
        GameSession.startStoredAccount(server);
        // The chooser is built from the intent the stored account's start left as the next started
        // activity.
        DispatcherActivity chooser = Robolectric.buildActivity(DispatcherActivity.class, GameSession.nextStarted()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return chooser;
    }

    /** Taps the chooser's first realm (R7), whose village is answered. */
    private void tapFirstRealm(DispatcherActivity chooser) {
        // Queued before the tap so the realm's entry call, 105, answers with R7's village.
        server.answer("105", GameSession.VILLAGE.replace("Ana's village", "R7's village"));
        ListView realms = chooser.findViewById(R.id.choose_realm_listview);
        // Row 0 is R7, the first realm answered by openChooser; its login button is tapped.
        GameSession.tap(GameSession.row(realms, 0).findViewById(R.id.player_realm_login));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The realm R7 is entered; returns the game that opens at its village. */
    private MainGameActivity enteredRealm() throws Exception {
        JsonObject enter = GameSession.awaitOnLooper(server, "105");
        assertNotNull("the realm is entered", enter);
        // The entry call carries the realm's id, 7, as realmId.
        assertEquals(7, enter.getAsJsonObject("params").get("realmId").getAsInt());
        Intent next = GameSession.nextStarted();
        assertNotNull("the game opens", next);
        // The game is built by the test from the started intent and set up, then the looper is
        // drained before callers read the village.
        MainGameActivity game = Robolectric.buildActivity(MainGameActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return game;
    }

    @Test
    public void aVillageWithoutHoldingsShows() throws Exception {
        // The holdings key and its trailing comma are removed, so the answer has no holdings at
        // all.
        MainGameActivity game = GameSession.enterVillage(server, GameSession.VILLAGE.replace("\"holdings\":{\"personal\":{}},", ""));
        assertEquals("Ana's village", GameSession.text(GameSession.awaitScreen(game, VillageView.class).getView(), R.id.village_name));
        GameSession.assertNoErrorDialog(game);
    }

    @Test
    public void aVillageWithoutRateAppRewardAndWithTheNomadsThreatShows() throws Exception {
        // A null rateAppReward together with the nomads' keys; the village must still show its
        // name.
        String village = GameSession.VILLAGE.replace("{\"data\":{", "{\"data\":{\"rateAppReward\":null,"
                + "\"nomadThreatLevel\":\"high\",\"nomadAttackCoef\":1.5,");
        MainGameActivity game = GameSession.enterVillage(server, village);
        assertEquals("Ana's village", game.<TextView>findViewById(R.id.village_name).getText().toString());
        GameSession.assertNoErrorDialog(game);
    }

    @Test
    public void aNewRealmsMissionShowsTheForkedVillageWhoseBuildingOpensItsScreen() throws Exception {
        String village = GameSession.VILLAGE.replace("{\"data\":{", "{\"data\":{\"isNewRealm\":true,");
        MainGameActivity game = GameSession.enterVillage(server, GameSession.realm(7, server, "\"isNewRealm\":true"), village);
        org.pelrirel.android.v6.mvc.view.village.VillageFragment shown = GameSession.openMvcVillage(game, server,
                MvcVillageJobsTest.PROVINCE.replace("{\"data\":{", "{\"data\":{\"isNewRealm\":true,"));
        // The fragment is typed as the standard village but must be the forked class exactly.
        assertEquals(org.pelrirel.android.v6.mvcfork.view.village.VillageFragment.class, shown.getClass());
        // The name comes from the province answer, Borisgrad, not from the village's.
        assertEquals("Borisgrad", shown.getView().<TextView>findViewById(R.id.village_name).getText().toString());
        // its own bottom bar shows, not the standard village's bar and drawers under it
        assertTrue(GameSession.onScreen(shown.getView().findViewById(R.id.village_bottom_bar_root)));
        assertFalse(GameSession.onScreen(shown.getView().findViewById(R.id.village_bottom_bar))
                || GameSession.onScreen(shown.getView().findViewById(R.id.leftSlidingDrawer)));
        // the 3D village loads, and a building tapped there (as its renderer does) opens the building's screen
        for (int i = 0; i < 250 && shown.getView().findViewById(R.id.left_curtain).getVisibility() != android.view.View.GONE; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Queued before the building's tap so the building's call finds its answer.
        server.answer("4064", "{\"data\":{\"holdingType\":2,\"hasPalace\":true,\"canTelviDex\":true,\"position\":0}}");
        // Calls the village's tap handler directly with building 9, as the renderer would on a
        // touch.
        shown.getVillageView().village.onBuildingTap(9);
        assertNotNull("the building's call", GameSession.awaitOnLooper(server, "4064"));
        assertNotNull(GameSession.awaitScreen(game, org.pelrirel.android.v6.mvc.view.commandcenter.CommandCenterFragment.class));
        String tree = org.pelrirel.android.v6.ViewTreeDump.dump(game);
        // The dumped view tree is the failure message, so a failing run shows what was on screen;
        // both the move and governor texts must be in it.
        assertTrue(tree, tree.contains(game.getString(R.string.move)) && tree.contains(game.getString(R.string.governor_here)));
        GameSession.assertNoErrorDialog(game);
    }

    @Test
    public void theForkedVillagesDailyQuestsWidgetShowsItsIconAndOpensTheQuests() throws Exception {
        String village = GameSession.VILLAGE.replace("{\"data\":{", "{\"data\":{\"isNewRealm\":true,");
        MainGameActivity game = GameSession.enterVillage(server, GameSession.realm(7, server, "\"isNewRealm\":true"), village);
        Fragment shown = GameSession.openMvcVillage(game, server, MvcVillageJobsTest.PROVINCE.replace("{\"data\":{",
                "{\"data\":{\"isNewRealm\":true,\"dailyQuest\":{\"show\":true,\"hasNotification\":true},"));
        // Queued before the widget's tap; the quest's text and progress are what the list's row
        // shows.
        server.answer("4136", "{\"data\":{\"economic\":[{\"text\":\"Collect 500 wood\",\"progressPercent\":40}],"
                + "\"progress\":[{\"id\":11,\"amount\":250,\"points\":20,\"rewardType\":\"gold\"}],"
                + "\"weeklyProgress\":{\"points\":35,\"pointsGoal\":200,\"reward\":{\"categoryId\":1,\"hours\":2}}}}");
        GameSession.tap(shown.getView().findViewById(R.id.daily_missions_layout)); // its icon, with its badge
        assertNotNull("the daily quests' call", GameSession.awaitOnLooper(server, "4136"));
        Fragment quests = GameSession.awaitScreen(game, org.pelrirel.android.v6.mvc.view.dailyquests.DailyQuestsFragment.class);
        // The row joins the quest's text with its progressPercent in brackets: "Collect 500 wood"
        // and 40 give "Collect 500 wood [40%]".
        assertEquals("Collect 500 wood [40%]", GameSession.text(quests, R.id.item_daily_quests_tv));
        GameSession.assertNoErrorDialog(game);
    }

    @Test
    public void theForkedVillagesTopBarOpensTheDiamondShopTheHoldingsAndTheThroneHall() throws Exception {
        MainGameActivity game = GameSession.enterVillage(server, GameSession.realm(7, server, "\"isNewRealm\":true"), NEW_REALM_VILLAGE);
        // the holding of a player with two provinces, whose name row shows
        android.view.View shown = GameSession.openMvcVillage(game, server, MvcVillageJobsTest.PROVINCE.replace("{\"data\":{",
                "{\"data\":{\"isNewRealm\":true,").replace("\"personal\":{}", "\"personal\":{\"provinces\":["
                + "{\"id\":55,\"number\":1,\"isCapital\":true},{\"id\":56,\"number\":2}]}")).getView();
        // the diamonds open the diamond shop
        server.answer("4312", "{\"data\":{\"paymentProvider\":4,\"packages\":[{\"id\":\"diamonds_100\",\"diamonds\":100,"
                + "\"price\":\"99\",\"displayPrice\":\"0.99\",\"categoryId\":1,\"intention\":\"pack100\",\"intentionId\":\"i100\"}]}}");
        GameSession.tap(GameSession.shown(shown, R.id.village_diamonds_layout));
        assertNotNull("the diamond shop's call", GameSession.awaitOnLooper(server, "4312"));
        GameSession.assertShows(GameSession.awaitScreen(game, org.pelrirel.android.v6.mvc.view.premium.PremiumBuyDiamondsView2.class)
                .getView().findViewById(R.id.premium_buy_dimonds_title));
        // Counts the 301 calls made so far, so the wait below can ask for the two reloads that
        // come after back.
        int loads = (int) server.requests().stream().filter(call -> "301".equals(call.get("method").getAsString())).count();
        game.onBackPressed();
        // the village reloads as the shop closes and again as its bars come back; the player waits for both (a late answer
        // shows the village anew, over the screen opened next)
        assertNotNull("the village reloads", GameSession.awaitOnLooper(server, "301", loads + 2));
        // the name opens the holdings, with the two provinces
        GameSession.tap(GameSession.shown(shown, R.id.village_name));
        // The holdings open in a dialog; their view is a child fragment found by its tag.
        Fragment holdings = GameSession.openDialog(game.getSupportFragmentManager()).getChildFragmentManager().findFragmentByTag("holdings_view_tag");
        android.widget.GridView provinces = GameSession.row(holdings.getView().findViewById(R.id.listView), 0).findViewById(R.id.holdings_view);
        // The grid's second cell is the second province, 56.
        GameSession.assertShows(provinces.getChildAt(1));
        // The count is taken again, since back from the holdings also reloads the village twice.
        loads = (int) server.requests().stream().filter(call -> "301".equals(call.get("method").getAsString())).count();
        GameSession.openDialog(game.getSupportFragmentManager()).getDialog().onBackPressed(); // back closes it
        assertNotNull("the village reloads", GameSession.awaitOnLooper(server, "301", loads + 2)); // as it closes, as the bars return
        // the resources open the throne hall
        server.answer("4306", "{\"data\":{\"hasHoldingOnSpecialResource\":false}}");
        GameSession.tap(GameSession.shown(shown, R.id.village_top_bar_view));
        assertNotNull("the throne hall's call", GameSession.awaitOnLooper(server, "4306"));
        Fragment hall = GameSession.awaitScreen(game, org.pelrirel.android.v6.mvc.view.pelvetor.PelveTorFragment.class);
        GameSession.assertShows(GameSession.labelled(hall.getView(), game.getString(R.string.army)));
        // Tapping the resources must not make 4321, the call the quests item makes in
        // VillageMenuTest.
        assertNull("no quests' call", server.await("4321", 0));
        GameSession.assertNoErrorDialog(game);
    }

    @Test
    public void theTimelineDialogsButtonOpensItsScreen() throws Exception {
        // a timeline hint (type 26, ten minutes cut short) with the university and the town hall as its buttons
        MainGameActivity game = GameSession.enterVillage(server, GameSession.VILLAGE.replace("\"tabBar\"", "\"hasTimelineNotification\":true,"
                + "\"timelineNotificationData\":{\"type\":26,\"title\":\"Ten minutes\",\"description\":\"Cut short the last minutes.\"},\"tabBar\""));
        // Queued before the dialog's button is clicked; the university lists one research,
        // Forestry at level 1.
        server.answer("4045", "{\"data\":{\"hasRights\":true,\"availableResources\":{\"wood\":3820,\"iron\":1470,\"stone\":2260,\"gold\":5190},"
                + "\"items\":[{\"typeId\":63,\"name\":\"Forestry\",\"level\":1,\"upgradable\":true,\"isAvailable\":true}]}}");
        GameSession.clickInDialog(game, game.getString(R.string.university));
        // The university is asked for with buildingId 1.
        assertEquals(1, GameSession.awaitOnLooper(server, "4045").getAsJsonObject("params").get("buildingId").getAsInt());
        Fragment university = GameSession.awaitScreen(game, org.pelrirel.android.v6.mvc.view.build.EconomyUniversityView.class);
        shadowOf(Looper.getMainLooper()).idle();
        // The research's row label joins name and level: "Forestry" and 1 give "Forestry [1]".
        assertNotNull("the university lists its research", GameSession.labelled(university.getView(), "Forestry [1]"));
        GameSession.assertNoErrorDialog(game);
    }

    @Test
    public void theTimelineDialogsSecondButtonOpensTheTownHall() throws Exception {
        // the building queue's hint (type 6): its second button is the town hall
        MainGameActivity game = GameSession.enterVillage(server, GameSession.VILLAGE.replace("\"tabBar\"", "\"hasTimelineNotification\":true,"
                + "\"timelineNotificationData\":{\"type\":6,\"title\":\"Queue\",\"description\":\"Reorder the queue.\"},\"tabBar\""));
        // Queued before the click so the town hall's call finds its answer: two constructions in
        // progress.
        server.answer("4054", "{\"data\":{\"constructionsNumber\":2}}");
        GameSession.clickInDialog(game, game.getString(R.string.town_hall));
        assertNotNull("the town hall's call", GameSession.awaitOnLooper(server, "4054"));
        Fragment townHall = GameSession.awaitScreen(game, org.pelrirel.android.v6.mvc.view.build.TownHallHomeView.class);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull("its constructions in progress", GameSession.labelled(townHall.getView(), game.getString(R.string.all_constructions)));
        GameSession.assertNoErrorDialog(game);
    }

    @Test
    public void aVillageAnswerWhoseErrorIsNullShowsTheVillage() throws Exception {
        // The last brace is cut and a null error appended at the top level: {"data":{...}} becomes
        // {"data":{...},"error":null}.
        String village = GameSession.VILLAGE.substring(0, GameSession.VILLAGE.length() - 1) + ",\"error\":null}";
        MainGameActivity game = GameSession.enterVillage(server, village);
        android.view.View shown = GameSession.awaitScreen(game, VillageView.class).getView();
        assertEquals("Ana's village", GameSession.text(shown, R.id.village_name));
        GameSession.assertNoErrorDialog(game);
    }

    @Test
    public void aVassalFreedFromTheHoldingsThatTheServerRefusesShowsTheRefusal() throws Exception {
        // One province and one vassal, id 9, so the holdings list has a vassals' row.
        MainGameActivity game = GameSession.enterVillage(server, GameSession.BUILT_VILLAGE.replace("\"personal\":{}",
                "\"personal\":{\"provinces\":[{\"id\":1,\"number\":1,\"isCapital\":true}],\"vassals\":[{\"id\":9,\"number\":1}]}"));
        server.answer("4198", "{\"data\":{\"dormelixId\":9,\"dormelixName\":\"Vassal town\",\"tributeIncome\":120,\"tradeIncome\":40,\"fortressLevel\":2}}");
        // The right drawer's first child is its handle; tapping it opens the holdings.
        GameSession.tap(((android.view.ViewGroup) game.findViewById(R.id.rightSlidingDrawer)).getChildAt(0)); // the drawer's handle
        Fragment holdings = game.getSupportFragmentManager().findFragmentByTag("holdings_view_tag");
        // Row 1 of the holdings' list is the vassals' grid, after the provinces' row.
        android.widget.GridView vassals = GameSession.row(holdings.getView().findViewById(R.id.listView), 1).findViewById(R.id.holdings_view);
        GameSession.tap(vassals.getChildAt(0)); // the vassal's cell
        // The tribute screen is asked for with the vassal's id, 9, as getId.
        assertEquals(9, GameSession.awaitOnLooper(server, "4198").getAsJsonObject("params").get("getId").getAsInt());
        Fragment tribute = GameSession.awaitScreen(game, org.pelrirel.android.v6.mvc.view.map.dormelix.DormelixTributeView.class);
        // the server refuses the free with an error and no messages
        server.answer("4430", "{\"error\":{\"code\":\"7\",\"message\":\"A vassal at war cannot be freed\"}}");
        GameSession.tap(GameSession.shown(tribute.getView(), R.id.free_dormelix));
        // Freeing asks for a confirmation first; Yes sends the call.
        GameSession.clickInDialog(game, "Yes");
        // The free call sends the vassal's id, 9, as provinceId.
        assertEquals(9, GameSession.awaitOnLooper(server, "4430").getAsJsonObject("params").get("provinceId").getAsInt());
        DialogFragment refusal = null;
        // The refusal is shown after the answer is handled, so this loop polls up to 50 times, 20
        // ms apart, for an open dialog whose view holds the answer's message.
        for (int i = 0; i < 50 && refusal == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            DialogFragment dialog = GameSession.openDialog(game.getSupportFragmentManager());
            if (dialog != null && dialog.getDialog().isShowing()
                    && GameSession.labelled(dialog.getDialog().getWindow().getDecorView(), "A vassal at war cannot be freed") != null) {
                refusal = dialog;
            }
            Thread.sleep(20);
        }
        assertNotNull("the refusal shows", refusal);
    }
}

/*
 * Drives the game activity through global-map scenarios under Robolectric, with the inherited game
 * activity and scripted server: the server answers each call by its method id and keeps the
 * requests, so a scenario can read back the parameters a tap sent. A scenario usually opens the
 * map through the helpers below, registers the answers for the calls its next tap will make, taps
 * a view, waits on the main looper for the call and the screen that follows, then reads text off
 * that screen. The helpers place, tap, openMap, openSearch, openAnnex and showsMission chain these
 * steps. place builds the one-block map answer, always with place h12 at (3, 1) in block 4900,
 * that tap and most scenarios reuse. Answers must be registered before the tap that triggers their
 * call, and most scenarios end by checking that no error dialog is up.
 */
package org.pelrirel.android.v6.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.globalmap.GlobalMapFragment;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import gameserver.GameServer;

import java.time.Duration;

import maptiles.MapTile;

import org.junit.Test;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.HorizontalScrollMenu;
import org.pelrirel.android.v6.custom.view.global.map.IsometricGlobalMapView;
import org.pelrirel.android.v6.mvc.view.commandcenter.attack.AttackView;
import org.pelrirel.android.v6.mvc.view.commandcenter.spy.SendSpiesView;
import org.pelrirel.android.v6.mvc.view.map.GlobalMapView;
import org.pelrirel.android.v6.mvc.view.missions.MissionsView;
import org.pelrirel.android.v6.mvc.view.map.alliance.possessions.InfluenceCastlesView;
import org.pelrirel.android.v6.mvc.view.map.annex2.AnnexProvinceView;
import org.pelrirel.android.v6.mvc.view.map.bookmarks.BookmarksView;
import org.pelrirel.android.v6.mvc.view.map.destroy.DestroyColonyDialog;
import org.pelrirel.android.v6.mvc.view.map.dormelix.DormelixTributeView;
import org.pelrirel.android.v6.mvc.view.map.dormelix.MyDormelixDialog;
import org.pelrirel.android.v6.mvc.view.map.found.colony.FoundColonyView;
import org.pelrirel.android.v6.mvc.view.map.personal.possession.MyHoldingDialog;
import org.pelrirel.android.v6.mvc.view.map.terrain.TerrainDialog;
import org.pelrirel.android.v6.mvc.view.map.holdingsAllyEnemy.EnemyHoldingDialog;
import org.pelrirel.android.v6.mvc.view.map.search.MapSearchFragment;
import org.pelrirel.android.v6.mvc.view.map.search.MapSearchPlayersAndAlliancesView;

/** The global map's jobs, as the player does them: open it, its map data, a place's or holding's info, the search, the castles. */
public class GlobalMapJobsTest extends InTheVillage {

    /** Boris's town, an enemy holding that may be attacked and spied on (method 4189). */
    private static final String ENEMY = "{\"data\":{\"userName\":\"Boris\",\"userId\":12,\"holdingName\":\"Boris's town\",\"distance\":9,"
            + "\"points\":340,\"availableActions\":{\"canAttack\":true,\"canSpy\":true}}}";

    /** The player's missions (method 4297): the one that the action started, to the place at (3, 1). */
    private static final String MISSIONS = "{\"data\":{\"armyMissions\":[{\"id\":41,\"from\":\"Ana's village\",\"to\":\"Plains 3:1\","
            + "\"type\":1,\"subType\":1,\"tab\":\"army\",\"direction\":2,\"unitCount\":150,\"timeLeft\":600,\"detailsAvailable\":true}]}}";

    /** The images map, as a server sends it without keys (so later map answers arrive plain). */
    static final String IMAGES = "{\"data\":{\"objects\":[{\"type\":1,\"level\":1,\"image\":{\"path\":\"map/village_1.png\"}}]}}";

    /**
     * Opens the map from the village bar with the plain IMAGES answer and hands the returned
     * screen to the inherited assertShown with GlobalMapView as the expected class.
     */
    @Test
    public void theMapItemOpensTheGlobalMapWhichAsksForItsImages() throws Exception {
        assertShown(GlobalMapView.class, openMap());
    }

    /**
     * The blocks answer is place's with its unread count raised from 0 to 3, so the badge must
     * show the server's number rather than a zero default.
     */
    @Test
    public void theMapLoadsItsBlocksAndShowsTheUnreadMessages() throws Exception {
        GlobalMapView map = GameSession.openMap(game, server, IMAGES, place(1, false).replace("\"unreadMessagesCount\":0", "\"unreadMessagesCount\":3"));
        // Takes the first recorded 4180 request; if the map never asked for blocks, get() throws
        // NoSuchElementException and the scenario fails there rather than at an assertion.
        JsonObject load = server.requests().stream().filter(c -> c.get("method").getAsString().equals("4180")).findFirst().get();
        // Matches on the array's JSON text, so block 4900 passes whether it was sent as a number
        // or a string.
        assertTrue("the shown block", load.getAsJsonObject("params").getAsJsonArray("blockIds").toString().contains("4900"));
        // The badge is shown asynchronously, so the loop alternates draining the main looper with
        // a 20 ms real sleep, for at most 100 rounds (about 2 s of sleeping), and the assertion
        // below decides.
        for (int i = 0; i < 100 && map.messagesBadge.getVisibility() != View.VISIBLE; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(View.VISIBLE, map.messagesBadge.getVisibility());
        assertEquals("3", GameSession.text(map.getView(), R.id.messages_badge)); // over the bar's messages item
        // its bottom bar lists each of its items once
        HorizontalScrollMenu menu = map.getView().findViewById(R.id.menu_bar);
        // Five children in the bar's container: an item added twice would raise the count and fail
        // here.
        assertEquals(5, menu.itemsContainer.getChildCount());
        GameSession.assertNoErrorDialog(game);
    }

    @Test
    public void touchingAnEnemyHoldingShowsItsInfo() throws Exception {
        Fragment dialog = tap(game, server, 1, false, "4189", ENEMY);
        // Reads back the 4189 request that tap has already waited for, to check what the touch
        // sent: the place's string id as holdingKey, and holdingId and coordY equal to the place's
        // x of 3 and y of 1.
        JsonObject load = server.await("4189", 0);
        assertEquals("h12", load.getAsJsonObject("params").get("holdingKey").getAsString());
        assertEquals(3, load.getAsJsonObject("params").get("holdingId").getAsInt());
        assertEquals(1, load.getAsJsonObject("params").get("coordY").getAsInt());
        assertEquals(EnemyHoldingDialog.class, dialog.getClass());
        View info = dialog.getView();
        // The x field shows the place's 3 from the blocks answer, while distance, owner and points
        // come from ENEMY's 9, name and 340.
        assertEquals("3", GameSession.text(info, R.id.x));
        assertEquals("9", GameSession.text(info, R.id.tvDistance));
        assertEquals("Boris", GameSession.text(info, R.id.tvName)); // the owner
        assertEquals("340", GameSession.text(info, R.id.points_txt));
        GameSession.assertNoErrorDialog(game);
    }

    /**
     * The moving army is appended to the block after the first object by replacing its closing
     * "\"isOwn\":false}", so it travels from (5, 2) to (3, 1), 60 of 600 s elapsed, ending on the
     * touched place's square.
     */
    @Test
    public void anArmyOnTheMoveLeavesTheMapsPlacesTouchable() throws Exception {
        String moving = place(1, false).replace("\"isOwn\":false}", "\"isOwn\":false},{\"id\":\"m5\",\"type\":1,\"subtype\":3,"
                + "\"x\":5,\"y\":2,\"w\":1,\"h\":1,\"move\":{\"duration\":600,\"elapsedSeconds\":60,"
                + "\"start\":{\"x\":5,\"y\":2,\"w\":1},\"end\":{\"x\":3,\"y\":1,\"w\":1}}}");
        GlobalMapView map = GameSession.openMap(game, server, IMAGES, moving);
        server.answer("4189", ENEMY);
        // The touch must still reach h12 even though the moving army targets the same square; the
        // 4189 answer is registered before the touch.
        GameSession.touchMapPlace(map, "h12");
        assertNotNull("the place's call", GameSession.awaitOnLooper(server, "4189"));
        GameSession.assertNoErrorDialog(game);
    }

    /**
     * Category 21 opens the rally point's dialog through call 4188, which receives the place's
     * string id h12 as holdingId, unlike 4189's numeric holdingId.
     */
    @Test
    public void touchingAnAlliesRallyPointShowsItsAlliance() throws Exception {
        Fragment dialog = tap(game, server, 21, false, "4188", "{\"data\":{\"name\":\"North camp\",\"distance\":6,\"allianceName\":\"North\","
                + "\"allianceId\":5,\"isOwn\":false,\"canAttack\":true}}");
        assertEquals("h12", server.await("4188", 0).getAsJsonObject("params").get("holdingId").getAsString());
        View info = dialog.getView();
        assertEquals("6", GameSession.text(info, R.id.tvDistance));
        assertEquals("North", GameSession.text(info, R.id.tvAlliance));
        assertEquals(game.getString(R.string.alliance), GameSession.text(info, R.id.allince)); // its label
        GameSession.assertNoErrorDialog(game);
    }

    /**
     * Category 6, not own, asks call 4196; the distance and points come straight from its answer's
     * 7 and 450.
     */
    @Test
    public void touchingAnEnemyVassalShowsItsOwnerAllianceAndPoints() throws Exception {
        Fragment dialog = tap(game, server, 6, false, "4196", "{\"data\":{\"userId\":12,\"userName\":\"Boris\",\"dormelixId\":9,"
                + "\"dormelixName\":\"Oakford\",\"allianceName\":\"North\",\"allianceId\":5,\"distance\":7,\"points\":450}}");
        View info = dialog.getView();
        assertEquals("7", GameSession.text(info, R.id.dormelix_distance));
        assertEquals("Boris", GameSession.text(info, 22)); // the owner's name, a link to his profile
        assertEquals("North", GameSession.text(info, 21)); // the alliance, a link to its members
        assertEquals("450", GameSession.text(info, R.id.dormelix_alliance_points));
        GameSession.assertNoErrorDialog(game);
    }

    /**
     * The holding dialog opens as in touchingAnEnemyHoldingShowsItsInfo; 4068 is answered with
     * empty army lists before the click so the attack screen can load.
     */
    @Test
    public void anEnemyHoldingIsAttackedFromItsDialog() throws Exception {
        tap(game, server, 1, false, "4189", ENEMY);
        server.answer("4068", "{\"data\":{\"holdingType\":1,\"armyOnField\":[],\"totalArmyList\":[]}}");
        GameSession.clickInDialog(game, game.getString(R.string.dialog_attack));
        assertNotNull("the attack screen's call", GameSession.awaitOnLooper(server, "4068"));
        AttackView attack = GameSession.awaitScreen(game, AttackView.class);
        // The attack screen's arguments carry the place's id h12 under attack_target_id, not the
        // owner's numeric id.
        assertEquals("h12", attack.params.getString("attack_target_id"));
        GameSession.assertNoErrorDialog(game);
    }

    /**
     * The spy answer's user matches ENEMY's owner, so the send-spies screen can show the same name
     * the dialog showed.
     */
    @Test
    public void spiesAreAimedAtAnEnemyHoldingFromItsDialog() throws Exception {
        tap(game, server, 1, false, "4189", ENEMY);
        server.answer("4105", "{\"data\":{\"spyCount\":20,\"espionageLevel\":3,\"user\":{\"id\":12,\"name\":\"Boris\",\"distance\":9,"
                + "\"points\":340},\"holdings\":[{\"id\":81,\"holdingType\":1,\"number\":1}]}}");
        GameSession.clickInDialog(game, game.getString(R.string.dialog_spy));
        // playerId 12 is ENEMY's userId: the spy action targets the holding's owner rather than
        // the place.
        assertEquals(12, GameSession.awaitOnLooper(server, "4105").getAsJsonObject("params").get("playerId").getAsInt());
        // MessagesJobsTest.shows searches the send-spies view for the owner's name.
        assertTrue("the target", MessagesJobsTest.shows(GameSession.awaitScreen(game, SendSpiesView.class).getView(), "Boris"));
        GameSession.assertNoErrorDialog(game);
    }

    /**
     * The bookmarks item sits at index 2 of the map's bar; answers for 4192 and 4193 are
     * registered before the tap.
     */
    @Test
    public void theBookmarksItemListsThePersonalBookmarks() throws Exception {
        GlobalMapView map = openMap();
        server.answer("4192", "{\"data\":{\"bookmarks\":[{\"id\":\"b1\",\"name\":\"Iron hill\",\"x\":300,\"y\":20}]}}");
        server.answer("4193", "{\"data\":{}}");
        HorizontalScrollMenu menu = map.getView().findViewById(R.id.menu_bar);
        GameSession.tap(menu.getMenuItemAt(2).findViewById(R.id.bottom_bar_menu_item_image));
        assertNotNull("the bookmarks' call", GameSession.awaitOnLooper(server, "4192"));
        View bookmarks = GameSession.awaitScreen(game, BookmarksView.class).getView();
        TextView first = null;
        // The row view exists only once the list has bound its data, so the loop looks it up after
        // each looper drain; if it never appears, first stays null and the line after throws.
        for (int i = 0; i < 100 && first == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            first = bookmarks.findViewById(R.id.bookmark_title_personal);
        }
        assertEquals("Iron hill", first.getText().toString());
    }

    /**
     * The search screen is reached from bar index 0 after call 4219, then the
     * players-and-alliances search is opened from it.
     */
    @Test
    public void theSearchFindsAPlayer() throws Exception {
        GlobalMapView map = GameSession.openMap(game, server, IMAGES, place(1, false));
        server.answer("4219", "{\"data\":{}}");
        HorizontalScrollMenu menu = map.getView().findViewById(R.id.menu_bar);
        GameSession.tap(menu.getMenuItemAt(0).findViewById(R.id.bottom_bar_menu_item_image));
        assertNotNull("the search's call", GameSession.awaitOnLooper(server, "4219"));
        GameSession.tap(GameSession.awaitScreen(game, MapSearchFragment.class).getView().findViewById(R.id.search_players_and_alliances));
        View search = GameSession.awaitScreen(game, MapSearchPlayersAndAlliancesView.class).getView();
        server.answer("4215", "{\"data\":{\"users\":[{\"id\":12,\"name\":\"Boris\",\"allianceName\":\"North\",\"points\":340,\"distance\":9}],\"alliances\":[]}}");
        search.<EditText>findViewById(R.id.search).setText("Bor");
        // idleFor advances the looper's clock by 2 s, so the delayed search fires without waiting
        // in real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // the search starts 2 s after the last edit
        JsonObject find = GameSession.awaitOnLooper(server, "4215");
        assertNotNull("the search call", find);
        assertEquals("Bor", find.getAsJsonObject("params").get("term").getAsString());
        ListView results = search.findViewById(R.id.players_alliances_list_view_results);
        // Results arrive asynchronously; the loop waits until the adapter holds at least one row,
        // bounded at 100 rounds.
        for (int i = 0; i < 100 && results.getAdapter().getCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        View player = GameSession.row(results, 1); // under the players' section label
        assertEquals("Boris", GameSession.text(player, R.id.player_name));
        // The alliance name is shown in square brackets.
        assertEquals("[North]", GameSession.text(player, R.id.player_alliance));
        assertEquals("9", GameSession.text(player, R.id.player_distance));
        assertEquals(2, results.getAdapter().getCount()); // the section label and the one player
        GameSession.assertNoErrorDialog(game);
    }

    /**
     * Enters coordinates in the search, shows the map there, and checks the reopened map's bar,
     * its images and blocks calls, and that the place lands inside the view.
     */
    @Test
    public void aSearchByCoordinatesOpensTheMapThere() throws Exception {
        View search = openSearch();
        EditText x = search.findViewById(R.id.etX);
        EditText y = search.findViewById(R.id.etY);
        // The joined text is empty only if both fields are empty.
        assertEquals("the fields open empty", "", GameSession.text(search, R.id.etX) + GameSession.text(search, R.id.etY));
        assertEquals("Search abandoned empires", GameSession.text(search, R.id.search_abandent_empires));
        assertEquals("Search independent cities", GameSession.text(search, R.id.independent_city));
        x.setText("300");
        y.setText("-1300");
        // Typing -1300 leaves -1000 in the field, so the field is expected to hold Y at -1000 as
        // its lower end.
        assertEquals("Y is kept on the map", "-1000", GameSession.text(search, R.id.etY));
        server.answer("4181", IMAGES);
        server.answer("301", GameSession.VILLAGE); // the village under the map, loaded again as the stack is cleared
        // Moves the place to (300, -1000) and renumbers its block from 4900 to 15, so the map is
        // expected to ask for block 15 around the new centre.
        server.answer("4180", place(1, false).replace("\"x\":3,\"y\":1", "\"x\":300,\"y\":-1000").replace("4900", "15"));
        GameSession.tap(search.findViewById(R.id.show_on_map));
        GlobalMapFragment there = GameSession.awaitScreen(game, GlobalMapFragment.class); // the map that the search opens
        assertNotNull("the map at the coordinates", there);
        HorizontalScrollMenu bar = there.getView().findViewById(R.id.menu_bar);
        java.util.List<String> items = new java.util.ArrayList<>(); // the bar's items, as the player scrolls along it
        for (int i = 0; i < bar.itemsContainer.getChildCount(); i++) {
            if (bar.getMenuItemAt(i).getVisibility() == View.VISIBLE) { // Castles only for a player in an alliance
                items.add(GameSession.text(GameSession.scrolledTo(bar.getMenuItemAt(i)), R.id.bottom_bar_menu_item_text));
            }
        }
        // This blocks answer has no hasAlliance flag, unlike the castles scenario, so the castles
        // item is expected hidden and absent from the list of visible items.
        assertEquals("each bar item once", java.util.Arrays.asList("Search", "Bookmarks", "Boards", "Zones"), items);
        // The reopened map asks for its images again.
        assertNotNull("its images' call", GameSession.awaitOnLooper(server, "4181", 2));
        // the place at (300, -1000) shows in the map's view: the map is centred there, and asked for its block (15)
        assertPlaceShows(there, "h12");
        // JsonArray.contains compares with equals, so the block must be sent as the number 15; a
        // string "15" would not match.
        assertTrue(GameSession.awaitOnLooper(server, "4180", 2).getAsJsonObject("params").getAsJsonArray("blockIds").contains(new JsonPrimitive(15)));
        GameSession.assertNoErrorDialog(game);
    }

    /**
     * A Y of just "-" is not yet a number; tapping show on map is expected to open a prompt for
     * both coordinates instead of calling the server.
     */
    @Test
    public void aLoneMinusInYAsksForTheCoordinates() throws Exception {
        View search = openSearch();
        search.<EditText>findViewById(R.id.etX).setText("300");
        search.<EditText>findViewById(R.id.etY).setText("-"); // a negative Y, begun
        GameSession.tap(search.findViewById(R.id.show_on_map));
        shadowOf(Looper.getMainLooper()).idle();
        // The prompt's text is searched in the dialog window's decor view, which holds its whole
        // content.
        View prompt = GameSession.openDialog(game.getSupportFragmentManager()).getDialog().getWindow().getDecorView();
        assertTrue("the prompt for both coordinates", GameSession.showsText(prompt, game.getString(R.string.notification_for_x_y)));
        GameSession.assertNoErrorDialog(game);
    }

    /** Fails unless the map screen's view shows the place of the id (the tile built from its blocks' answer) inside it. */
    static void assertPlaceShows(Fragment map, String id) throws InterruptedException {
        // The map view is found by its resource id inside the map screen.
        IsometricGlobalMapView view = map.getView().findViewById(R.id.map_main_view);
        MapTile tile = null;
        // Up to 250 rounds, each advancing the looper's clock by 100 ms (25 s of looper time at
        // most), until the tile built from the blocks answer appears.
        for (int i = 0; i < 250 && tile == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // tiles may be null before the first build; the empty list keeps the loop from
            // throwing.
            for (MapTile t : view.tiles != null ? view.tiles : java.util.Collections.<MapTile>emptyList()) {
                // Keeps the last tile whose id matches, and keeps the earlier value when none
                // does; once found, the outer loop stops.
                tile = id.equals(t.id) ? t : tile;
            }
            // Sleeps 20 ms only while the tile is missing, so a found tile ends the wait at once.
            Thread.sleep(tile == null ? 20 : 0);
        }
        assertNotNull("the place at the coordinates", tile);
        // Screen x is the tile's map x scaled by the zoom minus the view's scroll from the map's
        // left edge, truncated to int: with x 120, zoom 2 and a scroll of 150.6, atX is 240 - 150
        // = 90.
        float atX = tile.uvCoords[0] * view.zoomer.zoom - (int) (view.scroller.viewBounds.left - view.scroller.mapBounds.left);
        float atY = tile.positions[0] * view.zoomer.zoom - (int) (view.scroller.viewBounds.top - view.scroller.mapBounds.top);
        // Bounds are half open: 0 counts as inside, the view's width or height does not.
        assertTrue("the place shows at " + atX + "," + atY, atX >= 0 && atX < view.getWidth() && atY >= 0 && atY < view.getHeight());
    }

    /**
     * Category 10 is free land, asked through call 4224; the empty answer still opens
     * TerrainDialog, whose coordinates come from the place at (3, 1), not from the answer.
     */
    @Test
    public void tappingFreeLandShowsItsTerrainInfo() throws Exception {
        Fragment dialog = tap(game, server, 10, false, "4224", "{\"data\":{}}");
        JsonObject load = server.await("4224", 0);
        assertEquals(3, load.getAsJsonObject("params").get("x").getAsInt());
        assertEquals(TerrainDialog.class, dialog.getClass());
        assertEquals("3", dialog.getView().<TextView>findViewById(R.id.map_terrain_txt_v_x).getText().toString());
        assertEquals("1", dialog.getView().<TextView>findViewById(R.id.map_terrain_txt_v_y).getText().toString());
        GameSession.assertNoErrorDialog(game);
    }

    /**
     * 150 lies between the answer's required 100 and maximum 300 set by openAnnex, so the annex
     * call is sent.
     */
    @Test
    public void aProvinceIsAnnexedWithThePopulationSent() throws Exception {
        View annex = openAnnex();
        annex.<EditText>findViewById(R.id.population_to_send_input).setText("150");
        // The footer's button is found by the raw id 11, not a resource id.
        GameSession.tap(annex.findViewById(11)); // the footer's annex button
        JsonObject call = GameSession.awaitOnLooper(server, "4423");
        assertNotNull("the annex call", call);
        JsonObject params = call.getAsJsonObject("params");
        assertEquals(3, params.get("x").getAsInt());
        assertEquals(2, params.get("terrainId").getAsInt());
        // The typed population is sent as uncontrolledPopFromNPC; terrainId 2 comes from the 4199
        // answer and x 3 from the place.
        assertEquals(150, params.get("uncontrolledPopFromNPC").getAsInt());
        assertTrue("the new mission", showsMission());
        GameSession.assertNoErrorDialog(game);
    }

    /**
     * 50 is below the 4422 answer's requiredFreePopulation of 100, so the refusal is expected from
     * the client alone.
     */
    @Test
    public void tooLittlePopulationToSendIsRefusedBeforeTheServer() throws Exception {
        View annex = openAnnex();
        annex.<EditText>findViewById(R.id.population_to_send_input).setText("50"); // 100 required
        GameSession.tap(annex.findViewById(11));
        shadowOf(Looper.getMainLooper()).idle();
        // No 4423 request is expected within the 200 of the await, so it must return null.
        assertNull("no annex call", server.await("4423", 200));
        // The refusal is expected as a fragment tagged error_dialog.
        assertNotNull("the hint", game.getSupportFragmentManager().findFragmentByTag("error_dialog"));
    }

    /**
     * The terrain answer's viewColonizeTerrain action backs the found-colony menu item; the
     * colony, resume, found and missions calls are answered before the tap.
     */
    @Test
    public void aColonyIsFoundedOnFreeLand() throws Exception {
        Fragment dialog = tap(game, server, 10, false, "4224",
                "{\"data\":{\"terrainType\":\"Plains\",\"foundActions\":[{\"action\":\"viewColonizeTerrain\",\"isDisabled\":false}]}}");
        server.answer("4200", "{\"data\":{\"hasTerrains\":false,\"hasModifiers\":false,\"terrainId\":2,\"modifierId\":0}}");
        server.answer("4434", "{\"data\":{\"terrainType\":\"Plains\",\"distance\":5,\"fromDistance\":-2,\"travelTime\":600,\"foundationTime\":3600,"
                + "\"freePopulation\":500,\"requiredFreePopulation\":100}}");
        server.answer("4435", "{\"data\":{}}");
        server.answer("4297", MISSIONS);
        GameSession.tap(dialog.getView().findViewById(R.id.menuFoundColony));
        assertNotNull("the colony's options call", GameSession.awaitOnLooper(server, "4200"));
        assertNotNull("the colony's resume call", GameSession.awaitOnLooper(server, "4434"));
        View colony = GameSession.awaitScreen(game, FoundColonyView.class).getView();
        View distance = colony.findViewById(R.id.distance_layout);
        // Label and value are joined with a space: the 4434 answer's distance 5 shows as "Distance
        // 5".
        assertEquals("Distance 5", GameSession.text(distance, R.id.label) + " " + GameSession.text(distance, R.id.value));
        View fromDistance = colony.findViewById(R.id.from_distance_layout);
        // The negative -2 from fromDistance is expected as-is, sign included.
        assertEquals("Happiness from distance -2", GameSession.text(fromDistance, R.id.label) + " " + GameSession.text(fromDistance, R.id.value));
        GameSession.tap(colony.findViewById(11)); // the footer's found button
        JsonObject found = GameSession.awaitOnLooper(server, "4435");
        assertNotNull("the found call", found);
        JsonObject params = found.getAsJsonObject("params");
        // The found call sends the place's (3, 1) and the terrainId 2 from the 4200 answer.
        assertEquals(3, params.get("x").getAsInt());
        assertEquals(1, params.get("y").getAsInt());
        assertEquals(2, params.get("terrainId").getAsInt());
        assertTrue("the new mission", showsMission());
        GameSession.assertNoErrorDialog(game);
    }

    /**
     * Category 3 and own open MyHoldingDialog through call 4202; destroying it asks 4205 for the
     * cost, then 4204 after a Yes confirmation.
     */
    @Test
    public void anOwnColonyIsDestroyed() throws Exception {
        Fragment dialog = tap(game, server, 3, true, "4202", "{\"data\":{\"holdingType\":\"Colony\",\"holdingNumber\":2,\"x\":3,\"y\":1}}");
        assertEquals(MyHoldingDialog.class, dialog.getClass());
        assertEquals("3", dialog.getView().<TextView>findViewById(R.id.map_terrain_txt_v_x).getText().toString());
        server.answer("4205", "{\"data\":{\"destroyId\":31,\"distance\":9,\"points\":120,\"populationToReturn\":80,\"travelTime\":600}}");
        server.answer("4204", "{\"data\":{}}");
        server.answer("4297", MISSIONS);
        GameSession.tap(dialog.getView().findViewById(R.id.map_button_destroy));
        JsonObject info = GameSession.awaitOnLooper(server, "4205");
        assertNotNull("the destroy info call", info);
        assertEquals("h12", info.getAsJsonObject("params").get("holdingId").getAsString());
        Fragment destroy = null;
        // The holding dialog already sits under the tag "dialog", so the wait also checks the type
        // until the destroy dialog replaces it with its view built.
        for (int i = 0; i < 100 && !(destroy instanceof DestroyColonyDialog && destroy.getView() != null); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            destroy = game.getSupportFragmentManager().findFragmentByTag("dialog");
        }
        View points = destroy.getView().findViewById(R.id.map_destruct_colony_points_layout);
        assertEquals("120", points.<TextView>findViewById(R.id.value).getText().toString()); // the points it costs
        // The destroy button is found by the raw id 0x1a; a confirmation with Yes follows before
        // the call is sent.
        GameSession.tap(destroy.getView().findViewById(0x1a)); // the destroy button
        GameSession.clickInDialog(game, "Yes");
        JsonObject call = GameSession.awaitOnLooper(server, "4204");
        assertNotNull("the destroy call", call);
        // fieldId 31 is the destroyId from the 4205 answer, not the place's id.
        assertEquals(31, call.getAsJsonObject("params").get("fieldId").getAsInt());
        assertTrue("the new mission", showsMission());
        GameSession.assertNoErrorDialog(game);
    }

    /**
     * Category 6 and own open MyDormelixDialog through call 4194, whose name titles the dialog.
     */
    @Test
    public void anOwnVassalsTributeIsCollected() throws Exception {
        Fragment dialog = tap(game, server, 6, true, "4194", "{\"data\":{\"name\":\"Vassal town\",\"id\":9}}");
        assertEquals(MyDormelixDialog.class, dialog.getClass());
        assertEquals("Vassal town", dialog.getView().<TextView>findViewById(R.id.title_text).getText().toString());
        server.answer("4198", "{\"data\":{\"dormelixId\":9,\"dormelixName\":\"Vassal town\",\"tributeIncome\":120,\"tradeIncome\":40,\"fortressLevel\":2}}");
        server.answer("4429", "{\"data\":{\"dormelixId\":9,\"tributeIncome\":0}}");
        GameSession.tap(dialog.getView().findViewById(19)); // the dialog's go-there button
        assertNotNull("the tribute's call", GameSession.awaitOnLooper(server, "4198"));
        View tribute = GameSession.awaitScreen(game, DormelixTributeView.class).getView();
        assertEquals("120", tribute.<TextView>findViewById(R.id.tribute_income_value).getText().toString());
        GameSession.tap(tribute.findViewById(R.id.collect_tribute_bt));
        JsonObject collect = GameSession.awaitOnLooper(server, "4429");
        assertNotNull("the collect call", collect);
        // provinceId 9 is the vassal's dormelixId, and collectAll false asks for this vassal's
        // tribute only.
        assertEquals(9, collect.getAsJsonObject("params").get("provinceId").getAsInt());
        assertFalse(collect.getAsJsonObject("params").get("collectAll").getAsBoolean());
        for (int i = 0; i < 25; i++) { // the answer is taken before the test ends
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        GameSession.assertNoErrorDialog(game);
    }

    /**
     * hasAlliance is inserted first in the data object so the castles item shows, at index 1 of
     * the map's bar.
     */
    @Test
    public void theCastlesItemListsTheAllianceCastles() throws Exception {
        GlobalMapView map = GameSession.openMap(game, server, IMAGES, place(1, false).replace("{\"data\":{", "{\"data\":{\"hasAlliance\":true,"));
        // 90000 s of lords' time is 25 hours, which the screen is expected to show as 1 day.
        server.answer("4186", "{\"data\":{\"isLordsOfTheRealmActivated\":true,\"lordOfTheRealmTimeLeft\":90000,\"castles\":[{\"id\":\"2\",\"x\":500,\"y\":10,\"allianceName\":\"North\",\"influence\":40,\"totalAllianceInfluence\":75}]}}");
        HorizontalScrollMenu menu = map.getView().findViewById(R.id.menu_bar);
        GameSession.tap(menu.getMenuItemAt(1).findViewById(R.id.bottom_bar_menu_item_image));
        assertNotNull("the castles' call", GameSession.awaitOnLooper(server, "4186"));
        View castles = GameSession.awaitScreen(game, InfluenceCastlesView.class).getView();
        // The north castle's label joins the allianceName with influence 40 over
        // totalAllianceInfluence 75 as "North\n40/75%".
        assertEquals("North\n40/75%", GameSession.text(castles, R.id.north)); // castle 2 holds the north
        assertEquals("1 " + game.getString(R.string.alliance_casle_day), GameSession.text(castles, R.id.days_left)); // lords' time
        GameSession.tap(castles.findViewById(R.id.north));
        // Tapping the north castle shows its name and the view-in-map button.
        assertEquals(game.getString(R.string.castles_northern_castle), GameSession.text(castles, R.id.name));
        GameSession.assertShows(castles.findViewById(R.id.viewInMap));
        GameSession.assertNoErrorDialog(game);
    }

    /** From a tap on free land, the terrain dialog's annex button, to the annex screen (no terrain or modifier to choose). */
    private View openAnnex() throws Exception {
        // The terrain answer's showTerrainAnnexInfo action backs the annex menu item; no terrain
        // or modifier choice comes before the annex screen.
        Fragment dialog = tap(game, server, 10, false, "4224",
                "{\"data\":{\"terrainType\":\"Plains\",\"foundActions\":[{\"action\":\"showTerrainAnnexInfo\",\"isDisabled\":false}]}}");
        server.answer("4199", "{\"data\":{\"hasTerrains\":false,\"hasModifiers\":false,\"terrainId\":2,\"modifierId\":0}}");
        // The required 100 and maximum 300 are the limits that
        // aProvinceIsAnnexedWithThePopulationSent and
        // tooLittlePopulationToSendIsRefusedBeforeTheServer stay within and below.
        server.answer("4422", "{\"data\":{\"terrainType\":\"Plains\",\"freePopulation\":400,\"requiredFreePopulation\":100,\"maxPopulationToSend\":300}}");
        // The annex and missions answers are registered here, before any caller taps annex.
        server.answer("4423", "{\"data\":{}}");
        server.answer("4297", MISSIONS);
        GameSession.tap(dialog.getView().findViewById(R.id.menuAnnexProvince));
        assertNotNull("the annex options call", GameSession.awaitOnLooper(server, "4199"));
        assertNotNull("the annex resume call", GameSession.awaitOnLooper(server, "4422"));
        View annex = GameSession.awaitScreen(game, AnnexProvinceView.class).getView();
        assertEquals(game.getString(R.string.map_annex_free_population), GameSession.text(annex, R.id.free_population_label));
        return annex;
    }

    /** Whether the player's missions are asked for and show the mission that the action started. */
    private boolean showsMission() throws Exception {
        // The missions answer is MISSIONS, whose destination "Plains 3:1" is the text searched for
        // below.
        assertNotNull("the missions' call", GameSession.awaitOnLooper(server, "4297"));
        return MessagesJobsTest.shows(GameSession.awaitScreen(game, MissionsView.class).getView(), "Plains 3:1");
    }

    /** The map's blocks' answer: one place "h12" (sub id "7") of the category at (3, 1), the player's own when own. */
    static String place(int category, boolean own) {
        // category and own are concatenated unquoted, so own prints as a JSON boolean; scenarios
        // edit this string with replace, so substrings such as "\"isOwn\":false}",
        // "\"x\":3,\"y\":1" and "4900" must stay exactly as written.
        return "{\"data\":{\"cityX\":0,\"cityY\":0,\"unreadMessagesCount\":0,\"blocks\":[{\"id\":4900,\"data\":[{\"id\":\"h12\","
                + "\"subId\":\"7\",\"type\":1,\"subtype\":" + category + ",\"x\":3,\"y\":1,\"w\":1,\"h\":1,\"isOwn\":" + own + "}]}]}}";
    }

    /** Opens the map showing a place of the category (own when own), touches it and answers its call; returns the dialog that opens. */
    static Fragment tap(MainGameActivity game, GameServer server, int category, boolean own, String method, String answer) throws Exception {
        // The answer is registered after the map opens but before the touch that triggers its
        // call.
        GlobalMapView map = GameSession.openMap(game, server, IMAGES, place(category, own));
        server.answer(method, answer);
        GameSession.touchMapPlace(map, "h12");
        JsonObject call = GameSession.awaitOnLooper(server, method);
        assertNotNull("the place's call", call);
        Fragment dialog = null;
        // Polls up to 100 rounds for a fragment tagged "dialog" whose view is built, draining the
        // looper before each lookup.
        for (int i = 0; i < 100 && (dialog == null || dialog.getView() == null); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            // Looks the dialog up in the map fragment's manager.
            dialog = map.getFragmentManager().findFragmentByTag("dialog");
        }
        assertNotNull("the place's dialog", dialog);
        return dialog;
    }

    /** Opens the map search from the map's first bar item; returns its view. */
    private View openSearch() throws Exception {
        // Bar index 0 opens the search after its 4219 call, which is answered before the tap.
        GlobalMapView map = GameSession.openMap(game, server, IMAGES, place(1, false));
        server.answer("4219", "{\"data\":{}}");
        HorizontalScrollMenu menu = map.getView().findViewById(R.id.menu_bar);
        GameSession.tap(menu.getMenuItemAt(0).findViewById(R.id.bottom_bar_menu_item_image));
        assertNotNull("the search's call", GameSession.awaitOnLooper(server, "4219"));
        View search = GameSession.awaitScreen(game, MapSearchFragment.class).getView();
        return search;
    }

    /** Opens the map from the village's bar; its images call is answered plain. */
    private GlobalMapView openMap() throws Exception {
        // Index 0 of the village bar opens the map; the returned screen is cast to GlobalMapView.
        return (GlobalMapView) GameSession.openBarItem(game, server, 0, "4181", IMAGES);
    }
}

/*
 * Drives the village's economy screens through their taps, sliders, typed numbers and dialogs, and
 * checks the calls that reach the server and what the screens then show. Each test first queues
 * answers on the GameServer by method code, then acts through GameSession helpers (tapBuilding,
 * openBarItem, clickListItem, clickInDialog, tab), then waits for the request with awaitOnLooper
 * and reads its params. A call with no answer queued fails, which one test relies on. The tests
 * share the inherited game and server fields, which enterTheVillage resets to a two-province
 * village. Between steps the Robolectric main looper is idled, or polled with short sleeps, so
 * that work posted to it and answers that come back later reach the views.
 */
package org.pelrirel.android.v6.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.shop.ShopFragment;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.LineData;
import com.google.gson.JsonObject;

import gameserver.GameServer;

import org.junit.Test;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.CustomSlider;
import org.pelrirel.android.v6.custom.view.queue.BuildQueueView;
import org.pelrirel.android.v6.mvc.view.build.TownHallEconomyView;
import org.pelrirel.android.v6.mvc.view.depot.CaldeNorResourcesView;
import org.pelrirel.android.v6.mvc.view.depot.CaldeNorTransportView;
import org.pelrirel.android.v6.mvc.view.depot.GoldTransferTabs;
import org.pelrirel.android.v6.mvc.view.depot.GoldTransferView;
import org.pelrirel.android.v6.mvc.view.dialog.TabHostFragment;
import org.pelrirel.android.v6.mvc.view.inventory2.InventoryItemsTab;
import org.pelrirel.android.v6.mvc.view.inventory2.InventoryTabsFragment;
import org.pelrirel.android.v6.mvc.view.market.MarketBuyWoodView;
import org.pelrirel.android.v6.mvc.view.missions.MissionsView;
import org.pelrirel.android.v6.mvc.view.missions.PersonalMissionsView;
import org.pelrirel.android.v6.mvc.view.pelvetor.PelveTorFragment;
import org.pelrirel.android.v6.mvc.view.pelvetor.army.PelveTorArmyFragment;
import org.pelrirel.android.v6.mvc.view.pelvetor.evolution.EvolutionTabsFragment;
import org.pelrirel.android.v6.mvc.view.pelvetor.evolution.IncomeEvolutionView;
import org.pelrirel.android.v6.mvc.view.temple.TempleChestTabView;
import org.pelrirel.android.v6.mvc.view.temple.TempleChooseGiftView;
import org.pelrirel.android.v6.mvc.view.temple.TempleFragment;
import org.pelrirel.android.v6.mvc.view.wonders.WonderDetailView;
import org.pelrirel.android.v6.util.NumberFormatter;

/** The village's economy: what a player does in the buildings' and the bottom bar's screens reaches the server. */
public class VillageEconomyJobsTest extends InTheVillage {

    /** The village of a player with two provinces, the capital (1) shown. */
    private static final String PROVINCES = GameSession.BUILT_VILLAGE.replace("\"personal\":{}", "\"personal\":{\"provinces\":["
            + "{\"id\":1,\"number\":1,\"isCapital\":true},{\"id\":2,\"number\":2}]}").replace("{\"name\"", "{\"villageId\":1,\"hasItemShop\":true,\"name\"");

    /**
     * Overrides the entry from InTheVillage: a new GameServer and the PROVINCES village, whose
     * capital (villageId 1) has an item shop and a second province with id 2.
     */
    @Override
    public void enterTheVillage() throws Exception {
        server = new GameServer();
        game = GameSession.enterVillage(server, PROVINCES);
    }

    @Test
    public void theHoldingsSwitchToTheSecondProvince() throws Exception {
        // The answer for the switch renames the village and changes its villageId from 1 to 2, so
        // the top bar's name shows whether the answer was applied.
        server.answer("301", PROVINCES.replace("Ana's village", "Second province").replace("\"villageId\":1", "\"villageId\":2"));
        GameSession.tap(((ViewGroup) game.findViewById(R.id.rightSlidingDrawer)).getChildAt(0)); // the drawer's handle
        Fragment holdings = game.getSupportFragmentManager().findFragmentByTag("holdings_view_tag");
        // The first row of the holdings list holds the grid of provinces, where cell 0 is the
        // capital and cell 1 the second province.
        GridView provinces = GameSession.row(holdings.getView().findViewById(R.id.listView), 0).findViewById(R.id.holdings_view);
        View second = GameSession.assertShows(provinces.getChildAt(1)); // the second province's cell, as the player sees it
        GameSession.tap(second);
        JsonObject load = GameSession.awaitOnLooper(server, "301");
        assertNotNull("the holding's call", load);
        // The load asks for the tapped province by its id (2), while context is sent as 1.
        assertEquals(2, load.getAsJsonObject("params").get("villageId").getAsInt());
        assertEquals(1, load.getAsJsonObject("params").get("context").getAsInt());
        TextView name = game.findViewById(R.id.village_name);
        // Polls up to 50 times at 20 ms, about a second, because the 301 answer reaches the name
        // view only after the main looper runs the work it posts.
        for (int i = 0; i < 50 && !"Second province".contentEquals(name.getText()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals("Second province", ((TextView) GameSession.assertShows(name)).getText().toString());
        GameSession.assertNoErrorDialog(game);
    }

    @Test
    public void theEconomySetsAHoldingsTax() throws Exception {
        // Bar item 6 opens the economy with one holding at tax 3, and the answer queued for 4393
        // returns the same holding at tax 5.
        GameSession.openBarItem(game, server, 6, "4142", "{\"data\":{\"holdings\":[{\"id\":1,\"type\":1,\"number\":1,"
                + "\"currentHappiness\":80,\"maxHappiness\":100,\"currentTaxValue\":3,\"goldCoefficient\":12.5}]}}");
        server.answer("4393", "{\"data\":{\"holdings\":[{\"id\":1,\"type\":1,\"number\":1,"
                + "\"currentHappiness\":80,\"maxHappiness\":100,\"currentTaxValue\":5,\"goldCoefficient\":12.5}]}}");
        ((CustomSlider) game.findViewById(R.id.economy_slider)).setValue(4); // tax 5
        GameSession.tap(game.findViewById(R.id.economy_set_tax_btn));
        JsonObject tax = GameSession.awaitOnLooper(server, "4393");
        assertNotNull("the tax call", tax);
        // The tax call sends a taxesHoldings array; its first entry pairs holding 1 with the tax
        // chosen on the slider.
        JsonObject holding = tax.getAsJsonObject("params").getAsJsonArray("taxesHoldings").get(0).getAsJsonObject();
        assertEquals(1, holding.get("holdingId").getAsInt());
        assertEquals(5, holding.get("tax").getAsInt());
    }

    @Test
    public void theTownHallConstructsAStoneQuarryWhoseQueueRowShows() throws Exception {
        // The quarry costs 900 wood, 300 iron and 400 stone against BUILDING's 3820, 1470 and
        // 2260, so the construction is affordable and its call is sent.
        TownHallEconomyView constructions = openConstructions("{\"typeId\":3,\"name\":\"Stone quarry\",\"level\":3,"
                + "\"upgradable\":true,\"isAvailable\":true,\"wood\":900,\"iron\":300,\"stone\":400,\"gold\":0,"
                + "\"buildTime\":\"00:20:00\",\"buildTimeSeconds\":1200,\"requirements\":[]}");
        // The 4798 answer adds a queue whose first slot is the quarry at level 4, the level the
        // build screen must then show.
        server.answer("4798", BUILDING.replace("\"items\":[]", "\"items\":[],\"queue\":[{\"id\":51,\"typeId\":3,\"level\":4,"
                + "\"name\":\"Stone quarry\",\"inConstruction\":true,\"timeLeft\":1200,\"availableOptions\":{\"canCancel\":true}}]"));
        GameSession.tap(GameSession.row(constructions.getView().findViewById(R.id.items_container), 0).findViewById(R.id.constructButton));
        JsonObject build = GameSession.awaitOnLooper(server, "4798");
        assertNotNull("the construction call", build);
        // The town hall's economy sends categoryId 3 and the listed typeId (3) as itemId; the
        // university below sends categoryId 1 with its item's typeId.
        assertEquals(3, build.getAsJsonObject("params").get("categoryId").getAsInt());
        assertEquals(3, build.getAsJsonObject("params").get("itemId").getAsInt());
        assertQueueRow(constructions, "4");
    }

    @Test
    public void theUniversityResearchesWhoseQueueRowShows() throws Exception {
        Fragment university = GameSession.tapBuilding(game, server, 7, "4045", BUILDING.replace("\"items\":[]",
                "\"items\":[{\"typeId\":63,\"name\":\"Forestry\",\"level\":1,\"upgradable\":true,\"isAvailable\":true,"
                + "\"wood\":400,\"iron\":200,\"stone\":100,\"gold\":50,\"buildTime\":\"00:30:00\",\"buildTimeSeconds\":1800}]"));
        server.answer("4798", BUILDING.replace("\"items\":[]", "\"items\":[],\"queue\":[{\"id\":52,\"typeId\":63,\"level\":2,"
                + "\"name\":\"Forestry\",\"inConstruction\":true,\"timeLeft\":1800,\"availableOptions\":{\"canCancel\":true}}]"));
        GameSession.tap(GameSession.row(university.getView().findViewById(R.id.items_container), 0).findViewById(R.id.constructButton));
        JsonObject research = GameSession.awaitOnLooper(server, "4798");
        assertNotNull("the research call", research);
        assertEquals(1, research.getAsJsonObject("params").get("categoryId").getAsInt());
        assertEquals(63, research.getAsJsonObject("params").get("itemId").getAsInt());
        // The queue row must show level 2, one above the Forestry level 1 that the university
        // listed.
        assertQueueRow(university, "2");
    }

    @Test
    public void aConstructionShortOfWoodShowsWhatIsMissingAndSendsNothing() throws Exception {
        TownHallEconomyView constructions = openConstructions("{\"typeId\":8,\"name\":\"Granary\",\"level\":1,"
                + "\"upgradable\":true,\"isAvailable\":true,\"wood\":9000,\"iron\":0,\"stone\":0,\"gold\":0}");
        // Granary costs 9000 wood against the 3820 the village has, so the tap opens the
        // missing-resources dialog instead of sending 4798.
        GameSession.tap(GameSession.row(constructions.getView().findViewById(R.id.items_container), 0).findViewById(R.id.constructButton));
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup missing = GameSession.openDialog(game.getSupportFragmentManager()).getDialog().findViewById(R.id.missing_req_layout);
        assertEquals(game.getString(R.string.insufficient_resources), ((TextView) missing.getChildAt(0)).getText().toString());
        // The dialog's second line shows the shortfall: 9000 - 3820 = 5180 wood, formatted by
        // NumberFormatter.
        assertEquals(NumberFormatter.formatObject(9000L - 3820L), ((TextView) missing.getChildAt(1)).getText().toString());
        // Comparing the layout's shown texts with its parent's proves that the parent shows no
        // text besides the missing requirements.
        assertEquals("the dialog's own texts only", GameSession.shownTexts(missing), GameSession.shownTexts((View) missing.getParent()));
        // Waiting 200 ms and getting null shows that no 4798 call reached the server.
        assertNull("no construction is sent", server.await("4798", 200));
    }

    @Test
    public void aFailedConstructionLeavesTheQueuesInstantFinishToThePlayer() throws Exception {
        // The town hall is opened with an empty data answer, so its economy entry must load its
        // own 4045 screen.
        Fragment townHall = GameSession.tapBuilding(game, server, 90, "4054", "{\"data\":{}}");
        // The 4045 answer carries a running Granary construction that canFastEnd for 10 diamonds,
        // with 50 available, so its finish-now button is enabled.
        server.answer("4045", BUILDING.replace("\"items\":[]", "\"items\":[{\"typeId\":3,\"name\":\"Stone quarry\",\"level\":3,"
                + "\"upgradable\":true,\"isAvailable\":true,\"wood\":900,\"iron\":300,\"stone\":400,\"gold\":0}],\"availableDiamonds\":50,"
                + "\"queue\":[{\"id\":51,\"typeId\":8,\"level\":2,\"name\":\"Granary\",\"inConstruction\":true,\"timeLeft\":1200,"
                + "\"diamondCost\":10,\"availableOptions\":{\"canCancel\":true,\"canFastEnd\":true}}]"));
        GameSession.clickListItem(townHall, 0);
        assertNotNull("the constructions' call", GameSession.awaitOnLooper(server, "4045"));
        TownHallEconomyView constructions = GameSession.awaitScreen(game, TownHallEconomyView.class);
        // the construction's call fails (no answer), and the player closes the error that shows
        GameSession.tap(GameSession.row(constructions.getView().findViewById(R.id.items_container), 0).findViewById(R.id.constructButton));
        assertNotNull("the construction call", GameSession.awaitOnLooper(server, "4798"));
        GameSession.clickInDialog(game, R.id.close_ib);
        // the running construction is still finished at once for diamonds
        server.answer("4048", BUILDING);
        BuildQueueView queue = constructions.getView().findViewById(R.id.build_queue);
        GameSession.tap(queue.getItems().get(0).findViewById(R.id.build_screen_queue_button_now));
        JsonObject instant = GameSession.awaitOnLooper(server, "4048");
        assertNotNull("the instant finish call", instant);
        // The instant finish names the queue entry's own id (51), not its typeId.
        assertEquals(51, instant.getAsJsonObject("params").get("itemId").getAsInt());
        shadowOf(Looper.getMainLooper()).idle();
        // The queue view hides once the reloaded answer has no running construction.
        assertFalse("the finished construction leaves the queue", queue.isShown());
        GameSession.assertNoErrorDialog(game);
    }

    @Test
    public void theUniversityAnsweredWithoutTheResourcesShowsItsResearch() throws Exception {
        // The answer holds no availableResources, and the row must still render its title and
        // costs.
        Fragment university = GameSession.tapBuilding(game, server, 7, "4045", "{\"data\":{\"hasRights\":true,"
                + "\"items\":[{\"typeId\":63,\"name\":\"Forestry\",\"level\":1,\"upgradable\":true,\"isAvailable\":true,"
                + "\"wood\":400,\"iron\":200,\"stone\":100,\"gold\":50,\"buildTime\":\"00:30:00\",\"buildTimeSeconds\":1800}]}}");
        View row = GameSession.row(university.getView().findViewById(R.id.items_container), 0);
        // The row's title joins the item's name with its level in brackets.
        assertEquals("Forestry [1]", GameSession.text(row, R.id.textViewItemTitle));
        assertEquals(NumberFormatter.formatObject(400L), GameSession.text(row, R.id.th_wood));
        GameSession.assertNoErrorDialog(game);
    }

    /** The build screens' answer: the village's resources, no item. */
    private static final String BUILDING = "{\"data\":{\"hasRights\":true,\"availableResources\":{\"wood\":3820,\"iron\":1470,"
            + "\"stone\":2260,\"gold\":5190},\"items\":[]}}";

    /** The town hall's economy constructions (its first row), the item listed. */
    private TownHallEconomyView openConstructions(String item) throws Exception {
        // Shared by the construction tests: opens the town hall, queues the 4045 answer with the
        // given item in BUILDING's resources, and picks the first list row.
        Fragment townHall = GameSession.tapBuilding(game, server, 90, "4054", "{\"data\":{}}");
        server.answer("4045", BUILDING.replace("\"items\":[]", "\"items\":[" + item + "]"));
        GameSession.clickListItem(townHall, 0);
        // Row 0 of the town hall asks for buildingId 3 in its 4045 call.
        assertEquals(3, GameSession.awaitOnLooper(server, "4045").getAsJsonObject("params").get("buildingId").getAsInt());
        // awaitScreen waits for the TownHallEconomyView, since the screen is added only after the
        // 4045 answer arrives.
        return GameSession.awaitScreen(game, TownHallEconomyView.class);
    }

    /** The build screen still shows (the player not logged out), its queue's first slot at the level. */
    private void assertQueueRow(Fragment screen, String level) {
        // Idling first lets the 4798 answer's queue reach the view before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        // isAdded together with a non-null view shows that the screen was not torn down, as it
        // would be if the player were logged out.
        assertTrue("the build screen shows", screen.isAdded() && screen.getView() != null);
        BuildQueueView queue = screen.getView().findViewById(R.id.build_queue);
        // The level is read from the queue's first slot, as the answers here put the new
        // construction first.
        assertEquals(level, GameSession.text(queue.getItems().get(0), R.id.build_screen_queue_textview_level));
        GameSession.assertNoErrorDialog(game);
    }

    @Test
    public void theLumberMillHiresWorkers() throws Exception {
        // The answer gives the mill 10 of its 50 workers at 3 wood each, with 30 people idle; the
        // same answer is queued for the hire call.
        String province = "{\"data\":{\"holdingType\":1,\"holdingNumber\":1,\"idlePopulationCount\":30,\"resources\":{"
                + "\"wood\":{\"level\":2,\"workerCount\":10,\"capacity\":50,\"incomePerWorker\":3,\"incomePerHour\":30},"
                + "\"iron\":{\"level\":1,\"workerCount\":5,\"capacity\":40,\"incomePerWorker\":1,\"incomePerHour\":5},"
                + "\"stone\":{\"level\":1,\"workerCount\":5,\"capacity\":40,\"incomePerWorker\":1,\"incomePerHour\":5}}}}";
        Fragment resources = GameSession.tapBuilding(game, server, 1, "4328", province);
        server.answer("4357", province);
        CustomSlider lumber = resources.getView().findViewById(R.id.lumberMillSlider);
        // Tapping the slider's number field first gives it focus before the text is set.
        GameSession.tap(lumber.getNumberInput());
        lumber.getNumberInput().setText("25"); // the mill's workers typed
        // Typing 25 workers leaves the shown capacity at the answer's 50.
        assertEquals("50", GameSession.text(lumber, R.id.wood_capacity));
        assertEquals("75", GameSession.text(lumber, R.id.wood_income)); // 25 workers at 3 an hour
        // scrolledTo brings the iron mine's slider into view before its capacity text is read.
        View mine = GameSession.scrolledTo(resources.getView().findViewById(R.id.ironMineSlider));
        assertEquals("40", GameSession.text(mine, R.id.iron_mine_capacity));
        GameSession.tap(resources.getView().findViewById(14)); // the hire button that the tab adds to its footer
        JsonObject hire = GameSession.awaitOnLooper(server, "4357");
        assertNotNull("the hire call", hire);
        JsonObject workers = hire.getAsJsonObject("params").getAsJsonObject("workers");
        // The hire sends every resource's workers: the 25 typed for wood and the unchanged 5 for
        // iron and for stone.
        assertEquals(25, workers.get("wood").getAsInt());
        assertEquals(5, workers.get("iron").getAsInt());
        assertEquals(5, workers.get("stone").getAsInt());
        GameSession.assertNoErrorDialog(game);
    }

    @Test
    public void theFarmsAndTheHousesShowTheAnswersFigures() throws Exception {
        // The farms' figures come straight from the answer; the view groups thousands with a
        // space, so 1200 shows as "1 200".
        Fragment farms = GameSession.tapBuilding(game, server, 6, "4309", "{\"data\":{\"capacity\":1200,\"totalCapacity\":5400,"
                + "\"importExport\":300,\"maximumPossiblePopulation\":900,\"currentPopulation\":640,\"populationGrowthPerHour\":12}}");
        View current = GameSession.tab(farms, org.pelrirel.android.v6.mvc.view.farmshouses.FarmsCurrentView.class).getView();
        assertEquals("1 200", GameSession.text(current, R.id.capacity_value));
        assertEquals("5 400", GameSession.text(current, R.id.total_capacity_value));
        assertEquals("640", GameSession.text(current, R.id.current_population_value));
        GameSession.assertShows(current.findViewById(R.id.level_up_btn));
        GameSession.assertNoErrorDialog(game);
        server.answer("301", PROVINCES); // the village reloads as the farms close
        // Counts the 301 calls made so far, so that the wait below looks for one call beyond them,
        // the reload that closing the farms starts.
        int reloads = (int) server.requests().stream().filter(call -> "301".equals(call.get("method").getAsString())).count();
        GameSession.tap(game.findViewById(R.id.view_button_close));
        assertNotNull("the village reloads", GameSession.awaitOnLooper(server, "301", reloads + 1));
        // The houses are tapped in the same village after the reload, and their answer's figures
        // show in the houses' current tab.
        Fragment houses = GameSession.tapBuilding(game, server, 5, "4310", "{\"data\":{\"population\":700,\"populationLimit\":1500,"
                + "\"currentPopulation\":640,\"homelessPopulation\":60,\"reachingLimitAfter\":\"04:00:00\"}}");
        View shown = GameSession.tab(houses, org.pelrirel.android.v6.mvc.view.farmshouses.HousesCurrentView.class).getView();
        assertEquals("1 500", GameSession.text(shown, R.id.population_limit_count));
        assertEquals("60", GameSession.text(shown, R.id.homeless_population_count));
        assertEquals("04:00:00", GameSession.text(shown, R.id.reaching_limit_after_count));
        GameSession.assertNoErrorDialog(game);
    }

    @Test
    public void theFarmsAndTheHousesShowWhenNoBonusRuns() throws Exception {
        // itemBonus and bossBonus come as JSON nulls; the farms' tab must still show the total
        // capacity without an error dialog.
        Fragment farms = GameSession.tapBuilding(game, server, 6, "4309", "{\"data\":{\"capacity\":1200,\"totalCapacity\":5400,"
                + "\"currentPopulation\":640,\"itemBonus\":null,\"bossBonus\":null}}");
        View current = GameSession.tab(farms, org.pelrirel.android.v6.mvc.view.farmshouses.FarmsCurrentView.class).getView();
        assertEquals("5 400", GameSession.text(current, R.id.total_capacity_value));
        GameSession.assertNoErrorDialog(game);
        server.answer("301", PROVINCES); // the village reloads as the farms close
        // As in the test above, the count of earlier 301 calls lets the wait target the reload
        // started by closing.
        int reloads = (int) server.requests().stream().filter(call -> "301".equals(call.get("method").getAsString())).count();
        GameSession.tap(game.findViewById(R.id.view_button_close));
        assertNotNull("the village reloads", GameSession.awaitOnLooper(server, "301", reloads + 1));
        // The houses' answer also sends both bonuses as null.
        Fragment houses = GameSession.tapBuilding(game, server, 5, "4310", "{\"data\":{\"populationLimit\":1500,"
                + "\"homelessPopulation\":60,\"itemBonus\":null,\"bossBonus\":null}}");
        View shown = GameSession.tab(houses, org.pelrirel.android.v6.mvc.view.farmshouses.HousesCurrentView.class).getView();
        assertEquals("1 500", GameSession.text(shown, R.id.population_limit_count));
        GameSession.assertNoErrorDialog(game);
    }

    @Test
    public void allConstructionsShowBothHoldingsQueues() throws Exception {
        // constructionsNumber 2 in the town hall's answer lets list row 2 stand for all
        // constructions.
        Fragment townHall = GameSession.tapBuilding(game, server, 90, "4054", "{\"data\":{\"constructionsNumber\":2}}");
        // The 4044 answer lists two holdings, each with a one-entry queue: the first at level 4,
        // the second at level 2.
        server.answer("4044", "{\"data\":{\"availableDiamonds\":40,\"holdings\":[{\"id\":1,\"typeId\":1,\"name\":\"Ana's village\","
                + "\"queue\":[{\"id\":51,\"typeId\":3,\"level\":4,\"name\":\"Stone quarry\",\"inConstruction\":true,\"timeLeft\":1200,"
                + "\"availableOptions\":{\"canCancel\":true}}]},"
                + "{\"id\":2,\"typeId\":1,\"name\":\"Borisgrad\",\"queue\":[{\"id\":61,\"typeId\":8,\"level\":2,\"name\":\"Granary\","
                + "\"inConstruction\":true,\"timeLeft\":600,\"availableOptions\":{\"canCancel\":true}}]}]}}");
        GameSession.clickListItem(townHall, 2); // all constructions (2), after the economy's and the military's
        assertNotNull("the constructions' call", GameSession.awaitOnLooper(server, "4044"));
        ViewGroup holdings = GameSession.awaitScreen(game, build.AllConstructionsView.class).getView().findViewById(R.id.items_container);
        // Idling 500 ms gives both holding rows time to be added before they are counted.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        assertEquals(2, holdings.getChildCount());
        assertEquals("Borisgrad", GameSession.text(holdings.getChildAt(1), R.id.holding_name_view));
        BuildQueueView queue = holdings.getChildAt(1).findViewById(R.id.build_queue);
        // The second holding's queue shows its Granary at level 2.
        assertEquals("2", GameSession.text(queue.getItems().get(0), R.id.build_screen_queue_textview_level));
        GameSession.assertNoErrorDialog(game);
    }

    @Test
    public void theTavernSellsTicketsForGold() throws Exception {
        // Two packs: 1 ticket for 100 gold or 2 diamonds, and 5 tickets for 450 gold or 9
        // diamonds, with 3000 gold available.
        String tickets = "{\"data\":{\"reward\":50000,\"soldTickets\":120,\"availableGold\":3000,\"availableDiamonds\":10,"
                + "\"ticketPacks\":[{\"amount\":1,\"gold\":100,\"diamonds\":2},{\"amount\":5,\"gold\":450,\"diamonds\":9}]}}";
        Fragment tavern = GameSession.tapBuilding(game, server, 93, "4348", tickets);
        server.answer("4573", "{\"data\":{\"success\":true}}");
        // The reload answer changes only the sold count (120 to 125) and the five-ticket pack's
        // gold (450 to 480).
        server.answer("4649", tickets.replace("120", "125").replace("450", "480")); // the five tickets cost more now
        View view = tavern.getView();
        ViewGroup packs = view.findViewById(R.id.tavern_buy_tickets_buttons_container);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1300)); // the screen scrolls down to the packs
        GameSession.tap(packs.getChildAt(1).findViewById(R.id.tavern_buy_tickets_button)); // five tickets
        shadowOf(Looper.getMainLooper()).idle(); // the button passes its click on after its glow starts
        // The footer's gold button names the chosen pack's amount once the pack is picked.
        assertEquals("Buy 5", GameSession.text(view, R.id.footer_tavern_buy_tickets_btn_gold));
        GameSession.tap(view.findViewById(R.id.footer_tavern_buy_tickets_btn_gold));
        JsonObject buy = GameSession.awaitOnLooper(server, "4573");
        assertNotNull("the tickets' call", buy);
        // The call sends the pack's amount (5) as count.
        assertEquals(5, buy.getAsJsonObject("params").get("count").getAsInt());
        assertEquals(1, buy.getAsJsonObject("params").get("timerId").getAsInt()); // paid in gold
        // The purchase is followed by a 4649 reload, whose answer updates the footer and the sold
        // figure.
        assertNotNull("the tickets reload after the purchase", GameSession.awaitOnLooper(server, "4649"));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500)); // the figures count up
        assertEquals("125", GameSession.text(view, R.id.tavern_buy_tickets_tv_sold));
        // The footer keeps the chosen pack and shows its price from the reload.
        assertEquals("the chosen pack's new price", "480", GameSession.text(view, R.id.footer_tavern_buy_tickets_tv_gold));
        GameSession.assertNoErrorDialog(game);
    }

    @Test
    public void theWondersBuildTheColossus() throws Exception {
        // The wonders list gives one wonder, id 3, with ownLevel 0.
        Fragment wonders = GameSession.tapBuilding(game, server, 94, "3302", "{\"data\":{\"wonders\":[{\"id\":3,\"name\":\"Colossus\","
                + "\"currentMaxLevel\":2,\"ownLevel\":0,\"stateImage\":1}]}}");
        // The detail answer names the wonder's owner, an owner list with one active owner at level
        // 2, and canActivateWonder true.
        String wonder = "{\"data\":{\"wonder\":{\"id\":3,\"name\":\"Colossus\",\"description\":\"A giant\",\"ownerName\":\"Boris\",\"currentMaxLevel\":2,"
                + "\"ownLevel\":0,\"stateImage\":1,\"isSufficientResource\":true,\"resource\":{\"type\":4,\"amount\":500}},\"canActivateWonder\":true,"
                + "\"wonderTitle\":\"Builders\",\"wonderOwners\":[{\"userName\":\"Boris\",\"level\":2,\"isActive\":true}]}}";
        server.answer("3301", wonder);
        // The build answer raises ownLevel from 0 to 1.
        server.answer("3303", wonder.replace("\"ownLevel\":0", "\"ownLevel\":1"));
        GameSession.clickListItem(wonders, 0);
        // Row 0 asks for its wonder's detail by the wonder's id (3).
        assertEquals(3, GameSession.awaitOnLooper(server, "3301").getAsJsonObject("params").get("wonderId").getAsInt());
        View detail = GameSession.awaitScreen(game, WonderDetailView.class).getView();
        // The owner's label and name are two views; joined with a space they read as one line.
        assertEquals("Owner Boris", GameSession.text(detail, R.id.wonder_owner_text) + " " + GameSession.text(detail, R.id.wonder_owner_name));
        assertEquals("the owner's active level", "Level 2 - Active", GameSession.text(detail, R.id.wonder_owner_level));
        assertEquals("the activation's label", "Active", GameSession.text(detail, R.id.wonder_checkbox));
        GameSession.tap(detail.findViewById(R.id.wonder_build_upgrade));
        JsonObject build = GameSession.awaitOnLooper(server, "3303");
        assertNotNull("the build call", build);
        // The build call names the same wonder id as the detail.
        assertEquals(3, build.getAsJsonObject("params").get("wonderId").getAsInt());
        GameSession.assertNoErrorDialog(game);
    }

    @Test
    public void aWondersActivationTickedSendsOneCall() throws Exception {
        // This wonder is already owned at level 1, so its detail offers the activation check box.
        Fragment wonders = GameSession.tapBuilding(game, server, 94, "3302", "{\"data\":{\"wonders\":[{\"id\":3,\"name\":\"Colossus\","
                + "\"currentMaxLevel\":2,\"ownLevel\":1,\"stateImage\":1}]}}");
        String wonder = "{\"data\":{\"wonder\":{\"id\":3,\"name\":\"Colossus\",\"currentMaxLevel\":2,\"ownLevel\":1,\"stateImage\":1,"
                + "\"resource\":{\"type\":4,\"amount\":500}},\"canActivateWonder\":true}}";
        server.answer("3301", wonder);
        // The activation's answer is the unchanged wonder, so the check box does not stay ticked
        // from it.
        server.answer("3304", wonder); // the activation is not taken: the wonder stays inactive
        GameSession.clickListItem(wonders, 0);
        assertNotNull(GameSession.awaitOnLooper(server, "3301"));
        View detail = GameSession.awaitScreen(game, WonderDetailView.class).getView();
        GameSession.tap(detail.findViewById(R.id.wonder_checkbox));
        assertNotNull("the activation's call", GameSession.awaitOnLooper(server, "3304"));
        // Runs the looper 50 times at 20 ms, about a second, so that a second activation call, if
        // any, has time to arrive before the calls are counted.
        for (int i = 0; i < 50; i++) { // a second call, if any, reaches the server
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Only the calls with method 3304 among all requests are counted; exactly one must be
        // there.
        assertEquals("one activation", 1, server.requests().stream().filter(r -> "3304".equals(r.get("method").getAsString())).count());
        GameSession.assertNoErrorDialog(game);
    }

    @Test
    public void theInventoryClaimsAChest() throws Exception {
        // One chest, id 41, that canOpen, holding 500 wood and 300 stone.
        String inventory = "{\"data\":{\"chests\":[{\"id\":41,\"categoryId\":1,\"count\":2,\"description\":\"Wood and stone\","
                + "\"canOpen\":true,\"resources\":{\"wood\":500,\"iron\":0,\"stone\":300,\"gold\":0}}]}}";
        Fragment items = GameSession.openBarItem(game, server, 5, "4161", inventory);
        server.answer("4162", "{\"data\":{\"success\":true}}");
        // Tapping the chest's image opens the dialog whose "Claim chest" button sends 4162.
        GameSession.tap(items.getView().findViewById(R.id.inventory_chest_container).findViewById(R.id.chest_item_img));
        GameSession.clickInDialog(game, "Claim chest");
        JsonObject claim = GameSession.awaitOnLooper(server, "4162");
        assertNotNull("the claim call", claim);
        // The claim names the chest by its id.
        assertEquals(41, claim.getAsJsonObject("params").get("chestId").getAsInt());
    }

    @Test
    public void theThroneHallShowsTheArmy() throws Exception {
        // The throne hall's 4306 answer and the army's 4499 answer are queued before the top bar
        // is tapped, since both calls follow from that one tap.
        server.answer("4306", "{\"data\":{\"hasHoldingOnSpecialResource\":false}}");
        server.answer("4499", "{\"data\":{\"army\":[{\"type\":\"SW\",\"count\":120}],\"totalArmyCount\":120}}");
        GameSession.tap(game.findViewById(R.id.village_top_bar_view));
        assertNotNull("the throne hall's call", GameSession.awaitOnLooper(server, "4306"));
        GameSession.clickListItem(GameSession.awaitScreen(game, PelveTorFragment.class), 1); // the army
        assertNotNull("the army's call", GameSession.awaitOnLooper(server, "4499"));
        View army = GameSession.awaitScreen(game, PelveTorArmyFragment.class).getView();
        // The army list shows the unit's count of 120 from the answer.
        assertEquals("120", ((TextView) army.findViewById(R.id.textViewCount)).getText().toString());
    }

    @Test
    public void theThroneHallsEvolutionLegendHidesALine() throws Exception {
        server.answer("4306", "{\"data\":{\"hasHoldingOnSpecialResource\":false}}");
        // The income chart has two columns, gold and wood, over two dates, and names its chart and
        // each column.
        server.answer("2260", "{\"data\":{\"income\":{\"cols\":[\"gold\",\"wood\"],\"strings\":{\"chartName\":\"Income\","
                + "\"cols\":{\"gold\":\"Gold\",\"wood\":\"Wood\"}},\"values\":[{\"for_date\":\"01.12\",\"gold\":100,\"wood\":50},"
                + "{\"for_date\":\"02.12\",\"gold\":150,\"wood\":80}]}}}");
        GameSession.tap(game.findViewById(R.id.village_top_bar_view));
        assertNotNull("the throne hall's call", GameSession.awaitOnLooper(server, "4306"));
        Fragment hall = GameSession.awaitScreen(game, PelveTorFragment.class);
        // listItem maps the hall's fifth entry (4) to its position, which clickListItem then
        // picks.
        GameSession.clickListItem(hall, GameSession.listItem(hall, 4)); // the evolution
        // The evolution asks for the economic chart group.
        assertEquals("economic", GameSession.awaitOnLooper(server, "2260").getAsJsonObject("params").get("chartGroup").getAsString());
        IncomeEvolutionView income = GameSession.tab(GameSession.awaitScreen(game, EvolutionTabsFragment.class), IncomeEvolutionView.class);
        assertEquals("Income", GameSession.text(income, R.id.chart_name));
        // The date text joins the first and last for_date values.
        assertEquals("01.12 to 02.12", GameSession.text(income, R.id.date));
        GameSession.tap(income.getView().findViewById(R.id.legend_button));
        shadowOf(Looper.getMainLooper()).idle();
        View legend = GameSession.openDialog(game.getSupportFragmentManager()).getDialog().getWindow().getDecorView();
        LineData lines = income.getView().<LineChart>findViewById(R.id.chart).getData();
        assertEquals(2, lines.e());
        // Each legend row is found by its label's text, and the row is that label's parent.
        View gold = (View) GameSession.labelled(legend, "Gold").getParent();
        View wood = (View) GameSession.labelled(legend, "Wood").getParent();
        // each name's box in its line's colour
        assertEquals(lines.a(0).color, ((GradientDrawable) gold.findViewById(R.id.check_box).getBackground()).getColor().getDefaultColor());
        assertEquals(lines.a(1).color, ((GradientDrawable) wood.findViewById(R.id.check_box).getBackground()).getColor().getDefaultColor());
        GameSession.tap(wood.findViewById(R.id.check_box)); // its box unticked
        // Unticking clears the box's image drawable.
        assertNull(((ImageButton) wood.findViewById(R.id.check_box)).getDrawable());
        GameSession.clickInDialog(game, "OK");
        // The legend's choice reaches the chart's data only after the dialog's OK.
        assertTrue("gold's line shows", lines.a(0).r);
        assertFalse("wood's line is hidden", lines.a(1).r);
        GameSession.assertNoErrorDialog(game);
    }
    @Test
    public void theDepotSendsWood() throws Exception {
        // The depot answer says wood can be sent and lists one holding with 100 wood; the same
        // answer is queued for the 4058 send.
        String depot = "{\"data\":{\"isFromCapital\":true,\"isInAlliance\":false,\"hasWoodToSend\":true,\"hasAnyResourceToSend\":true,"
                + "\"holdings\":[{\"id\":2,\"name\":\"Province 2\",\"capacity\":500,\"resources\":{\"wood\":100,\"iron\":0,\"stone\":0}}]}}";
        Fragment tabs = GameSession.tapBuilding(game, server, 4, "4061", depot);
        server.answer("4058", depot);
        server.answer("4297", "{\"data\":{}}");
        // Tapping the wood footer of the first tab sends at once, without a resources screen.
        GameSession.tap(tabs.getView().findViewById(R.id.depot_station_footer_wood)); // its first tab's footer
        JsonObject send = GameSession.awaitOnLooper(server, "4058");
        assertNotNull("the transport call", send);
        // The send names its resource as the string "wood".
        assertEquals("wood", send.getAsJsonObject("params").get("transferType").getAsString());
        // The missions' 4297 call follows the send.
        assertNotNull("the missions show the transport", GameSession.awaitOnLooper(server, "4297"));
    }

    @Test
    public void woodIronAndStoneSentFromAProvincesDepotReachTheServerAndTheMissionsShowTheTransport() throws Exception {
        // The holding has a transport capacity of 1000 and holds 260 wood, 180 iron and 400 stone.
        Fragment tabs = GameSession.tapBuilding(game, server, 4, "4061", "{\"data\":{\"isFromCapital\":true,\"isInAlliance\":false,"
                + "\"hasAnyResourceToSend\":true,\"holdings\":[{\"id\":2,\"name\":\"Borisgrad\",\"capacity\":1000,"
                + "\"resources\":{\"wood\":260,\"iron\":180,\"stone\":400}}]}}");
        server.answer("4062", "{\"data\":{\"success\":true}}");
        // The missions' answer carries the transport just sent, from the second holding, so its
        // row can be found by that name.
        server.answer("4297", "{\"data\":{\"transportMissions\":[{\"id\":7,\"from\":\"Borisgrad\",\"to\":\"Ana's village\","
                + "\"direction\":1,\"tab\":\"transport\",\"timeLeft\":600,\"resources\":{\"wood\":260,\"iron\":180,\"stone\":300}}]}}");
        ListView provinces = GameSession.tab(tabs, CaldeNorTransportView.class).getView().findViewById(R.id.listView);
        // The first province row's transport button opens the resources screen for that holding.
        GameSession.tap(GameSession.row(provinces, 0).findViewById(R.id.depot_station_transport_button));
        View transport = GameSession.awaitScreen(game, CaldeNorResourcesView.class).getView();
        assertEquals("the capacity's label", "Transport capacity", GameSession.text(transport, R.id.transport_resources_capacity_ctv));
        assertEquals("1000", GameSession.text(transport, R.id.transport_resources_capacity_value));
        // Each pair is a slider's id and the amount typed into its number field; stone is sent as
        // 300, less than the 400 held.
        int[][] typed = {{R.id.transport_resources_wood_slider, 260}, {R.id.transport_resources_iron_slider, 180},
                {R.id.transport_resources_stone_slider, 300}};
        for (int[] amount : typed) {
            ((EditText) transport.findViewById(amount[0]).findViewById(R.id.numberInput)).setText(String.valueOf(amount[1]));
        }
        // The capacity value counts down as amounts are typed: 1000 - (260 + 180 + 300) = 260.
        assertEquals("the capacity left", "260", GameSession.text(transport, R.id.transport_resources_capacity_value));
        GameSession.tap(transport.findViewById(R.id.transport_resources_button));
        JsonObject send = GameSession.awaitOnLooper(server, "4062");
        assertNotNull("the transport call", send);
        // The send names the holding by its id (2) and carries each typed amount.
        assertEquals(2, send.getAsJsonObject("params").get("holdingId").getAsInt());
        JsonObject resources = send.getAsJsonObject("params").getAsJsonObject("resources");
        assertEquals(260, resources.get("wood").getAsInt());
        assertEquals(180, resources.get("iron").getAsInt());
        assertEquals(300, resources.get("stone").getAsInt());
        assertNotNull("the missions' call", GameSession.awaitOnLooper(server, "4297"));
        ListView missions = GameSession.tab(GameSession.awaitScreen(game, MissionsView.class), PersonalMissionsView.class)
                .getView().findViewById(R.id.missions_list);
        View row = null;
        // Scans the missions' rows until one shows the sending holding's name; rows without the
        // from text are passed over.
        for (int i = 0; i < missions.getAdapter().getCount() && row == null; i++) {
            View shown = GameSession.row(missions, i).findViewById(R.id.mission_from_txt_v);
            row = shown != null && "Borisgrad".contentEquals(((TextView) shown).getText()) ? GameSession.row(missions, i) : null;
        }
        assertNotNull("the transport's row", row);
        // The transport's wood shows as 260, formatted by NumberFormatter.
        assertEquals(NumberFormatter.formatObject(260), GameSession.text(row, R.id.mission_wood_count_txt_v));
        GameSession.assertNoErrorDialog(game);
    }

    /** The temple's chests (4350): the first step, a free chest and the tiers' prices. */
    private static final String TEMPLE_CHESTS = "{\"data\":{\"haveNextStep\":true,\"currentStep\":1,\"availableDiamonds\":50,\"freeChestInfo\":\"One free chest\","
            + "\"chestTypes\":[{\"price\":0},{\"price\":10},{\"price\":20},{\"price\":30}]}}";

    /** Taps the temple, its chests and history answered; returns its screen. */
    private Fragment openTemple() throws InterruptedException {
        // The temple asks for its history (4349) after its chests (4350), so that answer is queued
        // before the tap; its history holds one 200-gold reward.
        server.answer("4349", "{\"data\":{\"currentStep\":1,\"rewardHistory\":[{\"type\":\"gold\",\"amount\":\"200\"}]}}");
        return GameSession.tapBuilding(game, server, 92, "4350", TEMPLE_CHESTS);
    }

    @Test
    public void theTempleOpensTheSecondChest() throws Exception {
        Fragment temple = openTemple();
        // The 4579 answer moves the temple to step 2 and carries the won prize, 500 gold.
        server.answer("4579", TEMPLE_CHESTS.replace("\"currentStep\":1", "\"currentStep\":2,\"wonOption\":{\"type\":\"gold\",\"amount\":500}"));
        GridView grid = temple.getView().findViewById(R.id.grid_chests);
        GameSession.tap(grid.getChildAt(1).findViewById(R.id.open_chest_button)); // the second chest's open button
        JsonObject open = GameSession.awaitOnLooper(server, "4579");
        assertNotNull("the chest's call", open);
        // The chest is opened by its position counted from 1 (the second chest sends id 2), with
        // key false.
        assertEquals(2, open.getAsJsonObject("params").get("id").getAsInt());
        assertEquals(false, open.getAsJsonObject("params").get("key").getAsBoolean());
        // the second chest shows the prize that the answer gives; the others stand opened, without their open buttons
        assertEquals("500", GameSession.text(grid.getChildAt(1), R.id.chest_price));
        GameSession.assertShows(grid.getChildAt(1).findViewById(R.id.chest_gift));
        // onScreen false for the first chest's button shows that the other chests lose their open
        // buttons once one is opened.
        assertFalse("the first chest's open button", GameSession.onScreen(grid.getChildAt(0).findViewById(R.id.open_chest_button)));
        GameSession.assertNoErrorDialog(game);
    }

    @Test
    public void theTemplesChestsShowWithoutTierPrices() throws Exception {
        // An empty reward history, and a chests answer without chestTypes.
        server.answer("4349", "{\"data\":{\"currentStep\":1,\"rewardHistory\":[]}}");
        Fragment temple = GameSession.tapBuilding(game, server, 92, "4350", "{\"data\":{\"haveNextStep\":true,\"currentStep\":1,\"availableDiamonds\":50}}");
        GridView grid = temple.getView().findViewById(R.id.grid_chests);
        // Without chestTypes, the first chest still shows the free label.
        assertEquals(game.getString(R.string.temple_free), GameSession.text(grid.getChildAt(0), R.id.chest_price));
        GameSession.assertNoErrorDialog(game);
    }

    @Test
    public void aPaidTempleTiersGiftIsChosen() throws Exception {
        Fragment temple = openTemple();
        // The gift choice offers wood up to 900 and gold up to 1500.
        server.answer("4578", "{\"data\":{\"options\":[{\"type\":\"wood\",\"maxAmount\":\"900\"},{\"type\":\"gold\",\"maxAmount\":\"1500\"}]}}");
        // the tiers read their chests' names with their prices (chestTypes[3] is the extra plus chest's)
        View extraPlus = GameSession.scrolledTo(temple.getView().findViewById(R.id.price_extra_plus));
        // The extra plus tier reads its name, a line break, then the price of chestTypes[3], 30.
        assertEquals(game.getString(R.string.temple_extra_plus) + "\n30", GameSession.text(extraPlus, R.id.price_extra_plus));
        GameSession.tap(extraPlus);
        // The tier's call names it by its position counted from 1: the fourth tier sends id 4.
        assertEquals(4, GameSession.awaitOnLooper(server, "4578").getAsJsonObject("params").get("id").getAsInt());
        ListView gifts = GameSession.awaitScreen(game, TempleChooseGiftView.class).getView().findViewById(R.id.listView);
        // Row 1 of the gift list is the gold option, showing its maximum.
        assertEquals("1500", GameSession.text(GameSession.row(gifts, 1), R.id.bonus_amount));
        // The choice's answer keeps step 1 and adds the selected gold option for pack 4.
        server.answer("4577", TEMPLE_CHESTS.replace("\"currentStep\":1", "\"currentStep\":1,\"selectedOption\":{\"type\":\"gold\",\"maxAmount\":1500,\"packId\":4}"));
        GameSession.tap(GameSession.labelled(GameSession.row(gifts, 1), "Select")); // the gold
        JsonObject params = GameSession.awaitOnLooper(server, "4577").getAsJsonObject("params");
        // The choice sends the tier's id (4) as id_chooseGift and the option's type.
        assertEquals(4, params.get("id_chooseGift").getAsInt());
        assertEquals("gold", params.get("option").getAsString());
        // the temple again, its chests at the extra plus tier's price, the chosen gift over them
        Fragment reopened = GameSession.topScreen(game);
        // Polls the top screen up to 100 times at 20 ms until a TempleFragment other than the
        // first one shows, the temple being opened anew after the choice.
        for (int i = 0; i < 100 && (reopened == temple || !(reopened instanceof TempleFragment)); i++) {
            Thread.sleep(20);
            reopened = GameSession.topScreen(game);
        }
        View shown = GameSession.tab(reopened, TempleChestTabView.class).getView();
        // The chosen gift's amount (1500) shows above the chests.
        assertEquals("1500", GameSession.text(GameSession.scrolledTo(shown.findViewById(R.id.bonus_amount)), R.id.bonus_amount));
        // The first chest's price now reads 30, the extra plus tier's price.
        assertEquals("30", GameSession.text(GameSession.scrolledTo(((GridView) shown.findViewById(R.id.grid_chests)).getChildAt(0)), R.id.chest_price));
        GameSession.assertNoErrorDialog(game);
    }

    @Test
    public void theShopSellsAHotOffer() throws Exception {
        Fragment townHall = GameSession.tapBuilding(game, server, 90, "4054", "{\"data\":{}}");
        // The 4045 answer has one running Farm construction and an item the player has none of
        // (itemCount 0) that costs 5 diamonds, so the boost leads to the shop.
        server.answer("4045", "{\"data\":{\"hasRights\":true,\"availableResources\":{\"wood\":1500,\"iron\":800,\"stone\":900,\"gold\":300},"
                + "\"items\":[{\"typeId\":6,\"name\":\"Farm\",\"level\":1}],\"queue\":[{\"id\":51,\"typeId\":6,\"level\":2,"
                + "\"name\":\"Farm\",\"inConstruction\":true,\"timeLeft\":1200,\"availableOptions\":{\"canCancel\":true}}],\"ioItems\":[{\"itemId\":7,\"type\":7,"
                + "\"name\":\"Hour of building\",\"itemCount\":0,\"diamondsCost\":5}]}}");
        // The shop's hot offers give one offer, id 12: ten of that item for 30 diamonds, with 40
        // available.
        server.answer("4340", "{\"data\":{\"availableDiamonds\":40,\"items\":{\"hotOffer\":[{\"offerId\":12,\"type\":7,"
                + "\"name\":\"Hour of building\",\"description\":\"Ten hours of building\",\"itemCount\":10,"
                + "\"priceList\":[{\"price\":30,\"discount\":0}]}]}}}");
        server.answer("4813", "{\"data\":{\"availableDiamonds\":10,\"items\":{}}}");
        GameSession.clickListItem(townHall, 0);
        assertNotNull("the constructions' call", GameSession.awaitOnLooper(server, "4045"));
        // The queue's boost button opens a dialog whose "Shop" choice starts the 4340 call.
        GameSession.tap(GameSession.awaitScreen(game, TownHallEconomyView.class).getView().findViewById(R.id.build_queue_btn_boost));
        GameSession.clickInDialog(game, "Shop");
        assertNotNull("the hot offers' call", GameSession.awaitOnLooper(server, "4340"));
        View shop = GameSession.awaitScreen(game, ShopFragment.class).getView();
        shadowOf(Looper.getMainLooper()).idle();
        GameSession.tap(shop.findViewById(R.id.buy_button_item));
        JsonObject buy = GameSession.awaitOnLooper(server, "4813");
        assertNotNull("the purchase call", buy);
        // The purchase names the offer by its offerId.
        assertEquals(12, buy.getAsJsonObject("params").get("offerId").getAsInt());
        GameSession.assertNoErrorDialog(game);
    }

    @Test
    public void theDepotSendsGoldToAnAlly() throws Exception {
        // a capital in an alliance: the depot shows its gold transfer tab
        Fragment tabs = GameSession.tapBuilding(game, server, 4, "4061", "{\"data\":{\"isFromCapital\":true,\"isInAlliance\":true,\"holdings\":[]}}");
        // The gold transfer data (two wagons, capacity 500, 300 gold, one ally with id 7) is
        // shared: 4057 closes it as is, 4056 adds the selected member.
        String gold = "{\"data\":{\"supplyWagonCount\":2,\"capacity\":500,\"gold\":300,\"weldaTec\":[{\"id\":7,\"name\":\"Bob\"}]";
        server.answer("4057", gold + "}}");
        server.answer("4056", gold + ",\"selectedMember\":{\"id\":7,\"name\":\"Bob\",\"goldToReceive\":1000,\"time\":\"00:10:00\"}}}");
        server.answer("4055", "{\"data\":{}}");
        server.answer("4297", "{\"data\":{}}");
        // The depot's second tab is the gold transfer, which shows only because isInAlliance is
        // true.
        GameSession.tap(((TabHostFragment) tabs).tabBar.getChildAt(1));
        assertNotNull("the gold transfer's call", GameSession.awaitOnLooper(server, "4057"));
        GameSession.tap(GameSession.tab(tabs, GoldTransferView.class).getView().findViewById(R.id.transfer_gold_ally_name));
        GameSession.clickInDialog(game, "Set"); // Bob chosen
        JsonObject ally = GameSession.awaitOnLooper(server, "4056");
        assertNotNull("the ally's call", ally);
        // Choosing the ally sends its id.
        assertEquals(7, ally.getAsJsonObject("params").get("allyId").getAsInt());
        // After the ally's answer the transfer screen is fetched again, as its view may have been
        // rebuilt.
        View transfer = GameSession.tab(GameSession.awaitScreen(game, GoldTransferTabs.class), GoldTransferView.class).getView();
        shadowOf(Looper.getMainLooper()).idle();
        ((CustomSlider) transfer.findViewById(R.id.transfer_gold_slider)).setValue(200);
        GameSession.tap(game.findViewById(R.id.transfer_gold_send_btn));
        JsonObject send = GameSession.awaitOnLooper(server, "4055");
        assertNotNull("the send call", send);
        assertEquals(7, send.getAsJsonObject("params").get("allyId").getAsInt());
        // The send carries the ally's id and the slider's 200 as goldToSend.
        assertEquals(200, send.getAsJsonObject("params").get("goldToSend").getAsInt());
        assertNotNull("the missions show the transfer", GameSession.awaitOnLooper(server, "4297"));
        GameSession.assertNoErrorDialog(game);
    }

    @Test
    public void anItemIsUsedFromTheInventorysItemsTabAndTheItemsReload() throws Exception {
        // The use's answer carries a message, which the app shows as a toast.
        server.answer("4569", "{\"data\":{\"success\":true,\"messages\":[{\"type\":1,\"text\":\"One hour less on the construction\"}]}}");
        String items = "{\"data\":{\"ioItems\":[{\"itemId\":17,\"type\":7,\"name\":\"Hour of building\","
                + "\"description\":\"One hour less\",\"itemCount\":2,\"canUseFromInventory\":true}]}}";
        InventoryItemsTab tab = GameSession.openInventoryItems(game, server, items);
        // The reload's answer drops the item's count from 2 to 1.
        server.answer("4408", items.replace("\"itemCount\":2", "\"itemCount\":1"));
        // The item's view is found by its tag, the same tag that the badge is read from after the
        // reload.
        GameSession.tap(tab.getView().findViewWithTag("inventory_view"));
        GameSession.clickInDialog(game, R.id.use_button);
        JsonObject use = GameSession.awaitOnLooper(server, "4569");
        assertNotNull("the use call", use);
        // The use call nests the item under params.item and names it by its itemId.
        assertEquals(17, use.getAsJsonObject("params").getAsJsonObject("item").get("itemId").getAsInt());
        // The 2 waits for the second 4408 call, the reload that follows the use.
        assertNotNull("the items reload", GameSession.awaitOnLooper(server, "4408", 2));
        InventoryItemsTab reloaded = GameSession.tab(GameSession.awaitScreen(game, InventoryTabsFragment.class), InventoryItemsTab.class);
        // The badge shows the reloaded count, 1.
        assertEquals("1", GameSession.text(reloaded.getView().findViewWithTag("inventory_view"), R.id.item_inventory_items_badge));
        assertEquals("One hour less on the construction", GameSession.toast());
        GameSession.assertNoErrorDialog(game);
    }

    @Test
    public void theInventorysItemsShowWhenTheirGroupsAreAnsweredNull() throws Exception {
        // The groups field is a JSON null; the item must still show with its badge of 2.
        InventoryItemsTab tab = GameSession.openInventoryItems(game, server, "{\"data\":{\"ioItems\":[{\"itemId\":17,\"type\":7,"
                + "\"name\":\"Hour of building\",\"description\":\"One hour less\",\"itemCount\":2,\"canUseFromInventory\":true}],\"groups\":null}}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2", GameSession.text(tab.getView().findViewWithTag("inventory_view"), R.id.item_inventory_items_badge));
        GameSession.assertNoErrorDialog(game);
    }

    @Test
    public void theMarketBuysWoodAndShowsTheNewGold() throws Exception {
        // The market is tapped with a null method and answer; its buy screen's own call is queued
        // below.
        Fragment market = GameSession.tapBuilding(game, server, 10, null, null);
        // Every amount here is beyond int's maximum of 2,147,483,647 or makes a total that is:
        // 5190000000 gold, and 1.3 billion wood in two offers.
        String wood = "{\"data\":{\"availableGold\":5190000000,\"maxToBuy\":1300000000,\"resource\":{\"totalAmount\":1300000000,\"lowestPrice\":2.1,"
                + "\"averagePrice\":2.5},\"offers\":[{\"price\":2.1,\"amount\":700000000},{\"price\":2.9,\"amount\":600000000}]}}";
        server.answer("4227", wood);
        // The purchase's answer swaps 5190 for 1980 in the gold, so 5,190,000,000 becomes
        // 1,980,000,000, and adds a message that shows as a toast.
        server.answer("4451", wood.replace("5190", "1980").replace("{\"data\":{", "{\"data\":{\"messages\":[{\"type\":1,"
                + "\"text\":\"You bought 1 300 000 000 wood\"}],"));
        GameSession.clickListItem(market, 1); // buy
        assertNotNull("the buy screen's call", GameSession.awaitOnLooper(server, "4227"));
        ListView offers = GameSession.awaitScreen(game, MarketBuyWoodView.class).getView().findViewById(R.id.listView);
        assertEquals("2.1", GameSession.text(GameSession.scrolledTo(GameSession.row(offers, 0)), R.id.offer));
        assertEquals("2.9", GameSession.text(GameSession.scrolledTo(GameSession.row(offers, 1)), R.id.offer));
        ((EditText) game.findViewById(R.id.order)).setText("1300000000");
        View total = GameSession.scrolledTo(game.findViewById(R.id.will_pay));
        // The total walks the offers from the cheapest: 700,000,000 × 2.1 = 1,470,000,000 plus
        // 600,000,000 × 2.9 = 1,740,000,000, making 3,210,000,000, which needs a long.
        assertEquals(NumberFormatter.formatObject(3210000000L), GameSession.text(total, R.id.will_pay)); // 700 and 600 million at 2.1 and 2.9, past the int range
        GameSession.tap(game.findViewById(R.id.buy));
        JsonObject purchase = GameSession.awaitOnLooper(server, "4451");
        assertNotNull("the purchase call", purchase);
        JsonObject buy = purchase.getAsJsonObject("params").getAsJsonObject("resourceBuy");
        // The amount and the gold price are read as longs since both pass int's range.
        assertEquals(1300000000L, buy.get("amount").getAsLong());
        assertEquals(1, buy.get("type").getAsInt()); // wood
        assertEquals(3210000000L, buy.get("goldPrice").getAsLong());
        assertEquals("You bought 1 300 000 000 wood", GameSession.toast());
        // The shown gold comes from the purchase's answer, 1,980,000,000.
        assertEquals(NumberFormatter.formatObject(1980000000), GameSession.text(game.getWindow().getDecorView(), R.id.your_gold));
        // The buy button stays visible after the purchase.
        assertEquals(View.VISIBLE, game.findViewById(R.id.buy).getVisibility());
        GameSession.assertNoErrorDialog(game);
    }

    @Test
    public void afterAPurchaseTheOrderIsStillCutToTheWoodOnOffer() throws Exception {
        Fragment market = GameSession.tapBuilding(game, server, 10, null, null);
        // The same offers, at prices an int can hold: 700 at 2.1 and 600 at 2.9, 1300 in all.
        String wood = "{\"data\":{\"availableGold\":5190,\"maxToBuy\":1300,\"resource\":{\"totalAmount\":1300,\"lowestPrice\":2.1,"
                + "\"averagePrice\":2.5},\"offers\":[{\"price\":2.1,\"amount\":700},{\"price\":2.9,\"amount\":600}]}}";
        server.answer("4227", wood);
        // After the purchase the gold falls to 1980, while the offers stay at 700 and 600.
        server.answer("4451", wood.replace("5190", "1980"));
        GameSession.clickListItem(market, 1); // buy
        assertNotNull("the buy screen's call", GameSession.awaitOnLooper(server, "4227"));
        GameSession.awaitScreen(game, MarketBuyWoodView.class);
        ((EditText) game.findViewById(R.id.order)).setText("100");
        GameSession.tap(game.findViewById(R.id.buy));
        assertNotNull("the purchase call", GameSession.awaitOnLooper(server, "4451"));
        assertEquals(NumberFormatter.formatObject(1980), GameSession.text(game.getWindow().getDecorView(), R.id.your_gold));
        EditText order = game.findViewById(R.id.order);
        order.setText("2000");
        // Typing 2000 after the purchase is cut to the 1300 still on offer, 700 + 600.
        assertEquals("the 700 and 600 on offer", "1300", order.getText().toString());
        GameSession.assertNoErrorDialog(game);
    }

    @Test
    public void aWoodOfferPostedAtATypedPriceShowsAmongTheOffers() throws Exception {
        Fragment market = GameSession.tapBuilding(game, server, 10, null, null);
        // The sell screen allows posting, with up to 2000 wood.
        server.answer("4228", "{\"data\":{\"tradeCommission\":5,\"fee\":0.1,\"canPostOffer\":true,"
                + "\"resource\":{\"maxAmount\":2000,\"lowestPrice\":2.0,\"imperialMerchantPrice\":1.5}}}");
        // The post's answer lists the new offer: 500 wood at 3.0.
        server.answer("4452", "{\"data\":{\"offers\":[{\"id\":9,\"timeLeft\":86400,\"canCancel\":true,\"fromHolding\":\"Ana's village\","
                + "\"profit\":1425,\"resource\":{\"amount\":500,\"type\":1,\"price\":3.0}}]}}");
        GameSession.clickListItem(market, 0); // sell
        assertNotNull("the sell screen's call", GameSession.awaitOnLooper(server, "4228"));
        View sell = GameSession.tab(GameSession.awaitScreen(game, org.pelrirel.android.v6.mvc.view.market.MarketSellView.class),
                org.pelrirel.android.v6.mvc.view.market.WoodSellTab.class).getView();
        EditText price = sell.findViewById(R.id.price_per_unit);
        ((CustomSlider) sell.findViewById(R.id.sell_res_slider)).setValue(500);
        price.setText("3");
        // The check right after typing shows that the price and amount typed raise no error
        // dialog.
        GameSession.assertNoErrorDialog(game); // the sell screen's labels read as words
        GameSession.tap(sell.findViewById(R.id.publish));
        JsonObject post = GameSession.awaitOnLooper(server, "4452");
        assertNotNull("the offer's call", post);
        // The post nests amount and price under resourceBuy, the slider's 500 and the typed 3.
        assertEquals(500, post.getAsJsonObject("params").getAsJsonObject("resourceBuy").get("amount").getAsInt());
        assertEquals(3.0, post.getAsJsonObject("params").getAsJsonObject("resourceBuy").get("price").getAsDouble(), 0.001);
        // After posting, the player's offers screen opens and shows the offer's holding.
        View offers = GameSession.awaitScreen(game, org.pelrirel.android.v6.mvc.view.market.MyOffersView.class).getView();
        assertEquals("Ana's village", GameSession.text(offers, R.id.from_province));
        GameSession.assertNoErrorDialog(game);
    }

    @Test
    public void woodIsSoldToTheMerchant() throws Exception {
        Fragment market = GameSession.tapBuilding(game, server, 10, null, null);
        // The merchant offers up to 1500 wood at 0.5 gold each, with 40 diamonds held against a
        // price of 5.
        server.answer("4235", "{\"data\":{\"isUnderAttack\":false,\"availableDiamonds\":40,\"merchantDiamondsPrice\":5,"
                + "\"resource\":{\"maxAmount\":1500,\"price\":0.5}}}");
        // listItem maps the market's fifth entry (4) to the position clickListItem picks.
        GameSession.clickListItem(market, GameSession.listItem(market, 4)); // the imperial merchant
        assertNotNull("the merchant's call", GameSession.awaitOnLooper(server, "4235"));
        Fragment host = GameSession.awaitScreen(game, org.pelrirel.android.v6.mvc.view.market.MerchantPagerView.class);
        View sale = GameSession.tab(host, org.pelrirel.android.v6.mvc.view.market.WoodMerchantView.class).getView();
        assertEquals("1 500", GameSession.text(sale, R.id.tv_amount)); // the wood she may sell
        assertEquals("0.50", GameSession.text(sale, R.id.tv_earnings)); // the gold a unit brings
        CustomSlider amount = sale.findViewById(R.id.sb_slider);
        ((EditText) GameSession.assertShows(amount.getNumberInput())).setText("300");
        // 300 wood at 0.5 gold each brings 150 gold.
        assertEquals("150", GameSession.text(sale, R.id.tv_receive));
        // The sale's answer leaves 1200 to sell and 35 diamonds, five fewer.
        server.answer("4455", "{\"data\":{\"isUnderAttack\":false,\"availableDiamonds\":35,\"merchantDiamondsPrice\":5,"
                + "\"resource\":{\"maxAmount\":1200,\"price\":0.5}}}");
        GameSession.tap(GameSession.labelled(sale, "Sell now"));
        JsonObject sold = GameSession.awaitOnLooper(server, "4455");
        assertNotNull("the sale's call", sold);
        // The sale nests its amount and type under resourceInstant.
        JsonObject instant = sold.getAsJsonObject("params").getAsJsonObject("resourceInstant");
        assertEquals(300, instant.get("amount").getAsInt());
        assertEquals(1, instant.get("type").getAsInt()); // wood
        Fragment after = GameSession.awaitScreen(game, org.pelrirel.android.v6.mvc.view.market.MerchantPagerView.class);
        View left = GameSession.tab(after, org.pelrirel.android.v6.mvc.view.market.WoodMerchantView.class).getView();
        // The amount left comes from the sale's answer, 1500 - 300 = 1200.
        assertEquals("1 200", GameSession.text(left, R.id.tv_amount)); // the wood left to sell
        GameSession.assertNoErrorDialog(game);
    }

    @Test
    public void diamondsEqualToTheCommissionSellToTheMerchant() throws Exception {
        Fragment market = GameSession.tapBuilding(game, server, 10, null, null);
        // The player holds exactly the 5 diamonds the merchant asks for, the edge where the sale
        // must still go through.
        server.answer("4235", "{\"data\":{\"isUnderAttack\":false,\"availableDiamonds\":5,\"merchantDiamondsPrice\":5,"
                + "\"resource\":{\"maxAmount\":1500,\"price\":0.5}}}");
        GameSession.clickListItem(market, GameSession.listItem(market, 4)); // the imperial merchant
        assertNotNull("the merchant's call", GameSession.awaitOnLooper(server, "4235"));
        View sale = GameSession.tab(GameSession.awaitScreen(game, org.pelrirel.android.v6.mvc.view.market.MerchantPagerView.class),
                org.pelrirel.android.v6.mvc.view.market.WoodMerchantView.class).getView();
        ((EditText) GameSession.assertShows(((CustomSlider) sale.findViewById(R.id.sb_slider)).getNumberInput())).setText("300");
        // The sale's answer leaves 0 diamonds and 1200 wood to sell.
        server.answer("4455", "{\"data\":{\"isUnderAttack\":false,\"availableDiamonds\":0,\"merchantDiamondsPrice\":5,"
                + "\"resource\":{\"maxAmount\":1200,\"price\":0.5}}}");
        GameSession.tap(GameSession.labelled(sale, "Sell now"));
        JsonObject sold = GameSession.awaitOnLooper(server, "4455");
        assertNotNull("the sale's call", sold);
        assertEquals(300, sold.getAsJsonObject("params").getAsJsonObject("resourceInstant").get("amount").getAsInt());
        View left = GameSession.tab(GameSession.awaitScreen(game, org.pelrirel.android.v6.mvc.view.market.MerchantPagerView.class),
                org.pelrirel.android.v6.mvc.view.market.WoodMerchantView.class).getView();
        assertEquals("1 200", GameSession.text(left, R.id.tv_amount)); // the wood left to sell
        GameSession.assertNoErrorDialog(game);
    }

    @Test
    public void anOwnedItemSellsWoodToTheMerchant() throws Exception {
        Fragment market = GameSession.tapBuilding(game, server, 10, null, null);
        // No diamonds are held, but one item (id 31) is, so the sale goes through the item's "Use"
        // button and its own 4456 call.
        String merchant = "{\"data\":{\"isUnderAttack\":false,\"availableDiamonds\":0,\"merchantDiamondsPrice\":5,"
                + "\"resource\":{\"maxAmount\":1500,\"price\":0.5},\"ioItems\":[{\"itemId\":31,\"type\":31,"
                + "\"name\":\"Merchant's seal\",\"itemCount\":1,\"itemQuantity\":1,\"diamondsCost\":5}]}}";
        server.answer("4235", merchant);
        GameSession.clickListItem(market, GameSession.listItem(market, 4)); // the imperial merchant
        assertNotNull("the merchant's call", GameSession.awaitOnLooper(server, "4235"));
        Fragment host = GameSession.awaitScreen(game, org.pelrirel.android.v6.mvc.view.market.MerchantPagerView.class);
        View sale = GameSession.tab(host, org.pelrirel.android.v6.mvc.view.market.WoodMerchantView.class).getView();
        ((EditText) GameSession.assertShows(((CustomSlider) sale.findViewById(R.id.sb_slider)).getNumberInput())).setText("600");
        // the seal is used up: the answer holds no items
        server.answer("4456", merchant.replace("1500", "900").replaceAll(",\"ioItems\".*\\]", ""));
        GameSession.tap(GameSession.labelled(sale, "Use"));
        JsonObject sold = GameSession.awaitOnLooper(server, "4456");
        assertNotNull("the sale's call", sold);
        // The item's sale sends the typed 600 under resourceInstant.
        assertEquals(600, sold.getAsJsonObject("params").getAsJsonObject("resourceInstant").get("amount").getAsInt());
        View left = GameSession.tab(GameSession.awaitScreen(game, org.pelrirel.android.v6.mvc.view.market.MerchantPagerView.class),
                org.pelrirel.android.v6.mvc.view.market.WoodMerchantView.class).getView();
        assertEquals("900", GameSession.text(left, R.id.tv_amount)); // the wood left to sell
        // With no items in the answer, the items holder is gone.
        assertEquals(View.GONE, left.findViewById(R.id.items_holder).getVisibility()); // no item left to use
        GameSession.assertNoErrorDialog(game);
    }

    @Test
    public void theFestivalsTotalLeavesOutAProvinceAtMaxHappiness() throws Exception {
        // North is at max happiness, its last festival ended a moment ago: its row offers no start
        Fragment festivals = GameSession.tapBuilding(game, server, 9, "4148", "{\"data\":{\"gold\":1000,\"provinces\":["
                + "{\"id\":1,\"name\":\"North\",\"price\":100,\"currentHappiness\":10,\"maxHappiness\":10,\"timeLeft\":-5},"
                + "{\"id\":2,\"name\":\"South\",\"price\":40,\"currentHappiness\":5,\"maxHappiness\":10,\"timeLeft\":0},"
                + "{\"id\":3,\"name\":\"East\",\"price\":60,\"currentHappiness\":5,\"maxHappiness\":10,\"timeLeft\":0}]}}");
        // The instant festivals tab holds the total that the test checks.
        View instant = GameSession.tab(festivals, org.pelrirel.android.v6.mvc.view.festivals.InstantFestivalsView.class).getView();
        shadowOf(Looper.getMainLooper()).idle();
        // North is at max happiness and is left out; South's 40 and East's 60 make 100, and half
        // of that is 50.
        assertEquals("half of South's and East's prices", "50", GameSession.text(instant, R.id.total_price));
        GameSession.assertNoErrorDialog(game);
    }

    @Test
    public void theGoldTabRefusesToSendNoGold() throws Exception {
        // As an alliance capital the depot shows the gold tab; its holdings list is empty.
        Fragment tabs = GameSession.tapBuilding(game, server, 4, "4061", "{\"data\":{\"isFromCapital\":true,\"isInAlliance\":true,\"holdings\":[]}}");
        // One ally is already selected in the answer, so the send button can be tapped without
        // choosing one.
        server.answer("4057", "{\"data\":{\"supplyWagonCount\":2,\"capacity\":500,\"gold\":300,\"weldaTec\":[{\"id\":7,\"name\":\"Bob\"}],"
                + "\"selectedMember\":{\"id\":7,\"name\":\"Bob\",\"goldToReceive\":1000,\"time\":\"00:10:00\"}}}");
        GameSession.tap(((TabHostFragment) tabs).tabBar.getChildAt(1));
        assertNotNull("the gold transfer's call", GameSession.awaitOnLooper(server, "4057"));
        GameSession.tab(tabs, GoldTransferView.class);
        GameSession.tap(game.findViewById(R.id.transfer_gold_send_btn)); // the slider still at 0
        Fragment error = null;
        // Polls up to 100 times at 20 ms for the fragment tagged error_dialog, which shows only
        // after the looper runs.
        for (int i = 0; i < 100 && error == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            error = game.getSupportFragmentManager().findFragmentByTag("error_dialog");
            Thread.sleep(20);
        }
        assertNotNull("the error is shown", error);
        // The error dialog carries its text in its msg_txt argument.
        assertEquals(game.getString(R.string.depo_station_gold_transfer_send_error), error.getArguments().getString("msg_txt"));
        // Waiting 100 ms and getting null shows that no 4055 call was sent.
        assertNull("no gold is sent", server.await("4055", 100));
    }

    @Test
    public void aDepositIsWithdrawnFromTheBank() throws Exception {
        Fragment bank = GameSession.tapBuilding(game, server, 91, "4041", "{\"data\":{\"loans\":[]}}");
        // The deposits answer holds one deposit, id 21, not yet ready.
        server.answer("4040", "{\"data\":{\"isDepositAvailable\":true,\"depositAmountLimit\":500,\"deposits\":[{\"id\":21,"
                + "\"type\":\"Short deposit\",\"dateTaken\":\"18.12\",\"goldDeposited\":1000,\"goldToCollect\":1100,"
                + "\"interest\":\"10%\",\"timeLeft\":3600,\"isReady\":false}]}}");
        // The bank's second tab holds the deposits.
        GameSession.tap(((TabHostFragment) bank).tabBar.getChildAt(1));
        assertNotNull("the deposits' call", GameSession.awaitOnLooper(server, "4040"));
        View deposits = GameSession.tab(bank, org.pelrirel.android.v6.mvc.view.bank.BankDepositsTabView.class).getView();
        org.junit.Assert.assertTrue("the deposit", GameSession.text(deposits, R.id.bank_deposit_list_deposit_type).endsWith("Short deposit"));
        // The withdrawal's answer has no deposits left and a larger deposit limit.
        server.answer("4674", "{\"data\":{\"isDepositAvailable\":true,\"depositAmountLimit\":1500,\"deposits\":[]}}");
        View drawButton = deposits.findViewById(R.id.bank_deposit_list_draw);
        // requestRectangleOnScreen scrolls the draw button into view before it is tapped.
        drawButton.requestRectangleOnScreen(new android.graphics.Rect(0, 0, drawButton.getWidth(), drawButton.getHeight()), true); // scrolled down to
        GameSession.tap(drawButton);
        GameSession.clickInDialog(game, "Yes");
        JsonObject draw = GameSession.awaitOnLooper(server, "4674");
        assertNotNull("the withdrawal's call", draw);
        // The withdrawal names the deposit by its id.
        assertEquals(21, draw.getAsJsonObject("params").get("id").getAsInt());
        // the deposits show again, without the one withdrawn
        View shown = deposits;
        // Polls up to 100 times at 20 ms, fetching the deposits tab again each time because the
        // screen is rebuilt, until no draw button is found.
        for (int i = 0; i < 100 && shown.findViewById(R.id.bank_deposit_list_draw) != null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            shown = GameSession.tab(GameSession.awaitScreen(game, org.pelrirel.android.v6.mvc.view.bank.BankScreen.class),
                    org.pelrirel.android.v6.mvc.view.bank.BankDepositsTabView.class).getView();
            Thread.sleep(20);
        }
        assertNull("the deposit withdrawn", shown.findViewById(R.id.bank_deposit_list_draw));
        GameSession.assertNoErrorDialog(game);
    }

    @Test
    public void aLoanTakenShowsItsPayOff() throws Exception {
        // The loans answer offers one small loan of 5000, to pay back 6000.
        GameSession.tapBuilding(game, server, 91, "4041", "{\"data\":{\"loans\":[{\"amount\":5000,\"amountToPayOff\":6000,"
                + "\"paymentPerHour\":250,\"type\":\"small\",\"type_str\":\"Small loan\"}]}}");
        // the answer holds the loan taken, and no offers
        server.answer("4675", "{\"data\":{\"status\":{\"id\":3,\"amount\":5000,\"type\":\"small\",\"type_str\":\"Small loan\","
                + "\"startDate\":\"19.12\",\"endDate\":\"20.12\",\"paymentPerHour\":250,\"paymentWillCostYou\":6000}}}");
        // The loan's take button sits in the first row of the loans list and asks for a yes before
        // the call.
        GameSession.tap(GameSession.row(game.findViewById(R.id.loans_list), 0).findViewById(R.id.loan_take_btn));
        GameSession.clickInDialog(game, "Yes");
        assertNotNull("the loan call", GameSession.awaitOnLooper(server, "4675"));
        String title = null;
        // Polls up to 100 times at 20 ms, fetching the loans tab again each time, until the
        // pay-off layout shows with the taken loan's title.
        for (int i = 0; i < 100 && !"Loan: Small loan".equals(title); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            View payOff = GameSession.tab(GameSession.awaitScreen(game, org.pelrirel.android.v6.mvc.view.bank.BankScreen.class),
                    org.pelrirel.android.v6.mvc.view.bank.LoansTabView.class).getView().findViewById(R.id.loans_pay_off_layout);
            // A hidden pay-off layout counts as no title yet.
            title = payOff.isShown() ? GameSession.text(payOff, R.id.loans_pay_off_title) : null;
            Thread.sleep(20);
        }
        assertEquals("Loan: Small loan", title);
        GameSession.assertNoErrorDialog(game);
    }

    /** The empire's two imperial roads, an itinerary and the whole empire's trade income, as 4127 answers them. */
    private static final String ROADS = "{\"data\":{\"imperialRoadItemList\":[{\"name\":\"North road\",\"potential\":120,\"level\":2,\"gold\":340},"
            + "{\"name\":\"South road\",\"potential\":80,\"level\":1,\"gold\":150}],"
            + "\"itineraryItemList\":[{\"name\":\"Salt itinerary\",\"potential\":60,\"level\":3,\"gold\":90}],\"wholeEmpireIncome\":5125}}";

    @Test
    public void theTradeRouteShowsTwoRoadsAndAnItinerary() throws Exception {
        Fragment route = GameSession.tapBuilding(game, server, 15, "4127", ROADS);
        ListView rows = route.getView().findViewById(R.id.imperial_road_whole_empire_listview);
        // The list puts a header row before each group: row 0 heads the roads, rows 1 and 2 are
        // the two roads, row 3 heads the itineraries and row 4 is the itinerary, five rows in all.
        assertEquals("Imperial roads", GameSession.text(GameSession.row(rows, 0), R.id.imperial_road_type));
        assertEquals("North road", GameSession.text(GameSession.row(rows, 1), R.id.imperial_road_type_value));
        assertEquals("340", GameSession.text(GameSession.row(rows, 1), R.id.imperial_road_gold_value));
        assertEquals("South road", GameSession.text(GameSession.row(rows, 2), R.id.imperial_road_type_value));
        // setSelection brings rows 3 and 4 into view so that row() can read them.
        rows.setSelection(3); // the player scrolls down to the itineraries
        assertEquals("Imperial road itineraries", GameSession.text(GameSession.row(rows, 3), R.id.imperial_road_type));
        assertEquals("Salt itinerary", GameSession.text(GameSession.row(rows, 4), R.id.imperial_road_type_value));
        // The whole empire's income, 5125, sits outside the list, formatted by NumberFormatter.
        assertEquals(NumberFormatter.formatObject(5125), GameSession.text(route, R.id.whole_empire_trade_income_value));
        GameSession.assertNoErrorDialog(game);
    }

    @Test
    public void theImperialRoadsWholeEmpireTabShowsTheEmpiresIncome() throws Exception {
        // The imperial road opens with an empty answer; its "Whole empire" tab makes the 4127
        // call.
        Fragment road = GameSession.tapBuilding(game, server, 41, "4126", "{\"data\":{}}");
        server.answer("4127", ROADS);
        GameSession.tap(GameSession.labelled(road.getView(), "Whole empire"));
        assertNotNull("the whole empire's call", GameSession.awaitOnLooper(server, "4127"));
        View empire = GameSession.tab(road, org.pelrirel.android.v6.mvc.view.commerce.RoadsItinerariesView.class).getView();
        // As on the trade route, row 1 of the tab's list is the first road.
        assertEquals("North road", GameSession.text(GameSession.row(empire.findViewById(R.id.listView), 1), R.id.imperial_road_type_value));
        TextView income = (TextView) GameSession.assertShows(empire.findViewById(R.id.whole_empire_trade_income_value));
        assertEquals(NumberFormatter.formatObject(5125), income.getText().toString());
        // Sharing one parent with the "Trade income" label shows that the income value sits beside
        // its label.
        assertEquals("beside its label", income.getParent(), GameSession.labelled(empire, "Trade income").getParent());
        GameSession.assertNoErrorDialog(game);
    }
}

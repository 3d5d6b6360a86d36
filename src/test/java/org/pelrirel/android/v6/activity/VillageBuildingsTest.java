/*
 * Checks that each building on the village map opens its own screen, that the map fills the
 * screen, and that a finished construction reloads the village at the new level. Each building
 * test goes through the private tap pair, which hands the building type, the server method it
 * expects and the answer to GameSession.tapBuilding, then asserts on the Fragment it returns. The
 * game and server fields come from InTheVillage, so each test starts inside an entered village.
 * The construction test instead re-enters the village with its own data and drives the main
 * looper's clock to end the construction.
 */
package org.pelrirel.android.v6.activity;



import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;

import java.time.Duration;

import org.junit.Test;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.view.allresources.ResourcesTabsFragment;
import org.pelrirel.android.v6.mvc.view.bank.BankScreen;
import org.pelrirel.android.v6.mvc.view.barracks.BarracksHomeView;
import org.pelrirel.android.v6.mvc.view.build.EconomyUniversityView;
import org.pelrirel.android.v6.mvc.view.build.TownHallHomeView;
import org.pelrirel.android.v6.mvc.view.commandcenter.CommandCenterFragment;
import org.pelrirel.android.v6.mvc.view.commerce.CommercialItineraryView;
import org.pelrirel.android.v6.mvc.view.commerce.ImperialRoadTabsFragment;
import org.pelrirel.android.v6.mvc.view.depot.GoldTransferTabs;
import org.pelrirel.android.v6.mvc.view.farmshouses.FarmsTabsView;
import org.pelrirel.android.v6.mvc.view.farmshouses.HousesTabsView;
import org.pelrirel.android.v6.mvc.view.festivals.FestivalsTabsView;
import org.pelrirel.android.v6.mvc.view.market.MarketHomeView;
import org.pelrirel.android.v6.mvc.view.meldenor.PalaceHomeView;
import org.pelrirel.android.v6.mvc.view.tavern.TavernTicketsView;
import org.pelrirel.android.v6.mvc.view.temple.TempleFragment;
import org.pelrirel.android.v6.mvc.view.wonders.WondersListView;

/**
 * The village's buildings: its map fills the screen, a tap on each (the first after the login) asks the server for
 * its screen and opens it, and a construction that ends shows the building's new level.
 */
public class VillageBuildingsTest extends InTheVillage {

    @Test
    public void lumberMillOpensTheResources() throws Exception {
        assertShown(ResourcesTabsFragment.class, tap(1, "4328"));
    }

    @Test
    public void depotOpensTheGoldTransport() throws Exception {
        assertShown(GoldTransferTabs.class, tap(4, "4061"));
    }

    @Test
    public void housesOpenTheHouses() throws Exception {
        assertShown(HousesTabsView.class, tap(5, "4310"));
    }

    @Test
    public void universityOpensItsBuildScreen() throws Exception {
        assertShown(EconomyUniversityView.class, tap(7, "4045"));
    }

    @Test
    public void farmsOpenTheFarms() throws Exception {
        assertShown(FarmsTabsView.class, tap(6, "4309"));
    }

    @Test
    public void palaceOpensThePalace() throws Exception {
        assertShown(PalaceHomeView.class, tap(12, "4238"));
    }

    @Test
    public void squareOpensTheFestivals() throws Exception {
        assertShown(FestivalsTabsView.class, tap(9, "4148"));
    }

    @Test
    public void marketOpensTheMarket() throws Exception {
        // The market is the one building tapped here with a null method, so no answer is named for
        // it.
        assertShown(MarketHomeView.class, tap(10, null));
    }

    @Test
    public void tradeRouteOpensTheItinerary() throws Exception {
        assertShown(CommercialItineraryView.class, tap(15, "4127"));
    }

    @Test
    public void townHallOpensTheTownHall() throws Exception {
        assertShown(TownHallHomeView.class, tap(90, "4054"));
    }

    @Test
    public void fortressOpensTheCommandCenter() throws Exception {
        assertShown(CommandCenterFragment.class, tap(27, "4064"));
    }

    @Test
    public void bankOpensTheLoans() throws Exception {
        // The bank's screen is given an empty loans array rather than the default empty data
        // object.
        assertShown(BankScreen.class, tap(91, "4041", "{\"data\":{\"loans\":[]}}"));
    }

    @Test
    public void templeOpensTheTemple() throws Exception {
        // the temple asks for its chest first, then for its history
        server.answer("4349", "{\"data\":{}}");
        // The 4349 answer is queued before the tap because the temple asks for it only after its
        // 4350 call, and an answer must already wait on the server when its call arrives.
        Fragment temple = tap(92, "4350");
        assertShown(TempleFragment.class, temple);
        assertTrue("its title and tabs", GameSession.shownTexts(temple.getView()).containsAll(java.util.List.of("Temple", "Chests", "History")));
    }

    @Test
    public void tavernOpensTheTickets() throws Exception {
        // The tavern gets an empty ticketPacks array instead of the default empty data object.
        assertShown(TavernTicketsView.class, tap(93, "4348", "{\"data\":{\"ticketPacks\":[]}}"));
    }

    @Test
    public void barracksOpenTheBarracks() throws Exception {
        assertShown(BarracksHomeView.class, tap(22, "4042"));
    }

    @Test
    public void imperialRoadOpensTheRoads() throws Exception {
        assertShown(ImperialRoadTabsFragment.class, tap(41, "4126"));
    }

    @Test
    public void wondersOpenTheWonders() throws Exception {
        assertShown(WondersListView.class, tap(94, "3302"));
    }

    @Test
    public void theVillagesMapShowsOnTheScreen() {
        android.graphics.Rect shown = new android.graphics.Rect();
        // getGlobalVisibleRect returns false when no part of the view shows, and otherwise fills
        // shown with the part that does.
        assertTrue("the map shows", game.findViewById(R.id.village_main_view).getGlobalVisibleRect(shown));
        // More than half the decor view's height is the bar for filling the screen. For example,
        // on a 1920-pixel-high window the map must show over 960 pixels.
        assertTrue("the map fills the screen: " + shown, shown.height() > game.getWindow().getDecorView().getHeight() / 2);
    }

    @Test
    public void aConstructionThatEndsShowsTheNewLevel() throws Exception {
        String lumberMill = "\"level\":\"1\",\"stage\":\"1\",\"img\":\"b1\"";
        // Both "1", values in the tile's text are replaced, so the lumber mill enters with level
        // "3", stage "3" and a timeLeft of 2 after each.
        game = GameSession.enterVillage(server, GameSession.BUILT_VILLAGE.replace(lumberMill, lumberMill.replace("\"1\",", "\"3\",\"timeLeft\":2,")));
        assertNotNull("the lumber mill at level 3", GameSession.villageTile(game, 1, "3"));
        // The reload's answer is queued before the timer runs out, and it carries the same tile at
        // level "4".
        server.answer("301", GameSession.BUILT_VILLAGE.replace(lumberMill, lumberMill.replace("\"level\":\"1\"", "\"level\":\"4\"")));
        // Idling the main looper for 3 seconds moves the clock past the 2-second timeLeft, which
        // starts the 301 reload.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)); // the construction's time runs out
        assertNotNull("the village reloads", GameSession.awaitOnLooper(server, "301"));
        assertNotNull("the lumber mill at level 4", GameSession.villageTile(game, 1, "4"));
        GameSession.assertNoErrorDialog(game);
    }

    /** Taps the building (its call answered with the given answer, or an empty one), and returns the screen that opens. */
    private Fragment tap(int buildingType, String method) throws Exception {
        // With no answer given, the building's call gets an empty data object.
        return tap(buildingType, method, "{\"data\":{}}");
    }

    private Fragment tap(int buildingType, String method, String answer) throws Exception {
        // A null method or answer is passed through to tapBuilding unchanged.
        return GameSession.tapBuilding(game, server, buildingType, method, answer);
    }
}

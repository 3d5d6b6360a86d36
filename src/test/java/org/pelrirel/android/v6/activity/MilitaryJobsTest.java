/*
 * Drives the game's army, espionage, mission and barracks screens under Robolectric against a
 * scripted server, using the game and server fields this class inherits. Each test queues a JSON
 * answer for each numbered method with server.answer before the tap that starts that call. It
 * walks the screens with GameSession's taps and dialog clicks, takes the sent request from
 * awaitOnLooper, and asserts its params and what the next screen shows. The JSON constants and
 * builders reuse the same ids (player 12, holdings 81 and 82, mission 31, report 55), so requests
 * can be checked against them. Screens fill asynchronously, so the helpers poll the main looper
 * with 20 ms sleeps for a bounded number of rounds, and most tests end with settle() so no started
 * call is left running.
 */
package org.pelrirel.android.v6.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Test;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.CustomSlider;
import org.pelrirel.android.v6.mvc.entity.missions.IMissionItem;
import org.pelrirel.android.v6.mvc.view.barracks.BarracksDisbandView;
import org.pelrirel.android.v6.mvc.view.barracks.BarracksTrainingsFragment;
import org.pelrirel.android.v6.mvc.view.barracks.BarracksUpgradeUnitView;
import org.pelrirel.android.v6.mvc.view.barracks.BarracksUpgradeView;
import org.pelrirel.android.v6.mvc.view.commandcenter.CommandCenterFragment;
import org.pelrirel.android.v6.mvc.view.commandcenter.attack.AttackStep2View;
import org.pelrirel.android.v6.mvc.view.commandcenter.attack.AttackView;
import org.pelrirel.android.v6.mvc.view.commandcenter.aggressors.AggressorsView;
import org.pelrirel.android.v6.mvc.view.commandcenter.campaign.CampaignFragment;
import org.pelrirel.android.v6.mvc.view.commandcenter.deployment.DeploymentView;
import org.pelrirel.android.v6.mvc.view.commandcenter.simulator.SimulatorView;
import org.pelrirel.android.v6.mvc.view.commandcenter.simulator.UnitsTab;
import org.pelrirel.android.v6.mvc.view.commandcenter.spy.EspionageView;
import org.pelrirel.android.v6.mvc.view.commandcenter.spy.SendSpiesCastleView;
import org.pelrirel.android.v6.mvc.view.commandcenter.spy.SendSpiesFragment;
import org.pelrirel.android.v6.mvc.view.commandcenter.spy.SendSpiesView;
import org.pelrirel.android.v6.mvc.view.commandcenter.spy.report.ZennoVoView;
import org.pelrirel.android.v6.mvc.view.commandcenter.taldarel.TaldarelHistoryView;
import org.pelrirel.android.v6.mvc.view.commandcenter.taldarel.TaldarelTabsView;
import org.pelrirel.android.v6.mvc.view.commandcenter.taldarel.TaldarelView;
import org.pelrirel.android.v6.mvc.view.commandcenter.telvidex.AllianceHoldingsPresenter;
import org.pelrirel.android.v6.mvc.view.commandcenter.telvidex.TelviDexArmiesView;
import org.pelrirel.android.v6.mvc.view.commandcenter.telvidex.TelviDexCurrentHoldingsView;
import org.pelrirel.android.v6.mvc.view.commandcenter.telvidex.TelviDexFragment;
import org.pelrirel.android.v6.mvc.view.commandcenter.telvidex.TelviDexHoldingsView;
import org.pelrirel.android.v6.mvc.view.missions.MissionDetailsView;
import org.pelrirel.android.v6.mvc.view.missions.MissionsView;
import org.pelrirel.android.v6.mvc.view.missions.PersonalMissionsView;
import org.pelrirel.android.v6.mvc.view.messages.system.SystemMessageListFragment;
import org.pelrirel.android.v6.mvc.view.messages.system.SystemMessagesView;
import org.pelrirel.android.v6.mvc.view.rallenex.RalleNexGeneralsFragment;
import org.pelrirel.android.v6.mvc.view.rallenex.RalleNexResultView;
import org.pelrirel.android.v6.mvc.view.rallenex.RalleNexView;

import app.bonus.ZennoVoFragment;
import app.map.search.PlayerSearchFragment;
import app.spy.EspionageTabFragment;
import app.spy.EspionageTabsFragment;

/** The military jobs, from the barracks and from the fortress's command center. */
public class MilitaryJobsTest extends InTheVillage {

    /**
     * The player's own village: its entries are deployment, aggressors, attack, espionage, simulator,
     * campaign and capitulation.
     */
    private static final String COMMAND_CENTER = "{\"data\":{\"holdingType\":1,\"hasRights\":true,\"hasGold\":true,\"position\":0,"
            + "\"isCampaignAvailable\":true}}";

    /** The village's army on the field: spearmen, archers and horsemen. */
    private static final String ARMY = "{\"data\":{\"holdingType\":1,\"armyOnField\":["
            + "{\"type\":\"P1\",\"name\":\"Spearmen\",\"cargo\":20,\"pillage\":1.5,\"count\":150},"
            + "{\"type\":\"S1\",\"name\":\"Archers\",\"cargo\":10,\"pillage\":1,\"count\":120},"
            + "{\"type\":\"C1\",\"name\":\"Horsemen\",\"cargo\":30,\"pillage\":2,\"count\":25}],"
            + "\"totalArmyList\":[{\"type\":\"P1\",\"name\":\"Spearmen\",\"cargo\":20,\"pillage\":1.5,\"count\":150}]}}";

    /** The player's missions (method 4297): the army on its way to Borisgrad, and spies on their way to Clarahold. */
    private static final String MISSIONS = "{\"data\":{\"availableDiamonds\":50,\"armyMissions\":[{\"id\":31,\"from\":\"Ana's village\","
            + "\"to\":\"Borisgrad\",\"type\":1,\"subType\":1,\"tab\":\"army\",\"direction\":2,\"unitCount\":215,"
            + "\"timeLeft\":600,\"canFastEnd\":true,\"diamondPrice\":10,\"detailsAvailable\":true},"
            + "{\"id\":32,\"from\":\"Ana's village\",\"to\":\"Clarahold\",\"type\":1,\"subType\":1,\"tab\":\"army\","
            + "\"direction\":2,\"unitCount\":20,\"timeLeft\":900,\"canFastEnd\":false,\"diamondPrice\":0,\"detailsAvailable\":true}]}}";

    /** The simulator (method 4096): the player's spearmen against Boris's archers, and the two units' figures. */
    private static final String SIMULATOR = "{\"data\":{\"attacker\":{\"userId\":1,\"userName\":\"ana\",\"army\":{\"units\":[{\"type\":\"P1\",\"fieldCount\":150}]}},"
            + "\"defender\":{\"userId\":12,\"userName\":\"Boris\",\"army\":{\"units\":[{\"type\":\"S1\",\"fieldCount\":40,\"garrisonCount\":10}]}},"
            + "\"parameters\":{\"attacker\":{},\"defender\":{},\"terrains\":[],\"formations\":[],\"generalSkills\":[],\"unitsInfo\":["
            + "{\"type\":\"P1\",\"name\":\"Spearmen\",\"attack\":10,\"hitPoints\":20,\"speed\":5,\"carryingCapacity\":20,"
            + "\"pillageStrength\":1,\"upkeep\":1,\"goldEquivalent\":3,\"requirements\":[]},"
            + "{\"type\":\"S1\",\"name\":\"Archers\",\"attack\":8,\"hitPoints\":15,\"speed\":5,\"carryingCapacity\":10,"
            + "\"pillageStrength\":1,\"upkeep\":1,\"goldEquivalent\":3,\"requirements\":[]}]}}}";

    /** The send-spies screen of Boris (method 4105): his village (a report of it kept) and a colony. */
    private static final String SEND_SPIES = "{\"data\":{\"spyCount\":20,\"espionageLevel\":3,\"user\":{\"id\":12,\"name\":\"Boris\","
            + "\"distance\":4,\"points\":300},\"holdings\":[{\"id\":81,\"holdingType\":1,\"number\":1,\"lastReportId\":55},"
            + "{\"id\":82,\"holdingType\":2,\"number\":2}]}}";

    /**
     * Attack from the command center's entry 2: All and Next carry the whole field army to step 2,
     * a name search finds the target, and pillage goes to the player's second holding. Each
     * request check traces back to ARMY and TARGET. targetId 82 is Borisville, index 1 of TARGET's
     * holdings. army holds all three of ARMY's armyOnField types in their order: spearmen 150
     * first, horsemen 25 last.
     */
    @Test
    public void fortressSendsTheWholeArmyToPillageAPlayer() throws Exception {
        // Queued before the entry is opened, because opening it is what makes the 4068 call whose
        // answer fills the attack grid.
        server.answer("4068", ARMY);
        openFromCommandCenter(2, "4068");
        // The screen is awaited after the 4068 call has been seen, so its grid has ARMY's units to
        // select.
        AttackView attack = GameSession.awaitScreen(game, AttackView.class);
        // the footer's buttons: All selects every unit on the field, Next takes them to the target step
        GameSession.tap(footerButton(attack, "allButton"));
        GameSession.tap(footerButton(attack, "nextButton"));
        // Next leads to the second step with every field unit selected.
        AttackStep2View step2 = GameSession.awaitScreen(game, AttackStep2View.class);
        // the target: a player found by name
        GameSession.tap(step2.getView().findViewById(R.id.attack_player_name_et));
        // Tapping the name field opens the player search screen rather than taking typed text on
        // step 2.
        PlayerSearchFragment search = GameSession.awaitScreen(game, PlayerSearchFragment.class);
        // Queued before typing, so the search that fires after the typing pause finds its answer
        // ready.
        server.answer("4217", "{\"data\":{\"users\":[{\"id\":12,\"name\":\"Boris\",\"points\":300,\"distance\":4}]}}");
        ((EditText) search.getView().findViewById(R.id.search)).setText("Bor");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // the search waits for the typing to stop
        // The search request carries the typed text unchanged.
        assertEquals("Bor", GameSession.awaitOnLooper(server, "4217").getAsJsonObject("params").get("search").getAsString());
        // TARGET is queued while the results load, ahead of the row tap that starts the 4605
        // target call.
        server.answer("4605", TARGET);
        ListView results = GameSession.awaitScreen(game, PlayerSearchFragment.class).getView()
                .findViewById(R.id.players_alliances_list_view_results);
        // Up to 100 rounds of idle plus 20 ms until the results hold two items, the heading and
        // the player. The loop itself never fails; a list that never fills shows up in the steps
        // after it.
        for (int i = 0; i < 100 && (results.getAdapter() == null || results.getAdapter().getCount() < 2); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        GameSession.tap(GameSession.row(results, 1)); // the player's row, under the list's heading
        JsonObject target = GameSession.awaitOnLooper(server, "4605");
        assertNotNull("the target step's call", target);
        // targetNumber carries the searched player's id, 12 in the 4217 answer.
        assertEquals(12, target.getAsJsonObject("params").get("targetNumber").getAsInt());
        // The attack's answer (4608) and the missions that follow it (4297) are queued before step
        // 2 is awaited, since the pillage tap below starts the chain.
        server.answer("4608", "{\"data\":{}}");
        server.answer("4297", MISSIONS);
        // Step 2 is fetched again, waiting until its model holds TARGET's player and holdings.
        step2 = awaitTarget();
        // the player's label above his name, and his province picked by one finger on it
        View label = GameSession.shown(step2.getView(), R.id.attack_2_player_tv);
        assertEquals("Player", GameSession.text(label, R.id.attack_2_player_tv));
        View name = GameSession.shown(step2.getView(), R.id.attack_player_name_et);
        assertEquals("Boris", GameSession.text(name, R.id.attack_player_name_et));
        // Comparing the label's bottom with the name's top checks their vertical order, so it
        // needs the views laid out.
        assertTrue("the label above the name", label.getBottom() <= name.getTop());
        assertEquals("Borisgrad", GameSession.text(step2.getView(), R.id.attack_player_location_et));
        // The location field opens a number picker dialog of the target's holdings; the idle lets
        // the dialog fragment be added before openDialog looks for it.
        GameSession.tap(step2.getView().findViewById(R.id.attack_player_location_et));
        shadowOf(Looper.getMainLooper()).idle();
        ((org.pelrirel.android.v6.custom.widget.NumberPicker) GameSession.openDialog(game.getSupportFragmentManager()).getDialog()
                .findViewById(R.id.picker)).setValue(1); // his second province, spun in the picker
        GameSession.clickInDialog(game, "Set");
        // Index 1 of TARGET's holdings is Borisville, id 82, which the attack call must then carry
        // as targetId.
        assertEquals("Borisville", GameSession.text(step2.getView(), R.id.attack_player_location_et));
        GameSession.tap(step2.getView().findViewById(R.id.attack_pillage_button));
        JsonObject send = GameSession.awaitOnLooper(server, "4608");
        assertNotNull("the attack call", send);
        JsonObject params = send.getAsJsonObject("params");
        assertEquals(82, params.get("targetId").getAsInt());
        assertEquals(0, params.get("npcAttackType").getAsInt()); // pillage
        assertEquals(3, params.getAsJsonArray("army").size()); // every unit type
        assertEquals("P1", params.getAsJsonArray("army").get(0).getAsJsonObject().get("type").getAsString());
        assertEquals(150, params.getAsJsonArray("army").get(0).getAsJsonObject().get("count").getAsInt());
        assertEquals("C1", params.getAsJsonArray("army").get(2).getAsJsonObject().get("type").getAsString());
        assertEquals(25, params.getAsJsonArray("army").get(2).getAsJsonObject().get("count").getAsInt());
        // After the attack the missions screen opens; its list must show MISSIONS' mission to
        // Borisgrad.
        assertNotNull("the missions that follow", GameSession.awaitOnLooper(server, "4297"));
        PersonalMissionsView<?, ?> missions = awaitTab(GameSession.awaitScreen(game, MissionsView.class), PersonalMissionsView.class);
        assertTrue("the attack's mission", MessagesJobsTest.shows(missions.getView().findViewById(R.id.missions_list), "Borisgrad"));
        settle();
    }

    /** The attack's target step (4605, 4606): Boris, his village and his colony. */
    private static final String TARGET = "{\"data\":{\"name\":\"Boris\",\"honor\":0,\"holdings\":[{\"id\":81,\"typeId\":1,\"name\":\"Borisgrad\"},"
            + "{\"id\":82,\"typeId\":2,\"name\":\"Borisville\"}],\"attackInfo\":{\"distance\":4,\"travelTime\":90,\"pointsRange\":1.0,"
            + "\"pillageHonor\":0,\"armyMorale\":100,\"inWar\":false,\"attack\":100,\"isInBeginnerProtection\":false}}}";

    /**
     * Attack started from the map: a tap on the player's holding, the dialog's Attack, then only
     * the archers chosen with a typed count. Of ARMY's 120 archers, 110 are selected, so the cell
     * shows 110 selected and 10 left. The target step's 4606 call carries just that one unit type
     * with count 110, and its target is the holding touched on the map.
     */
    @Test
    public void aFingerPicksTheSecondUnitOfAnAttackFromTheMap() throws Exception {
        GlobalMapJobsTest.tap(game, server, 1, false, "4189", "{\"data\":{\"userName\":\"Boris\",\"userId\":12,"
                + "\"holdingName\":\"Borisgrad\",\"distance\":9,\"points\":340,\"availableActions\":{\"canAttack\":true,\"canSpy\":true}}}");
        // The army's answer is queued before Attack is clicked, as that click starts the 4068
        // call.
        server.answer("4068", ARMY);
        GameSession.clickInDialog(game, "Attack"); // the dialog's button as the player reads it
        assertNotNull("the attack's call", GameSession.awaitOnLooper(server, "4068"));
        AttackView attack = GameSession.awaitScreen(game, AttackView.class);
        GridView grid = attack.getView().findViewById(R.id.attack_grid_view);
        // The idle lets the grid lay out its cells before they are read by child index.
        shadowOf(Looper.getMainLooper()).idle();
        // the general, then each unit whole in the window (scrolled to), with its count
        String[] counts = {"150", "120", "25"};
        // Child 0 is the general's cell, so unit i sits at child i + 1; the counts follow ARMY's
        // armyOnField order 150, 120, 25.
        for (int i = 0; i < counts.length; i++) {
            View unit = grid.getChildAt(i + 1);
            assertNotNull("unit " + (i + 1) + " laid out", unit);
            android.graphics.Rect shown = new android.graphics.Rect();
            // scrolledToTop brings each cell to the top of the scroll area first; a visible rect
            // as tall as the cell means no part of it is clipped.
            assertTrue("unit " + (i + 1) + " shows", scrolledToTop(attack, unit).getGlobalVisibleRect(shown));
            assertEquals("unit " + (i + 1) + " whole", unit.getHeight(), shown.height());
            assertEquals(counts[i], GameSession.text(unit, R.id.textViewCount));
        }
        // the archers: a finger on them, their count typed, Select, Next
        GameSession.tap(scrolledToTop(attack, grid.getChildAt(2)));
        // The count field is inside the footer's custom slider, found through the activity rather
        // than the screen's view.
        EditText count = game.findViewById(R.id.attack_footer_select_custom_slider).findViewById(R.id.numberInput);
        GameSession.tap(count);
        // 110 of the 120 archers.
        count.setText("110");
        GameSession.tap(game.findViewById(R.id.attack_footer_select_button));
        assertEquals("110", GameSession.text(scrolledToTop(attack, grid.getChildAt(2)), R.id.textViewSelectedCount));
        // 120 − 110 = 10 left unselected in the archers' cell.
        assertEquals("10", GameSession.text(grid.getChildAt(2), R.id.textViewCount));
        // Queued before Next, whose tap starts the 4606 target call.
        server.answer("4606", TARGET);
        GameSession.tap(footerButton(attack, "nextButton"));
        JsonObject step2 = GameSession.awaitOnLooper(server, "4606");
        assertNotNull("the target step's call", step2);
        JsonObject params = step2.getAsJsonObject("params");
        assertEquals("h12", params.get("targetId").getAsString()); // the holding touched on the map
        assertEquals(1, params.getAsJsonArray("army").size());
        assertEquals("S1", params.getAsJsonArray("army").get(0).getAsJsonObject().get("type").getAsString());
        assertEquals(110, params.getAsJsonArray("army").get(0).getAsJsonObject().get("count").getAsInt());
        // awaitTarget waits until step 2's model has been set from TARGET before the name is read.
        assertEquals("Boris", GameSession.text(awaitTarget().getView(), R.id.attack_player_name_et));
        GameSession.assertNoErrorDialog(game);
        settle();
    }

    /**
     * Deployment, entry 0: the first answer has all 150 spearmen in the garrison and none on the
     * field. The all-on-field button sends 4646, whose answer has them all on the field, and the
     * test waits for the garrisoned count to read 0. The limit 200 comes from garriosonLimit, and
     * the moat and curtain wall values from their levels in deployment().
     */
    @Test
    public void theDeploymentPutsTheGarrisonOnTheField() throws Exception {
        // deployment(150, 0): 150 in the garrison, 0 on the field.
        server.answer("4085", deployment(150, 0));
        openFromCommandCenter(0, "4085");
        DeploymentView deployment = GameSession.awaitScreen(game, DeploymentView.class);
        View view = deployment.getView();
        // 200 is the garriosonLimit that deployment() always writes.
        assertEquals("200", ((TextView) view.findViewById(R.id.deployment_limit)).getText().toString());
        assertLabelled(view, R.id.deployment_moat_lbl, "Moat", R.id.deployment_moat, "2");
        assertLabelled(view, R.id.deployment_curtain_wall_lbl, "Curtain wall", R.id.deployment_curtain_wall, "4");
        // The move's answer: deployment(0, 150), the same 150 spearmen now all on the field.
        server.answer("4646", deployment(0, 150));
        GameSession.tap(view.findViewById(R.id.deployment_all_on_field_btn));
        assertNotNull("the deployment call", GameSession.awaitOnLooper(server, "4646"));
        // The count is refreshed after the answer arrives, so it is polled for up to 100 rounds;
        // the assertion below fails if it never reaches 0.
        for (int i = 0; i < 100 && !"0".equals(garrisoned()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals("0", garrisoned());
        settle();
    }

    /**
     * Campaign, entry 5: a time is picked from a number picker, then All and Start send 4084 with
     * the minutes and the units. Picker index 2 shows as 3:00, which the request carries as 180
     * minutes (3 × 60). The 150 is ARMY's spearmen, and the answer's type 1 message is shown as a
     * toast.
     */
    @Test
    public void theCampaignTakesTheWholeArmyForTheChosenTime() throws Exception {
        server.answer("4083", ARMY);
        openFromCommandCenter(5, "4083");
        CampaignFragment campaign = GameSession.awaitScreen(game, CampaignFragment.class);
        GameSession.tap(campaign.getView().findViewById(R.id.time));
        // The idle lets the picker's dialog be added before openDialog looks it up.
        shadowOf(Looper.getMainLooper()).idle();
        ((org.pelrirel.android.v6.custom.widget.NumberPicker) GameSession.openDialog(game.getSupportFragmentManager()).getDialog()
                .findViewById(R.id.picker)).setValue(2); // the third time offered, spun in the picker
        GameSession.clickInDialog(game, "Set");
        assertEquals("3:00", GameSession.text(campaign, R.id.time));
        // The campaign's answer, queued before Start; its message text is what the toast must
        // show.
        server.answer("4084", "{\"data\":{\"messages\":[{\"type\":1,\"text\":\"The army sets out on its campaign\"}]}}");
        View footer = campaign.getView().findViewById(R.id.footer);
        // The footer's buttons are found by their shown words, All then Start.
        GameSession.tap(GameSession.labelled(footer, "All"));
        GameSession.tap(GameSession.labelled(footer, "Start"));
        JsonObject send = GameSession.awaitOnLooper(server, "4084");
        assertNotNull("the campaign call", send);
        JsonObject params = send.getAsJsonObject("params");
        // 3:00 from the picker: 3 × 60 = 180.
        assertEquals(180, params.get("minutes").getAsInt());
        assertEquals(150, params.getAsJsonArray("unitsList").get(0).getAsJsonObject().get("count").getAsInt());
        assertEquals("The army sets out on its campaign", GameSession.toast());
        GameSession.assertNoErrorDialog(game);
        settle();
    }

    /**
     * Moving the army: with canTelviDex added, entry 1 of the command center is the move. It asks
     * for the units (4123), then the holdings (4382), then sends the move (4383) and opens the
     * missions (4297). All four answers are queued first, since each step's call is started by the
     * tap before it. The move must carry moveTypeFlag 2, the 150 spearmen as its origin and
     * province 64 from the 4382 answer.
     */
    @Test
    public void theArmyMovesToAnotherProvince() throws Exception {
        server.answer("4123", "{\"data\":{\"units\":[{\"type\":\"P1\",\"name\":\"Spearmen\",\"count\":150}]}}");
        server.answer("4382", "{\"data\":{\"provinces\":[{\"id\":64,\"number\":2,\"freeGarrisonCount\":500}]}}");
        server.answer("4383", "{\"data\":{}}");
        server.answer("4297", MISSIONS);
        // replace targets the closing "}}" of data, which COMMAND_CENTER holds once, so the flag
        // lands inside data.
        Fragment center = GameSession.tapBuilding(game, server, 27, "4064", COMMAND_CENTER.replace("}}", ",\"canTelviDex\":true}}"));
        GameSession.clickListItem(center, 1); // move, after the deployment
        assertNotNull("the army's call", GameSession.awaitOnLooper(server, "4123"));
        TelviDexFragment army = awaitTab(GameSession.awaitScreen(game, AllianceHoldingsPresenter.class), TelviDexFragment.class);
        // allButton is read as a field of the tab; its parent also holds the Next button tapped
        // next.
        GameSession.tap(army.allButton);
        GameSession.tap(((View) army.allButton.getParent()).findViewById(R.id.next));
        // Next with every unit chosen asks for the destination holdings.
        assertNotNull("the holdings' call", GameSession.awaitOnLooper(server, "4382"));
        View holdings = GameSession.awaitScreen(game, TelviDexCurrentHoldingsView.class).getView();
        ListView groups = holdings.findViewById(R.id.listView);
        GameSession.tap(GameSession.row(groups, 0).findViewById(R.id.all)); // every province of the group
        GameSession.tap(holdings.findViewById(2)); // to the field
        JsonObject move = GameSession.awaitOnLooper(server, "4383");
        assertNotNull("the move call", move);
        JsonObject params = move.getAsJsonObject("params");
        assertEquals(2, params.get("moveTypeFlag").getAsInt());
        // 150 is the count of the single unit type in the 4123 answer.
        assertEquals(150, params.getAsJsonArray("moveOrigins").get(0).getAsJsonObject().get("count").getAsInt());
        // 64 is the id of the only province in the 4382 answer.
        assertEquals(64, params.getAsJsonArray("holdings").get(0).getAsJsonObject().get("id").getAsInt());
        // the move done, the missions open with the army on its way
        assertNotNull("the missions' call", GameSession.awaitOnLooper(server, "4297"));
        assertNotNull("the missions", GameSession.awaitScreen(game, MissionsView.class));
        GameSession.assertNoErrorDialog(game);
        settle();
    }

    /**
     * Field battle in the simulator, entry 4: the units tab holds SIMULATOR's two armies, and the
     * field battle button sends 4684 with both sides, then lists the simulations of its answer.
     * The sent armies come from SIMULATOR: the attacker's 150 spearmen on the left and the
     * defender's archers, 10 of them in garrison, on the right. Row 0 is the answer's first
     * simulation, id 5, a type 2 battle the attacker won with 450.
     */
    @Test
    public void theSimulatorSimulatesAFieldBattle() throws Exception {
        // Both answers are queued before the simulator opens: 4096 fills it and 4684 answers the
        // battle button.
        server.answer("4096", SIMULATOR);
        server.answer("4684", "{\"data\":{\"simulations\":[{\"id\":5,\"type\":2,\"date\":\"12.03. 09:15\",\"isAttackerWinner\":true,"
                + "\"attackerGE\":450,\"defenderGE\":120},{\"id\":4,\"type\":1,\"date\":\"12.03. 09:10\",\"isAttackerWinner\":false,"
                + "\"attackerGE\":300,\"defenderGE\":900}]}}");
        openFromCommandCenter(4, "4096");
        UnitsTab units = awaitTab(GameSession.awaitScreen(game, SimulatorView.class), UnitsTab.class);
        // The button must be shown and read the field battle string before it is tapped.
        assertEquals(game.getString(R.string.field_battle), ((TextView) GameSession.assertShows(units.getView().findViewById(R.id.field_battle_btn))).getText().toString());
        GameSession.tap(units.getView().findViewById(R.id.field_battle_btn));
        JsonObject battle = GameSession.awaitOnLooper(server, "4684");
        assertNotNull("the simulation call", battle);
        JsonObject params = battle.getAsJsonObject("params");
        assertEquals(2, params.get("repeat").getAsInt()); // a field battle
        JsonObject attacker = params.getAsJsonObject("left").getAsJsonObject("army").getAsJsonArray("units").get(0).getAsJsonObject();
        assertEquals("P1", attacker.get("type").getAsString());
        assertEquals(150, attacker.get("fieldCount").getAsInt());
        JsonObject defender = params.getAsJsonObject("right").getAsJsonObject("army").getAsJsonArray("units").get(0).getAsJsonObject();
        assertEquals(10, defender.get("garrisonCount").getAsInt());
        ListView simulations = units.getView().findViewById(R.id.simulations_list);
        // Waits for both simulations to be in the adapter, up to 100 rounds of 20 ms.
        for (int i = 0; i < 100 && simulations.getAdapter().getCount() < 2; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); // the list's animations run to their end
        View result = GameSession.scrolledTo(GameSession.row(simulations, 0)); // its result row shows in the window
        // Date, type 2 and attackerGE 450 are the first simulation's fields in the 4684 answer.
        assertEquals("12.03. 09:15", GameSession.text(result, R.id.date_text));
        assertEquals(game.getString(R.string.field_battle), GameSession.text(result, R.id.battle_type));
        assertEquals(game.getString(R.string.simulator_attacker_wins), GameSession.text(result, R.id.winner));
        assertEquals("450", GameSession.text(result, R.id.attacker_ge_amount));
        GameSession.assertNoErrorDialog(game);
        settle();
    }

    /**
     * The attacker's army is changed twice before a field battle. First the actions dialog's
     * whole-army row loads 4680's army: 150 spearmen and 40 archers. Then the archers' count is
     * retyped from 40 to 32 on the count dialog's keys. The battle's 4684 request must carry the
     * left army with both changes: 150 spearmen and 32 archers.
     */
    @Test
    public void theSimulatorTakesTheWholeArmyAndATypedCount() throws Exception {
        server.answer("4096", SIMULATOR);
        openFromCommandCenter(4, "4096");
        UnitsTab units = awaitTab(GameSession.awaitScreen(game, SimulatorView.class), UnitsTab.class);
        // the attacker's actions: the whole army
        server.answer("4680", "{\"data\":{\"side\":1,\"army\":{\"units\":[{\"type\":\"P1\",\"fieldCount\":150},"
                + "{\"type\":\"S1\",\"fieldCount\":40}]}}}");
        // The attacker's actions button opens a list dialog of ways to fill the attacker's army.
        GameSession.tap(units.getView().findViewById(R.id.attacker_actions));
        shadowOf(Looper.getMainLooper()).idle();
        // That dialog belongs to the units tab's child fragment manager, not the activity's.
        ListView actions = GameSession.openDialog(units.getChildFragmentManager()).getDialog().findViewById(R.id.list_actions);
        View whole = GameSession.labelled(actions, game.getString(R.string.simulator_whole_army));
        assertNotNull("the whole army's row", whole);
        GameSession.tap(whole);
        // The dialog's Select confirms the whole-army row and sends 4680.
        GameSession.clickInDialog(game, "Select");
        JsonObject load = GameSession.awaitOnLooper(server, "4680");
        assertNotNull("the whole army's call", load);
        // The 1 matches side 1 in the answer queued above.
        assertEquals(1, load.getAsJsonObject("params").get("value").getAsInt()); // the attacker's side
        androidx.recyclerview.widget.RecyclerView attackers = units.getView().findViewById(R.id.attacker_list);
        // Both unit rows must be bound in the recycler before their counts are read.
        for (int i = 0; i < 100 && attackers.getChildCount() < 2; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals("150", GameSession.text(attackers.getChildAt(0), R.id.field_count));
        assertEquals("40", GameSession.text(attackers.getChildAt(1), R.id.field_count));
        // the archers' count typed on the count dialog's keys
        GameSession.tap(attackers.getChildAt(1).findViewById(R.id.unit_image));
        // Two deletes clear the two digits of 40, then 3 and 2 make 32; each key is a dialog
        // button found by its text.
        for (String key : new String[] {game.getString(R.string.delete), game.getString(R.string.delete), "3", "2"}) {
            GameSession.clickInDialog(game, key);
        }
        GameSession.clickInDialog(game, "Select");
        assertEquals("32", GameSession.text(attackers.getChildAt(1), R.id.field_count));
        // An empty simulation list is enough here; only the request is checked.
        server.answer("4684", "{\"data\":{\"simulations\":[]}}");
        GameSession.tap(units.getView().findViewById(R.id.field_battle_btn));
        JsonArray army = GameSession.awaitOnLooper(server, "4684").getAsJsonObject("params").getAsJsonObject("left")
                .getAsJsonObject("army").getAsJsonArray("units");
        assertEquals(150, army.get(0).getAsJsonObject().get("fieldCount").getAsInt());
        assertEquals("S1", army.get(1).getAsJsonObject().get("type").getAsString());
        assertEquals(32, army.get(1).getAsJsonObject().get("fieldCount").getAsInt());
        GameSession.assertNoErrorDialog(game);
        settle();
    }

    /**
     * Capitulation, entry 6: the 4122 answer lists the player in row 1 under the list's heading.
     * His capitulate button and Yes send 4687 with his id 12. The history tab then loads 4379 and
     * shows his capitulation with its end time.
     */
    @Test
    public void thePlayerCapitulatesToAnAggressor() throws Exception {
        server.answer("4122", "{\"data\":{\"hoursTaldarelLasts\":24,\"hoursCantCapitulate\":48,\"availableDiamonds\":50,"
                + "\"players\":[{\"id\":12,\"name\":\"Boris\",\"points\":300,\"militaryPoints\":90,\"taldarelPrice\":20}]}}");
        openFromCommandCenter(6, "4122");
        TaldarelView taldarel = awaitTab(GameSession.awaitScreen(game, TaldarelTabsView.class), TaldarelView.class);
        ListView list = taldarel.getView().findViewById(R.id.taldarel_items);
        // Two adapter items are needed, the heading and the player's row, before row 1 is tapped.
        for (int i = 0; i < 100 && (list.getAdapter() == null || list.getAdapter().getCount() < 2); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Both the capitulation's answer and the history's are queued before the tap, because the
        // history call follows the capitulation without another tap.
        server.answer("4687", "{\"data\":{\"players\":[]}}");
        server.answer("4379", "{\"data\":{\"myCapitulations\":[{\"userId\":12,\"player\":\"Boris\",\"end\":\"13.03. 09:15\"}],"
                + "\"capitulatedToMe\":[]}}");
        GameSession.tap(GameSession.row(list, 1).findViewById(R.id.capitulate));
        GameSession.clickInDialog(game, "Yes");
        JsonObject capitulate = GameSession.awaitOnLooper(server, "4687");
        assertNotNull("the capitulation call", capitulate);
        // 12 is the only player in the 4122 answer.
        assertEquals(12, capitulate.getAsJsonObject("params").get("playerId").getAsInt());
        assertNotNull("the history's call", GameSession.awaitOnLooper(server, "4379"));
        // the history tab follows: the capitulation to Boris, until its end
        TaldarelHistoryView history = awaitTab(GameSession.awaitScreen(game, TaldarelTabsView.class), TaldarelHistoryView.class);
        ListView rows = history.getView().findViewById(R.id.taldarel_items);
        // The same wait for the history list: the heading plus the capitulation's row.
        for (int i = 0; i < 100 && (rows.getAdapter() == null || rows.getAdapter().getCount() < 2); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        View row = GameSession.row(rows, 1);
        assertEquals("Boris", GameSession.text(row, R.id.playerName));
        // The end time comes from the 4379 answer's myCapitulations entry.
        assertEquals("13.03. 09:15", GameSession.text(row, R.id.taldarelEnd));
        GameSession.assertNoErrorDialog(game);
        settle();
    }

    /**
     * Upgrade in barracks 22: entry 3 of the barracks' list opens the upgrade screen from 4619,
     * and the row's Upgrade button opens the unit screen. With 10 on its slider, the footer's last
     * button sends 4622 with barrackId 22 and count 10. Vacancies reads availableUnits/maxUnits,
     * 100/100, from the group in 4619.
     */
    @Test
    public void theBarracksUpgradeSpearmenToPikemen() throws Exception {
        Fragment barracks = GameSession.tapBuilding(game, server, 22, "4042", "{\"data\":{\"barrackType\":22,\"trainingCount\":0,\"canUpgrade\":true}}");
        server.answer("4619", "{\"data\":{\"barrackType\":22,\"availableResources\":{\"wood\":1500,\"iron\":800,\"gold\":300,\"population\":40},"
                + "\"groups\":[{\"maxTrainings\":2,\"availableTrainings\":2,\"unitsPerTraining\":50,\"maxUnits\":100,\"availableUnits\":100,"
                + "\"units\":[{\"id\":\"PK\",\"name\":\"Pikeman\",\"attack\":12,\"hitPoints\":25,\"speed\":5,\"carryingCapacity\":20,"
                + "\"canUpgrade\":true,\"isSufficientResources\":true,\"maxToUpgrade\":30,\"maxFromProvince\":30,"
                + "\"trainingTimePerGroup\":\"00:10:00\",\"upkeep\":1,"
                + "\"sourceUnits\":[{\"id\":\"SP\",\"name\":\"Spearman\",\"wood\":5,\"iron\":5,\"maxAvailable\":30}]}]}]}}");
        // The upgrade's answer and 4043, both queued before the taps; the test awaits 4043 after
        // the upgrade call.
        server.answer("4622", "{\"data\":{\"barrackType\":22,\"groups\":[]}}");
        server.answer("4043", "{\"data\":{}}");
        GameSession.clickListItem(barracks, 3);
        assertNotNull("the upgrade screen's call", GameSession.awaitOnLooper(server, "4619"));
        View upgrades = GameSession.awaitScreen(game, BarracksUpgradeView.class).getView();
        // Vacancies is availableUnits over maxUnits of the 4619 group: 100/100.
        assertLabelled(upgrades, R.id.unit_vacancies_label, "Vacancies", R.id.unit_vacancies, "100/100");
        android.widget.TextView rowButton = upgrades.findViewById(R.id.upgrade_upgrade_button);
        assertEquals("Upgrade", rowButton.getText().toString()); // the row's button reads its word
        GameSession.tap(rowButton);
        View unit = GameSession.awaitScreen(game, BarracksUpgradeUnitView.class).getView();
        ((CustomSlider) unit.findViewById(R.id.upgrade_unit_slider)).setValue(10);
        ViewGroup footer = unit.findViewById(R.id.footer);
        GameSession.tap(footer.getChildAt(footer.getChildCount() - 1)); // the upgrade button that the screen adds to its footer
        JsonObject upgrade = GameSession.awaitOnLooper(server, "4622");
        assertNotNull("the upgrade call", upgrade);
        JsonObject params = upgrade.getAsJsonObject("params");
        assertEquals(22, params.get("barrackId").getAsInt());
        JsonObject units = params.getAsJsonArray("units").get(0).getAsJsonObject();
        // The message is the whole unit object, shown when the count differs.
        assertEquals(units.toString(), 10, units.get("count").getAsInt());
        // The 4043 call comes after the upgrade; awaiting it keeps it from running past the test.
        GameSession.awaitOnLooper(server, "4043");
        settle();
    }

    /**
     * Finishing a mission at once: the details of mission 31 (from openMissionDetails) offer
     * finish-now for 10 diamonds out of 50. Its button sends 4302 with the mission's id and its
     * tab, army, both from MISSIONS.
     */
    @Test
    public void aMissionIsFinishedNowFromItsDetails() throws Exception {
        server.answer("4302", "{\"data\":{\"availableDiamonds\":40}}");
        MissionDetailsView details = openMissionDetails();
        // The finish-now button is scrolled into the window before the tap.
        GameSession.tap(GameSession.scrolledTo(details.getView().findViewById(R.id.mission_details_button_now)));
        JsonObject finish = GameSession.awaitOnLooper(server, "4302");
        assertNotNull("the finish-now call", finish);
        assertEquals(31, finish.getAsJsonObject("params").get("missionId").getAsInt());
        assertEquals("army", finish.getAsJsonObject("params").get("missionTab").getAsString());
        settle();
        // the details' countdown ends with the screen
        game.getSupportFragmentManager().beginTransaction().remove(details).commitNow();
        // The idle runs whatever the synchronous removal posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The details screen must show the mission's target: some shown text holds Borisgrad, the "to"
     * of DETAILS. The collected texts go into the assertion's message so a failure shows what was
     * on screen.
     */
    @Test
    public void aMissionsRowTouchedShowsItsDetails() throws Exception {
        MissionDetailsView details = openMissionDetails();
        java.util.List<String> shown = GameSession.shownTexts(details.getView());
        assertTrue("the details' target: " + shown, shown.stream().anyMatch(t -> t.contains("Borisgrad")));
        GameSession.assertNoErrorDialog(game);
        // The details screen is removed synchronously, as in the other details tests, before the
        // last idle.
        game.getSupportFragmentManager().beginTransaction().remove(details).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Espionage, entry 3: the tab first lists 4100's single user. The history button sends 4101,
     * after which the tab must list the other player, Clara, instead. The wait fetches the tab
     * again each round rather than keeping the first one, and shown stays null while no tab or row
     * is there.
     */
    @Test
    public void theEspionageOverviewShowsItsLog() throws Exception {
        server.answer("4100", "{\"data\":{\"hasHistory\":true,\"isLastPage\":true,"
                + "\"users\":[{\"id\":12,\"name\":\"Boris\",\"points\":300,\"distance\":4,\"spyCount\":0}]}}");
        openFromCommandCenter(3, "4100");
        Fragment host = GameSession.awaitScreen(game, EspionageTabsFragment.class);
        EspionageTabFragment espionage = awaitTab(host, EspionageTabFragment.class);
        // The name is read from the first row that the tab's adapter makes.
        assertEquals("Boris", listedName(espionage));
        // The history's answer is queued before the history button is tapped.
        server.answer("4101", "{\"data\":{\"hasHistory\":true,\"isLastPage\":true,"
                + "\"users\":[{\"id\":14,\"name\":\"Clara\",\"points\":500,\"distance\":9,\"spyCount\":20}]}}");
        View history = game.findViewById(R.id.espionage_history_button); // in the footer of the tab, below the tab's list
        history.requestRectangleOnScreen(new android.graphics.Rect(0, 0, history.getWidth(), history.getHeight()), true); // the player scrolls to it
        GameSession.tap(history);
        JsonObject log = GameSession.awaitOnLooper(server, "4101");
        assertNotNull("the log's call", log);
        String shown = null;
        // Up to 100 rounds; awaitTab itself idles the looper, so this loop only sleeps between
        // tries.
        for (int i = 0; i < 100 && !"Clara".equals(shown); i++) {
            EspionageTabFragment tab = awaitTab(GameSession.awaitScreen(game, EspionageTabsFragment.class), EspionageTabFragment.class);
            shown = tab == null ? null : listedName(tab);
            Thread.sleep(20);
        }
        assertEquals("Clara", shown);
        settle();
    }

    /**
     * A siege report opened from the system messages: openBattleReport walks the categories to the
     * battle's row and opens report 55 with the given answer. The result tab must show the
     * defender's Borisgrad and the 300 wood plundered.
     */
    @Test
    public void aBattleReportOpensFromTheSystemMessages() throws Exception {
        RalleNexView report = openBattleReport("{\"data\":{\"battleType\":\"siege\",\"time\":\"09:15\",\"isOutgoing\":true,\"isWinner\":true,"
                + "\"isAttackerWinner\":true,\"attacker\":{\"userId\":1,\"name\":\"ana\",\"location\":\"Ana's village\",\"points\":40,"
                + "\"militaryPoints\":12,\"provinceType\":1,\"populationKilled\":7,\"resources\":{\"wood\":300,\"iron\":0,\"stone\":0,\"gold\":0}},"
                + "\"defender\":{\"userId\":12,\"name\":\"Boris\",\"location\":\"Borisgrad\",\"points\":5,\"militaryPoints\":3,\"provinceType\":1}}}");
        View result = awaitTab(report, RalleNexResultView.class).getView();
        assertTrue("the defender", MessagesJobsTest.shows(result, "Borisgrad"));
        assertTrue("the plunder", MessagesJobsTest.shows(result, "300"));
        settle();
    }

    /**
     * The report's Generals tab: showGeneralsTab in the report answer offers the tab, and tapping
     * it sends 4704 with reportId 55. The attacker's general then shows the 250 experience gained
     * in 4704's answer.
     */
    @Test
    public void aBattleReportsGeneralsTabShowsTheGainedExperience() throws Exception {
        // Queued first; the Generals tap below is what starts the 4704 call.
        server.answer("4704", "{\"data\":{\"isAttackerWinner\":true,\"attacker\":{\"name\":\"ana\",\"general\":{\"name\":\"Marcus\","
                + "\"level\":3,\"gainedXP\":[{\"value\":250,\"reason\":\"battle\"}],\"talents\":[],\"skills\":[]}}}}");
        RalleNexView report = openBattleReport("{\"data\":{\"battleType\":\"siege\",\"time\":\"09:15\",\"isOutgoing\":true,\"isWinner\":true,"
                + "\"isAttackerWinner\":true,\"showGeneralsTab\":true,\"attacker\":{\"userId\":1,\"name\":\"ana\",\"location\":\"Ana's village\","
                + "\"points\":40,\"militaryPoints\":12,\"provinceType\":1,\"resources\":{\"wood\":300,\"iron\":0,\"stone\":0,\"gold\":0}},"
                + "\"defender\":{\"userId\":12,\"name\":\"Boris\",\"location\":\"Borisgrad\",\"points\":5,\"militaryPoints\":3,\"provinceType\":1}}}");
        assertNotNull("the result's tab", awaitTab(report, RalleNexResultView.class));
        GameSession.tap(GameSession.labelled(report.getView(), "Generals"));
        assertEquals(55, GameSession.awaitOnLooper(server, "4704").getAsJsonObject("params").get("reportId").getAsInt());
        View generals = awaitTab(report, RalleNexGeneralsFragment.class).getView();
        assertEquals("250", GameSession.text(generals.findViewById(R.id.attacker_general), R.id.battle_experience));
        settle();
        // The error-dialog check comes after settle here, so it also covers what the later calls
        // show.
        GameSession.assertNoErrorDialog(game);
    }

    /** The report of a won siege (method 4322, the answer given), opened from the system messages' battles. */
    private RalleNexView openBattleReport(String report) throws Exception {
        // The bar item's 4275 answer has one system message. The three answers below are queued
        // before the taps that start each level's call: categories (4291), the Battles category's
        // items (4290) and the report (4322).
        Fragment home = GameSession.openBarItem(game, server, 3, "4275", "{\"data\":{\"systemCount\":1}}");
        server.answer("4291", "{\"data\":{\"isLast\":true,\"items\":[{\"id\":1,\"type\":\"Battles\",\"time\":\"09:15\",\"isRead\":false}]}}");
        server.answer("4290", "{\"data\":{\"isLast\":true,\"items\":[{\"templateId\":201,\"messageId\":77,\"time\":\"09:15\","
                + "\"isRead\":false,\"data\":{\"reportId\":55,\"battleType\":\"siege\",\"enemyName\":\"Boris\",\"isWinner\":true,"
                + "\"isOutgoing\":true,\"points\":40,\"militaryPoints\":12,\"resources\":{\"wood\":300,\"iron\":0,\"stone\":0,\"gold\":0},"
                + "\"attackerHolding\":{\"type\":1,\"number\":1},\"defenderHolding\":{\"type\":1,\"number\":2}}}]}}");
        server.answer("4322", report);
        // Entry 1 of the screen opened from the bar leads to the system message categories.
        GameSession.clickListItem(home, 1);
        assertNotNull("the system messages' call", GameSession.awaitOnLooper(server, "4291"));
        // Category 0 is Battles, the only category in the 4291 answer.
        GameSession.clickListItem(GameSession.awaitScreen(game, SystemMessagesView.class), 0);
        assertNotNull("the category's call", GameSession.awaitOnLooper(server, "4290"));
        Fragment list = GameSession.awaitScreen(game, SystemMessageListFragment.class);
        // The attack type image marks the row as a battle report before it is opened.
        assertNotNull("the battle's row", GameSession.row(list.getView().findViewById(R.id.listView), 0).findViewById(R.id.attack_type_image));
        GameSession.clickListItem(list, 0);
        JsonObject open = GameSession.awaitOnLooper(server, "4322");
        assertNotNull("the report's call", open);
        // reportId 55 is the one in the 4290 item's data.
        assertEquals(55, open.getAsJsonObject("params").get("reportId").getAsInt());
        return GameSession.awaitScreen(game, RalleNexView.class);
    }

    /**
     * Spies to an aggressor: from openSendSpies, the colony cell chosen and 5 on the slider.
     * Select and Send selected then make 4611 with the player's id and only the colony, id 82,
     * with 5 spies, and 4366 opens his espionage screen. Points 300 and level 3 come from the user
     * and espionageLevel in SEND_SPIES.
     */
    @Test
    public void spiesAreSentToAnAggressor() throws Exception {
        View spies = openSendSpies();
        assertLabelled(spies, R.id.send_spies_points_or_level_lbl_txt_v, "Points", R.id.send_spies_points_or_level_txt_v, "300");
        assertLabelled(spies, R.id.sent_spies_level_lbl_txt_v, "Level", R.id.send_spies_level_txt_v, "3");
        GameSession.tap(holdingCell(spies, 2)); // his colony
        // Both answers are queued before Send, which starts 4611; 4366 follows it without another
        // tap.
        server.answer("4611", "{\"data\":{}}");
        server.answer("4366", "{\"data\":{\"user\":{\"id\":12,\"name\":\"Boris\",\"points\":300},\"espionageLevel\":3,"
                + "\"holdings\":[{\"id\":81,\"holdingType\":1,\"number\":1},{\"id\":82,\"holdingType\":2,\"number\":2}]}}");
        ((CustomSlider) game.findViewById(R.id.send_spies_footer_slider)).setValue(5);
        // Select puts the slider's 5 on the chosen colony, and Send selected sends it.
        GameSession.tap(game.findViewById(R.id.send_spies_footer_select_button));
        GameSession.tap(game.findViewById(R.id.send_spies_footer_send_selected_button));
        JsonObject send = GameSession.awaitOnLooper(server, "4611");
        assertNotNull("the spies' call", send);
        JsonObject params = send.getAsJsonObject("params");
        assertEquals(12, params.get("id").getAsInt());
        // One holding: the village got no spies, so it is not in the request.
        assertEquals(1, params.getAsJsonArray("holdings").size());
        assertEquals(82, params.getAsJsonArray("holdings").get(0).getAsJsonObject().get("id").getAsInt());
        assertEquals(5, params.getAsJsonArray("holdings").get(0).getAsJsonObject().get("spyCount").getAsInt());
        // then his espionage screen, with no error before it
        assertEquals(12, GameSession.awaitOnLooper(server, "4366").getAsJsonObject("params").get("userId").getAsInt());
        View espionage = GameSession.awaitScreen(game, EspionageView.class).getView();
        assertTrue("the target", MessagesJobsTest.shows(espionage, "Boris"));
        // openDialog returning null means no dialog fragment is open.
        assertNull("an error dialog shows", GameSession.openDialog(game.getSupportFragmentManager()));
        settle();
    }

    /**
     * Cell 0 stands for every holding: Select all with 5 on the slider gives each holding 5 spies,
     * and a later Select on the colony keeps it at 5. The 4611 request must list just the two
     * holdings, 81 then 82, each with 5, so the every-holding cell itself is not sent.
     */
    @Test
    public void spiesGivenToEveryHoldingAreSentFromOneOfThem() throws Exception {
        View spies = openSendSpies();
        GameSession.tap(holdingCell(spies, 0)); // every holding
        ((CustomSlider) game.findViewById(R.id.send_spies_footer_slider)).setValue(5);
        // The all-select button applies the slider's 5 to every holding at once.
        GameSession.tap(game.findViewById(R.id.send_spies_footer_all_select_button));
        GameSession.tap(holdingCell(spies, 2)); // his colony, with its 5 spies
        server.answer("4611", "{\"data\":{}}");
        server.answer("4366", "{\"data\":{\"user\":{\"id\":12,\"name\":\"Boris\",\"points\":300},\"espionageLevel\":3,"
                + "\"holdings\":[{\"id\":81,\"holdingType\":1,\"number\":1},{\"id\":82,\"holdingType\":2,\"number\":2}]}}");
        GameSession.tap(game.findViewById(R.id.send_spies_footer_select_button));
        GameSession.tap(game.findViewById(R.id.send_spies_footer_send_selected_button));
        JsonArray holdings = GameSession.awaitOnLooper(server, "4611").getAsJsonObject("params").getAsJsonArray("holdings");
        // Two entries for the two holdings of SEND_SPIES, in their order 81 then 82.
        assertEquals("his village and colony only", 2, holdings.size());
        assertEquals(81, holdings.get(0).getAsJsonObject().get("id").getAsInt());
        assertEquals(5, holdings.get(0).getAsJsonObject().get("spyCount").getAsInt());
        assertEquals(82, holdings.get(1).getAsJsonObject().get("id").getAsInt());
        assertEquals(5, holdings.get(1).getAsJsonObject().get("spyCount").getAsInt());
        assertEquals(12, GameSession.awaitOnLooper(server, "4366").getAsJsonObject("params").get("userId").getAsInt());
        GameSession.awaitScreen(game, EspionageView.class);
        GameSession.assertNoErrorDialog(game);
        settle();
    }

    /**
     * Spies from the map: the tap dialog's Spy opens the send-spies screen for player 12, where
     * the colony already has one mission. With 5 on the slider, Select and Send make 4584 with the
     * colony 82 and 5 spies. The answer's message shows as a toast before his espionage screen
     * opens.
     */
    @Test
    public void spiesAreSentToAnEnemyHoldingFromTheMap() throws Exception {
        GlobalMapJobsTest.tap(game, server, 1, false, "4189", "{\"data\":{\"userName\":\"Boris\",\"userId\":12,"
                + "\"holdingName\":\"Borisgrad\",\"distance\":9,\"points\":340,\"availableActions\":{\"canAttack\":true,\"canSpy\":true}}}");
        // The replace matches only the colony's entry, the one ending in "number":2}, and gives it
        // mission 66 so the missions list has a row.
        server.answer("4105", SEND_SPIES.replace("\"number\":2}", "\"number\":2,\"missions\":[{\"missionId\":66,\"spyState\":0}]}"));
        GameSession.clickInDialog(game, "Spy"); // the dialog's button as the player reads it
        // The Spy click sends 4105 for the player touched on the map, 12.
        assertEquals(12, GameSession.awaitOnLooper(server, "4105").getAsJsonObject("params").get("playerId").getAsInt());
        View spies = GameSession.awaitScreen(game, SendSpiesView.class).getView();
        androidx.recyclerview.widget.RecyclerView holdings = spies.findViewById(R.id.holdings_recycler);
        GameSession.tap(holdings.getChildAt(2).findViewById(R.id.holding_image)); // his colony, after the select-all cell
        androidx.recyclerview.widget.RecyclerView missions = spies.findViewById(R.id.missions_recycler);
        // The missions recycler fills after the colony is chosen; up to 100 rounds.
        for (int i = 0; i < 100 && missions.getChildCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        View mission = GameSession.scrolledTo(missions.getChildAt(0)); // the colony's spies already there, under the list's header line
        assertEquals(game.getString(R.string.command_center_espionage_infiltrate_btn), GameSession.text(mission, R.id.spy_infiltrate));
        // 20 is the spyCount of SEND_SPIES.
        assertEquals("the spies held", "20", GameSession.text(spies.getRootView(), R.id.own_spies_count));
        ((CustomSlider) spies.getRootView().findViewById(R.id.slider)).setValue(5);
        // the answer: the server's message, then his espionage screen
        server.answer("4584", "{\"data\":{\"messages\":[{\"type\":1,\"text\":\"5 spies are on their way to Boris\"}]}}");
        server.answer("4366", "{\"data\":{\"user\":{\"id\":12,\"name\":\"Boris\",\"points\":300},\"espionageLevel\":3,"
                + "\"holdings\":[{\"id\":82,\"holdingType\":2,\"number\":2,\"missions\":[{\"missionId\":67,\"spyState\":0}]}]}}");
        // Select and Send are searched by their strings from the root view rather than the
        // screen's own view.
        GameSession.tap(GameSession.labelled(spies.getRootView(), game.getString(R.string.command_center_send_spies_footer_select_btn)));
        // The idle lets Select's change land before Send is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        GameSession.tap(GameSession.labelled(spies.getRootView(), game.getString(R.string.command_center_send_spies_footer_send_btn)));
        JsonObject send = GameSession.awaitOnLooper(server, "4584");
        assertNotNull("the spies' call", send);
        assertEquals(12, send.getAsJsonObject("params").get("id").getAsInt());
        assertEquals(82, send.getAsJsonObject("params").getAsJsonArray("holdings").get(0).getAsJsonObject().get("id").getAsInt());
        assertEquals(5, send.getAsJsonObject("params").getAsJsonArray("holdings").get(0).getAsJsonObject().get("spyCount").getAsInt());
        assertEquals("5 spies are on their way to Boris", GameSession.toast());
        assertEquals(12, GameSession.awaitOnLooper(server, "4366").getAsJsonObject("params").get("userId").getAsInt());
        View espionage = GameSession.awaitScreen(game, EspionageView.class).getView();
        assertTrue("the target", MessagesJobsTest.shows(espionage, "Boris"));
        GameSession.assertNoErrorDialog(game);
        settle();
    }

    /**
     * Infiltration on the espionage screen: after spies are sent, 4366 shows Borisgrad with its
     * mission 66. Tapping the holding shows its spies, and the infiltrate button sends 4369 for
     * mission 66. The successful answer leads to 4119 for the report, which the spy report screen
     * shows.
     */
    @Test
    public void aSuccessfulInfiltrationOnTheEspionageScreenOpensItsReport() throws Exception {
        View spies = openSendSpies();
        GameSession.tap(holdingCell(spies, 2)); // his colony
        server.answer("4611", "{\"data\":{}}");
        server.answer("4366", "{\"data\":{\"user\":{\"id\":12,\"name\":\"Boris\",\"points\":300},\"espionageLevel\":3,\"holdings\":["
                + "{\"id\":81,\"name\":\"Borisgrad\",\"holdingType\":1,\"number\":1,\"missions\":[{\"missionId\":66,\"spyState\":0}]}]}}");
        ((CustomSlider) game.findViewById(R.id.send_spies_footer_slider)).setValue(5);
        GameSession.tap(game.findViewById(R.id.send_spies_footer_select_button));
        GameSession.tap(game.findViewById(R.id.send_spies_footer_send_selected_button));
        GameSession.awaitOnLooper(server, "4366");
        View espionage = GameSession.awaitScreen(game, EspionageView.class).getView();
        View holding = null;
        // The holding image is looked up until the 4366 answer has been bound; holding keeps the
        // last lookup, null if it never showed.
        for (int i = 0; i < 100 && (holding = espionage.findViewById(R.id.holding_image)) == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        GameSession.tap(holding); // Borisgrad: its spies show
        // A successful infiltration's answer, queued before the infiltrate tap.
        server.answer("4369", "{\"data\":{\"isSuccessfull\":true}}");
        server.answer("4119", "{\"data\":{\"userId\":12,\"userName\":\"Boris\",\"userPoints\":300,\"reportDate\":\"12.03. 09:15\","
                + "\"holding\":{\"id\":81,\"name\":\"Borisgrad\",\"holdingType\":1,\"population\":120,\"distance\":4}}}");
        View infiltrate = null;
        // The same wait for the infiltrate button, which shows after the holding's spies.
        for (int i = 0; i < 100 && (infiltrate = espionage.findViewById(R.id.spy_infiltrate)) == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        GameSession.tap(infiltrate);
        // 66 is the mission that 4366 gave Borisgrad.
        assertEquals(66, GameSession.awaitOnLooper(server, "4369").getAsJsonObject("params").get("missionId").getAsInt());
        assertEquals(66, GameSession.awaitOnLooper(server, "4119").getAsJsonObject("params").get("id").getAsInt()); // infiltrated: its report
        View shown = awaitTab(GameSession.awaitScreen(game, ZennoVoFragment.class), ZennoVoView.class).getView();
        assertTrue("the village", MessagesJobsTest.shows(shown, "Borisgrad"));
        settle();
        GameSession.assertNoErrorDialog(game);
    }

    /**
     * The village's kept report: cell 1 is the village, whose lastReportId 55 in SEND_SPIES makes
     * the footer's last-report button send 4119 with id 55. The report's labels and values come
     * from the 4119 answer: date, distance 4, fortessLevel 5, points 300 and population 120.
     */
    @Test
    public void theLastSpyReportOfAnAggressorsVillageOpens() throws Exception {
        View spies = openSendSpies();
        GameSession.tap(holdingCell(spies, 1)); // his village, whose last report is kept
        server.answer("4119", "{\"data\":{\"userId\":12,\"userName\":\"Boris\",\"userPoints\":300,\"reportDate\":\"12.03. 09:15\","
                + "\"isLastReport\":true,\"holding\":{\"id\":81,\"name\":\"Borisgrad\",\"holdingType\":1,\"population\":120,"
                + "\"distance\":4,\"fortessLevel\":5,\"garrison\":[{\"type\":\"P1\",\"count\":40},{\"type\":\"S1\",\"count\":10}]}}}");
        // The last-report button takes the chosen holding's lastReportId.
        GameSession.tap(game.findViewById(R.id.send_spies_footer_last_report));
        JsonObject report = GameSession.awaitOnLooper(server, "4119"); // a player's village: the general spy report
        assertNotNull("the report's call", report);
        // 55 is the village's lastReportId in SEND_SPIES.
        assertEquals(55, report.getAsJsonObject("params").get("id").getAsInt());
        View shown = awaitTab(GameSession.awaitScreen(game, ZennoVoFragment.class), ZennoVoView.class).getView();
        assertTrue("the village", MessagesJobsTest.shows(shown, "Borisgrad"));
        assertTrue("the owner", MessagesJobsTest.shows(shown, "Boris"));
        assertLabelled(shown, R.id.date_title, "Date", R.id.date, "12.03. 09:15");
        assertLabelled(shown, R.id.distance_title, "Distance", R.id.distance, "4");
        assertLabelled(shown, R.id.fortress_title, "Fortress", R.id.fortress, "5");
        assertLabelled(shown, R.id.net_points_title, "Points", R.id.net_points, "300");
        assertLabelled(shown, R.id.population_title, "Population", R.id.population, "120");
        settle();
    }

    /**
     * A report's missions: canShowMissions in the 4119 answer offers the missions button, which
     * sends 4812 with zennoVoId 55 and lists the returning armies with their time left. 97200 s is
     * 27 hours and must read "1 day". 180000 s is 50 hours and must read "2 d".
     */
    @Test
    public void aSpyReportsMissionsShowTheirTimeLeft() throws Exception {
        View spies = openSendSpies();
        // Cell 1, the village, as in the last-report test.
        GameSession.tap(holdingCell(spies, 1));
        server.answer("4119", "{\"data\":{\"zennoVoId\":55,\"userId\":12,\"userName\":\"Boris\",\"reportDate\":\"12.03. 09:15\","
                + "\"canShowMissions\":true,\"holding\":{\"id\":81,\"name\":\"Borisgrad\",\"holdingType\":1,\"distance\":4}}}");
        GameSession.tap(game.findViewById(R.id.send_spies_footer_last_report));
        GameSession.awaitOnLooper(server, "4119");
        View report = awaitTab(GameSession.awaitScreen(game, ZennoVoFragment.class), ZennoVoView.class).getView();
        // his armies coming back: one a day and three hours away, one two days away
        server.answer("4812", "{\"data\":{\"holdingNumber\":1,\"missions\":{\"returning\":[{\"totalArmyCount\":40,\"timeLeft\":97200},"
                + "{\"totalArmyCount\":25,\"timeLeft\":180000}]}}}");
        // The missions button is scrolled into the window before the tap.
        GameSession.tap(GameSession.scrolledTo(report.findViewById(R.id.missions_btn)));
        // 55 is the zennoVoId of the 4119 answer.
        assertEquals(55, GameSession.awaitOnLooper(server, "4812").getAsJsonObject("params").get("zennoVoId").getAsInt());
        androidx.recyclerview.widget.RecyclerView rows = awaitTab(GameSession.awaitScreen(game, drarizo.DrariZoFragment.class),
                drarizo.DrariZoToTab.class).getView().findViewById(R.id.recycler);
        // Both returning rows must be bound before their texts are read.
        for (int i = 0; i < 100 && rows.getChildCount() < 2; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals("1 day", GameSession.text(rows.getChildAt(0), R.id.remaining_time));
        assertEquals("2 d", GameSession.text(rows.getChildAt(1), R.id.remaining_time));
        // 40 is totalArmyCount of the first returning army.
        assertEquals("40", GameSession.text(rows.getChildAt(0), R.id.army_amount));
        GameSession.assertNoErrorDialog(game);
        settle();
    }

    /**
     * The camp's send-spies screen shows a name built with the camp's sub id 7, plus its level 4
     * and its distance 6, all matching the 4116 answer.
     */
    @Test
    public void spiesAreAimedAtABarbarianCampOfTheMap() throws Exception {
        View spies = openCampSpies();
        assertEquals("Barbarian camp 7", GameSession.text(spies, R.id.send_spies_name_txt_v));
        assertEquals("4", GameSession.text(spies, R.id.send_spies_points_or_level_txt_v)); // the camp's level
        assertEquals("6", GameSession.text(spies, R.id.send_spies_distance_txt_v));
        GameSession.assertNoErrorDialog(game);
        settle();
    }

    /**
     * Sending to the camp: 5 on the slider, then Select and Send make 4590 with the camp's id 12
     * and 5 spies. The answer's message shows as a toast, and the camp's espionage call 4374
     * follows with targetId 12.
     */
    @Test
    public void spiesAreSentToABarbarianCampOfTheMap() throws Exception {
        openCampSpies();
        // The send's answer repeats the camp's figures and carries the toast's message.
        server.answer("4590", "{\"data\":{\"id\":12,\"holdingType\":8,\"spyCount\":15,\"espionageLevel\":3,\"distance\":6,\"level\":4,"
                + "\"messages\":[{\"type\":1,\"text\":\"5 spies are on their way to the camp\"}]}}");
        // The camp's espionage answer, queued before Send, as 4374 follows 4590 without another
        // tap.
        server.answer("4374", "{\"data\":{}}");
        ((CustomSlider) game.findViewById(R.id.send_spies_footer_slider)).setValue(5);
        GameSession.tap(game.findViewById(R.id.send_spies_footer_select_button));
        GameSession.tap(game.findViewById(R.id.send_spies_footer_send_selected_button));
        JsonObject send = GameSession.awaitOnLooper(server, "4590");
        assertNotNull("the spies' call", send);
        assertEquals(12, send.getAsJsonObject("params").get("id").getAsInt());
        assertEquals(5, send.getAsJsonObject("params").get("spyCount").getAsInt());
        assertEquals("5 spies are on their way to the camp", GameSession.toast());
        assertEquals(12, GameSession.awaitOnLooper(server, "4374").getAsJsonObject("params").get("targetId").getAsInt()); // then the camp's espionage
        GameSession.assertNoErrorDialog(game);
        settle();
    }

    /** Touches a barbarian camp (sub id 7) on the map and its dialog's spy button; returns the send-spies screen that shows. */
    private View openCampSpies() throws Exception {
        // The map tap's 4185 answer gives the camp id 12, sub id "7", level "4" and distance 6;
        // the 4116 answer for the send-spies screen is queued before the spy tap.
        Fragment camp = GlobalMapJobsTest.tap(game, server, 8, false, "4185", "{\"data\":{\"id\":12,\"nomadCampId\":\"7\","
                + "\"levelNC\":\"4\",\"distance\":6,\"totalArmyCount\":300,\"availableActions\":{\"canAttack\":true,\"canSpy\":true}}}");
        server.answer("4116", "{\"data\":{\"id\":12,\"nomadCampId\":\"7\",\"holdingType\":8,\"espionageLevel\":3,\"spyCount\":20,"
                + "\"distance\":6,\"level\":4}}");
        GameSession.tap(camp.getView().findViewById(20)); // spy
        assertEquals(7, GameSession.awaitOnLooper(server, "4116").getAsJsonObject("params").get("typeId").getAsInt()); // the camp's sub id
        return GameSession.awaitScreen(game, SendSpiesFragment.class).getView();
    }

    /**
     * Mobilize all: the trainings screen offers it, with the instant-all cost 10 from trainings().
     * The 4628 answer lists only the archers, so 25 Spearmen must leave the list and 10 Archers
     * stay.
     */
    @Test
    public void theBarracksMobilizeAllTrainedSoldiers() throws Exception {
        View trainings = openTrainings();
        assertEquals(View.VISIBLE, game.findViewById(R.id.barracks_trainings_mobilize_all).getVisibility());
        // The cost is searched in the whole window, not only the trainings screen's view.
        assertEquals("10", GameSession.text(game.getWindow().getDecorView(), R.id.barracks_trainings_instant_all_cost));
        // trainings() with only the archers: what is left after the spearmen are mobilized.
        server.answer("4628", trainings(ARCHERS_IN_TRAINING));
        GameSession.tap(game.findViewById(R.id.barracks_trainings_mobilize_all));
        assertNotNull("the mobilization's call", GameSession.awaitOnLooper(server, "4628"));
        // false: waits until the list no longer shows 25 Spearmen.
        awaitTrainings("25 Spearmen", false);
        assertTrue("the training left", MessagesJobsTest.shows(trainings.findViewById(R.id.listView), "10 Archers"));
        settle();
    }

    /**
     * Cancelling the archers' training: row 1's cancel button opens a refund dialog showing
     * refundWood 30. Yes sends 4631 with training id 62, and the answer holds only the spearmen,
     * so 10 Archers must leave the list.
     */
    @Test
    public void aTrainingIsCancelled() throws Exception {
        View trainings = openTrainings();
        // Row 1 is the archers, as openTrainings lists the spearmen first.
        GameSession.tap(GameSession.row(trainings.findViewById(R.id.listView), 1).findViewById(R.id.cancel_button)); // the archers
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog's texts are read from its window's decor view.
        View dialog = GameSession.openDialog(game.getSupportFragmentManager()).getDialog().getWindow().getDecorView();
        assertEquals("30", GameSession.text(dialog, R.id.unit_price_wood)); // the refund, no population in it
        // Queued after the dialog opened but before Yes, which starts the 4631 call.
        server.answer("4631", trainings(SPEARMEN_IN_TRAINING));
        GameSession.clickInDialog(game, "Yes");
        // 62 is the id in ARCHERS_IN_TRAINING.
        assertEquals(62, GameSession.awaitOnLooper(server, "4631").getAsJsonObject("params").get("trainingId").getAsInt());
        awaitTrainings("10 Archers", false);
        settle();
    }

    /**
     * Disbanding 10 spearmen: the wood shown is 10 × 2 = 20, from the spearmen's wood in
     * disband(). The confirm dialog names the count, and Yes sends 4670 with P1 and 10. The answer
     * disband(140) leaves 150 − 10 = 140 in the spearmen's cell.
     */
    @Test
    public void theBarracksDisbandSpearmen() throws Exception {
        chooseSpearmenToDisband();
        ((CustomSlider) game.findViewById(R.id.disband_slider)).setValue(10);
        assertEquals("20", GameSession.text(game.getWindow().getDecorView(), R.id.disband_unit_price_wood));
        // The answer after the disband: 150 − 10 = 140 spearmen.
        server.answer("4670", disband(140));
        GameSession.tap(GameSession.labelled((View) game.findViewById(R.id.disband_slider).getParent(), "Disband")); // the footer's button, by its word
        shadowOf(Looper.getMainLooper()).idle();
        View confirm = GameSession.openDialog(game.getSupportFragmentManager()).getDialog().getWindow().getDecorView();
        // The confirm dialog names the slider's 10 and the unit.
        assertEquals("Refund for 10 Spearmen:", GameSession.text(confirm, R.id.cancel_training_start_msg));
        assertEquals("Disband these units?", GameSession.text(confirm, R.id.cancel_training_end_msg));
        GameSession.clickInDialog(game, "Yes");
        JsonObject sent = GameSession.awaitOnLooper(server, "4670");
        assertNotNull("the disband call", sent);
        assertEquals("P1", sent.getAsJsonObject("params").get("unitType").getAsString());
        assertEquals(10, sent.getAsJsonObject("params").get("cntUnitsToDisband").getAsInt());
        String left = null;
        // The screen, grid and first cell are looked up again each round; left keeps the last text
        // read.
        for (int i = 0; i < 100 && !"140".equals(left); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            View shown = GameSession.awaitScreen(game, BarracksDisbandView.class).getView();
            GridView grid = shown.findViewById(R.id.grid_view);
            left = GameSession.text(cell(grid, 0), R.id.textViewCount);
            Thread.sleep(20);
        }
        assertEquals("140", left);
        settle();
    }

    /**
     * The disband button with the slider still at 0 shows the zero-units error and sends nothing:
     * a short wait for 4670 must come back empty.
     */
    @Test
    public void disbandingNoUnitsIsRefusedByTheScreen() throws Exception {
        chooseSpearmenToDisband(); // the slider at 0
        GameSession.tap(game.findViewById(R.id.disband_button));
        shadowOf(Looper.getMainLooper()).idle();
        View error = GameSession.openDialog(game.getSupportFragmentManager()).getDialog().getWindow().getDecorView();
        // The error text is the zero-units string of the app's resources.
        assertTrue("the error", MessagesJobsTest.shows(error, game.getString(R.string.disband_zero_units_error_msg)));
        assertNull("a disband call went out", server.await("4670", 200));
        settle();
    }

    /**
     * Returning a mission: its details' return button sends 4296 for mission 31. After the answer
     * the returning label shows and the footer's buttons are gone.
     */
    @Test
    public void aMissionReturnsFromItsDetails() throws Exception {
        MissionDetailsView details = openMissionDetails();
        // Queued before the return tap; the answer gives 300 s of time left.
        server.answer("4296", "{\"data\":{\"timeLeft\":300}}");
        GameSession.tap(details.getView().findViewById(R.id.footer_button_missions_return));
        JsonObject cancel = GameSession.awaitOnLooper(server, "4296");
        assertNotNull("the return call", cancel);
        assertEquals(31, cancel.getAsJsonObject("params").get("missionId").getAsInt());
        View returning = details.getView().findViewById(R.id.returning_lbl);
        // The label turns visible after the answer arrives; up to 100 rounds.
        for (int i = 0; i < 100 && returning.getVisibility() != View.VISIBLE; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(View.VISIBLE, returning.getVisibility());
        assertEquals("Returning", GameSession.text(GameSession.scrolledTo(returning), R.id.returning_lbl));
        // The details' footer buttons are hidden once the mission returns.
        assertEquals(View.GONE, details.getView().findViewById(R.id.mission_details_footer_buttons).getVisibility());
        settle();
        game.getSupportFragmentManager().beginTransaction().remove(details).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Bookmarking a rally point: canAddBookmark in the 4188 answer offers the bookmark view, and
     * its tap sends 4225 with name "h12" and villageId 3, the same value as allianceId in the 4188
     * answer. The answer's message then shows as a toast.
     */
    @Test
    public void aRallyPointIsBookmarkedFromTheMap() throws Exception {
        Fragment rally = GlobalMapJobsTest.tap(game, server, 21, false, "4188", "{\"data\":{\"name\":\"North camp\",\"distance\":7,"
                + "\"allianceName\":\"North\",\"allianceId\":3,\"isOwn\":false,\"canAttack\":true,\"canSpy\":true,\"canAddBookmark\":true}}");
        server.answer("4225", "{\"data\":{\"messages\":[{\"type\":1,\"text\":\"North camp is in your bookmarks\"}]}}");
        GameSession.tap(rally.getView().findViewById(-15)); // bookmark
        JsonObject bookmark = GameSession.awaitOnLooper(server, "4225");
        assertNotNull("the bookmark call", bookmark);
        assertEquals("h12", bookmark.getAsJsonObject("params").get("name").getAsString());
        assertEquals(3, bookmark.getAsJsonObject("params").get("villageId").getAsInt());
        assertEquals("North camp is in your bookmarks", GameSession.toast());
        GameSession.assertNoErrorDialog(game);
        settle();
    }

    /**
     * Spies to an alliance's rally point: the rally's spy button sends 4117 for typeId 12 and
     * opens the send-spies screen. With 6 on its slider, Select and Send make 4583 with the
     * alliance's id 3 and holding 12 with 6 spies. 4365 is then asked for userId 3, and the
     * espionage screen shows the alliance.
     */
    @Test
    public void spiesAreSentToAnAlliancesRallyPointFromTheMap() throws Exception {
        Fragment rally = GlobalMapJobsTest.tap(game, server, 21, false, "4188", "{\"data\":{\"name\":\"North camp\",\"distance\":7,"
                + "\"allianceName\":\"North\",\"allianceId\":3,\"isOwn\":false,\"canAttack\":true,\"canSpy\":true}}");
        server.answer("4117", "{\"data\":{\"spyCount\":20,\"espionageLevel\":3,\"allianceId\":3,\"allianceName\":\"North\","
                + "\"alliancePoints\":900,\"holding\":{\"id\":12,\"holdingType\":21,\"name\":\"North camp\",\"number\":1}}}");
        GameSession.tap(GameSession.labelled(rally.getView(), game.getString(R.string.alliance_possesions_spy)));
        // typeId 12 is the id of the holding touched on the map.
        assertEquals(12, GameSession.awaitOnLooper(server, "4117").getAsJsonObject("params").get("typeId").getAsInt());
        View spies = GameSession.awaitScreen(game, SendSpiesView.class).getView();
        ((CustomSlider) spies.getRootView().findViewById(R.id.slider)).setValue(6);
        // Both answers are queued before Send: 4583 for the spies, then 4365 for the espionage
        // screen that follows.
        server.answer("4583", "{\"data\":{\"messages\":[{\"type\":1,\"text\":\"6 spies are on their way to North camp\"}]}}");
        server.answer("4365", "{\"data\":{\"allianceId\":3,\"allianceName\":\"North\",\"alliancePoints\":900,\"espionageLevel\":3,"
                + "\"holdings\":[{\"id\":12,\"holdingType\":21,\"name\":\"North camp\",\"number\":1}]}}");
        // Select and Send are found by their strings from the root view.
        GameSession.tap(GameSession.labelled(spies.getRootView(), game.getString(R.string.command_center_send_spies_footer_select_btn)));
        shadowOf(Looper.getMainLooper()).idle();
        GameSession.tap(GameSession.labelled(spies.getRootView(), game.getString(R.string.command_center_send_spies_footer_send_btn)));
        JsonObject params = GameSession.awaitOnLooper(server, "4583").getAsJsonObject("params");
        assertEquals(3, params.get("id").getAsInt());
        JsonObject holding = params.getAsJsonArray("holdings").get(0).getAsJsonObject();
        assertEquals(12, holding.get("id").getAsInt());
        assertEquals(6, holding.get("spyCount").getAsInt());
        assertEquals("6 spies are on their way to North camp", GameSession.toast());
        // The alliance's id, 3, is passed under the name userId.
        assertEquals(3, GameSession.awaitOnLooper(server, "4365").getAsJsonObject("params").get("userId").getAsInt());
        assertTrue("the alliance", MessagesJobsTest.shows(GameSession.awaitScreen(game, EspionageView.class).getView(), "North"));
        GameSession.assertNoErrorDialog(game);
        settle();
    }

    /**
     * Spies to an alliance castle: 4104 opens the castle screen, whose header shows the alliance,
     * the 20 spies and level 3. The nine positions are labelled and the east one starts selected.
     * Select with no spies opens a notice. With 6 on the slider, Select puts them on the east
     * position, and Send makes 4648 for holding 12 with 6 spies.
     */
    @Test
    public void spiesAreSentToAnAlliancesCastleFromTheMap() throws Exception {
        Fragment castle = GlobalMapJobsTest.tap(game, server, 22, false, "4184", "{\"data\":{\"name\":\"Stonewatch\",\"distance\":7,"
                + "\"allianceId\":3,\"owner\":\"North\",\"isOwn\":false,\"canSpy\":true}}");
        server.answer("4104", "{\"data\":{\"allianceId\":3,\"allianceName\":\"North\",\"espionageLevel\":3,\"spyCount\":20,"
                + "\"holding\":{\"id\":12,\"holdingType\":22,\"name\":\"Stonewatch\",\"number\":3,\"distance\":7}}}");
        GameSession.tap(GameSession.labelled(castle.getView(), game.getString(R.string.alliance_possesions_spy)));
        // placeId 12 is the castle's id from the map.
        assertEquals(12, GameSession.awaitOnLooper(server, "4104").getAsJsonObject("params").get("placeId").getAsInt());
        // The values are searched from the root view rather than the screen's own view.
        View root = GameSession.awaitScreen(game, SendSpiesCastleView.class).getView().getRootView();
        assertEquals("North", GameSession.text(root, R.id.alliance_name));
        assertEquals("20", GameSession.text(root, R.id.spies_count)); // the player's spies
        assertEquals("3", GameSession.text(root, R.id.spies_level));
        assertNull("no empty espionage-level lines", GameSession.shown(root, R.id.spy_footer_levels)); // only a province's screen sets them
        GameSession.scrolledTo(root.findViewById(R.id.se_castle)); // the player scrolls to the castle's nine positions
        // The nine position strings, each looked up by its label in the root view.
        for (int position : new int[] {R.string.spy_castle_nw, R.string.spy_castle_n, R.string.spy_castle_ne, R.string.spy_castle_w,
                R.string.spy_castle_c, R.string.spy_castle_e, R.string.spy_castle_sw, R.string.spy_castle_s, R.string.spy_castle_se}) {
            assertNotNull(game.getString(position), GameSession.labelled(root, game.getString(position)));
        }
        View east = root.findViewById(R.id.e_castle);
        // e_castle starts selected, so Select puts the spies on it.
        assertTrue("the castle's position, chosen", east.isSelected());
        GameSession.tap(GameSession.labelled(root, game.getString(R.string.command_center_send_spies_footer_select_btn)));
        shadowOf(Looper.getMainLooper()).idle();
        // With no count set on the slider yet, Select opens this notice instead of placing spies.
        View notice = GameSession.openDialog(game.getSupportFragmentManager()).getDialog().getWindow().getDecorView();
        assertNotNull("no spies chosen", GameSession.labelled(notice, game.getString(R.string.spy_castle_no_spies_selected)));
        // The notice's close button dismisses it before the slider is set.
        GameSession.tap(notice.findViewById(R.id.close_ib));
        ((CustomSlider) root.findViewById(R.id.slider)).setValue(6);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // Select's glow ends (a press during it is dropped)
        GameSession.tap(GameSession.labelled(root, game.getString(R.string.command_center_send_spies_footer_select_btn)));
        assertEquals("East castle 6", GameSession.text(root, R.id.e_castle)); // the position with its spies
        server.answer("4648", "{\"data\":{\"messages\":[{\"type\":1,\"text\":\"6 spies are on their way to Stonewatch\"}]}}");
        server.answer("4365", "{\"data\":{\"allianceId\":3,\"allianceName\":\"North\",\"alliancePoints\":900,\"espionageLevel\":3,"
                + "\"holdings\":[{\"id\":12,\"holdingType\":22,\"name\":\"Stonewatch\",\"number\":3}]}}");
        GameSession.tap(GameSession.labelled(root, game.getString(R.string.command_center_send_spies_footer_send_btn)));
        JsonObject params = GameSession.awaitOnLooper(server, "4648").getAsJsonObject("params");
        // id 3 is the alliance; holding 12 is the castle.
        assertEquals(3, params.get("id").getAsInt());
        assertEquals(12, params.getAsJsonArray("holdings").get(0).getAsJsonObject().get("id").getAsInt());
        assertEquals(6, params.getAsJsonArray("holdings").get(0).getAsJsonObject().get("spyCount").getAsInt());
        assertEquals("6 spies are on their way to Stonewatch", GameSession.toast());
        assertEquals(3, GameSession.awaitOnLooper(server, "4365").getAsJsonObject("params").get("userId").getAsInt());
        assertTrue("the alliance", MessagesJobsTest.shows(GameSession.awaitScreen(game, EspionageView.class).getView(), "North"));
        GameSession.assertNoErrorDialog(game);
        settle();
    }

    /**
     * With no holding in its 4104 answer, the castle screen still shows the alliance name but
     * offers no Select button, and no error dialog shows.
     */
    @Test
    public void aCastleScreenWithoutItsHoldingOffersNoSpiesToSelect() throws Exception {
        Fragment castle = GlobalMapJobsTest.tap(game, server, 22, false, "4184", "{\"data\":{\"name\":\"Stonewatch\",\"distance\":7,"
                + "\"allianceId\":3,\"owner\":\"North\",\"isOwn\":false,\"canSpy\":true}}");
        server.answer("4104", "{\"data\":{\"allianceId\":3,\"allianceName\":\"North\",\"espionageLevel\":3,\"spyCount\":20}}");
        GameSession.tap(GameSession.labelled(castle.getView(), game.getString(R.string.alliance_possesions_spy)));
        assertEquals(12, GameSession.awaitOnLooper(server, "4104").getAsJsonObject("params").get("placeId").getAsInt());
        View root = GameSession.awaitScreen(game, SendSpiesCastleView.class).getView().getRootView();
        // The idle lets the screen bind the 4104 answer before its texts are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("North", GameSession.text(root, R.id.alliance_name));
        assertNull("Select with no castle to send to", GameSession.labelled(root, game.getString(R.string.command_center_send_spies_footer_select_btn)));
        GameSession.assertNoErrorDialog(game);
        settle();
    }

    /**
     * Runs the main looper until the screens have made every call that their answers start (none
     * new for a while), so that no call is still on its way when the test ends.
     */
    private void settle() throws InterruptedException {
        // -1 never equals a size, so the first round always runs. Each round idles ten times with
        // 20 ms sleeps, about 200 ms. The loop stops when a round adds no request, or after 100
        // rounds.
        int calls = -1;
        for (int i = 0; i < 100 && calls != server.requests().size(); i++) {
            calls = server.requests().size();
            for (int j = 0; j < 10; j++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
        }
    }

    /**
     * From the village's missions panel, the player's missions and the details of the army's mission to Borisgrad
     * (which may finish now or return).
     */
    private MissionDetailsView openMissionDetails() throws Exception {
        // The plain DETAILS answer: mission 31, finishable for 10 of 50 diamonds, and returnable.
        return openMissionDetails(DETAILS);
    }

    /** From the aggressors list, the spy button of Boris's row: the send-spies screen of his holdings. */
    private View openSendSpies() throws Exception {
        // Two aggressors; row 0 is the player with id 12, so his settings and spy buttons open the
        // screen for that id.
        server.answer("4067", "{\"data\":{\"aggressorTime\":24,\"aggressors\":[{\"id\":12,\"name\":\"Boris\",\"points\":300,\"distance\":4},"
                + "{\"id\":14,\"name\":\"Clara\",\"points\":500,\"distance\":9}]}}");
        openFromCommandCenter(1, "4067");
        View aggressors = GameSession.awaitScreen(game, AggressorsView.class).getView();
        // The row's settings button shows its actions; the spy button among them is found through
        // the activity.
        GameSession.tap(GameSession.row(aggressors.findViewById(R.id.aggressors_lv), 0).findViewById(R.id.aggressor_settings));
        // SEND_SPIES is queued before the spy tap that starts 4105.
        server.answer("4105", SEND_SPIES);
        GameSession.tap(game.findViewById(R.id.aggressor_spy_btn));
        assertEquals(12, GameSession.awaitOnLooper(server, "4105").getAsJsonObject("params").get("playerId").getAsInt());
        View spies = GameSession.awaitScreen(game, SendSpiesFragment.class).getView();
        assertTrue("the target", MessagesJobsTest.shows(spies, "Boris"));
        return spies;
    }

    /** The send-spies grid's holding at the position (0 is every holding), as the player taps it. */
    private static View holdingCell(View spies, int position) {
        // Position 0 is the every-holding cell; 1 and 2 follow the holdings of SEND_SPIES, the
        // village 81 and the colony 82.
        View holding = cell(spies.findViewById(R.id.sent_spies_holdings_grid_view), position).findViewById(R.id.espionage_holding_item);
        holding.requestRectangleOnScreen(new android.graphics.Rect(0, 0, holding.getWidth(), holding.getHeight()), true); // the player scrolls to it
        return holding;
    }

    /** The cell of a grid at the position, as the grid shows it (or as its adapter makes it). */
    private static View cell(GridView grid, int position) {
        // Idling first lets the grid lay out its children before they are counted.
        shadowOf(Looper.getMainLooper()).idle();
        // A position past the laid-out children gets a view made by the adapter with no convert
        // view; that view is not a child of the grid.
        return position < grid.getChildCount() ? grid.getChildAt(position) : grid.getAdapter().getView(position, null, grid);
    }

    /** The barracks' soldiers in train: spearmen to mobilize and archers in training (method 4043). */
    private View openTrainings() throws Exception {
        // trainingCount 2 in the 4042 answer. Entry 1 of the barracks' list opens the trainings,
        // whose 4043 answer holds both items, spearmen first.
        Fragment barracks = GameSession.tapBuilding(game, server, 22, "4042", "{\"data\":{\"barrackType\":22,\"trainingCount\":2}}");
        server.answer("4043", trainings(SPEARMEN_IN_TRAINING + "," + ARCHERS_IN_TRAINING));
        GameSession.clickListItem(barracks, 1);
        assertNotNull("the trainings' call", GameSession.awaitOnLooper(server, "4043"));
        View trainings = GameSession.awaitScreen(game, BarracksTrainingsFragment.class).getView();
        assertTrue("the spearmen", MessagesJobsTest.shows(trainings.findViewById(R.id.listView), "25 Spearmen"));
        return trainings;
    }

    /**
     * Finished (timeLeft 0) and mobilizable, id 61; the list shows it as 25 Spearmen.
     */
    private static final String SPEARMEN_IN_TRAINING = "{\"id\":61,\"name\":\"Spearmen\",\"type\":\"P1\",\"count\":25,\"timeLeft\":0,"
            + "\"autoMobilizationTime\":\"02:00:00\",\"holding\":\"Ana's village\",\"canMobilize\":true}";

    /**
     * Still training for 600 s, id 62. It can be cancelled for a refund of 30 wood, 20 iron and no
     * population, or trained at once for 5.
     */
    private static final String ARCHERS_IN_TRAINING = "{\"id\":62,\"name\":\"Archers\",\"type\":\"S1\",\"count\":10,\"timeLeft\":600,"
            + "\"holding\":\"Ana's village\",\"instantCost\":5,\"canCancel\":true,\"canInstantTrain\":true,\"refundWood\":30,"
            + "\"refundIron\":20,\"refundPopulation\":0}";

    /** The barracks' trainings (method 4043 and its actions' answers): instant and mobilize all offered. */
    private static String trainings(String items) {
        // items is spliced in as the body of the trainings array, so several items must come
        // joined by a comma, as openTrainings does.
        return "{\"data\":{\"availableDiamonds\":50,\"instantAllCost\":10,\"isAvailableInstantAll\":true,"
                + "\"isAvailableMobilizeAll\":true,\"trainings\":[" + items + "]}}";
    }

    /** Runs the main looper until the shown trainings list holds the text or not. */
    private void awaitTrainings(String text, boolean shown) throws InterruptedException {
        // Starting from the opposite of the wanted state makes the first round run. The loop ends
        // once shows matches, or after 100 rounds, and the assertion carries the text as its
        // message.
        boolean shows = !shown;
        for (int i = 0; i < 100 && shows != shown; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            shows = MessagesJobsTest.shows(GameSession.awaitScreen(game, BarracksTrainingsFragment.class).getView()
                    .findViewById(R.id.listView), text);
            Thread.sleep(20);
        }
        assertEquals(text, shown, shows);
    }

    /** The barracks' disband screen (its units answered), with the spearmen chosen. */
    private void chooseSpearmenToDisband() throws Exception {
        // trainingCount 0. Entry 2 of the barracks' list opens the disband screen from 4669, whose
        // answer disband(150) puts the 150 spearmen first.
        Fragment barracks = GameSession.tapBuilding(game, server, 22, "4042", "{\"data\":{\"barrackType\":22,\"trainingCount\":0}}");
        server.answer("4669", disband(150));
        GameSession.clickListItem(barracks, 2);
        assertEquals(22, GameSession.awaitOnLooper(server, "4669").getAsJsonObject("params").get("barrackType").getAsInt());
        GridView units = GameSession.awaitScreen(game, BarracksDisbandView.class).getView().findViewById(R.id.grid_view);
        // Cell 0 is the spearmen; choosing them leaves the slider at 0 until a test sets it.
        GameSession.tap(cell(units, 0));
    }

    /** The barracks' units to disband (method 4669): so many spearmen, and archers. */
    private static String disband(int spearmen) {
        // Spearmen show 2 wood and 1 iron each, so 10 of them show 20 wood; the archers always
        // stay at 40.
        return "{\"data\":{\"provincePopulation\":40,\"units\":[{\"type\":\"P1\",\"name\":\"Spearmen\",\"count\":" + spearmen
                + ",\"wood\":2,\"iron\":1,\"population\":1},{\"type\":\"S1\",\"name\":\"Archers\",\"count\":40,\"wood\":3,"
                + "\"iron\":2,\"population\":1}]}}";
    }

    @Test
    public void theCommandCenterOpensWhenTheServerSendsNoBossBonus() throws Exception {
        // bossBonus is set to JSON null inside data; the screen must still open with its
        // Aggressors entry and no error dialog.
        Fragment center = GameSession.tapBuilding(game, server, 27, "4064",
                COMMAND_CENTER.replace("}}", ",\"bossBonus\":null}}"));
        assertShown(CommandCenterFragment.class, center);
        assertTrue("the aggressors' entry", MessagesJobsTest.shows(center.getView(), "Aggressors"));
        GameSession.assertNoErrorDialog(game);
        settle();
    }

    @Test
    public void aRetreatTurnedOnAtTheCommandCenterIsAskedForOnce() throws Exception {
        // holdingType 5 and isArmyRetreatOn false. The same text answers 4065, so the toggle's
        // change comes back with the retreat still off.
        String center5 = COMMAND_CENTER.replace("\"holdingType\":1", "\"holdingType\":5").replace("}}", ",\"isArmyRetreatOn\":false}}");
        Fragment center = GameSession.tapBuilding(game, server, 27, "4064", center5);
        assertShown(CommandCenterFragment.class, center);
        server.answer("4065", center5); // the server keeps the retreat off
        GameSession.tap(GameSession.shown(center.getView(), R.id.command_center_army_retreat_toggle_button));
        // param0 1 asks for the retreat to be turned on.
        assertEquals(1, GameSession.awaitOnLooper(server, "4065").getAsJsonObject("params").get("param0").getAsInt());
        settle();
        // After settle there must be exactly one 4065 request: the answer that keeps the retreat
        // off must not make the toggle ask again.
        assertEquals("retreat changes asked for", 1, server.requests().stream().filter(c -> "4065".equals(c.get("method").getAsString())).count());
        GameSession.assertNoErrorDialog(game);
    }

    /** The fortress's command center, and its entry at the position (its screen's call awaited). */
    private void openFromCommandCenter(int position, String method) throws Exception {
        // The plain COMMAND_CENTER answer; its entries follow the order in that constant's
        // comment, 0 for deployment up to 6 for capitulation.
        Fragment center = GameSession.tapBuilding(game, server, 27, "4064", COMMAND_CENTER);
        assertShown(CommandCenterFragment.class, center);
        GameSession.clickListItem(center, position);
        // The entry's tap starts its screen's call, whose answer the caller queues first.
        assertNotNull("the screen's call", GameSession.awaitOnLooper(server, method));
    }

    private String garrisoned() {
        // The deployment screen's garrison count as text, read through the activity.
        return ((TextView) game.findViewById(R.id.deployment_garrisoned)).getText().toString();
    }

    /** A deployment of the village's spearmen (method 4085): so many in the garrison, so many on the field. */
    private static String deployment(int garrison, int field) {
        // Each unit's garrisonCount and fieldCount repeat the totals, so the screen sees the same
        // split in both places.
        return "{\"data\":{\"hasRights\":true,\"holdingType\":1,\"fortressLevel\":3,\"fortressHitPoints\":\"5000\","
                + "\"moatLevel\":2,\"curtainWallLevel\":4,\"garrisonUnitCount\":" + garrison + ",\"fieldUnitCount\":" + field + ",\"garriosonLimit\":200,"
                + "\"units\":[{\"type\":\"1\",\"name\":\"Spearmen\",\"garrisonCount\":" + garrison + ",\"fieldCount\":" + field + "}]}}";
    }

    /** The name in the first row of the espionage tab's list. */
    private static String listedName(Fragment tab) {
        ListView list = tab.getView().findViewById(R.id.listView);
        // Returns null for a missing list, an unset adapter or an empty list, so callers can poll.
        if (list == null || list.getAdapter() == null || list.getAdapter().getCount() == 0) {
            return null;
        }
        // The row is made by the adapter with no convert view, so it reads the first item even
        // when no row is laid out.
        TextView name = list.getAdapter().getView(0, null, list).findViewById(R.id.espionage_name_txt_v);
        return name.getText().toString();
    }

    /** The tab of the class, once the tab host shows it (in its own fragments, or the game's after it). */
    private <T extends Fragment> T awaitTab(Fragment host, Class<T> tab) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // A new list each round: the host's child fragments, then the activity's own, so a tab
            // placed in either is found.
            java.util.List<Fragment> shown = new java.util.ArrayList<>(host.getChildFragmentManager().getFragments());
            shown.addAll(game.getSupportFragmentManager().getFragments());
            for (Fragment f : shown) {
                // A fragment whose view is not created yet is passed over until a later round.
                if (tab.isInstance(f) && f.getView() != null) {
                    return tab.cast(f);
                }
            }
            Thread.sleep(20);
        }
        // Returns null after 100 rounds of about 20 ms; callers that chain getView() on the result
        // need the tab to appear.
        return null;
    }

    /** The attack's second step once it holds its target. */
    private AttackStep2View awaitTarget() throws InterruptedException {
        // 250 rounds, about 5 s, longer than the other waits. A step 2 with no model, or whose
        // isEntitySet is false, is passed over.
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            for (Fragment f : game.getSupportFragmentManager().getFragments()) {
                if (f instanceof AttackStep2View && f.getView() != null && ((AttackStep2View) f).model != null
                        && ((AttackStep2View) f).model.isEntitySet) {
                    return (AttackStep2View) f;
                }
            }
            Thread.sleep(20);
        }
        return null;
    }

    /**
     * The attack grid's cells must show the spearmen's 150 from ARMY and none of the three texts
     * listed below.
     */
    @Test
    public void theAttackGridsCellsShowTheirUnitsOnly() throws Exception {
        server.answer("4068", ARMY);
        openFromCommandCenter(2, "4068");
        AttackView attack = GameSession.awaitScreen(game, AttackView.class);
        View grid = attack.getView().findViewById(R.id.attack_grid_view);
        assertTrue("the spearmen's count", MessagesJobsTest.shows(grid, "150"));
        for (String unbound : new String[] {"attack footer", "empty view", "textViewCount"}) {
            org.junit.Assert.assertFalse(unbound, GameSession.showsText(grid, unbound));
        }
        GameSession.assertNoErrorDialog(game);
    }

    /** The label of the id reads its word, inside the window, beside its value's view, which reads the value. */
    private static void assertLabelled(View root, int label, String word, int value, String shown) {
        View labelView = GameSession.scrolledTo(root.findViewById(label));
        // Colons and surrounding spaces are dropped from the label's text before comparing, so
        // "Moat:" matches Moat.
        assertEquals(word, GameSession.text(root, label).replace(":", "").trim());
        ViewGroup row = (ViewGroup) labelView.getParent();
        // The label and value must be neighbours in the same parent, their child indexes one
        // apart.
        assertEquals("beside its value", 1, Math.abs(row.indexOfChild(labelView) - row.indexOfChild(root.findViewById(value))));
        // The value's view is scrolled into the window before its text is read.
        assertEquals(shown, GameSession.text(GameSession.scrolledTo(root.findViewById(value)), value));
    }

    /** The view after the player drags the screen's content until the view's top is at the top of the screen's area. */
    private static View scrolledToTop(Fragment screen, View view) {
        android.widget.ScrollView content = screen.getView().findViewById(R.id.view_container);
        // The view's rect starts in its own coordinates; offsetDescendantRectToMyCoords moves it
        // into the scroll view's, so at.top is the view's top within the scrolled content.
        android.graphics.Rect at = new android.graphics.Rect(0, 0, view.getWidth(), view.getHeight());
        content.offsetDescendantRectToMyCoords(view, at);
        // scrollBy moves by the difference from the current scroll, so scrollY lands on at.top: a
        // view at 600 with scrollY 200 scrolls by 400. ScrollView stops at the content's end, so a
        // view near the bottom can stay lower.
        content.scrollBy(0, at.top - content.getScrollY());
        // The idle runs what the scroll posts before the view is used.
        shadowOf(Looper.getMainLooper()).idle();
        return view;
    }

    /** The attack screen's footer button (the footer is set apart from the screen's own layout). */
    private static View footerButton(AttackView attack, String name) throws Exception {
        // getDeclaredField finds only fields declared in AttackView itself; a renamed field throws
        // NoSuchFieldException.
        Field field = AttackView.class.getDeclaredField(name);
        // setAccessible lets a private field be read.
        field.setAccessible(true);
        return (View) field.get(attack);
    }

    @Test
    public void aMissionsReturnIsConfirmedInItsDetails() throws Exception {
        // subType 1001 in place of 1; with it, return asks for a Yes before 4296 is sent.
        MissionDetailsView details = openMissionDetails(DETAILS.replace("\"subType\":1,", "\"subType\":1001,"));
        server.answer("4296", "{\"data\":{\"timeLeft\":300}}");
        GameSession.tap(details.getView().findViewById(R.id.footer_button_missions_return));
        // Yes confirms the return, which then sends 4296 for mission 31.
        GameSession.clickInDialog(game, "Yes");
        JsonObject cancel = GameSession.awaitOnLooper(server, "4296");
        assertNotNull("the return call", cancel);
        assertEquals(31, cancel.getAsJsonObject("params").get("missionId").getAsInt());
        View returning = details.getView().findViewById(R.id.returning_lbl);
        // The returning label turns visible after the answer; up to 100 rounds.
        for (int i = 0; i < 100 && returning.getVisibility() != View.VISIBLE; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(View.VISIBLE, returning.getVisibility());
        settle();
        GameSession.assertNoErrorDialog(game);
        game.getSupportFragmentManager().beginTransaction().remove(details).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void buyInTheNotEnoughDiamondsDialogOfAMissionOpensTheDiamondShop() throws Exception {
        // A price of 60 against 50 available diamonds: finish-now opens the not-enough-diamonds
        // dialog. Its Buy opens the diamond shop from 4312, and no 4302 is sent.
        MissionDetailsView details = openMissionDetails(DETAILS.replace("\"diamondPrice\":10", "\"diamondPrice\":60"));
        // The shop's answer with a single package, queued before Buy.
        server.answer("4312", "{\"data\":{\"paymentProvider\":4,\"packages\":[{\"id\":\"diamonds_100\",\"diamonds\":100,"
                + "\"price\":\"99\",\"displayPrice\":\"0.99\",\"categoryId\":1,\"intention\":\"pack100\",\"intentionId\":\"i100\"}]}}");
        GameSession.tap(GameSession.scrolledTo(details.getView().findViewById(R.id.mission_details_button_now)));
        GameSession.clickInDialog(game, "Buy");
        assertNotNull("the diamond shop's call", GameSession.awaitOnLooper(server, "4312"));
        assertNotNull("the diamond shop opens", GameSession.awaitScreen(game,
                org.pelrirel.android.v6.mvc.view.premium.PremiumBuyDiamondsView2.class));
        // A short wait for 4302 must come back empty.
        assertNull("a finish-now call went out", server.await("4302", 100));
        settle();
        GameSession.assertNoErrorDialog(game);
        game.getSupportFragmentManager().beginTransaction().remove(details).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aMissionsSpyReportOpensFromItsDetails() throws Exception {
        // The replace adds spy fields after canReturn: the mission can infiltrate with spy mission
        // 66 against the player's village.
        MissionDetailsView details = openMissionDetails(DETAILS.replace("\"canReturn\":true,",
                "\"canReturn\":true,\"canSpy\":true,\"spyMissionId\":66,\"enemyHoldingType\":1,\"userId\":12,\"userName\":\"Boris\","));
        server.answer("4492", "{\"data\":{\"isSuccessfull\":true}}");
        server.answer("4119", "{\"data\":{\"userId\":12,\"userName\":\"Boris\",\"userPoints\":300,\"reportDate\":\"12.03. 09:15\","
                + "\"holding\":{\"id\":81,\"name\":\"Borisgrad\",\"holdingType\":1,\"population\":120,\"distance\":4,"
                + "\"garrison\":[{\"type\":\"P1\",\"count\":40}]}}}");
        // The infiltrate button sends 4492 for mission 66; the successful answer leads to the 4119
        // report for the same id.
        GameSession.tap(details.getView().findViewById(R.id.footer_button_missions_details_infiltrate_spies));
        JsonObject spy = GameSession.awaitOnLooper(server, "4492");
        assertNotNull("the spies' call", spy);
        assertEquals(66, spy.getAsJsonObject("params").get("missionId").getAsInt());
        JsonObject report = GameSession.awaitOnLooper(server, "4119");
        assertNotNull("the report's call", report);
        assertEquals(66, report.getAsJsonObject("params").get("id").getAsInt());
        View shown = awaitTab(GameSession.awaitScreen(game, ZennoVoFragment.class), ZennoVoView.class).getView();
        assertTrue("the village", MessagesJobsTest.shows(shown, "Borisgrad"));
        settle();
        GameSession.assertNoErrorDialog(game);
        game.getSupportFragmentManager().beginTransaction().remove(details).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Disbanding from an alliance castle's command center (holdingType 21): entry 1 loads the army
     * from 4090. All 150 spearmen on the footer's slider, then Disband and Yes, send 4091 with P1
     * and 150. The answer has only the archers, so one cell is left in the grid.
     */
    @Test
    public void unitsAreDisbandedFromTheCommandCenterOfAnAllianceCastle() throws Exception {
        // an alliance castle at home: its command center offers deployment, disband, attack and espionage
        Fragment center = GameSession.tapBuilding(game, server, 27, "4064", "{\"data\":{\"holdingType\":21,\"hasRights\":true,\"position\":0}}");
        server.answer("4090", "{\"data\":{\"army\":[{\"type\":\"P1\",\"name\":\"Spearmen\",\"count\":150,\"woodPrice\":2,\"ironPrice\":1},"
                + "{\"type\":\"S1\",\"name\":\"Archers\",\"count\":40,\"woodPrice\":3,\"ironPrice\":2}]}}");
        // Entry 1 here is the disband, as the comment above lists this center's entries.
        GameSession.clickListItem(center, 1);
        assertNotNull("the army's call", GameSession.awaitOnLooper(server, "4090"));
        View disband = GameSession.awaitScreen(game,
                org.pelrirel.android.v6.mvc.view.commandcenter.disband.DisbandArmyView.class).getView();
        GridView units = disband.findViewById(R.id.grid_view);
        GameSession.tap(cell(units, 0)); // the spearmen
        // Exactly one shown Disband text: the footer's button.
        assertEquals("one disband button", 1, java.util.Collections.frequency(GameSession.shownTexts(disband), "Disband"));
        View footer = disband.findViewById(R.id.footer); // the screen's footer: its slider and disband button
        ((CustomSlider) footer.findViewById(R.id.slider)).setValue(150);
        // The answer after the disband: only the 40 archers remain.
        server.answer("4091", "{\"data\":{\"army\":[{\"type\":\"S1\",\"name\":\"Archers\",\"count\":40,\"woodPrice\":3,\"ironPrice\":2}]}}");
        GameSession.tap(GameSession.labelled(footer, "Disband"));
        GameSession.clickInDialog(game, "Yes");
        JsonObject sent = GameSession.awaitOnLooper(server, "4091");
        assertNotNull("the disband call", sent);
        assertEquals("P1", sent.getAsJsonObject("params").get("unitType").getAsString());
        assertEquals(150, sent.getAsJsonObject("params").get("count").getAsInt());
        // the spearmen leave the grid, the archers stay
        for (int i = 0; i < 100 && units.getAdapter().getCount() != 1; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(1, units.getAdapter().getCount());
        settle();
        GameSession.assertNoErrorDialog(game);
    }

    /** The details of the army's mission to Borisgrad (method 4300), which may finish now or return. */
    private static final String DETAILS = "{\"data\":{\"type\":1,\"subType\":1,\"from\":\"Ana's village\",\"to\":\"Borisgrad\","
            + "\"unitCount\":215,\"timeLeft\":\"600\",\"direction\":2,\"canFastEnd\":true,\"diamondPrice\":10,\"availableDiamonds\":50,"
            + "\"canReturn\":true,\"army\":[{\"type\":\"P1\",\"name\":\"Spearmen\",\"count\":150},{\"type\":\"C1\",\"name\":\"Horsemen\",\"count\":65}]}}";

    /**
     * As openMissionDetails(), with these details answered: from the village's missions panel, the player's missions and
     * the details of the army's mission to Borisgrad.
     */
    private MissionDetailsView openMissionDetails(String details) throws Exception {
        // Both answers are queued before the drawer opens, since the taps below start 4297 and
        // then 4300.
        server.answer("4297", MISSIONS);
        server.answer("4300", details);
        // The drawer's first child is its handle; tapping it opens the drawer.
        GameSession.tap(game.<ViewGroup>findViewById(R.id.leftSlidingDrawer).getChildAt(0)); // the missions drawer's handle opens it
        // Each village MissionsView among the activity's fragments gets its details button tapped;
        // that class is not the missions MissionsView awaited below.
        for (Fragment f : game.getSupportFragmentManager().getFragments()) {
            if (f instanceof org.pelrirel.android.v6.mvc.view.village.MissionsView) {
                GameSession.tap(f.getView().findViewById(R.id.mission_details_button)); // shown under the drawer's mission
            }
        }
        assertNotNull("the missions' call", GameSession.awaitOnLooper(server, "4297"));
        PersonalMissionsView<?, ?> missions = awaitTab(GameSession.awaitScreen(game, MissionsView.class), PersonalMissionsView.class);
        ListView list = missions.getView().findViewById(R.id.missions_list);
        int row = 0;
        // Rows whose tag is not a mission item are headings and are skipped; the first mission row
        // is mission 31, as in MISSIONS.
        while (row < list.getAdapter().getCount() && !(GameSession.row(list, row).getTag() instanceof IMissionItem)) {
            row++; // under the section's heading
        }
        GameSession.tap(GameSession.row(list, row)); // the row, as the player touches it
        // 4300 is asked for the touched mission's id, 31.
        assertEquals(31, GameSession.awaitOnLooper(server, "4300").getAsJsonObject("params").get("id").getAsInt());
        return GameSession.awaitScreen(game, MissionDetailsView.class);
    }

    /**
     * Assembling armies: the move screen's Armies tab loads the field spearmen and garrison
     * archers from 4380. Select all and Assemble send 4381 with both moves: the spearmen from the
     * field (1) and the archers from the garrison (2). The missions that follow must show the
     * mission to Eastfold.
     */
    @Test
    public void armiesAssembledShowInTheMissions() throws Exception {
        server.answer("4123", "{\"data\":{\"units\":[{\"type\":\"P1\",\"name\":\"Spearmen\",\"count\":150}]}}");
        server.answer("4380", "{\"data\":{\"units\":{\"field\":[{\"type\":\"P1\",\"name\":\"Spearmen\",\"count\":150}],"
                + "\"garrison\":[{\"type\":\"S1\",\"name\":\"Archers\",\"count\":40}]}}}");
        Fragment center = GameSession.tapBuilding(game, server, 27, "4064", COMMAND_CENTER.replace("}}", ",\"canTelviDex\":true}}"));
        GameSession.clickListItem(center, 1); // move, after the deployment
        assertNotNull("the army's call", GameSession.awaitOnLooper(server, "4123"));
        Fragment host = GameSession.awaitScreen(game, AllianceHoldingsPresenter.class);
        // The host's Armies tab is found by its label and asks for 4380.
        GameSession.tap(GameSession.labelled(host.getView(), "Armies"));
        assertNotNull("the armies' call", GameSession.awaitOnLooper(server, "4380"));
        assertNotNull("the armies' tab", awaitTab(host, TelviDexArmiesView.class));
        server.answer("4381", "{\"data\":{\"units\":{}}}");
        // replace changes every Borisgrad in MISSIONS; it occurs once, in mission 31.
        server.answer("4297", MISSIONS.replace("Borisgrad", "Eastfold"));
        // Select all and Assemble are searched in the whole window.
        View root = game.getWindow().getDecorView();
        GameSession.tap(GameSession.labelled(root, "Select all"));
        GameSession.tap(GameSession.labelled(root, "Assemble"));
        JsonObject assemble = GameSession.awaitOnLooper(server, "4381");
        assertNotNull("the assembly's call", assemble);
        JsonArray moves = assemble.getAsJsonObject("params").getAsJsonArray("moves");
        // Two moves, one for each unit in the 4380 answer, field first.
        assertEquals(2, moves.size());
        assertEquals("P1", moves.get(0).getAsJsonObject().get("type").getAsString());
        assertEquals(1, moves.get(0).getAsJsonObject().get("moveFrom").getAsInt()); // from the field
        assertEquals("S1", moves.get(1).getAsJsonObject().get("type").getAsString());
        assertEquals(2, moves.get(1).getAsJsonObject().get("moveFrom").getAsInt()); // from the garrison
        assertNotNull("the missions that follow", GameSession.awaitOnLooper(server, "4297"));
        PersonalMissionsView<?, ?> missions = awaitTab(GameSession.awaitScreen(game, MissionsView.class), PersonalMissionsView.class);
        assertTrue("the assembled army's mission", MessagesJobsTest.shows(missions.getView().findViewById(R.id.missions_list), "Eastfold"));
        GameSession.assertNoErrorDialog(game);
    }

    /**
     * Move and Assemble without a choice: each shows its own notice, which closes back to the
     * command center. No holdings (4382) or assembly (4381) call goes out.
     */
    @Test
    public void moveAndAssembleWithNothingChosenShowANoticeThatCloses() throws Exception {
        server.answer("4123", "{\"data\":{\"units\":[{\"type\":\"P1\",\"name\":\"Spearmen\",\"count\":150}]}}");
        Fragment center = GameSession.tapBuilding(game, server, 27, "4064", COMMAND_CENTER.replace("}}", ",\"canTelviDex\":true}}"));
        GameSession.clickListItem(center, 1); // move, after the deployment
        assertNotNull("the army's call", GameSession.awaitOnLooper(server, "4123"));
        TelviDexFragment army = awaitTab(GameSession.awaitScreen(game, AllianceHoldingsPresenter.class), TelviDexFragment.class);
        GameSession.tap(((View) army.allButton.getParent()).findViewById(R.id.next)); // no unit chosen
        closeNotice(game.getString(R.string.move_army_no_slected_units));
        // A short wait for 4382 must come back empty.
        assertNull("the holdings' call went out", server.await("4382", 200));
        // the armies' tab: assemble with no army chosen
        server.answer("4123", "{\"data\":{\"units\":[{\"type\":\"P1\",\"name\":\"Spearmen\",\"count\":150}]}}");
        server.answer("4380", "{\"data\":{\"units\":{\"field\":[{\"type\":\"P1\",\"name\":\"Spearmen\",\"count\":150}],"
                + "\"garrison\":[{\"type\":\"S1\",\"name\":\"Archers\",\"count\":40}]}}}");
        GameSession.clickListItem(center, 1);
        // The screen is opened a second time in this test, so 4123 is asked for again.
        assertNotNull("the army's call", GameSession.awaitOnLooper(server, "4123", 2));
        Fragment host = GameSession.awaitScreen(game, AllianceHoldingsPresenter.class);
        GameSession.tap(GameSession.labelled(host.getView(), "Armies"));
        assertNotNull("the armies' call", GameSession.awaitOnLooper(server, "4380"));
        assertNotNull("the armies' tab", awaitTab(host, TelviDexArmiesView.class));
        GameSession.tap(GameSession.labelled(game.getWindow().getDecorView(), "Assemble"));
        closeNotice(game.getString(R.string.move_from_armies_nothing_selected));
        // A short wait for 4381 must come back empty.
        assertNull("the assembly's call went out", server.await("4381", 200));
        GameSession.assertNoErrorDialog(game);
        settle();
    }

    /**
     * Assembling a chosen holding: the Holdings tab loads 4690, whose field holding Eastfold (64)
     * and garrison holding Westmarch (65) show under their headings. Choosing Eastfold and
     * Assemble sends 4384 with that one holding, from the field (1), then the missions show it.
     */
    @Test
    public void aHoldingChosenOnMovesHoldingsTabIsAssembled() throws Exception {
        server.answer("4123", "{\"data\":{\"units\":[{\"type\":\"P1\",\"name\":\"Spearmen\",\"count\":150}]}}");
        server.answer("4690", "{\"data\":{\"units\":{\"field\":[{\"holdingId\":64,\"holdingName\":\"Eastfold\",\"count\":150,"
                + "\"holdingNum\":2,\"holdingType\":2}],\"garrison\":[{\"holdingId\":65,\"holdingName\":\"Westmarch\",\"count\":40,"
                + "\"holdingNum\":3,\"holdingType\":3}]}}}");
        Fragment center = GameSession.tapBuilding(game, server, 27, "4064", COMMAND_CENTER.replace("}}", ",\"canTelviDex\":true}}"));
        // Tapped as a row of the center's list rather than through clickListItem.
        GameSession.tap(GameSession.row(center.getView().findViewById(R.id.listView), 1)); // move, after the deployment
        assertNotNull("the army's call", GameSession.awaitOnLooper(server, "4123"));
        Fragment host = GameSession.awaitScreen(game, AllianceHoldingsPresenter.class);
        GameSession.tap(GameSession.labelled(host.getView(), "Holdings"));
        assertNotNull("the holdings' call", GameSession.awaitOnLooper(server, "4690"));
        View holdings = awaitTab(host, TelviDexHoldingsView.class).getView();
        assertNull("the tab shows under its host's title bar, with none of its own", GameSession.shown(holdings, R.id.view_title_bar));
        androidx.recyclerview.widget.RecyclerView grid = holdings.findViewById(R.id.recycler);
        // The idle lays out the recycler's children before they are read by index.
        shadowOf(Looper.getMainLooper()).idle();
        View eastfold = grid.getChildAt(1); // under the field army's heading
        assertEquals("2", GameSession.text(eastfold, R.id.holding_number));
        assertEquals("150", GameSession.text(eastfold, R.id.count));
        View westmarch = grid.getChildAt(4); // under the garrison's heading
        assertEquals("3", GameSession.text(westmarch, R.id.holding_number));
        assertEquals("40", GameSession.text(westmarch, R.id.count));
        // Both answers are queued before the choice: 4384 for the assembly, then 4297 for the
        // missions it leads to.
        server.answer("4384", "{\"data\":{\"messages\":[{\"type\":1,\"text\":\"The army of Eastfold assembles\"}]}}");
        server.answer("4297", MISSIONS.replace("Borisgrad", "Eastfold"));
        GameSession.tap(eastfold.findViewById(R.id.holding_item));
        View footer = GameSession.scrolledTo(holdings.findViewById(R.id.footer)); // below the grid, scrolled to
        GameSession.tap(GameSession.labelled(footer, "Assemble"));
        // selectedHoldings must hold just the chosen Eastfold.
        JsonArray chosen = GameSession.awaitOnLooper(server, "4384").getAsJsonObject("params").getAsJsonArray("selectedHoldings");
        assertEquals(1, chosen.size());
        assertEquals(64, chosen.get(0).getAsJsonObject().get("holdingId").getAsInt());
        assertEquals(1, chosen.get(0).getAsJsonObject().get("moveFrom").getAsInt()); // from the field
        assertNotNull("the missions that follow", GameSession.awaitOnLooper(server, "4297"));
        PersonalMissionsView<?, ?> missions = awaitTab(GameSession.awaitScreen(game, MissionsView.class), PersonalMissionsView.class);
        assertTrue("the assembled army's mission", MessagesJobsTest.shows(missions.getView().findViewById(R.id.missions_list), "Eastfold"));
        assertEquals("The army of Eastfold assembles", GameSession.toast());
        GameSession.assertNoErrorDialog(game);
        settle();
    }

    /** The notice that shows reads the text; its close (X) tapped, it closes and the command center shows again. */
    private void closeNotice(String text) throws InterruptedException {
        // The idle lets the notice's dialog fragment be added before openDialog looks for it.
        shadowOf(Looper.getMainLooper()).idle();
        androidx.fragment.app.DialogFragment notice = GameSession.openDialog(game.getSupportFragmentManager());
        View shown = notice.getDialog().getWindow().getDecorView();
        assertNotNull("the notice", GameSession.labelled(shown, text));
        GameSession.tap(shown.findViewById(R.id.close_ib));
        shadowOf(Looper.getMainLooper()).idle();
        // The close button must dismiss the dialog, leaving no dialog fragment open.
        assertNull("the notice still shows", GameSession.openDialog(game.getSupportFragmentManager()));
        // The command center must be the top screen again once the notice is gone.
        assertShown(CommandCenterFragment.class, GameSession.topScreen(game));
    }
}

package org.pelrirel.android.v6.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Test;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.CustomSlider;
import org.pelrirel.android.v6.mvc.entity.missions.IMissionItem;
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
import org.pelrirel.android.v6.mvc.view.commandcenter.spy.SendSpiesFragment;
import org.pelrirel.android.v6.mvc.view.commandcenter.taldarel.TaldarelTabsView;
import org.pelrirel.android.v6.mvc.view.commandcenter.taldarel.TaldarelView;
import org.pelrirel.android.v6.mvc.view.commandcenter.telvidex.AllianceHoldingsPresenter;
import org.pelrirel.android.v6.mvc.view.commandcenter.telvidex.TelviDexCurrentHoldingsView;
import org.pelrirel.android.v6.mvc.view.commandcenter.telvidex.TelviDexFragment;
import org.pelrirel.android.v6.mvc.view.missions.MissionDetailsView;
import org.pelrirel.android.v6.mvc.view.missions.MissionsView;
import org.pelrirel.android.v6.mvc.view.missions.PersonalMissionsView;
import org.pelrirel.android.v6.mvc.view.messages.system.SystemMessageListFragment;
import org.pelrirel.android.v6.mvc.view.messages.system.SystemMessagesView;
import org.pelrirel.android.v6.mvc.view.rallenex.RalleNexResultView;
import org.pelrirel.android.v6.mvc.view.rallenex.RalleNexView;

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

    private static final String ARMY = "{\"data\":{\"holdingType\":1,\"armyOnField\":["
            + "{\"type\":\"P1\",\"name\":\"Spearmen\",\"cargo\":20,\"pillage\":1.5,\"count\":150}],"
            + "\"totalArmyList\":[{\"type\":\"P1\",\"name\":\"Spearmen\",\"cargo\":20,\"pillage\":1.5,\"count\":150}]}}";

    @Test
    public void fortressSendsTheWholeArmyToPillageAPlayer() throws Exception {
        server.answer("4068", ARMY);
        openFromCommandCenter(2, "4068");
        AttackView attack = GameSession.awaitScreen(game, AttackView.class);
        layOut(attack.getView());
        // the footer's buttons: All selects every unit on the field, Next takes them to the target step
        footerButton(attack, "allButton").performClick();
        footerButton(attack, "nextButton").performClick();
        AttackStep2View step2 = GameSession.awaitScreen(game, AttackStep2View.class);
        // the target: a player found by name
        step2.getView().findViewById(R.id.attack_player_name_et).performClick();
        PlayerSearchFragment search = GameSession.awaitScreen(game, PlayerSearchFragment.class);
        server.answer("4217", "{\"data\":{\"users\":[{\"id\":12,\"name\":\"Boris\",\"points\":300,\"distance\":4}]}}");
        ((EditText) search.getView().findViewById(R.id.search)).setText("Bor");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // the search waits for the typing to stop
        assertEquals("Bor", GameSession.awaitOnLooper(server, "4217").getAsJsonObject("params").get("search").getAsString());
        server.answer("4605", "{\"data\":{\"name\":\"Boris\",\"honor\":0,\"holdings\":[{\"id\":81,\"typeId\":1,\"name\":\"Borisgrad\"}],"
                + "\"attackInfo\":{\"distance\":4,\"travelTime\":90,\"pointsRange\":1.0,\"pillageHonor\":0,\"armyMorale\":100,"
                + "\"inWar\":false,\"attack\":100,\"isInBeginnerProtection\":false}}}");
        ListView results = GameSession.awaitScreen(game, PlayerSearchFragment.class).getView()
                .findViewById(R.id.players_alliances_list_view_results);
        for (int i = 0; i < 100 && (results.getAdapter() == null || results.getAdapter().getCount() < 2); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        results.performItemClick(GameSession.row(results, 1), 1, 1); // the player's row, under the list's heading
        JsonObject target = GameSession.awaitOnLooper(server, "4605");
        assertNotNull("the target step's call", target);
        assertEquals(12, target.getAsJsonObject("params").get("targetNumber").getAsInt());
        server.answer("4608", "{\"data\":{}}");
        server.answer("4297", "{\"data\":{}}");
        step2 = awaitTarget();
        assertEquals("Borisgrad", ((TextView) step2.getView().findViewById(R.id.attack_player_location_et)).getText().toString());
        step2.getView().findViewById(R.id.attack_pillage_button).performClick();
        JsonObject send = GameSession.awaitOnLooper(server, "4608");
        assertNotNull("the attack call", send);
        JsonObject params = send.getAsJsonObject("params");
        assertEquals(81, params.get("targetId").getAsInt());
        assertEquals(0, params.get("npcAttackType").getAsInt()); // pillage
        assertEquals("P1", params.getAsJsonArray("army").get(0).getAsJsonObject().get("type").getAsString());
        assertEquals(150, params.getAsJsonArray("army").get(0).getAsJsonObject().get("count").getAsInt());
        assertNotNull("the missions that follow", GameSession.awaitOnLooper(server, "4297"));
        settle();
    }

    @Test
    public void theDeploymentPutsTheGarrisonOnTheField() throws Exception {
        server.answer("4085", deployment(150, 0));
        openFromCommandCenter(0, "4085");
        DeploymentView deployment = GameSession.awaitScreen(game, DeploymentView.class);
        View view = deployment.getView();
        assertEquals("200", ((TextView) view.findViewById(R.id.deployment_limit)).getText().toString());
        server.answer("4646", deployment(0, 150));
        view.findViewById(R.id.deployment_all_on_field_btn).performClick();
        assertNotNull("the deployment call", GameSession.awaitOnLooper(server, "4646"));
        for (int i = 0; i < 100 && !"0".equals(garrisoned()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals("0", garrisoned());
        settle();
    }

    @Test
    public void theCampaignTakesTheWholeArmy() throws Exception {
        server.answer("4083", ARMY);
        openFromCommandCenter(5, "4083");
        CampaignFragment campaign = GameSession.awaitScreen(game, CampaignFragment.class);
        server.answer("4084", "{\"data\":{}}");
        View footer = campaign.getView().findViewById(R.id.footer);
        footer.findViewById(R.id.all).performClick();
        footer.findViewById(R.id.next).performClick();
        JsonObject send = GameSession.awaitOnLooper(server, "4084");
        assertNotNull("the campaign call", send);
        JsonObject params = send.getAsJsonObject("params");
        assertEquals(60, params.get("minutes").getAsInt());
        assertEquals(150, params.getAsJsonArray("unitsList").get(0).getAsJsonObject().get("count").getAsInt());
        settle();
    }

    @Test
    public void theArmyMovesToAnotherProvince() throws Exception {
        server.answer("4123", "{\"data\":{\"units\":[{\"type\":\"P1\",\"name\":\"Spearmen\",\"count\":150}]}}");
        server.answer("4382", "{\"data\":{\"provinces\":[{\"id\":64,\"number\":2,\"freeGarrisonCount\":500}]}}");
        server.answer("4383", "{\"data\":{}}");
        Fragment center = GameSession.tapBuilding(game, server, 27, "4064", COMMAND_CENTER.replace("}}", ",\"canTelviDex\":true}}"));
        GameSession.clickListItem(center, 1); // move, after the deployment
        assertNotNull("the army's call", GameSession.awaitOnLooper(server, "4123"));
        TelviDexFragment army = awaitTab(GameSession.awaitScreen(game, AllianceHoldingsPresenter.class), TelviDexFragment.class);
        army.allButton.performClick();
        ((View) army.allButton.getParent()).findViewById(R.id.next).performClick();
        assertNotNull("the holdings' call", GameSession.awaitOnLooper(server, "4382"));
        View holdings = GameSession.awaitScreen(game, TelviDexCurrentHoldingsView.class).getView();
        ListView groups = holdings.findViewById(R.id.listView);
        GameSession.row(groups, 0).findViewById(R.id.all).performClick(); // every province of the group
        holdings.findViewById(2).performClick(); // to the field
        JsonObject move = GameSession.awaitOnLooper(server, "4383");
        assertNotNull("the move call", move);
        JsonObject params = move.getAsJsonObject("params");
        assertEquals(2, params.get("moveTypeFlag").getAsInt());
        assertEquals(150, params.getAsJsonArray("moveOrigins").get(0).getAsJsonObject().get("count").getAsInt());
        assertEquals(64, params.getAsJsonArray("holdings").get(0).getAsJsonObject().get("id").getAsInt());
        settle();
    }

    @Test
    public void theSimulatorSimulatesAFieldBattle() throws Exception {
        server.answer("4096", "{\"data\":{\"attacker\":{\"userId\":1,\"userName\":\"ana\",\"army\":{\"units\":[{\"type\":\"P1\",\"fieldCount\":150}]}},"
                + "\"defender\":{\"userId\":12,\"userName\":\"Boris\",\"army\":{\"units\":[{\"type\":\"S1\",\"fieldCount\":40,\"garrisonCount\":10}]}},"
                + "\"parameters\":{\"attacker\":{},\"defender\":{},\"terrains\":[],\"formations\":[],\"generalSkills\":[],\"unitsInfo\":["
                + "{\"type\":\"P1\",\"name\":\"Spearmen\",\"attack\":10,\"hitPoints\":20,\"speed\":5,\"carryingCapacity\":20,"
                + "\"pillageStrength\":1,\"upkeep\":1,\"goldEquivalent\":3,\"requirements\":[]},"
                + "{\"type\":\"S1\",\"name\":\"Archers\",\"attack\":8,\"hitPoints\":15,\"speed\":5,\"carryingCapacity\":10,"
                + "\"pillageStrength\":1,\"upkeep\":1,\"goldEquivalent\":3,\"requirements\":[]}]}}}");
        server.answer("4684", "{\"data\":{}}");
        openFromCommandCenter(4, "4096");
        UnitsTab units = awaitTab(GameSession.awaitScreen(game, SimulatorView.class), UnitsTab.class);
        units.getView().findViewById(R.id.field_battle_btn).performClick();
        JsonObject battle = GameSession.awaitOnLooper(server, "4684");
        assertNotNull("the simulation call", battle);
        JsonObject params = battle.getAsJsonObject("params");
        assertEquals(2, params.get("repeat").getAsInt()); // a field battle
        JsonObject attacker = params.getAsJsonObject("left").getAsJsonObject("army").getAsJsonArray("units").get(0).getAsJsonObject();
        assertEquals("P1", attacker.get("type").getAsString());
        assertEquals(150, attacker.get("fieldCount").getAsInt());
        JsonObject defender = params.getAsJsonObject("right").getAsJsonObject("army").getAsJsonArray("units").get(0).getAsJsonObject();
        assertEquals(10, defender.get("garrisonCount").getAsInt());
        settle();
    }

    @Test
    public void thePlayerCapitulatesToAnAggressor() throws Exception {
        server.answer("4122", "{\"data\":{\"hoursTaldarelLasts\":24,\"hoursCantCapitulate\":48,\"availableDiamonds\":50,"
                + "\"players\":[{\"id\":12,\"name\":\"Boris\",\"points\":300,\"militaryPoints\":90,\"taldarelPrice\":20}]}}");
        openFromCommandCenter(6, "4122");
        TaldarelView taldarel = awaitTab(GameSession.awaitScreen(game, TaldarelTabsView.class), TaldarelView.class);
        ListView list = taldarel.getView().findViewById(R.id.taldarel_items);
        for (int i = 0; i < 100 && (list.getAdapter() == null || list.getAdapter().getCount() < 2); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        server.answer("4687", "{\"data\":{\"players\":[]}}");
        server.answer("4379", "{\"data\":{}}");
        GameSession.row(list, 1).findViewById(R.id.capitulate).performClick();
        GameSession.clickInDialog(game, 111);
        JsonObject capitulate = GameSession.awaitOnLooper(server, "4687");
        assertNotNull("the capitulation call", capitulate);
        assertEquals(12, capitulate.getAsJsonObject("params").get("playerId").getAsInt());
        GameSession.awaitOnLooper(server, "4379");
        settle();
    }

    @Test
    public void theBarracksUpgradeSpearmenToPikemen() throws Exception {
        Fragment barracks = GameSession.tapBuilding(game, server, 22, "4042", "{\"data\":{\"barrackType\":22,\"trainingCount\":0,\"canUpgrade\":true}}");
        server.answer("4619", "{\"data\":{\"barrackType\":22,\"availableResources\":{\"wood\":1500,\"iron\":800,\"gold\":300,\"population\":40},"
                + "\"groups\":[{\"maxTrainings\":2,\"availableTrainings\":2,\"unitsPerTraining\":50,\"maxUnits\":100,\"availableUnits\":100,"
                + "\"units\":[{\"id\":\"PK\",\"name\":\"Pikeman\",\"attack\":12,\"hitPoints\":25,\"speed\":5,\"carryingCapacity\":20,"
                + "\"canUpgrade\":true,\"isSufficientResources\":true,\"maxToUpgrade\":30,\"maxFromProvince\":30,"
                + "\"trainingTimePerGroup\":\"00:10:00\",\"upkeep\":1,"
                + "\"sourceUnits\":[{\"id\":\"SP\",\"name\":\"Spearman\",\"wood\":5,\"iron\":5,\"maxAvailable\":30}]}]}]}}");
        server.answer("4622", "{\"data\":{\"barrackType\":22,\"groups\":[]}}");
        server.answer("4043", "{\"data\":{}}");
        GameSession.clickListItem(barracks, 3);
        assertNotNull("the upgrade screen's call", GameSession.awaitOnLooper(server, "4619"));
        GameSession.awaitScreen(game, BarracksUpgradeView.class).getView().findViewById(R.id.upgrade_upgrade_button).performClick();
        View unit = GameSession.awaitScreen(game, BarracksUpgradeUnitView.class).getView();
        ((CustomSlider) unit.findViewById(R.id.upgrade_unit_slider)).setValue(10);
        ViewGroup footer = unit.findViewById(R.id.footer);
        footer.getChildAt(footer.getChildCount() - 1).performClick(); // the upgrade button that the screen adds to its footer
        JsonObject upgrade = GameSession.awaitOnLooper(server, "4622");
        assertNotNull("the upgrade call", upgrade);
        JsonObject params = upgrade.getAsJsonObject("params");
        assertEquals(22, params.get("barrackId").getAsInt());
        JsonObject units = params.getAsJsonArray("units").get(0).getAsJsonObject();
        assertEquals(units.toString(), 10, units.get("count").getAsInt());
        GameSession.awaitOnLooper(server, "4043");
        settle();
    }

    @Test
    public void aMissionIsFinishedNowFromItsDetails() throws Exception {
        server.answer("4297", "{\"data\":{\"availableDiamonds\":50,\"armyMissions\":[{\"id\":31,\"from\":\"Ana's village\","
                + "\"to\":\"Borisgrad\",\"type\":1,\"subType\":1,\"tab\":\"army\",\"direction\":2,\"unitCount\":150,"
                + "\"timeLeft\":600,\"canFastEnd\":true,\"diamondPrice\":10,\"detailsAvailable\":true}]}}");
        server.answer("4300", "{\"data\":{\"type\":1,\"subType\":1,\"from\":\"Ana's village\",\"to\":\"Borisgrad\",\"unitCount\":150,"
                + "\"timeLeft\":\"600\",\"direction\":2,\"canFastEnd\":true,\"diamondPrice\":10,\"availableDiamonds\":50,"
                + "\"army\":[{\"type\":\"P1\",\"name\":\"Spearmen\",\"count\":150}]}}");
        server.answer("4302", "{\"data\":{\"availableDiamonds\":40}}");
        // the village's missions panel: its details button opens the player's own missions
        for (Fragment f : game.getSupportFragmentManager().getFragments()) {
            if (f instanceof org.pelrirel.android.v6.mvc.view.village.MissionsView) {
                f.getView().findViewById(R.id.mission_details_button).performClick();
            }
        }
        assertNotNull("the missions' call", GameSession.awaitOnLooper(server, "4297"));
        PersonalMissionsView<?, ?> missions = awaitTab(GameSession.awaitScreen(game, MissionsView.class), PersonalMissionsView.class);
        ListView list = missions.getView().findViewById(R.id.missions_list);
        int row = 0;
        while (row < list.getAdapter().getCount() && !(GameSession.row(list, row).getTag() instanceof IMissionItem)) {
            row++; // under the section's heading
        }
        list.performItemClick(GameSession.row(list, row), row, row);
        assertEquals(31, GameSession.awaitOnLooper(server, "4300").getAsJsonObject("params").get("id").getAsInt());
        MissionDetailsView details = GameSession.awaitScreen(game, MissionDetailsView.class);
        details.getView().findViewById(R.id.mission_details_button_now).performClick();
        JsonObject finish = GameSession.awaitOnLooper(server, "4302");
        assertNotNull("the finish-now call", finish);
        assertEquals(31, finish.getAsJsonObject("params").get("missionId").getAsInt());
        assertEquals("army", finish.getAsJsonObject("params").get("missionTab").getAsString());
        settle();
        // the details' countdown ends with the screen
        game.getSupportFragmentManager().beginTransaction().remove(details).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theEspionageOverviewShowsItsLog() throws Exception {
        server.answer("4100", "{\"data\":{\"hasHistory\":true,\"isLastPage\":true,"
                + "\"users\":[{\"id\":12,\"name\":\"Boris\",\"points\":300,\"distance\":4,\"spyCount\":0}]}}");
        openFromCommandCenter(3, "4100");
        Fragment host = GameSession.awaitScreen(game, EspionageTabsFragment.class);
        EspionageTabFragment espionage = awaitTab(host, EspionageTabFragment.class);
        assertEquals("Boris", listedName(espionage));
        server.answer("4101", "{\"data\":{\"hasHistory\":true,\"isLastPage\":true,"
                + "\"users\":[{\"id\":14,\"name\":\"Clara\",\"points\":500,\"distance\":9,\"spyCount\":20}]}}");
        game.findViewById(R.id.espionage_history_button).performClick(); // in the footer of the tab
        JsonObject log = GameSession.awaitOnLooper(server, "4101");
        assertNotNull("the log's call", log);
        String shown = null;
        for (int i = 0; i < 100 && !"Clara".equals(shown); i++) {
            EspionageTabFragment tab = awaitTab(GameSession.awaitScreen(game, EspionageTabsFragment.class), EspionageTabFragment.class);
            shown = tab == null ? null : listedName(tab);
            Thread.sleep(20);
        }
        assertEquals("Clara", shown);
        settle();
    }

    @Test
    public void aBattleReportOpensFromTheSystemMessages() throws Exception {
        Fragment home = GameSession.openBarItem(game, server, 3, "4275", "{\"data\":{\"systemCount\":1}}");
        server.answer("4291", "{\"data\":{\"isLast\":true,\"items\":[{\"id\":1,\"type\":\"Battles\",\"time\":\"09:15\",\"isRead\":false}]}}");
        server.answer("4290", "{\"data\":{\"isLast\":true,\"items\":[{\"templateId\":201,\"messageId\":77,\"time\":\"09:15\","
                + "\"isRead\":false,\"data\":{\"reportId\":55,\"battleType\":\"siege\",\"enemyName\":\"Boris\",\"isWinner\":true,"
                + "\"isOutgoing\":true,\"points\":40,\"militaryPoints\":12,\"resources\":{\"wood\":300,\"iron\":0,\"stone\":0,\"gold\":0},"
                + "\"attackerHolding\":{\"type\":1,\"number\":1},\"defenderHolding\":{\"type\":1,\"number\":2}}}]}}");
        server.answer("4322", "{\"data\":{\"battleType\":\"siege\",\"time\":\"09:15\",\"isOutgoing\":true,\"isWinner\":true,"
                + "\"isAttackerWinner\":true,\"attacker\":{\"userId\":1,\"name\":\"ana\",\"location\":\"Ana's village\",\"points\":40,"
                + "\"militaryPoints\":12,\"provinceType\":1,\"populationKilled\":7,\"resources\":{\"wood\":300,\"iron\":0,\"stone\":0,\"gold\":0}},"
                + "\"defender\":{\"userId\":12,\"name\":\"Boris\",\"location\":\"Borisgrad\",\"points\":5,\"militaryPoints\":3,\"provinceType\":1}}}");
        GameSession.clickListItem(home, 1);
        assertNotNull("the system messages' call", GameSession.awaitOnLooper(server, "4291"));
        GameSession.clickListItem(GameSession.awaitScreen(game, SystemMessagesView.class), 0);
        assertNotNull("the category's call", GameSession.awaitOnLooper(server, "4290"));
        Fragment list = GameSession.awaitScreen(game, SystemMessageListFragment.class);
        assertNotNull("the battle's row", GameSession.row(list.getView().findViewById(R.id.listView), 0).findViewById(R.id.attack_type_image));
        GameSession.clickListItem(list, 0);
        JsonObject open = GameSession.awaitOnLooper(server, "4322");
        assertNotNull("the report's call", open);
        assertEquals(55, open.getAsJsonObject("params").get("reportId").getAsInt());
        View result = awaitTab(GameSession.awaitScreen(game, RalleNexView.class), RalleNexResultView.class).getView();
        assertTrue("the defender", MessagesJobsTest.shows(result, "Borisgrad"));
        assertTrue("the plunder", MessagesJobsTest.shows(result, "300"));
        settle();
    }

    @Test
    public void spiesAreSentToAnAggressor() throws Exception {
        server.answer("4067", "{\"data\":{\"aggressorTime\":24,\"aggressors\":[{\"id\":12,\"name\":\"Boris\",\"points\":300,\"distance\":4}]}}");
        openFromCommandCenter(1, "4067");
        View aggressors = GameSession.awaitScreen(game, AggressorsView.class).getView();
        GameSession.row(aggressors.findViewById(R.id.aggressors_lv), 0).findViewById(R.id.aggressor_settings).performClick();
        server.answer("4105", "{\"data\":{\"spyCount\":20,\"espionageLevel\":3,\"user\":{\"id\":12,\"name\":\"Boris\",\"distance\":4,"
                + "\"points\":300},\"holdings\":[{\"id\":81,\"holdingType\":1,\"number\":1}]}}");
        game.findViewById(R.id.aggressor_spy_btn).performClick();
        assertEquals(12, GameSession.awaitOnLooper(server, "4105").getAsJsonObject("params").get("playerId").getAsInt());
        View spies = GameSession.awaitScreen(game, SendSpiesFragment.class).getView();
        assertTrue("the target", MessagesJobsTest.shows(spies, "Boris"));
        server.answer("4611", "{\"data\":{}}");
        server.answer("4366", "{\"data\":{}}");
        ((CustomSlider) game.findViewById(R.id.send_spies_footer_slider)).setValue(5);
        game.findViewById(R.id.send_spies_footer_select_button).performClick();
        game.findViewById(R.id.send_spies_footer_send_button).performClick();
        JsonObject send = GameSession.awaitOnLooper(server, "4611");
        assertNotNull("the spies' call", send);
        JsonObject params = send.getAsJsonObject("params");
        assertEquals(12, params.get("id").getAsInt());
        assertEquals(81, params.getAsJsonArray("holdings").get(0).getAsJsonObject().get("id").getAsInt());
        assertEquals(5, params.getAsJsonArray("holdings").get(0).getAsJsonObject().get("spyCount").getAsInt());
        settle();
    }

    /**
     * Runs the main looper until the screens have made every call that their answers start (none
     * new for a while), so that no call is still on its way when the test ends.
     */
    private void settle() throws InterruptedException {
        int calls = -1;
        for (int i = 0; i < 100 && calls != server.requests().size(); i++) {
            calls = server.requests().size();
            for (int j = 0; j < 10; j++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
        }
    }

    /** The fortress's command center, and its entry at the position (its screen's call awaited). */
    private void openFromCommandCenter(int position, String method) throws Exception {
        Fragment center = GameSession.tapBuilding(game, server, 27, "4064", COMMAND_CENTER);
        assertShown(CommandCenterFragment.class, center);
        GameSession.clickListItem(center, position);
        assertNotNull("the screen's call", GameSession.awaitOnLooper(server, method));
    }

    private String garrisoned() {
        return ((TextView) game.findViewById(R.id.deployment_garrisoned)).getText().toString();
    }

    /** A deployment of the village's spearmen (method 4085): so many in the garrison, so many on the field. */
    private static String deployment(int garrison, int field) {
        return "{\"data\":{\"hasRights\":true,\"holdingType\":1,\"fortressLevel\":3,\"fortressHitPoints\":\"5000\","
                + "\"garrisonUnitCount\":" + garrison + ",\"fieldUnitCount\":" + field + ",\"garriosonLimit\":200,"
                + "\"units\":[{\"type\":\"1\",\"name\":\"Spearmen\",\"garrisonCount\":" + garrison + ",\"fieldCount\":" + field + "}]}}";
    }

    /** The name in the first row of the espionage tab's list. */
    private static String listedName(Fragment tab) {
        ListView list = tab.getView().findViewById(R.id.listView);
        if (list == null || list.getAdapter() == null || list.getAdapter().getCount() == 0) {
            return null;
        }
        TextView name = list.getAdapter().getView(0, null, list).findViewById(R.id.espionage_name_txt_v);
        return name.getText().toString();
    }

    /** The tab of the class, once the tab host shows it (in its own fragments, or the game's after it). */
    private <T extends Fragment> T awaitTab(Fragment host, Class<T> tab) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            java.util.List<Fragment> shown = new java.util.ArrayList<>(host.getChildFragmentManager().getFragments());
            shown.addAll(game.getSupportFragmentManager().getFragments());
            for (Fragment f : shown) {
                if (tab.isInstance(f) && f.getView() != null) {
                    return tab.cast(f);
                }
            }
            Thread.sleep(20);
        }
        return null;
    }

    /** The attack's second step once it holds its target. */
    private AttackStep2View awaitTarget() throws InterruptedException {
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

    private static void layOut(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
    }

    /** The attack screen's footer button (the footer is set apart from the screen's own layout). */
    private static View footerButton(AttackView attack, String name) throws Exception {
        Field field = AttackView.class.getDeclaredField(name);
        field.setAccessible(true);
        return (View) field.get(attack);
    }
}

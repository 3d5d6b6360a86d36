package org.pelrirel.android.v6.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.CustomSlider;
import org.pelrirel.android.v6.mvc.view.barracks.BarracksRecruitView;
import org.pelrirel.android.v6.mvc.view.barracks.BarracksTrainingsFragment;
import org.pelrirel.android.v6.mvc.view.barracks.RecruitUnitView;

/** The game's central actions inside its screens: each reaches the server with what the player chose. */
public class GameActionsTest extends InTheVillage {

    @Test
    public void theUniversityStartsAResearch() throws Exception {
        // Building type 7 opens the university; its list call 4045 is answered with one upgradable
        // item, typeId 31, whose costs lie below the available resources.
        GameSession.tapBuilding(game, server, 7, "4045", "{\"data\":{\"hasRights\":true,"
                + "\"availableResources\":{\"wood\":1500,\"iron\":800,\"stone\":900,\"gold\":300},"
                + "\"items\":[{\"typeId\":31,\"name\":\"Mining\",\"level\":2,\"upgradable\":true,\"isAvailable\":true,"
                + "\"wood\":200,\"iron\":100,\"stone\":100,\"gold\":50,\"buildTime\":\"00:20:00\",\"buildTimeSeconds\":1200}]}}");
        // The research call's answer is set before the tap, so the awaited call is answered and
        // handled rather than left in flight.
        server.answer("4798", "{\"data\":{\"availableResources\":{\"wood\":1300,\"iron\":700,\"stone\":800,\"gold\":250},\"items\":[]}}");
        ListView items = game.findViewById(R.id.items_container);
        // Row 0 is the single item of the 4045 answer.
        GameSession.tap(GameSession.row(items, 0).findViewById(R.id.constructButton));
        JsonObject build = GameSession.awaitOnLooper(server, "4798");
        assertNotNull("the research call", build);
        JsonObject params = build.getAsJsonObject("params");
        assertEquals(1, params.get("categoryId").getAsInt());
        // itemId 31 is that item's typeId, so the row maps back to the answered item.
        assertEquals(31, params.get("itemId").getAsInt());
        assertEquals(1, params.get("count").getAsInt());
        GameSession.assertNoErrorDialog(game);
    }

    @Test
    public void theBankGivesALoan() throws Exception {
        // Building type 91 opens the bank with a single small loan offer.
        GameSession.tapBuilding(game, server, 91, "4041", "{\"data\":{\"loans\":[{\"amount\":5000,\"amountToPayOff\":6000,"
                + "\"paymentPerHour\":250,\"type\":\"small\",\"type_str\":\"Small loan\"}]}}");
        server.answer("4675", "{\"data\":{\"loans\":[],\"status\":{\"id\":3,\"amount\":5000,\"type\":\"small\",\"type_str\":\"Small loan\","
                + "\"startDate\":\"19.12\",\"endDate\":\"20.12\",\"paymentPerHour\":250,\"paymentWillCostYou\":6000}}}");
        ListView loans = game.findViewById(R.id.loans_list);
        GameSession.tap(GameSession.row(loans, 0).findViewById(R.id.loan_take_btn));
        // The take button opens a confirmation on the looper; idling lets the dialog show before
        // its rows are read.
        shadowOf(Looper.getMainLooper()).idle();
        View confirm = GameSession.openDialog(game.getSupportFragmentManager()).getDialog().getWindow().getDecorView();
        assertNotNull("the confirmation's rows", GameSession.labelled(confirm, "Loan size"));
        GameSession.clickInDialog(game, "Yes");
        JsonObject loan = GameSession.awaitOnLooper(server, "4675");
        assertNotNull("the loan call", loan);
        // loanType carries the offer's type "small", not its readable type_str.
        assertEquals("small", loan.getAsJsonObject("params").get("loanType").getAsString());
        GameSession.assertNoErrorDialog(game);
    }

    @Test
    public void aCompletedQuestGivesItsReward() throws Exception {
        // Bar item 2 opens the quests on tab 2 with the current quest completed, so the screen
        // offers its collect button.
        GameSession.openBarItem(game, server, 2, "4321", "{\"data\":{\"activeTab\":2,\"availableTabs\":[1,2],\"points\":40,"
                + "\"title\":\"Village\",\"goal\":\"Build a farm\",\"progressState\":1,\"progressTarget\":1,"
                + "\"isCurrentQuestCompleted\":true,\"reward\":{\"resources\":{\"wood\":100,\"iron\":50,\"stone\":50,\"gold\":20}}}}");
        // The reward's answer carries the next quest, whose goal the screen shows once the answer
        // is handled.
        server.answer("4540", "{\"data\":{\"activeTab\":2,\"availableTabs\":[1,2],\"points\":60,"
                + "\"title\":\"Village\",\"goal\":\"Build a house\",\"progressState\":0,\"progressTarget\":1}}");
        GameSession.tap(game.findViewById(11)); // the collect button that the screen adds to its footer
        JsonObject reward = GameSession.awaitOnLooper(server, "4540");
        assertNotNull("the reward call", reward);
        // tab 2 is the activeTab of the 4321 answer.
        assertEquals(2, reward.getAsJsonObject("params").get("tab").getAsInt());
        // The goal text changes only after the answer is drawn, so the looper runs up to 50 times
        // with 20 ms pauses, about a second, before the check.
        for (int i = 0; i < 50 && !"Build a house".equals(((TextView) game.findViewById(R.id.quest_goal)).getText().toString()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals("Build a house", ((TextView) game.findViewById(R.id.quest_goal)).getText().toString());
        GameSession.assertNoErrorDialog(game);
    }

    @Test
    public void theBarracksRecruitSwordsmen() throws Exception {
        // Building type 22 opens the barracks; its 4042 answer reports no trainings yet.
        Fragment barracks = GameSession.tapBuilding(game, server, 22, "4042", "{\"data\":{\"barrackType\":22,\"trainingCount\":0}}");
        // The recruit screen, hire and trainings answers are all set up front because the taps
        // below chain these calls.
        server.answer("4615", "{\"data\":{\"barrackType\":22,\"availableResources\":{\"wood\":1500,\"iron\":800,\"gold\":300,\"population\":40},"
                + "\"groups\":[{\"maxTrainings\":2,\"availableTrainings\":2,\"unitsPerTraining\":50,\"maxUnits\":100,\"availableUnits\":100,"
                + "\"units\":[{\"id\":\"SW\",\"name\":\"Swordsman\",\"attack\":10,\"hitPoints\":20,\"speed\":5,\"carryingCapacity\":20,"
                + "\"pillageStrength\":1,\"canTrain\":true,\"isSufficientResources\":true,\"maxToTrain\":30,\"maxFromProvince\":20,"
                + "\"wood\":10,\"iron\":5,\"population\":1,\"trainingTimePerGroup\":\"00:10:00\",\"upkeep\":1}]}]}}");
        server.answer("4618", "{\"data\":{\"barrackType\":22,\"groups\":[]}}");
        server.answer("4043", "{\"data\":{\"availableDiamonds\":50,\"instantAllCost\":5,\"trainings\":[{\"id\":63,\"name\":\"Swordsman\","
                + "\"type\":\"SW\",\"count\":10,\"timeLeft\":600,\"holding\":\"Ana's village\",\"instantCost\":5,\"canCancel\":true}]}}");
        GameSession.clickListItem(barracks, 0);
        assertNotNull("the recruit screen's call", GameSession.awaitOnLooper(server, "4615"));
        View units = GameSession.awaitScreen(game, BarracksRecruitView.class).getView();
        assertEquals("Recruit", GameSession.text(units, R.id.unit_btn_recruit));
        GameSession.tap(units.findViewById(R.id.unit_btn_recruit));
        View unit = GameSession.awaitScreen(game, RecruitUnitView.class).getView();
        ((CustomSlider) unit.findViewById(R.id.recruit_unit_slider)).setValue(10);
        ViewGroup footer = unit.findViewById(R.id.footer);
        GameSession.tap(footer.getChildAt(footer.getChildCount() - 1)); // the hire button that the screen adds to its footer
        JsonObject hire = GameSession.awaitOnLooper(server, "4618");
        assertNotNull("the hire call", hire);
        JsonObject params = hire.getAsJsonObject("params");
        assertEquals("SW", params.get("type").getAsString());
        // count is the slider's 10, within the unit's maxToTrain 30 and maxFromProvince 20.
        assertEquals(10, params.get("count").getAsInt());
        // barrackId is the type 22 that the barracks was opened with.
        assertEquals(22, params.get("barrackId").getAsInt());
        // the barracks' trainings show the new one
        assertNotNull("the trainings' call", GameSession.awaitOnLooper(server, "4043"));
        // After the hire the game asks for trainings and shows them; the row reads the 4043
        // answer's count and name, "10 Swordsman".
        View trainings = GameSession.awaitScreen(game, BarracksTrainingsFragment.class).getView();
        assertTrue("the new training", MessagesJobsTest.shows(trainings.findViewById(R.id.listView), "10 Swordsman"));
        GameSession.assertNoErrorDialog(game);
    }

    @Test
    public void withConfirmationsOffTheBarracksHireOneGroupStraightAway() throws Exception {
        // the player has turned the confirmations off in the other settings (their box stores this)
        android.preference.PreferenceManager.getDefaultSharedPreferences(game).edit().putBoolean("confirmations_settings", false).commit();
        // The whole recruit flow runs unchanged, so the same hire params must reach the server
        // while the preference is stored false; commit writes it before the barracks opens.
        theBarracksRecruitSwordsmen();
    }
}

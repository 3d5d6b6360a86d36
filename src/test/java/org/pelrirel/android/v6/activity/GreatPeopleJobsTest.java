package org.pelrirel.android.v6.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.view.meldenor.familytree.EmperorFragment;
import org.pelrirel.android.v6.mvc.view.meldenor.generals.GeneralsInDefenseView;
import org.pelrirel.android.v6.mvc.view.meldenor.marriages.MarriagesView;
import org.pelrirel.android.v6.mvc.view.meldenor.profile.GreatPersonProfileView;
import org.pelrirel.android.v6.mvc.view.meldenor.profile.LevelUpSkillsView;

/** The great people's jobs, from the palace: the family tree, a great person's profile and level-up, the generals in defence. */
public class GreatPeopleJobsTest extends InTheVillage {

    /** The emperor's family, as a server sends it. */
    private static final String FAMILY = "{\"data\":{\"hasFirstGeneration\":true,\"maritalPeaceBrokenCount\":2,"
            + "\"emperors\":[{\"id\":5,\"name\":\"Aurelian\",\"isAlive\":true,\"img\":\"gp/man_5_1.png\"}]}}";

    @Test
    public void theFamilyTreeShowsTheEmperor() throws Exception {
        View tree = openFamilyTree().getView();
        assertEquals(View.VISIBLE, tree.findViewById(R.id.first_gen).getVisibility());
        assertEquals(View.VISIBLE, tree.findViewById(R.id.marry_emperor).getVisibility()); // an emperor without a queen
        assertEquals(View.GONE, tree.findViewById(R.id.queen).getVisibility());
    }

    @Test
    public void theMarriagesListTheCurrentOnes() throws Exception {
        openPalaceRow(3, "4464", "{\"data\":{\"currentMarriages\":[{\"number\":1,"
                + "\"user\":{\"id\":12,\"name\":\"Boris\",\"points\":340,\"alliance\":{\"id\":3,\"name\":\"North\"}}}]}}");
        ListView current = null; // the current marriages' tab, opened first
        for (int i = 0; i < 100 && (current == null || current.getAdapter() == null || current.getAdapter().getCount() == 0); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            current = GameSession.awaitScreen(game, MarriagesView.class).getView().findViewById(R.id.listView);
        }
        View row = GameSession.row(current, 0);
        assertEquals("Boris", row.<TextView>findViewById(R.id.marriages_player_tv).getText().toString());
        assertEquals("North", row.<TextView>findViewById(R.id.marriages_alliance_tv).getText().toString());
    }

    @Test
    public void theEmperorsProfileShowsHimAndHeLevelsUpAGovernorSkill() throws Exception {
        EmperorFragment tree = openFamilyTree();
        server.answer("4274", "{\"data\":{\"name\":\"Aurelian\",\"img\":\"gp/man_5_1.png\",\"age\":31,\"ageString\":\"31 years\","
                + "\"assignment\":\"Emperor\",\"isAlive\":true,\"isEmperor\":true,\"isOwnPerson\":true,\"talents\":[]}}");
        tree.getView().findViewById(R.id.emperor).findViewById(R.id.person_img).performClick();
        JsonObject profile = GameSession.awaitOnLooper(server, "4274");
        assertNotNull("the profile's call", profile);
        assertEquals(5, profile.getAsJsonObject("params").get("personId").getAsInt());
        View shown = GameSession.awaitScreen(game, GreatPersonProfileView.class).getView();
        assertEquals("Aurelian", shown.<TextView>findViewById(R.id.profile_name_txt_v).getText().toString());
        assertEquals("31 years", shown.<TextView>findViewById(R.id.profile_age_txt_v).getText().toString());
        // the governor tab, with a pending skill: its level-up row opens the skills to choose from
        server.answer("4263", "{\"data\":{\"pendingSkillCount\":1,\"governorLevel\":3,\"governorSkills\":[],"
                + "\"experiencePoints\":{},\"insufficientResources\":{},\"currentTrainingData\":{},\"trainingData\":{}}}");
        server.answer("4272", "{\"data\":{\"pendingSkillCount\":1,\"skills\":[{\"id\":31,\"name\":\"Mining\",\"level\":1}],\"ioItems\":[]}}");
        server.answer("4467", "{\"data\":{}}");
        ((ViewGroup) shown.findViewById(R.id.sys_tab_bar)).getChildAt(1).performClick();
        assertNotNull("the governor tab's call", GameSession.awaitOnLooper(server, "4263"));
        View levelUp = null;
        for (int i = 0; i < 100 && levelUp == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            levelUp = shown.findViewWithTag("level_up");
        }
        long now = SystemClock.uptimeMillis();
        levelUp.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        JsonObject skills = GameSession.awaitOnLooper(server, "4272");
        assertNotNull("the level-up call", skills);
        assertEquals(1, skills.getAsJsonObject("params").get("tabType").getAsInt()); // the governor's
        Fragment choice = GameSession.awaitScreen(game, LevelUpSkillsView.class);
        GameSession.clickListItem(choice, 0);
        choice.getView().findViewById(R.id.level_up_choose_button).performClick();
        JsonObject chosen = GameSession.awaitOnLooper(server, "4467");
        assertNotNull("the chosen skill's call", chosen);
        assertEquals(31, chosen.getAsJsonObject("params").get("skill").getAsInt());
        assertEquals(5, chosen.getAsJsonObject("params").get("personId").getAsInt());
        for (int i = 0; i < 25; i++) { // the answer is taken before the test ends
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void theGeneralsInDefenceShowTheProvincesGeneral() throws Exception {
        openPalaceRow(2, "4258", "{\"data\":{\"holdings\":[{\"id\":3,\"type\":1,\"number\":1,"
                + "\"selectedGeneral\":{\"id\":5,\"img\":\"gp/man_3_1.png\",\"level\":4,\"rarity\":\"rare\"}}]}}");
        View generals = GameSession.awaitScreen(game, GeneralsInDefenseView.class).getView();
        GridView provinces = generals.findViewById(R.id.generals_governors_provinces_grid_view);
        assertEquals(1, provinces.getAdapter().getCount());
        View general = provinces.getAdapter().getView(0, null, provinces);
        assertEquals("4", general.<TextView>findViewById(R.id.first_flag).getText().toString()); // the general's level
        assertEquals(View.GONE, generals.findViewById(R.id.generals_governors_colony_grid_view).getVisibility());
    }

    private EmperorFragment openFamilyTree() throws Exception {
        openPalaceRow(0, "4243", FAMILY);
        return GameSession.awaitScreen(game, EmperorFragment.class);
    }

    /** Taps the palace, then its menu's row, whose call is answered with the answer. */
    private void openPalaceRow(int row, String method, String answer) throws Exception {
        Fragment palace = GameSession.tapBuilding(game, server, 12, "4238", "{\"data\":{}}");
        server.answer(method, answer);
        GameSession.clickListItem(palace, row);
        assertNotNull("the row's call", GameSession.awaitOnLooper(server, method));
    }
}

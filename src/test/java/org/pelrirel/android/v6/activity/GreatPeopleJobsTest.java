/*
 * Robolectric tests that drive the palace's great-people screens against a scripted server, using
 * the `game` activity and `server` fields inherited from InTheVillage. Each step first queues a
 * JSON answer for a numbered call, then taps a view. It then awaits that call's request while the
 * main looper runs, and asserts both the request's params and what the screen shows next. The
 * helpers at the end open a palace menu row, pick a person in a holdings grid, confirm child
 * dialogs and read grid cells. Most waits poll up to 100 times, idling the main looper and
 * sleeping 20 ms each pass, so each gives up after about two seconds.
 */
package org.pelrirel.android.v6.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.MeldeNorView;
import org.pelrirel.android.v6.mvc.view.meldenor.familytree.CourtView;
import org.pelrirel.android.v6.mvc.view.meldenor.familytree.EmperorFragment;
import org.pelrirel.android.v6.mvc.view.meldenor.familytree.MarryFragment;
import org.pelrirel.android.v6.mvc.view.meldenor.create.CreateAlveVioView;
import org.pelrirel.android.v6.mvc.view.meldenor.generals.GeneralsInDefenseView;
import org.pelrirel.android.v6.mvc.view.meldenor.generals.GovernorsView;
import org.pelrirel.android.v6.mvc.view.meldenor.generals.SelectGeneralView;
import org.pelrirel.android.v6.mvc.view.meldenor.generals.SelectGovernorView;
import org.pelrirel.android.v6.mvc.view.meldenor.marriages.MarriagesView;
import org.pelrirel.android.v6.mvc.view.meldenor.profile.GreatPersonProfileView;
import org.pelrirel.android.v6.mvc.view.meldenor.profile.LevelUpSkillsView;

/**
 * The great people's jobs, from the palace: the family tree, a great person's profile and level-up, the generals in
 * defence and the governors; and a great person created from the inventory's item.
 */
public class GreatPeopleJobsTest extends InTheVillage {

    /** The emperor's family, as a server sends it. */
    private static final String FAMILY = "{\"data\":{\"hasFirstGeneration\":true,\"maritalPeaceBrokenCount\":2,"
            + "\"emperors\":[{\"id\":5,\"name\":\"Aurelian\",\"isAlive\":true,\"img\":\"gp/man_5_1.png\"}]}}";

    /**
     * With the single emperor of FAMILY and no queen, the tree shows the first generation and the
     * marry button, and hides the queen's slot.
     */
    @Test
    public void theFamilyTreeShowsTheEmperor() throws Exception {
        View tree = openFamilyTree().getView();
        GameSession.assertShows(tree.findViewById(R.id.first_gen));
        GameSession.assertShows(tree.findViewById(R.id.marry_emperor)); // an emperor without a queen
        assertEquals(View.GONE, tree.findViewById(R.id.queen).getVisibility());
        GameSession.assertNoErrorDialog(game);
    }

    /**
     * Walks the whole marriage: the candidates call, the marry screen, the confirmation dialog,
     * the marriage call and the tree's reload.
     */
    @Test
    public void theEmperorMarriesACandidateAndTheMarryButtonIsGone() throws Exception {
        View tree = openFamilyTree().getView();
        // Queued before the tap so the call the tap triggers finds its answer. It offers exactly
        // one candidate, Livia, id 31, for the emperor, id 5.
        server.answer("4246", "{\"data\":{\"greatPerson\":{\"id\":5,\"name\":\"Aurelian\",\"img\":\"gp/man_5_1.png\",\"gender\":\"male\","
                + "\"isEmperor\":true},\"availablePeopleForMarriage\":[{\"id\":31,\"name\":\"Livia\",\"img\":\"gp/woman_3_1.png\"}]}}");
        GameSession.tap(tree.findViewById(R.id.marry_emperor));
        // The candidates are requested for the emperor tapped on the tree, whose id in FAMILY is
        // 5.
        assertEquals(5, GameSession.awaitOnLooper(server, "4246").getAsJsonObject("params").get("personId").getAsInt());
        Fragment marry = GameSession.awaitScreen(game, MarryFragment.class);
        // Both answers are queued before the choice. The tree's reload gets FAMILY with a
        // broken-peace count of 0 and Livia appended as a second entry: the replace puts her
        // object in front of the array's closing "]}}".
        server.answer("4245", "{\"data\":{}}");
        server.answer("4243", FAMILY.replace("\"maritalPeaceBrokenCount\":2", "\"maritalPeaceBrokenCount\":0").replace("}]}}",
                "},{\"id\":31,\"name\":\"Livia\",\"isAlive\":true,\"img\":\"gp/woman_3_1.png\"}]}}"));
        // With one candidate in the answer, the note for an empty list must stay off screen.
        assertFalse("no empty note beside the candidate", GameSession.onScreen(marry.getView().findViewById(R.id.empty_marry_view)));
        GameSession.tap(GameSession.labelled(marry.getView(), game.getString(R.string.great_people_choose))); // the candidate's button
        shadowOf(Looper.getMainLooper()).idle();
        // The confirmation text is formatted with the emperor's name and the candidate's name, in
        // that order.
        assertNotNull("the confirmation names both", GameSession.labelled(GameSession.openDialog(game.getSupportFragmentManager())
                .getDialog().getWindow().getDecorView(), game.getString(R.string.great_people_confirm_marry, "Aurelian", "Livia")));
        GameSession.clickInDialog(game, "Yes");
        JsonObject married = GameSession.awaitOnLooper(server, "4245");
        assertNotNull("the marriage's call", married);
        // The whole params object is compared as text, so both the key order and the absence of
        // other keys are part of the expectation.
        assertEquals("{\"personId\":5,\"partnerId\":31}", married.getAsJsonObject("params").toString());
        // The count 2 asks for the second request of the tree's call, the first one having opened
        // the tree.
        assertNotNull("the tree's reload", GameSession.awaitOnLooper(server, "4243", 2));
        View shown = null; // the tree shows again, with his queen and no marry button
        // The tree may be rebuilt as a new fragment, so each pass re-reads the top screen. The
        // loop stops once an EmperorFragment shows its queen's slot.
        for (int i = 0; i < 100 && (shown == null || shown.findViewById(R.id.queen).getVisibility() != View.VISIBLE); i++) {
            Fragment top = GameSession.topScreen(game);
            shown = top instanceof EmperorFragment ? top.getView() : null;
            Thread.sleep(20);
        }
        GameSession.assertShows(shown.findViewById(R.id.queen));
        assertFalse("no marry button", GameSession.onScreen(shown.findViewById(R.id.marry_emperor)));
        // Besides the marry button being off screen, the emperor's own marry view is expected to
        // be GONE.
        assertEquals(View.GONE, shown.findViewById(R.id.emperor_marry).getVisibility());
        GameSession.assertNoErrorDialog(game);
    }

    /**
     * Palace row 3 is the marriages' call. Its answer holds one current marriage, with Boris of
     * the North alliance.
     */
    @Test
    public void theMarriagesListTheCurrentOnes() throws Exception {
        openPalaceRow(3, "4464", "{\"data\":{\"currentMarriages\":[{\"number\":1,"
                + "\"user\":{\"id\":12,\"name\":\"Boris\",\"points\":340,\"alliance\":{\"id\":3,\"name\":\"North\"}}}]}}");
        ListView current = null; // the current marriages' tab, opened first
        // The list is fetched afresh from the marriages screen on every pass and is ready only
        // once its adapter holds at least one row. Idling the looper lets the answer reach the
        // adapter.
        for (int i = 0; i < 100 && (current == null || current.getAdapter() == null || current.getAdapter().getCount() == 0); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            current = GameSession.awaitScreen(game, MarriagesView.class).getView().findViewById(R.id.listView);
        }
        // Row 0 is the single marriage from the answer, so its player and alliance texts are Boris
        // and North.
        View row = GameSession.row(current, 0);
        assertEquals("Boris", row.<TextView>findViewById(R.id.marriages_player_tv).getText().toString());
        assertEquals("North", row.<TextView>findViewById(R.id.marriages_alliance_tv).getText().toString());
        GameSession.assertNoErrorDialog(game);
    }

    /**
     * Opens the emperor's profile from his portrait, then switches to the governor tab. There the
     * level-up row leads to the skill choice, and choosing a skill sends it with the person's id.
     */
    @Test
    public void theEmperorsProfileShowsHimAndHeLevelsUpAGovernorSkill() throws Exception {
        EmperorFragment tree = openFamilyTree();
        server.answer("4274", "{\"data\":{\"name\":\"Aurelian\",\"img\":\"gp/man_5_1.png\",\"age\":31,\"ageString\":\"31 years\","
                + "\"assignment\":\"Emperor\",\"isAlive\":true,\"isEmperor\":true,\"isOwnPerson\":true,\"talents\":[]}}");
        // The tap goes to the portrait inside the emperor's slot, which requests the profile for
        // his id, 5.
        GameSession.tap(tree.getView().findViewById(R.id.emperor).findViewById(R.id.person_img));
        JsonObject profile = GameSession.awaitOnLooper(server, "4274");
        assertNotNull("the profile's call", profile);
        assertEquals(5, profile.getAsJsonObject("params").get("personId").getAsInt());
        View shown = GameSession.awaitScreen(game, GreatPersonProfileView.class).getView();
        assertEquals("Aurelian", shown.<TextView>findViewById(R.id.profile_name_txt_v).getText().toString());
        assertEquals("31 years", shown.<TextView>findViewById(R.id.profile_age_txt_v).getText().toString());
        // the governor tab, with a pending skill and no training going on: its level-up row opens the skills to choose from
        server.answer("4263", "{\"data\":{\"pendingSkillCount\":1,\"governorLevel\":3,\"governorSkills\":[],"
                + "\"experiencePoints\":{\"currentLevel\":1200,\"nextLevel\":1500},\"insufficientResources\":{},"
                + "\"trainingData\":{\"wood\":300,\"stone\":200,\"iron\":100,\"gold\":50,\"time\":3600}}}");
        // Both later answers are queued up front. The skills list offers Mining, id 31, and the
        // reply to the chosen skill leaves no skill pending.
        server.answer("4272", "{\"data\":{\"pendingSkillCount\":1,\"skills\":[{\"id\":31,\"name\":\"Mining\",\"level\":1}],\"ioItems\":[]}}");
        server.answer("4467", "{\"data\":{\"pendingSkillCount\":0,\"skills\":[],\"ioItems\":[]}}");
        // The tab bar's child at index 1 is the governor tab; index 0 is the profile tab the
        // screen opens on.
        GameSession.tap(((ViewGroup) shown.findViewById(R.id.sys_tab_bar)).getChildAt(1));
        assertNotNull("the governor tab's call", GameSession.awaitOnLooper(server, "4263"));
        View levelUp = null;
        // The level-up row is found by its tag and only appears once the governor answer has been
        // bound, so the loop idles the looper until it exists.
        for (int i = 0; i < 100 && levelUp == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            levelUp = shown.findViewWithTag("level_up");
        }
        // None of these strings may be visible anywhere on the profile once the governor tab is
        // bound.
        for (String unbound : new String[] {"th gold", "general governor current level tv", "talent level txt v", "espionage"}) {
            assertFalse(unbound, GameSession.showsText(shown, unbound));
        }
        // A single ACTION_DOWN event at (1, 1) is dispatched. The test expects that touch alone to
        // request the skills list.
        long now = SystemClock.uptimeMillis();
        levelUp.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        JsonObject skills = GameSession.awaitOnLooper(server, "4272");
        assertNotNull("the level-up call", skills);
        // The skills call carries a tabType of 1 for the governor tab it was opened from.
        assertEquals(1, skills.getAsJsonObject("params").get("tabType").getAsInt()); // the governor's
        Fragment choice = GameSession.awaitScreen(game, LevelUpSkillsView.class);
        // Row 0 of the skills list is Mining, so the choice sent below carries skill 31 and the
        // emperor's id, 5.
        GameSession.tap(GameSession.row(choice.getView().findViewById(R.id.listView), 0)); // the row, as a finger touches it
        GameSession.tap(choice.getView().findViewById(R.id.level_up_choose_button));
        JsonObject chosen = GameSession.awaitOnLooper(server, "4467");
        assertNotNull("the chosen skill's call", chosen);
        assertEquals(31, chosen.getAsJsonObject("params").get("skill").getAsInt());
        assertEquals(5, chosen.getAsJsonObject("params").get("personId").getAsInt());
        GameSession.assertNoErrorDialog(game);
    }

    /**
     * The governor tab is shown, left for the profile tab and shown again. The second showing must
     * still run the training timer one step per second.
     */
    @Test
    public void aGovernorsTrainingShownAgainAdvancesOneStepASecond() throws Exception {
        EmperorFragment tree = openFamilyTree();
        server.answer("4274", "{\"data\":{\"name\":\"Aurelian\",\"img\":\"gp/man_5_1.png\",\"age\":31,\"ageString\":\"31 years\","
                + "\"assignment\":\"Emperor\",\"isAlive\":true,\"isEmperor\":true,\"isOwnPerson\":true,\"talents\":[]}}");
        GameSession.tap(tree.getView().findViewById(R.id.emperor).findViewById(R.id.person_img));
        assertNotNull("the profile's call", GameSession.awaitOnLooper(server, "4274"));
        View shown = GameSession.awaitScreen(game, GreatPersonProfileView.class).getView();
        // the governor's training, half done: 50 of its 100 seconds left
        server.answer("4263", "{\"data\":{\"governorLevel\":3,\"governorSkills\":[],"
                + "\"experiencePoints\":{\"currentLevel\":1200,\"nextLevel\":1500},\"insufficientResources\":{},"
                + "\"currentTrainingData\":{\"totalTime\":100,\"timeLeft\":50,\"diamondCost\":5}}}");
        ViewGroup tabs = shown.findViewById(R.id.sys_tab_bar);
        // The tabs go in the order governor, profile, governor. Each switch makes its call again,
        // so the counts of 2 below wait for the second request of each.
        GameSession.tap(tabs.getChildAt(1));
        assertNotNull("the governor tab's call", GameSession.awaitOnLooper(server, "4263"));
        GameSession.tap(tabs.getChildAt(0));
        assertNotNull("the profile tab's second call", GameSession.awaitOnLooper(server, "4274", 2));
        GameSession.tap(tabs.getChildAt(1));
        assertNotNull("the governor tab's second call", GameSession.awaitOnLooper(server, "4263", 2));
        // Only after the governor tab's second showing is the looper run one second ahead.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        // Worked number: totalTime 100 with timeLeft 50 is 50% done. One second later 49 seconds
        // are left, so 51 of 100 seconds are done, which reads "51%".
        assertEquals("51%", GameSession.text(shown, R.id.general_governor_training_percent_text_view));
        GameSession.assertNoErrorDialog(game);
    }

    /**
     * Opens the creation screen from the inventory's great-person item, then picks an avatar,
     * names, a role and four talents. It checks the ids sent in the creation call and then the new
     * person's profile.
     */
    @Test
    public void aGreatPersonIsCreatedFromTheInventorysItem() throws Exception {
        // Queued before the inventory opens. Each gender has two images, two first names and two
        // family names. There are four governor skills and two general skills.
        server.answer("4706", "{\"data\":{\"age\":18,\"level\":2,\"talentsCount\":4,"
                + "\"maleInfo\":{\"gender\":0,\"images\":[{\"id\":1,\"img\":\"man_1.png\"},{\"id\":2,\"img\":\"man_2.png\"}],"
                + "\"firstNames\":[{\"id\":11,\"name\":\"Marcus\"},{\"id\":12,\"name\":\"Titus\"}],"
                + "\"lastNames\":[{\"id\":21,\"family\":\"Varro\"},{\"id\":22,\"family\":\"Cato\"}]},"
                + "\"femaleInfo\":{\"gender\":1,\"images\":[{\"id\":3,\"img\":\"woman_1.png\"},{\"id\":4,\"img\":\"woman_2.png\"}],"
                + "\"firstNames\":[{\"id\":13,\"name\":\"Livia\"},{\"id\":14,\"name\":\"Julia\"}],"
                + "\"lastNames\":[{\"id\":23,\"family\":\"Aurelia\"},{\"id\":24,\"family\":\"Claudia\"}]},"
                + "\"skills\":{\"governor\":[{\"id\":31,\"name\":\"Mining\",\"description\":\"More iron\"},{\"id\":32,\"name\":\"Trade\",\"description\":\"More gold\"},"
                + "{\"id\":33,\"name\":\"Farming\",\"description\":\"More food\"},{\"id\":34,\"name\":\"Building\",\"description\":\"Faster building\"}],"
                + "\"general\":[{\"id\":41,\"name\":\"Attack\",\"description\":\"Stronger attacks\"},{\"id\":42,\"name\":\"Defence\",\"description\":\"Stronger walls\"}]}}}");
        // The inventory answer holds the great-person item, type 27, and a building item. The tap
        // goes to the view tagged "inventory_view" on the inventory screen.
        GameSession.tap(GameSession.openInventoryItems(game, server, "{\"data\":{\"ioItems\":[{\"itemId\":14,\"type\":27,\"name\":\"Great person\","
                + "\"description\":\"A new great person\",\"itemCount\":1},{\"itemId\":9,\"type\":7,\"name\":\"Hour of building\","
                + "\"description\":\"One hour less\",\"itemCount\":2,\"canUseFromInventory\":true}]}}")
                .getView().findViewWithTag("inventory_view"));
        GameSession.clickInDialog(game, "Use"); // the great person item's use button
        assertNotNull("the creation screen's call", GameSession.awaitOnLooper(server, "4706"));
        CreateAlveVioView create = GameSession.awaitScreen(game, CreateAlveVioView.class);
        View screen = create.getView();
        assertEquals("New great person", GameSession.text(screen, R.id.view_title));
        // The avatar picker opens as a child dialog of the creation screen, tagged
        // SelectGreatPersonAvatar. Its female tab button is then clicked.
        GameSession.tap(screen.findViewById(R.id.great_man)); // the avatar: the female tab's second
        GameSession.clickInDialog(game, R.id.female_button);
        // The loop waits until the female tab's button turns disabled, taking that as the sign the
        // tab has switched, for up to about two seconds.
        for (int i = 0; i < 100 && inDialog(create, "SelectGreatPersonAvatar").findViewById(R.id.female_button).isEnabled(); i++) {
            Thread.sleep(20); // the tab switches once its button's glow has played
        }
        GridView avatars = inDialog(create, "SelectGreatPersonAvatar").findViewById(R.id.avatars_grid_view);
        // The cell at index 1 is the female tab's second image, whose id 4 is later sent as img.
        View cell = GameSession.assertShows(avatars.getChildAt(1)); // a touch on the shown cell, as the grid takes it
        long down = SystemClock.uptimeMillis();
        // Down and up are both sent to the grid, not to the cell, at the cell's centre and with
        // the same down time. The grid itself then turns the touch into an item click.
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            avatars.dispatchTouchEvent(MotionEvent.obtain(down, down, action, cell.getLeft() + cell.getWidth() / 2f,
                    cell.getTop() + cell.getHeight() / 2f, 0));
        }
        // Half a second of looper time lets the click that the grid posts after the touch run
        // before the picker is confirmed.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        confirm(create, "SelectGreatPersonAvatar", game.getString(R.string.temple_selected));
        // For each name field, one arrow-down in the picker moves from the first entry to the
        // second, then the picker is confirmed. The female lists then give Julia, id 14, and
        // Claudia, id 24.
        for (int name : new int[] {R.id.first_name, R.id.last_name}) { // the second name of each list
            GameSession.tap(screen.findViewById(name));
            GameSession.clickInDialog(game, R.id.pickerArrowDown);
            confirm(create, "NameSelectDialog", game.getString(R.string.temple_selected));
        }
        assertEquals("Julia", screen.<TextView>findViewById(R.id.first_name).getText().toString());
        assertEquals("Claudia", screen.<TextView>findViewById(R.id.last_name).getText().toString());
        for (String role : new String[] {"Governor", "General"}) {
            assertNotNull("the role's choice reads " + role, GameSession.labelled(screen, role));
        }
        // The role's option may lie below the visible part of the screen, so it is scrolled into
        // view before the tap.
        GameSession.tap(GameSession.scrolledTo(GameSession.labelled(screen, "General"))); // the role, below the names: scrolled to
        GameSession.scrolledTo(screen.findViewById(R.id.talent_first)); // the player scrolls the screen down to the talents
        String[] talents = {"Mining", "Trade", "Farming", "Building"};
        String[] descriptions = {"More iron", "More gold", "More food", "Faster building"};
        int[] fields = {R.id.talent_first, R.id.talent_second, R.id.talent_third, R.id.talent_fourth};
        // Each talent field opens the ChooseGPTalent dialog, and its first row must be the next
        // governor skill not yet taken. For example, on the second pass Mining is chosen already,
        // so row 0 reads Trade with "More gold". The four picks are ids 31 to 34 in order.
        for (int i = 0; i < fields.length; i++) {
            GameSession.tap(screen.findViewById(fields[i])); // the first governor skill not yet chosen
            RecyclerView skills = inDialog(create, "ChooseGPTalent").findViewById(R.id.recycler);
            // wholeText also fails if the row's text is clipped by the list, not only if it is
            // wrong.
            assertEquals("the row reads its skill", talents[i], wholeText(skills.getChildAt(0), R.id.title));
            assertEquals("the row reads its description", descriptions[i], wholeText(skills.getChildAt(0), R.id.description));
            // The radio button must carry an empty label, with the skill's name shown only in the
            // title.
            assertEquals("the row's radio holds no word", "", GameSession.text(skills.getChildAt(0), R.id.radio_btn));
            GameSession.tap(skills.getChildAt(0)); // the list's first row, as it shows
            // The row's radio button must be checked after the tap, before the dialog is confirmed
            // with the choose label.
            assertTrue("the row is chosen", skills.getChildAt(0).<android.widget.RadioButton>findViewById(R.id.radio_btn).isChecked());
            confirm(create, "ChooseGPTalent", game.getString(R.string.attack_general_choose));
        }
        // Queued before the use button: creation succeeds with personId 21, and the profile answer
        // is for the new person, Julia Claudia.
        server.answer("4705", "{\"data\":{\"success\":true,\"personId\":21}}");
        server.answer("4274", "{\"data\":{\"name\":\"Julia Claudia\",\"img\":\"gp/woman_2_1.png\",\"age\":18,\"ageString\":\"18 years\","
                + "\"assignment\":\"General\",\"isAlive\":true,\"isOwnPerson\":true,\"talents\":[]}}");
        GameSession.tap(screen.findViewById(R.id.use_button));
        JsonObject created = GameSession.awaitOnLooper(server, "4705");
        assertNotNull("the creation's call", created);
        // Worked expectation: img 4 is the second female image and gender 1 is the female info's
        // gender. Specialization 2 is expected for the General role, and talents 31 to 34 are the
        // four picks in order. name 14 and family 24 are Julia's and Claudia's ids.
        assertEquals("{\"img\":4,\"gender\":1,\"specialization\":2,\"talent1\":31,\"talent2\":32,\"talent3\":33,\"talent4\":34,"
                + "\"name\":14,\"family\":24}", created.getAsJsonObject("params").toString());
        JsonObject profile = GameSession.awaitOnLooper(server, "4274");
        assertNotNull("the new person's profile call", profile);
        // The profile is requested for the id returned by the creation, 21.
        assertEquals(21, profile.getAsJsonObject("params").get("personId").getAsInt());
        View shown = GameSession.awaitScreen(game, GreatPersonProfileView.class).getView();
        assertEquals("Julia Claudia", shown.<TextView>findViewById(R.id.profile_name_txt_v).getText().toString());
        GameSession.assertNoErrorDialog(game);
    }

    /**
     * Holding 3 starts with a level-4 general and holding 4 is empty. Picking the second offered
     * general for holding 4 must send occupantId 8, and the reloaded grid must then show level 6.
     */
    @Test
    public void aGeneralIsChosenForTheDefence() throws Exception {
        String holdings = "{\"data\":{\"holdings\":[{\"id\":3,\"type\":1,\"number\":1,"
                + "\"selectedGeneral\":{\"id\":5,\"img\":\"gp/man_3_1.png\",\"level\":4,\"rarity\":\"rare\"}},{\"id\":4,\"type\":1,\"number\":2}]}}";
        // Palace row 2 opens the generals in defence.
        openPalaceRow(2, "4258", holdings);
        GridView provinces = GameSession.awaitScreen(game, GeneralsInDefenseView.class).getView()
                .findViewById(R.id.generals_governors_provinces_grid_view);
        // The title sits beside the grid in its parent, so it is looked up from there and must
        // show the provinces string.
        assertEquals(game.getString(R.string.provinces), ((TextView) GameSession.assertShows(((View) provinces.getParent()).findViewById(R.id.generals_governors_provinces_title))).getText().toString());
        // getView with a null convert view builds a fresh cell for position 0, whose flag shows
        // the selected general's level, 4.
        assertEquals("4", provinces.getAdapter().getView(0, null, provinces).<TextView>findViewById(R.id.first_flag).getText().toString());
        server.answer("4259", "{\"data\":{\"meldeNor\":[{\"id\":7,\"img\":\"gp/man_7_1.png\",\"level\":3,\"rarity\":\"rare\",\"power\":120},"
                + "{\"id\":8,\"img\":\"gp/man_8_1.png\",\"level\":6,\"rarity\":\"epic\",\"power\":300}]}}");
        server.answer("4261", "{\"data\":{\"meldeNor\":[]}}");
        // The grid's reload is answered with holding 4 now holding general 8 at level 6.
        server.answer("4258", holdings.replace("\"number\":2}", "\"number\":2,\"selectedGeneral\":{\"id\":8,\"img\":\"gp/man_8_1.png\",\"level\":6}}"));
        // choose taps cell 1, which is holding 4, the id that choose itself asserts. The second
        // person offered there is general 8.
        assertEquals(8, choose(provinces, 1, SelectGeneralView.class, "4259", "4261").get("occupantId").getAsInt());
        View chosen = null; // the list reloaded, the province's new general shown
        // Each pass re-reads the grid from the current screen and builds cell 1 afresh, until its
        // flag reads the new general's level, 6.
        for (int i = 0; i < 100 && (chosen == null || !"6".equals(chosen.<TextView>findViewById(R.id.first_flag).getText().toString())); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            provinces = GameSession.awaitScreen(game, GeneralsInDefenseView.class).getView().findViewById(R.id.generals_governors_provinces_grid_view);
            chosen = provinces.getAdapter().getView(1, null, provinces);
        }
        assertEquals("6", chosen.<TextView>findViewById(R.id.first_flag).getText().toString());
        GameSession.assertNoErrorDialog(game);
    }

    /**
     * The second offered general has no power field. His cell, built by reusing the first person's
     * cell, must hide the power that the first cell showed as 120.
     */
    @Test
    public void aGeneralWithoutPowerShowsNoPowerInAReusedCell() throws Exception {
        openPalaceRow(2, "4258", "{\"data\":{\"holdings\":[{\"id\":4,\"type\":1,\"number\":2}]}}");
        GridView provinces = GameSession.awaitScreen(game, GeneralsInDefenseView.class).getView()
                .findViewById(R.id.generals_governors_provinces_grid_view);
        server.answer("4259", "{\"data\":{\"meldeNor\":[{\"id\":7,\"img\":\"gp/man_7_1.png\",\"level\":3,\"rarity\":\"rare\",\"power\":120},"
                + "{\"id\":8,\"img\":\"gp/man_8_1.png\",\"level\":6,\"rarity\":\"epic\"}]}}");
        // Tapping a holding's choose button requests the generals on offer.
        GameSession.tap(cell(provinces, 0).findViewById(R.id.person_reload));
        assertNotNull("the offer's call", GameSession.awaitOnLooper(server, "4259"));
        GridView people = GameSession.awaitScreen(game, SelectGeneralView.class).getView().findViewById(R.id.grid_view);
        View first = cell(people, 0);
        assertEquals("120", GameSession.text(first, R.id.great_person_power_tv));
        // the grid hands a cell that scrolled away to the next person, as a grid reuses its cells
        View reused = people.getAdapter().getView(1, first, people);
        assertEquals("no power shown", View.GONE, reused.findViewById(R.id.great_person_power_tv).getVisibility());
        GameSession.assertNoErrorDialog(game);
    }

    /**
     * An explicit JSON null for the general must be read as an empty holding: the number shows and
     * the level flag is GONE.
     */
    @Test
    public void aProvinceAnsweredWithANullGeneralShowsNone() throws Exception {
        openPalaceRow(2, "4258", "{\"data\":{\"holdings\":[{\"id\":4,\"type\":1,\"number\":2,\"selectedGeneral\":null}]}}");
        GridView provinces = GameSession.awaitScreen(game, GeneralsInDefenseView.class).getView()
                .findViewById(R.id.generals_governors_provinces_grid_view);
        View row = cell(provinces, 0);
        assertEquals("2", row.<TextView>findViewById(R.id.person_number).getText().toString());
        assertEquals("no general", View.GONE, row.findViewById(R.id.first_flag).getVisibility());
        GameSession.assertNoErrorDialog(game);
    }

    /**
     * The same check for the governors' row (palace row 1): a null governor leaves the level flag
     * GONE.
     */
    @Test
    public void aProvinceAnsweredWithANullGovernorShowsNone() throws Exception {
        openPalaceRow(1, "4257", "{\"data\":{\"holdings\":[{\"id\":4,\"type\":1,\"number\":3,\"selectedGovernor\":null}]}}");
        GridView provinces = GameSession.awaitScreen(game, GovernorsView.class).getView()
                .findViewById(R.id.generals_governors_provinces_grid_view);
        View row = cell(provinces, 0);
        assertEquals("3", row.<TextView>findViewById(R.id.person_number).getText().toString());
        assertEquals("no governor", View.GONE, row.findViewById(R.id.first_flag).getVisibility());
        GameSession.assertNoErrorDialog(game);
    }

    /**
     * Holding 4 holds general 8 at level 6. Tapping the remove icon sends the removal, and the
     * grid must then show the holding empty.
     */
    @Test
    public void aGeneralIsRemovedFromTheDefenceAndTheListReloads() throws Exception {
        openPalaceRow(2, "4258", "{\"data\":{\"holdings\":[{\"id\":4,\"type\":1,\"number\":2,"
                + "\"selectedGeneral\":{\"id\":8,\"img\":\"gp/man_8_1.png\",\"level\":6,\"rarity\":\"epic\"}}]}}");
        GridView provinces = GameSession.awaitScreen(game, GeneralsInDefenseView.class).getView()
                .findViewById(R.id.generals_governors_provinces_grid_view);
        View held = cell(provinces, 0);
        assertEquals("6", held.<TextView>findViewById(R.id.first_flag).getText().toString());
        View stop = held.findViewById(R.id.person_stop);
        assertEquals("the remove icon", View.VISIBLE, stop.getVisibility());
        // The removal's own answer carries the holdings with no general. It is queued before the
        // tap.
        server.answer("4255", "{\"data\":{\"holdings\":[{\"id\":4,\"type\":1,\"number\":2}]}}");
        GameSession.tap(stop);
        JsonObject removed = GameSession.awaitOnLooper(server, "4255");
        assertNotNull("the removal's call", removed);
        // The removal sends the holding's id, 4, and the general's id, 8, and nothing else.
        assertEquals("{\"holdingId\":4,\"personId\":8}", removed.getAsJsonObject("params").toString());
        View row = held; // the list reloaded: the holding shows no general, nor his level and remove icon
        // The loop starts from the old cell and builds cell 0 afresh from the current grid, until
        // the level flag is no longer VISIBLE.
        for (int i = 0; i < 100 && row.findViewById(R.id.first_flag).getVisibility() == View.VISIBLE; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            provinces = GameSession.awaitScreen(game, GeneralsInDefenseView.class).getView().findViewById(R.id.generals_governors_provinces_grid_view);
            row = provinces.getAdapter().getView(0, null, provinces);
        }
        assertEquals(View.GONE, row.findViewById(R.id.first_flag).getVisibility());
        // Once the general is gone, the remove icon must be GONE as well, while the holding's
        // number, 2, stays.
        assertEquals(View.GONE, row.findViewById(R.id.person_stop).getVisibility());
        assertEquals("2", row.<TextView>findViewById(R.id.person_number).getText().toString());
        GameSession.assertNoErrorDialog(game);
    }

    /**
     * Holding 3 has governor 5 at level 4 and holding 4 has none. Choosing the second offered
     * governor, id 9 at level 5, must reload the governors exactly once.
     */
    @Test
    public void aGovernorIsChosenAndTheGovernorsReload() throws Exception {
        openPalaceRow(1, "4257", "{\"data\":{\"holdings\":[{\"id\":3,\"type\":1,\"number\":2,"
                + "\"selectedGovernor\":{\"id\":5,\"img\":\"gp/man_3_1.png\",\"level\":4}},{\"id\":4,\"type\":1,\"number\":3}]}}");
        GridView provinces = GameSession.awaitScreen(game, GovernorsView.class).getView()
                .findViewById(R.id.generals_governors_provinces_grid_view);
        server.answer("4260", "{\"data\":{\"meldeNor\":[{\"id\":7,\"img\":\"gp/woman_7_1.png\",\"level\":2},{\"id\":9,\"img\":\"gp/man_9_1.png\",\"level\":5}]}}");
        server.answer("4262", "{\"data\":{\"meldeNor\":[]}}");
        // The reload answer gives holding 4 governor 9 at level 5.
        server.answer("4257", "{\"data\":{\"holdings\":[{\"id\":3,\"type\":1,\"number\":2,\"selectedGovernor\":{\"id\":5,\"level\":4}},"
                + "{\"id\":4,\"type\":1,\"number\":3,\"selectedGovernor\":{\"id\":9,\"img\":\"gp/man_9_1.png\",\"level\":5}}]}}");
        assertEquals(9, choose(provinces, 1, SelectGovernorView.class, "4260", "4262").get("occupantId").getAsInt());
        View chosen = null; // the list reloaded, the province's new governor shown
        // The loop rebuilds cell 1 until its flag reads the new governor's level, 5.
        for (int i = 0; i < 100 && (chosen == null || !"5".equals(chosen.<TextView>findViewById(R.id.first_flag).getText().toString())); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            provinces = GameSession.awaitScreen(game, GovernorsView.class).getView().findViewById(R.id.generals_governors_provinces_grid_view);
            chosen = provinces.getAdapter().getView(1, null, provinces);
        }
        assertEquals("5", chosen.<TextView>findViewById(R.id.first_flag).getText().toString());
        // Exactly two requests of the governors' call are expected among all those the server
        // recorded: the opening one and the reload after the choice.
        assertEquals(2, server.requests().stream().filter(r -> "4257".equals(r.get("method").getAsString())).count());
        GameSession.assertNoErrorDialog(game);
    }

    /**
     * Taps the holding's choose button in the list, then the second person offered by the picker (its call answered
     * already); returns the choice's params, once the picker has closed.
     */
    private JsonObject choose(GridView holdings, int holding, Class<? extends Fragment> picker, String offer, String choice)
            throws Exception {
        // Precondition: the holding at this grid position must have id 4, and the picker must
        // offer exactly two people. The answers for both the offer and the choice must be queued
        // before the call.
        GameSession.tap(cell(holdings, holding).findViewById(R.id.person_reload));
        assertEquals(4, GameSession.awaitOnLooper(server, offer).getAsJsonObject("params").get("holdingId").getAsInt());
        Fragment offered = GameSession.awaitScreen(game, picker);
        GridView people = offered.getView().findViewById(R.id.grid_view);
        assertEquals(2, people.getAdapter().getCount());
        // The second person's cell has its own choose button with the same id as the holding
        // cells' button.
        GameSession.tap(cell(people, 1).findViewById(R.id.person_reload));
        JsonObject chosen = GameSession.awaitOnLooper(server, choice);
        assertNotNull("the choice's call", chosen);
        // The picker counts as closed once its fragment is no longer added. The assertion after
        // the loop fails if that takes longer than about two seconds.
        for (int i = 0; i < 100 && offered.isAdded(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertFalse("the picker closes", offered.isAdded());
        assertEquals(4, chosen.getAsJsonObject("params").get("holdingId").getAsInt());
        return chosen.getAsJsonObject("params");
    }

    /** The grid's cell at the position, as the grid shows it. */
    private static View cell(GridView grid, int position) {
        // Idling first lets a pending layout or adapter change create the cells. getChildAt counts
        // only the cells on screen, so the first visible position is subtracted; a cell scrolled
        // off screen yields null.
        shadowOf(Looper.getMainLooper()).idle();
        return grid.getChildAt(position - grid.getFirstVisiblePosition());
    }

    /** Confirms the screen's dialog of the tag by its button's label; waits until the dialog has closed. */
    private void confirm(Fragment screen, String tag, String label) throws InterruptedException {
        // The loop only waits, for about two seconds at most; it does not fail if the dialog stays
        // open.
        GameSession.clickInDialog(game, label);
        for (int i = 0; i < 100 && screen.getChildFragmentManager().findFragmentByTag(tag) != null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** The text of the row's view of the id, as the player reads it: whole inside the window (not cut by its list). */
    private static String wholeText(View row, int id) {
        // The view must be shown at all, and getGlobalVisibleRect must find it on screen with the
        // full height of the view. A row cut by its list's edge fails even when its text is right.
        android.graphics.Rect shown = new android.graphics.Rect();
        TextView view = (TextView) GameSession.assertShows(row.findViewById(id));
        assertTrue("shows whole: " + view, view.getGlobalVisibleRect(shown) && shown.height() == view.getHeight());
        return view.getText().toString();
    }

    /** The open dialog of the tag, shown by the screen. */
    private static android.app.Dialog inDialog(Fragment screen, String tag) {
        // Idling lets a dialog that was just requested attach first. Precondition: a
        // DialogFragment with this tag must be in the screen's child fragment manager, or the cast
        // result is null and getDialog throws.
        shadowOf(Looper.getMainLooper()).idle();
        return ((DialogFragment) screen.getChildFragmentManager().findFragmentByTag(tag)).getDialog();
    }

    /**
     * Opens palace row 0, the family tree, answered with FAMILY, and returns the tree screen once
     * it shows.
     */
    private EmperorFragment openFamilyTree() throws Exception {
        openPalaceRow(0, "4243", FAMILY);
        return GameSession.awaitScreen(game, EmperorFragment.class);
    }

    /** Taps the palace, then its menu's row, whose call is answered with the answer. */
    private void openPalaceRow(int row, String method, String answer) throws Exception {
        // The palace is building 12. Its call is answered as not in the tutorial and without the
        // archive.
        Fragment palace = GameSession.tapBuilding(game, server, 12, "4238", "{\"data\":{\"inTutorial\":false,\"isArchiveAvailable\":false}}");
        // The row's answer is queued before the click, so the call the click triggers finds it.
        server.answer(method, answer);
        GameSession.clickListItem(palace, row);
        assertNotNull("the row's call", GameSession.awaitOnLooper(server, method));
    }

    /**
     * Assassinates the emperor from his profile. After the confirmation, the tree must reload with
     * his successor, whose profile opens by tapping his portrait.
     */
    @Test
    public void theEmperorIsAssassinatedFromHisProfile() throws Exception {
        EmperorFragment tree = openFamilyTree();
        server.answer("4274", "{\"data\":{\"name\":\"Aurelian\",\"img\":\"gp/man_5_1.png\",\"age\":31,\"ageString\":\"31 years\","
                + "\"assignment\":\"Emperor\",\"isAlive\":true,\"isEmperor\":true,\"isOwnPerson\":true,"
                + "\"maritalPeaceBrokenCount\":2,\"hasGrandchildren\":true,\"talents\":[]}}");
        GameSession.tap(tree.getView().findViewById(R.id.emperor).findViewById(R.id.person_img));
        assertNotNull("the profile's call", GameSession.awaitOnLooper(server, "4274"));
        View profile = GameSession.awaitScreen(game, GreatPersonProfileView.class).getView();
        // The footer's button with id 30 appears only after the profile answer is bound, so the
        // loop polls for it.
        View assassinate = null;
        for (int i = 0; i < 100 && assassinate == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            assassinate = profile.findViewById(30); // the assassination button of his profile's footer
        }
        server.answer("4468", "{\"data\":{\"messages\":[{\"type\":1,\"text\":\"Aurelian was assassinated\"}]}}");
        // The tree's reload is FAMILY with the emperor's id and name replaced by 6 and Marcus, his
        // successor.
        server.answer("4243", FAMILY.replace("\"id\":5,\"name\":\"Aurelian\"", "\"id\":6,\"name\":\"Marcus\""));
        GameSession.tap(assassinate);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull("the confirmation names him", GameSession.labelled(GameSession.openDialog(game.getSupportFragmentManager())
                .getDialog().getWindow().getDecorView(), game.getString(R.string.great_pl_profile_tab_assasinate_msg, "Aurelian")));
        GameSession.clickInDialog(game, "Yes");
        // Queued after the confirmation but before the successor's portrait is tapped, so the next
        // profile call gets Marcus.
        server.answer("4274", "{\"data\":{\"name\":\"Marcus\",\"img\":\"gp/man_5_1.png\",\"age\":19,\"ageString\":\"19 years\","
                + "\"assignment\":\"Emperor\",\"isAlive\":true,\"isEmperor\":true,\"isOwnPerson\":true,\"talents\":[]}}");
        JsonObject sent = GameSession.awaitOnLooper(server, "4468");
        assertNotNull("the assassination's call", sent);
        // The assassination call carries the emperor's id, 5.
        assertEquals(5, sent.getAsJsonObject("params").get("emperorId").getAsInt());
        // the family tree shows again, with his successor: tapping him opens his profile
        assertNotNull("the tree's reload", GameSession.awaitOnLooper(server, "4243", 2));
        Fragment top = GameSession.topScreen(game);
        // The exact class is compared, so a subclass on top would fail.
        assertEquals(EmperorFragment.class, top.getClass());
        GameSession.tap(top.getView().findViewById(R.id.emperor).findViewById(R.id.person_img));
        // The successor's profile call must carry personId 6, the id from the reloaded tree.
        assertNotNull("the successor's profile", GameSession.call(server, "4274", "personId", 6));
        Fragment shown = null;
        // Several profile screens can be in the fragment manager. Each pass keeps the last one
        // whose name field shows Marcus, idling the looper between passes.
        for (int i = 0; i < 100 && shown == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            for (Fragment f : game.getSupportFragmentManager().getFragments()) {
                shown = f instanceof GreatPersonProfileView && f.getView() != null
                        && MessagesJobsTest.shows(f.getView().findViewById(R.id.profile_name_txt_v), "Marcus") ? f : shown;
            }
            Thread.sleep(20);
        }
        assertNotNull("his successor's profile", shown);
        // his name, assignment and age show on his short profile
        assertEquals("Marcus", GameSession.text(shown, R.id.profile_name_txt_v));
        assertEquals("Emperor", GameSession.text(shown, R.id.profile_assignment_txt_v));
        assertEquals("19 years", GameSession.text(shown, R.id.profile_age_txt_v));
        GameSession.assertNoErrorDialog(game);
    }

    /**
     * With hasPersonInCourt added to FAMILY, the tree offers a Court entry. The court then shows
     * its two members and a Marry action.
     */
    @Test
    public void theCourtShowsItsMembers() throws Exception {
        openPalaceRow(0, "4243", FAMILY.replace("{\"data\":{", "{\"data\":{\"hasPersonInCourt\":true,"));
        View tree = GameSession.awaitScreen(game, EmperorFragment.class).getView();
        shadowOf(Looper.getMainLooper()).idle();
        server.answer("4247", "{\"data\":{\"courtMembers\":[{\"id\":21,\"name\":\"Livia\",\"img\":\"gp/woman_2_1.png\"},"
                + "{\"id\":22,\"name\":\"Marcus\",\"img\":\"gp/man_3_1.png\",\"isHeir\":true}]}}");
        GameSession.tap(GameSession.labelled(tree, "Court"));
        assertNotNull("the court's call", GameSession.awaitOnLooper(server, "4247"));
        View court = GameSession.awaitScreen(game, CourtView.class).getView();
        // Both members of the court's answer must show as visible portraits under the other sets'
        // container.
        assertEquals("the members' portraits", 2, portraits(court.findViewById(R.id.other_sets)));
        assertNotNull("a member to marry", GameSession.labelled(court, "Marry"));
        GameSession.assertNoErrorDialog(game);
    }

    /** How many great people's portraits the view shows. */
    private static int portraits(View view) {
        // A visible MeldeNorView counts once. Children are still walked whatever the parent's
        // visibility, so a portrait view holding other portraits adds theirs too.
        int count = view instanceof MeldeNorView && view.getVisibility() == View.VISIBLE ? 1 : 0;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            count += portraits(((ViewGroup) view).getChildAt(i));
        }
        return count;
    }
}

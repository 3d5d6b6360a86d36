package org.pelrirel.android.v6.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import gameserver.GameServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.HorizontalScrollMenu;
import org.pelrirel.android.v6.mvc.view.commandcenter.CommandCenterFragment;
import org.pelrirel.android.v6.mvc.view.village.VillageFragment;
import org.pelrirel.android.v6.mvc.view.village.VillageView;
import org.robolectric.RobolectricTestRunner;

/** The version 2 tutorial's steps on the village that the mvc controllers open. */
@RunWith(RobolectricTestRunner.class)
public class TutorialJobsTest {

    /** The tutorial's first step, and its second (which points at the province's building 9), as the server sends them. */
    static final String BEGIN = "\"stepName\":\"BeginTutorial\",\"stepIndex\":1,\"state\":0,\"description\":\"Welcome, ruler!\","
            + "\"summary\":\"Your realm awaits\"";
    static final String PALACE = "\"stepName\":\"BuildPalaceAndMeetMeldeNor\",\"stepIndex\":2,\"state\":0,"
            + "\"description\":\"Build your palace\",\"villageArrows\":[9],\"buildingId\":9";

    private GameServer server;

    @Before
    public void start() throws Exception {
        server = new GameServer();
        // the steps' handlers live as long as the process does: each test starts as a new process would
        org.pelrirel.android.v6.tutorial2.TutorialRegistry.clearActionState();
    }

    @After
    public void stop() throws Exception {
        GameSession.stop(server);
        PelriRelV6App.setBaseUrl("");
    }

    /** The mission's holding in the tutorial, at the step of the keys. */
    static String inStep(String step) {
        return MvcVillageJobsTest.PROVINCE.replace("{\"data\":{", "{\"data\":{\"globalData\":{\"tutorial\":{\"tutorialVersion\":2,"
                + "\"stepCount\":12," + step + "}},");
    }

    @Test
    public void theTutorialsStepShowsItsTextAndItsOkLeadsToTheNextStepsArrowAtItsBuilding() throws Exception {
        MainGameActivity game = GameSession.enterVillage(server);
        VillageFragment village = GameSession.openMvcVillage(game, server, inStep(BEGIN));
        assertNotNull("the village's call", server.await("301", 0));
        DialogFragment step = awaitStep(game, null);
        assertEquals("Tutorial step 1 of 12", GameSession.text(step.getDialog().getWindow().getDecorView(), R.id.dialog_tutorial_step_title));
        assertEquals("Welcome, ruler!", GameSession.text(step.getDialog().getWindow().getDecorView(), R.id.dialog_tutorial_step_content_main));
        // its OK asks the server for the current step once; the answer reloads the village, now at the next step
        answerNextStep();
        GameSession.tap(step.getDialog().findViewById(R.id.dialog_tutorial_step_ok_button));
        assertNotNull("the step's call", GameSession.awaitOnLooper(server, "7771"));
        assertNotNull("the village's reload", GameSession.awaitOnLooper(server, "301"));
        assertEquals("one step's call", 1, server.requests().stream().filter(r -> r.get("method").getAsString().equals("7771")).count());
        DialogFragment next = awaitStep(game, village);
        assertEquals("Build your palace", GameSession.text(next.getDialog().getWindow().getDecorView(), R.id.dialog_tutorial_step_content_main));
        // its OK shows the step's arrow over its building in the 3D village, which the player taps
        GameSession.tap(next.getDialog().findViewById(R.id.dialog_tutorial_step_ok_button));
        java.lang.reflect.Field arrows = org.pelrirel.village.IOVillage.class.getDeclaredField("arrows");
        arrows.setAccessible(true);
        for (int i = 0; i < 250 && (arrows.get(village.getVillageView().village) == null
                || ((com.badlogic.gdx.utils.Array<?>) arrows.get(village.getVillageView().village)).size == 0); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(1, ((com.badlogic.gdx.utils.Array<?>) arrows.get(village.getVillageView().village)).size);
        server.answer("4064", "{\"data\":{\"holdingType\":2,\"hasPalace\":true,\"canTelviDex\":true,\"position\":0}}");
        village.getVillageView().village.onBuildingTap(9);
        assertNotNull("the building's call", GameSession.awaitOnLooper(server, "4064"));
        assertNotNull(GameSession.awaitScreen(game, CommandCenterFragment.class));
        assertNull("an error dialog", game.getSupportFragmentManager().findFragmentByTag("error dialog"));
        GameSession.assertNoErrorDialog(game);
    }

    @Test
    public void aStepClosedWithTheBackButtonRunsAsItsOkDoes() throws Exception {
        MainGameActivity game = GameSession.enterVillage(server);
        VillageFragment village = GameSession.openMvcVillage(game, server, inStep(BEGIN));
        DialogFragment step = awaitStep(game, null);
        answerNextStep();
        step.getDialog().onBackPressed();
        assertNotNull("the step's call", GameSession.awaitOnLooper(server, "7771"));
        DialogFragment next = awaitStep(game, village);
        assertEquals("Build your palace", GameSession.text(next.getDialog().getWindow().getDecorView(), R.id.dialog_tutorial_step_content_main));
        GameSession.assertNoErrorDialog(game);
    }

    @Test
    public void aStepShowingWhenTheSystemTakesTheGameDownIsNotReportedDone() throws Exception {
        MainGameActivity game = GameSession.enterVillage(server);
        GameSession.openMvcVillage(game, server, inStep(BEGIN));
        awaitStep(game, null);
        // the game sent to the background, its state saved, then destroyed (as a turn of the device does)
        android.app.Instrumentation device = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation();
        device.callActivityOnPause(game);
        device.callActivityOnStop(game);
        device.callActivityOnSaveInstanceState(game, new android.os.Bundle());
        device.callActivityOnDestroy(game);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("no step's call", 0, server.requests().stream().filter(r -> r.get("method").getAsString().equals("7771")).count());
    }

    @Test
    public void aStepWhoseRewardHasNoDescriptionShowsItsText() throws Exception {
        MainGameActivity game = GameSession.enterVillage(server);
        GameSession.openMvcVillage(game, server, inStep(BEGIN + ",\"rewardData\":[{\"developmentId\":3,\"level\":2}]"));
        DialogFragment step = awaitStep(game, null);
        assertEquals("Welcome, ruler!", GameSession.text(step.getDialog().getWindow().getDecorView(), R.id.dialog_tutorial_step_content_main));
        GameSession.assertNoErrorDialog(game);
    }

    @Test
    public void theLoginVillagesTutorialButtonShowsTheStepWhoseOkConfirmsIt() throws Exception {
        MainGameActivity game = GameSession.enterVillage(server, GameSession.VILLAGE.replace("{\"data\":{",
                "{\"data\":{\"globalData\":{\"tutorial\":{\"tutorialVersion\":2,\"stepCount\":12," + BEGIN + "}},"));
        HorizontalScrollMenu bar = (HorizontalScrollMenu) GameSession.shown(game.getWindow().getDecorView(), R.id.village_bottom_bar_menu);
        assertEquals("the quests wait for the tutorial's end", View.GONE, bar.findMenuItem(VillageView.QUESTS_MENU_ITEM_IDX).getVisibility());
        GameSession.tap(game.findViewById(R.id.village_tutorial_button));
        DialogFragment step = awaitStep(game, null);
        View dialog = step.getDialog().getWindow().getDecorView();
        assertEquals("Tutorial step 1 of 12", GameSession.text(dialog, R.id.dialog_tutorial_step_title));
        assertEquals("Welcome, ruler!", GameSession.text(dialog, R.id.dialog_tutorial_step_content_main));
        // its OK asks the server for the current step once; the answer refreshes the village, the tutorial over
        server.answer("7771", "{\"data\":{}}");
        server.answer("301", GameSession.VILLAGE.replace("Ana's village", "Ana's town"));
        GameSession.clickInDialog(game, "OK");
        assertNotNull("the step's call", GameSession.awaitOnLooper(server, "7771"));
        assertNotNull("the village's reload", GameSession.awaitOnLooper(server, "301"));
        assertEquals("one step's call", 1, server.requests().stream().filter(r -> r.get("method").getAsString().equals("7771")).count());
        assertEquals("Ana's town", GameSession.text(game.getWindow().getDecorView(), R.id.village_name));
        assertEquals("the quests after the tutorial", View.VISIBLE, bar.findMenuItem(VillageView.QUESTS_MENU_ITEM_IDX).getVisibility());
        GameSession.assertNoErrorDialog(game);
    }

    @Test
    public void theBeginnerProtectionIsKeptWithYesOnTheVillageAndThenGivenUp() throws Exception {
        MainGameActivity game = GameSession.enterVillage(server);
        // the step of the profile search offers the beginner protection on each show of the village
        String step = inStep("\"stepName\":\"FindUserAndSeeHisProfile\",\"stepIndex\":11,\"state\":0,\"description\":\"Find a player\"");
        VillageFragment village = GameSession.openMvcVillage(game, server, step);
        server.answer("7773", "{\"data\":{\"globalData\":{\"tutorial\":{\"tutorialVersion\":2,\"stepName\":\"FindUserAndSeeHisProfile\"}}}}");
        GameSession.tap(protectionButton(game, "Keep protection"));
        GameSession.tap(protectionButton(game, "Yes"));
        assertEquals(true, GameSession.awaitOnLooper(server, "7773").getAsJsonObject("params").get("protection").getAsBoolean());
        assertNotNull("the village's reload", GameSession.awaitOnLooper(server, "301", 2));
        assertNull("no exit notice", org.robolectric.shadows.ShadowToast.getLatestToast());
        assertEquals("the village stays", village, GameSession.topScreen(game));
        GameSession.assertShows(village.getView());
        // the village shown again offers it again: the player gives it up
        GameSession.tap(protectionButton(game, "No protection"));
        assertEquals(false, GameSession.awaitOnLooper(server, "7773", 2).getAsJsonObject("params").get("protection").getAsBoolean());
        GameSession.assertNoErrorDialog(game);
    }

    /** The button of the label in the dialog that shows, once one reads it. */
    private static View protectionButton(MainGameActivity game, String label) throws InterruptedException {
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            DialogFragment dialog = GameSession.openDialog(game.getSupportFragmentManager());
            View button = dialog != null && dialog.getDialog().isShowing() ? GameSession.labelled(dialog.getDialog().getWindow().getDecorView(), label) : null;
            if (button != null) {
                return button;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no dialog reads " + label);
    }

    /** Answers the step's call (the tutorial moves on) and the village's reload, at the next step. */
    private void answerNextStep() {
        server.answer("7771", "{\"data\":{\"globalData\":{\"tutorial\":{\"tutorialVersion\":2,\"stepName\":\"BuildPalaceAndMeetMeldeNor\"}}}}");
        server.answer("301", inStep(PALACE));
    }

    /**
     * Runs the main looper until the tutorial's step dialog shows; returns it. The village's steps show on the layout
     * pass after its answer is rendered, which a device's next frame makes (the village shown is laid out again).
     */
    private static DialogFragment awaitStep(MainGameActivity game, VillageFragment village) throws InterruptedException {
        for (int i = 0; i < 250; i++) {
            if (village != null) {
                village.getView().requestLayout();
            }
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            DialogFragment step = (DialogFragment) game.getSupportFragmentManager().findFragmentByTag("tutorial_step");
            if (step != null && step.getDialog() != null && step.getDialog().isShowing()) {
                return step;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no tutorial step shows");
    }
}

/*
 * Registers the tutorial data, build step and reward parsers on Gson and reads steps shaped like
 * server JSON. One test checks that a build step fills both the shared step fields and its own
 * building fields, including an arrow list, a balloon map and nested rewards. The other checks
 * that a BeginTutorial step keeps or drops its summary depending on its state.
 */
package org.pelrirel.android.v6.parser.tutorial;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.pelrirel.android.v6.mvc.entity.tutorial.RewardData;
import org.pelrirel.android.v6.mvc.entity.tutorial.TutorialData;
import org.pelrirel.android.v6.mvc.entity.tutorial.steps.BuildTutorialStep;
import org.pelrirel.android.v6.parser.tutorial.step.BuildTutorialStepParser;
import org.pelrirel.android.v6.util.Unit;
import org.robolectric.RobolectricTestRunner;

/** The tutorial's steps as the server sends them, read by the parsers that the answer parser registers. */
@RunWith(RobolectricTestRunner.class)
public class TutorialStepParsersTest {
    /**
     * TutorialDataParser is given the class it builds, here TutorialData itself.
     */
    private final Gson gson = new GsonBuilder()
            .registerTypeAdapter(TutorialData.class, new TutorialDataParser<>(TutorialData.class))
            .registerTypeAdapter(BuildTutorialStep.class, new BuildTutorialStepParser())
            .registerTypeAdapter(RewardData.class, new RewardDataParser())
            .create();

    @Test
    public void buildStepReadsSharedVillageAndBuildingFields() {
        // Several JSON keys differ from the field names: "baloons" fills balloons,
        // "buildingStarted" fills buildStarted, and in rewardData "description" and "amount" fill
        // resourceName and resourceAmount.
        BuildTutorialStep step = gson.fromJson("{\"state\":2,\"stepName\":\"Build\",\"stepIndex\":3,\"stepCount\":9,"
                + "\"summary\":\"S\",\"villageArrows\":[4,7],\"buildingId\":12,\"buildingPurpose\":\"farm\","
                + "\"buildingStarted\":true,\"baloons\":{\"a\":\"b\"},"
                + "\"rewardData\":[{\"description\":\"population\",\"amount\":5,\"armyType\":\"S1\",\"count\":2}]}",
                BuildTutorialStep.class);
        assertEquals(3, step.stepIndex);
        assertEquals("S", step.summary);
        // The villageArrows come back as a boxed Integer array, in the order sent.
        assertArrayEquals(new Integer[] {4, 7}, step.villageArrows);
        assertEquals(12, step.buildingId);
        assertTrue(step.buildStarted);
        assertEquals("b", step.balloons.get("a"));
        RewardData reward = step.rewardData[0];
        assertEquals("population", reward.resourceName);
        assertEquals(5, reward.resourceAmount);
        // The armyType code "S1" is read as Unit.LIGHT_ARCHER.
        assertEquals(Unit.LIGHT_ARCHER, reward.armyType);
    }

    @Test
    public void beginStepInStateOneSkipsSummaryAndOddBalloons() {
        TutorialData data = gson.fromJson(
                "{\"state\":1,\"stepName\":\"BeginTutorial\",\"summary\":\"S\",\"baloons\":[1]}", TutorialData.class);
        // In state 1 a BeginTutorial step leaves its summary null. Balloons sent as an array
        // instead of an object give null rather than an error.
        assertNull(data.summary);
        assertNull(data.balloons);
        TutorialData later = gson.fromJson("{\"state\":2,\"stepName\":\"BeginTutorial\",\"summary\":\"S\"}",
                TutorialData.class);
        // The same step in state 2 keeps its summary, so the skip depends on the state and not on
        // the step name alone.
        assertEquals("S", later.summary);
    }
}

/*
 * Parser for build steps: it passes BuildTutorialStep.class up so the base creates that type. It
 * routes all three entry points, deserialize, parseTutorialData and
 * parseVillageBuildingTutorialStep, to parseBuildTutorialStep. That method fills the shared and
 * village fields first and then the building fields.
 */
package org.pelrirel.android.v6.parser.tutorial.step;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.tutorial.TutorialData;
import org.pelrirel.android.v6.mvc.entity.tutorial.steps.BuildTutorialStep;
import org.pelrirel.android.v6.mvc.entity.tutorial.steps.VillageBuildingTutorialStep;

public final class BuildTutorialStepParser extends VillageBuildingTutorialStepParser {

    public BuildTutorialStepParser() {
        super(BuildTutorialStep.class);
    }

    @Override
    public final Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        return parseBuildTutorialStep(json, typeOfT, context);
    }

    @Override
    public final TutorialData parseTutorialData(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        return parseBuildTutorialStep(json, typeOfT, context);
    }

    @Override
    public final VillageBuildingTutorialStep parseVillageBuildingTutorialStep(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        return parseBuildTutorialStep(json, typeOfT, context);
    }

    private BuildTutorialStep parseBuildTutorialStep(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        // The super call runs the village parser's own version, not the override above, so it does
        // not call back into this method; the cast holds because the constructor passed
        // BuildTutorialStep.class.
        BuildTutorialStep result = (BuildTutorialStep) super.parseVillageBuildingTutorialStep(json, typeOfT, context);
        JsonObject buildTutorialStepObj = json.getAsJsonObject();
        result.buildingId = getInt(buildTutorialStepObj, "buildingId");
        result.buildingPurpose = getString(buildTutorialStepObj, "buildingPurpose");
        // The JSON keys "buildingStarted" and "buildingFinished" fill the fields buildStarted and
        // buildFinished.
        result.buildStarted = getBoolean(buildTutorialStepObj, "buildingStarted");
        result.buildFinished = getBoolean(buildTutorialStepObj, "buildingFinished");
        return result;
    }
}

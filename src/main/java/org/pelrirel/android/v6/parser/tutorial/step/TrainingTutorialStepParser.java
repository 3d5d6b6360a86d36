/*
 * Parser for training steps: the constructor makes the base create a TrainingTutorialStep, and all
 * three entry points end in parseTrainingTutorialStep. That method fills the common and village
 * fields through super and then adds a map of units.
 */
package org.pelrirel.android.v6.parser.tutorial.step;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Map;

import org.pelrirel.android.v6.mvc.entity.tutorial.TutorialData;
import org.pelrirel.android.v6.mvc.entity.tutorial.steps.TrainingTutorialStep;
import org.pelrirel.android.v6.mvc.entity.tutorial.steps.VillageBuildingTutorialStep;

public final class TrainingTutorialStepParser extends VillageBuildingTutorialStepParser {
    public TrainingTutorialStepParser() {
        super(TrainingTutorialStep.class);
    }

    @Override
    public final Object deserialize(JsonElement json, Type type, JsonDeserializationContext context) {
        return parseTrainingTutorialStep(json, type, context);
    }

    @Override
    public final TutorialData parseTutorialData(JsonElement json, Type typeOfT,
                                          JsonDeserializationContext context) {
        return parseTrainingTutorialStep(json, typeOfT, context);
    }

    @Override
    public final VillageBuildingTutorialStep parseVillageBuildingTutorialStep(JsonElement json, Type typeOfT,
                                                                              JsonDeserializationContext context) {
        return parseTrainingTutorialStep(json, typeOfT, context);
    }

    private TrainingTutorialStep parseTrainingTutorialStep(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        // super reaches the village parser's implementation directly; the override of the same
        // name would lead back here without end.
        TrainingTutorialStep result = (TrainingTutorialStep) super.parseVillageBuildingTutorialStep(json, typeOfT, context);
        JsonObject jsonObject = json.getAsJsonObject();
        JsonElement unitsElement = jsonObject.get("units");
        // Unlike requiredWorkers in the hire parser, "units" is not checked to be a JSON object.
        // Any element that is present goes to the context as a map from string to integer, for
        // example {"archer":4} gives archer=4, and a missing key leaves units unset.
        if (unitsElement != null) {
            TypeToken<Map<String, Integer>> typeToken = new TypeToken<Map<String, Integer>>() {};
            Type mapType = typeToken.getType();
            result.units = context.deserialize(unitsElement, mapType);
        }
        return result;
    }
}

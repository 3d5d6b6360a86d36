/*
 * Parser for hire steps: the constructor makes the base create a HireTutorialStep, and all three
 * entry points lead to parseHireTutorialStep. That method fills the common and village fields
 * through the village parser and then adds the map of required workers.
 */
package org.pelrirel.android.v6.parser.tutorial.step;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Map;

import org.pelrirel.android.v6.mvc.entity.tutorial.TutorialData;
import org.pelrirel.android.v6.mvc.entity.tutorial.steps.HireTutorialStep;
import org.pelrirel.android.v6.mvc.entity.tutorial.steps.VillageBuildingTutorialStep;

public final class HireTutorialStepParser extends VillageBuildingTutorialStepParser {
    public HireTutorialStepParser() {
        super(HireTutorialStep.class);
    }

    @Override
    public final Object deserialize(JsonElement json, Type type, JsonDeserializationContext context) {
        return parseHireTutorialStep(json, type, context);
    }

    @Override
    public final TutorialData parseTutorialData(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        return parseHireTutorialStep(json, typeOfT, context);
    }

    @Override
    public final VillageBuildingTutorialStep parseVillageBuildingTutorialStep(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        return parseHireTutorialStep(json, typeOfT, context);
    }

    private HireTutorialStep parseHireTutorialStep(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        // Calling through super reaches the village parser's implementation directly; calling the
        // overridden parseVillageBuildingTutorialStep instead would come straight back here.
        HireTutorialStep result = (HireTutorialStep) super.parseVillageBuildingTutorialStep(json, typeOfT, context);
        JsonObject jsonObject = json.getAsJsonObject();
        JsonElement requiredWorkersElement = jsonObject.get("requiredWorkers");
        // requiredWorkers is set only when the key holds a JSON object, which is read as a map
        // from string to integer; for example {"farmer":3} gives farmer=3. A missing key or any
        // other form leaves it unset.
        if (requiredWorkersElement != null) {
            if (requiredWorkersElement instanceof JsonObject) {
                TypeToken<Map<String, Integer>> typeToken = new TypeToken<Map<String, Integer>>() {};
                Type mapType = typeToken.getType();
                result.requiredWorkers = context.deserialize(requiredWorkersElement, mapType);
            }
        }
        return result;
    }
}

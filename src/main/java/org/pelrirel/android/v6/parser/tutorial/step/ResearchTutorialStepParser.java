/*
 * Parser for research steps: the base creates a ResearchTutorialStep, and every entry point leads
 * to parseResearchTutorialStep. That method fills the common and village fields through super and
 * then reads the research ids and the research purpose.
 */
package org.pelrirel.android.v6.parser.tutorial.step;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.tutorial.TutorialData;
import org.pelrirel.android.v6.mvc.entity.tutorial.steps.ResearchTutorialStep;
import org.pelrirel.android.v6.mvc.entity.tutorial.steps.VillageBuildingTutorialStep;
import org.pelrirel.android.v6.parser.BaseParser.NodeParser;

public final class ResearchTutorialStepParser extends VillageBuildingTutorialStepParser {
    public ResearchTutorialStepParser() {
        super(ResearchTutorialStep.class);
    }

    @Override
    public final Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        return parseResearchTutorialStep(json, typeOfT, context);
    }

    @Override
    public final TutorialData parseTutorialData(JsonElement json, Type typeOfT,
                                                JsonDeserializationContext context) {
        return parseResearchTutorialStep(json, typeOfT, context);
    }

    @Override
    public final VillageBuildingTutorialStep parseVillageBuildingTutorialStep(JsonElement json, Type typeOfT,
                                                                              JsonDeserializationContext context) {
        return parseResearchTutorialStep(json, typeOfT, context);
    }

    private ResearchTutorialStep parseResearchTutorialStep(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        // Calling super reaches the village parser's code rather than the override, which would
        // loop back into this method; the cast relies on the class given in the constructor.
        ResearchTutorialStep result = (ResearchTutorialStep) super.parseVillageBuildingTutorialStep(json, typeOfT, context);
        JsonObject researchTutorialStepObj = json.getAsJsonObject();
        // "researchIds" is read with parseNodeArray and the shared NodeParser.intParser, the same
        // way the village parser reads villageArrows.
        result.researchIds = parseNodeArray(researchTutorialStepObj, "researchIds", NodeParser.intParser);
        result.researchPurpose = getString(researchTutorialStepObj, "researchPurpose");
        return result;
    }
}

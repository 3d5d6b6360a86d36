/*
 * Parser for spy steps: the base creates a SpyNPCTutorialStep and fills the common fields.
 * parseSpyNPCTutorialStep then adds an optional NPC and two flags on the spy mission.
 */
package org.pelrirel.android.v6.parser.tutorial.step;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.tutorial.NPCData;
import org.pelrirel.android.v6.mvc.entity.tutorial.TutorialData;
import org.pelrirel.android.v6.mvc.entity.tutorial.steps.SpyNPCTutorialStep;
import org.pelrirel.android.v6.parser.tutorial.TutorialDataParser;

public final class SpyNPCTutorialStepParser extends TutorialDataParser {
    public SpyNPCTutorialStepParser() {
        super(SpyNPCTutorialStep.class);
    }

    @Override
    public final Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        return parseSpyNPCTutorialStep(json, typeOfT, context);
    }

    @Override
    public final TutorialData parseTutorialData(JsonElement json, Type typeOfT,
                                                JsonDeserializationContext context) {
        return parseSpyNPCTutorialStep(json, typeOfT, context);
    }

    private SpyNPCTutorialStep parseSpyNPCTutorialStep(JsonElement json, Type typeOfT,
                                                       JsonDeserializationContext context) {
        // The super call runs TutorialDataParser's own parseTutorialData, so the override above is
        // not re-entered.
        SpyNPCTutorialStep result = (SpyNPCTutorialStep) super.parseTutorialData(json, typeOfT, context);
        JsonObject spyNpcTutorialStepObj = json.getAsJsonObject();
        JsonElement npcDataElement = spyNpcTutorialStepObj.get("npc");
        // Unlike the NPC step parser, "npc" is read with get, so an element of any type is handed
        // to the context as NPCData; a missing key leaves npc unset.
        if (npcDataElement != null) {
            NPCData npc = context.deserialize(npcDataElement, NPCData.class);
            result.npc = npc;
        }
        // The keys "spyMissionSent" and "spyMissionArrived" fill missionSent and missionArrived.
        result.missionSent = getBoolean(spyNpcTutorialStepObj, "spyMissionSent");
        result.missionArrived = getBoolean(spyNpcTutorialStepObj, "spyMissionArrived");
        return result;
    }
}

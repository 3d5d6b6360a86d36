/*
 * Deserializes an NPC tutorial step. The base TutorialDataParser fills the shared tutorial fields,
 * and then the optional "npc" object and three boolean flags are added. Both deserialize and
 * parseTutorialData lead to the same private method, so Gson and callers using the base type get
 * the same result.
 */
package org.pelrirel.android.v6.parser.tutorial.step;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.tutorial.NPCData;
import org.pelrirel.android.v6.mvc.entity.tutorial.TutorialData;
import org.pelrirel.android.v6.mvc.entity.tutorial.steps.NPCTutorialStep;
import org.pelrirel.android.v6.parser.tutorial.TutorialDataParser;

public final class NPCTutorialStepParser extends TutorialDataParser {
    public NPCTutorialStepParser() {
        // The cast in parseNPCTutorialStep relies on the base parser producing an NPCTutorialStep
        // for the class passed here.
        super(NPCTutorialStep.class);
    }

    @Override
    public final Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        return parseNPCTutorialStep(json, typeOfT, context);
    }

    @Override
    public final TutorialData parseTutorialData(JsonElement json, Type typeOfT,
                                                JsonDeserializationContext context) {
        return parseNPCTutorialStep(json, typeOfT, context);
    }

    private NPCTutorialStep parseNPCTutorialStep(JsonElement json, Type typeOfT,
            JsonDeserializationContext context) {
        // The call must name super because parseTutorialData is overridden to call this method, so
        // an unqualified call would recurse without end.
        NPCTutorialStep result = (NPCTutorialStep) super.parseTutorialData(json, typeOfT, context);
        JsonObject mobilizeArmyObj = json.getAsJsonObject();
        // An absent or JSON null "npc" leaves npc unset. Gson's getAsJsonObject throws
        // ClassCastException for any other non-object value.
        JsonElement npcElement = mobilizeArmyObj.get("npc");
        JsonObject npcObj = npcElement == null || npcElement.isJsonNull() ? null
                : mobilizeArmyObj.getAsJsonObject("npc");
        if (npcObj != null) {
            // Going through the context lets Gson apply whatever deserializer is registered for
            // NPCData.
            NPCData npc = context.deserialize(npcObj, NPCData.class);
            result.npc = npc;
        }
        // The flags are read from the step's own top-level object, not from the npc object.
        result.mobilizationDone = getBoolean(mobilizeArmyObj, "mobilizationDone");
        result.attackIsGoing = getBoolean(mobilizeArmyObj, "attackIsGoing");
        result.reportAvailable = getBoolean(mobilizeArmyObj, "reportAvailable");
        return result;
    }
}

/*
 * Builds an NPCTutorialStep from a JSON object for Gson. The base parser fills the shared step
 * fields first, then this class adds the nested npc data and three boolean flags. Both entry
 * points run this same path.
 */
package org.pelrirel.android.v6.gson.tutorial.step;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.tutorial.TutorialDataParser;
import org.pelrirel.android.v6.mvc.entity.tutorial.NPCData;
import org.pelrirel.android.v6.mvc.entity.tutorial.steps.NPCTutorialStep;

public final class NpcTutorialStepParser extends
		TutorialDataParser<NPCTutorialStep> {

	public NpcTutorialStepParser() {
		super(NPCTutorialStep.class);
	}

	@Override
	public final NPCTutorialStep parseTutorialData(final JsonElement json,
			Type typeOfT, JsonDeserializationContext context)
			throws JsonParseException {
		// Delegates to deserialize, so direct parsing and the Gson path give identical results.
		return deserialize(json, typeOfT, context);
	}

	@Override
	public final NPCTutorialStep deserialize(final JsonElement json,
			Type typeOfT, JsonDeserializationContext context)
			throws JsonParseException {
		// This calls the superclass parseTutorialData, not this class's override, which would loop
		// straight back into deserialize.
		NPCTutorialStep npcTutorialStep = super.parseTutorialData(json,
				typeOfT, context);
		JsonObject jsonObject = json.getAsJsonObject();
		// An absent or JSON null "npc" leaves npc unset. getAsJsonObject throws
		// ClassCastException for any other non-object value.
		JsonElement npcElement = jsonObject.get("npc");
		JsonObject npcJsonObject = npcElement == null || npcElement.isJsonNull() ? null
				: jsonObject.getAsJsonObject("npc");
		if (npcJsonObject != null) {
			// Going through the Gson context means any adapter registered for NPCData is applied
			// to the nested object.
			NPCData npc = (NPCData) context.deserialize(npcJsonObject,
					NPCData.class);
			npcTutorialStep.setNpc(npc);
		}

		// Each flag falls back to false when getPrimitive returns null, so a step without a
		// "reportAvailable" key reads as not available.
		JsonPrimitive primitive = getPrimitive(jsonObject, "mobilizationDone");
		npcTutorialStep
				.setMobilizationDone(primitive != null ? primitive
						.getAsBoolean() : false);

		primitive = getPrimitive(jsonObject, "attackIsGoing");
		npcTutorialStep
				.setAttackIsGoing(primitive != null ? primitive.getAsBoolean()
						: false);

		primitive = getPrimitive(jsonObject, "reportAvailable");
		npcTutorialStep
				.setReportAvailable(primitive != null ? primitive
						.getAsBoolean() : false);

		return npcTutorialStep;
	}

}

/*
 * Parses a SpyNPCTutorialStep: the common tutorial fields come from TutorialDataParser, then the
 * npc element is decoded through the Gson context as NPCData and the two spy mission flags are
 * read. deserialize is the single path, and parseTutorialData forwards to it.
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
import org.pelrirel.android.v6.mvc.entity.tutorial.steps.SpyNPCTutorialStep;

public final class SpyNpcTutorialStepParser extends
		TutorialDataParser<SpyNPCTutorialStep> {

	public SpyNpcTutorialStepParser() {
		super(SpyNPCTutorialStep.class);
	}

	@Override
	public final SpyNPCTutorialStep parseTutorialData(final JsonElement json,
			Type typeOfT, JsonDeserializationContext context)
			throws JsonParseException {
		return deserialize(json, typeOfT, context);
	}

	@Override
	public final SpyNPCTutorialStep deserialize(final JsonElement json,
			Type typeOfT, JsonDeserializationContext context)
			throws JsonParseException {
		// Uses super.parseTutorialData because this class's own parseTutorialData forwards back to
		// deserialize.
		SpyNPCTutorialStep npcTutorialStep = super.parseTutorialData(json,
				typeOfT, context);
		JsonObject jsonObject = json.getAsJsonObject();
		// Here npc is fetched with get rather than getAsJsonObject, so any non-null element,
		// including a JSON null value, is passed to the context as NPCData.
		JsonElement npcJsonObject = jsonObject.get("npc");
		if (npcJsonObject != null) {
			NPCData npc = (NPCData) context.deserialize(npcJsonObject,
					NPCData.class);
			npcTutorialStep.setNpc(npc);
		}

		JsonPrimitive primitive = getPrimitive(jsonObject, "spyMissionSent");
		npcTutorialStep
				.setSpyMissionSent(primitive != null ? primitive.getAsBoolean()
						: false);

		// Both mission flags default to false when absent.
		primitive = getPrimitive(jsonObject, "spyMissionArrived");
		npcTutorialStep
				.setSpyMissionArrived(primitive != null ? primitive
						.getAsBoolean() : false);

		return npcTutorialStep;
	}

}

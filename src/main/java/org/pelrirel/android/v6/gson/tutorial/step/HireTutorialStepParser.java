/*
 * Parses a HireTutorialStep: the superclass chain fills the common tutorial fields and village
 * arrows. The requiredWorkers object is then decoded through the Gson context into a map from
 * string keys to inner maps of string keys and integer counts.
 */
package org.pelrirel.android.v6.gson.tutorial.step;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import org.pelrirel.android.v6.mvc.entity.tutorial.steps.HireTutorialStep;

public final class HireTutorialStepParser extends
		VillageBuildingTutorialStepParser<HireTutorialStep> {

	public HireTutorialStepParser() {
		super(HireTutorialStep.class);
	}

	@Override
	public final HireTutorialStep parseTutorialData(final JsonElement json,
			Type typeOfT, JsonDeserializationContext context)
			throws JsonParseException {
		return deserialize(json, typeOfT, context);
	}

	@Override
	public final HireTutorialStep deserialize(final JsonElement json,
			Type typeOfT, JsonDeserializationContext context)
			throws JsonParseException {
		HireTutorialStep hireTutorialStep = super.deserialize(json, typeOfT,
				context);
		JsonObject jsonObject = json.getAsJsonObject();
		// The TypeToken keeps the nested generic type at runtime, so the context builds inner maps
		// with Integer values.
		Type requiredWorkersType = new TypeToken<HashMap<String, Map<String, Integer>>>(){}.getType();
		JsonElement requiredWorkersJsonElement = jsonObject.get("requiredWorkers");
		// A missing or non-object requiredWorkers leaves the setter uncalled and keeps the
		// entity's default.
		if (requiredWorkersJsonElement != null && requiredWorkersJsonElement instanceof JsonObject) {
			hireTutorialStep.setRequiredWorkers((Map<String, Map<String, Integer>>) context
					.deserialize(requiredWorkersJsonElement, requiredWorkersType));
		}
		
		return hireTutorialStep;
	}
}

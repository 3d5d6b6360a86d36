/*
 * Parses a TrainingTutorialStep: the superclass chain fills the common tutorial fields and village
 * arrows. The units element is then decoded through the Gson context into a map from string keys
 * to Integer counts.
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

import org.pelrirel.android.v6.mvc.entity.tutorial.steps.TrainingTutorialStep;

public final class TrainingTutorialStepParser extends
		VillageBuildingTutorialStepParser<TrainingTutorialStep> {

	public TrainingTutorialStepParser() {
		super(TrainingTutorialStep.class);
	}

	@Override
	public final TrainingTutorialStep parseTutorialData(final JsonElement json,
			Type typeOfT, JsonDeserializationContext context)
			throws JsonParseException {
		return deserialize(json, typeOfT, context);
	}

	@Override
	public final TrainingTutorialStep deserialize(final JsonElement json,
			Type typeOfT, JsonDeserializationContext context)
			throws JsonParseException {
		TrainingTutorialStep hireTutorialStep = super.deserialize(json, typeOfT,
				context);
		JsonObject jsonObject = json.getAsJsonObject();
		// The TypeToken keeps HashMap<String, Integer> at runtime, so the map values come back as
		// Integer.
		Type unitsType = new TypeToken<HashMap<String, Integer>>(){}.getType();
		JsonElement unitsJsonElement = jsonObject.get("units");
		// Only absence is checked here, so any present units element, object or not, is handed to
		// the context; an absent element leaves the setter uncalled.
		if (unitsJsonElement != null) {
			hireTutorialStep.setUnits((Map<String, Integer>) context
					.deserialize(unitsJsonElement, unitsType));
		}
		
		return hireTutorialStep;
	}
}

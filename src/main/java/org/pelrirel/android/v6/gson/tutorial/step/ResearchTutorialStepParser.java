/*
 * Parses a ResearchTutorialStep: the superclass chain fills the common tutorial fields and village
 * arrows, then this adds the research ids and purpose. The ids array is read with
 * JsonUtils.getArray and the integer element converter. Its result is cast to Integer[], so that
 * helper must return an array of that runtime type.
 */
package org.pelrirel.android.v6.gson.tutorial.step;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.tutorial.steps.ResearchTutorialStep;
import app.json.JsonUtils;

public final class ResearchTutorialStepParser extends
		VillageBuildingTutorialStepParser<ResearchTutorialStep> {

	public ResearchTutorialStepParser() {
		super(ResearchTutorialStep.class);
	}

	@Override
	public final ResearchTutorialStep parseTutorialData(final JsonElement json,
			Type typeOfT, JsonDeserializationContext context)
			throws JsonParseException {
		return deserialize(json, typeOfT, context);
	}

	@Override
	public final ResearchTutorialStep deserialize(final JsonElement json,
			Type typeOfT, JsonDeserializationContext context)
			throws JsonParseException {
		ResearchTutorialStep buildTutorialStep = super.deserialize(json, typeOfT,
				context);
		JsonObject jsonObject = json.getAsJsonObject();
		
		// ElementConverter resolves without qualification as a member type inherited from
		// JsonUtils through TutorialDataParser.
		Integer[] researchIds = (Integer[]) JsonUtils.getArray(jsonObject, "researchIds", ElementConverter.integerConverter);
		buildTutorialStep.setResearchIds(researchIds);
		
		// A missing researchPurpose sets the purpose to null.
		JsonPrimitive primitive = getPrimitive(jsonObject, "researchPurpose");
		buildTutorialStep.setResearchPurpose(primitive != null ? primitive
				.getAsString() : null);

		return buildTutorialStep;
	}

}

/*
 * Abstract middle layer for the step parsers whose steps carry village arrows. It fills the common
 * tutorial fields through TutorialDataParser and then reads villageArrows as an Integer array.
 * Subclasses call super.deserialize to get this object before adding their own keys.
 */
package org.pelrirel.android.v6.gson.tutorial.step;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.tutorial.TutorialDataParser;
import org.pelrirel.android.v6.mvc.entity.tutorial.steps.VillageBuildingTutorialStep;
import app.json.JsonUtils;

public abstract class VillageBuildingTutorialStepParser<TD extends VillageBuildingTutorialStep>
		extends TutorialDataParser<TD> {

	public VillageBuildingTutorialStepParser(Class<TD> dataClass) {
		super(dataClass);
	}
	@Override
	public TD parseTutorialData(final JsonElement json, Type typeOfT,
			JsonDeserializationContext context) throws JsonParseException {
		// Forwards to deserialize, so both Gson's entry point and direct calls to
		// parseTutorialData go through the subclass's deserialize override.
		return deserialize(json, typeOfT, context);
	}

	@Override
	public TD deserialize(final JsonElement json, Type typeOfT,
			JsonDeserializationContext context) throws JsonParseException {
		// Must call super.parseTutorialData: parseTutorialData here and in the subclasses forwards
		// to deserialize, so calling it would recurse without end.
		TD villageBuildingTutorialStep = super.parseTutorialData(json,
				typeOfT, context);
		JsonObject jsonObject = json.getAsJsonObject();
		// getArray's result is cast to Integer[], so the integer converter path must produce that
		// runtime type.
		Integer[] villageArrows = (Integer[]) JsonUtils.getArray(jsonObject, "villageArrows", JsonUtils.ElementConverter.integerConverter);
		villageBuildingTutorialStep.setVillageArrows(villageArrows);
		return villageBuildingTutorialStep;
	}
}

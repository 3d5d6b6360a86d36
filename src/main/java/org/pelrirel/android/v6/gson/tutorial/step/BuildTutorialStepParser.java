/*
 * Parses a BuildTutorialStep in three layers: the common tutorial fields, then the village arrows
 * from VillageBuildingTutorialStepParser, then the building id, purpose and started and finished
 * flags. Both entry points end in deserialize. It first lets the superclass build and fill the
 * object and then adds the building keys to it.
 */
package org.pelrirel.android.v6.gson.tutorial.step;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.tutorial.steps.BuildTutorialStep;

public final class BuildTutorialStepParser extends
		VillageBuildingTutorialStepParser<BuildTutorialStep> {

	public BuildTutorialStepParser() {
		super(BuildTutorialStep.class);
	}

	@Override
	public final BuildTutorialStep parseTutorialData(final JsonElement json,
			Type typeOfT, JsonDeserializationContext context)
			throws JsonParseException {
		// Delegating here does not loop, because the superclass deserialize calls
		// super.parseTutorialData and not this method.
		return deserialize(json, typeOfT, context);
	}

	@Override
	public final BuildTutorialStep deserialize(final JsonElement json,
			Type typeOfT, JsonDeserializationContext context)
			throws JsonParseException {
		BuildTutorialStep buildTutorialStep = super.deserialize(json, typeOfT,
				context);
		JsonObject jsonObject = json.getAsJsonObject();
		JsonPrimitive primitive = getPrimitive(jsonObject, "buildingId");
		buildTutorialStep
				.setBuildingId(primitive != null ? primitive.getAsInt() : 0);

		primitive = getPrimitive(jsonObject, "buildingPurpose");
		buildTutorialStep.setBuildingPurpose(primitive != null ? primitive
				.getAsString() : null);

		// Absent flags read as false, so a step without buildingStarted counts as not started and
		// one without buildingFinished as not finished.
		primitive = getPrimitive(jsonObject, "buildingStarted");
		buildTutorialStep.setBuildingStarted(primitive != null ? primitive
				.getAsBoolean() : false);

		primitive = getPrimitive(jsonObject, "buildingFinished");
		buildTutorialStep.setBuildingFinished(primitive != null ? primitive
				.getAsBoolean() : false);

		return buildTutorialStep;
	}

}

/*
 * Base deserializer for tutorial step data: it creates an instance of the configured TutorialData
 * subclass by reflection and fills the fields that every step kind shares. Subclasses call
 * super.parseTutorialData first and then read their own keys from the same JSON object. Nested
 * reward and balloon data go back through the Gson context, so whatever adapters it holds for
 * RewardData[] and string maps take part. If the instance cannot be created, the error is logged
 * and null is returned without reading any field.
 */
package org.pelrirel.android.v6.gson.tutorial;

import android.util.Log;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import app.json.JsonUtils;
import org.pelrirel.android.v6.mvc.entity.tutorial.RewardData;
import org.pelrirel.android.v6.mvc.entity.tutorial.TutorialData;

public class TutorialDataParser<TD extends TutorialData> extends JsonUtils
		implements JsonDeserializer {

	/**
	 * Class instantiated for every parsed element; newInstance needs it to have an accessible
	 * no-argument constructor.
	 */
	public final Class<TD> dataClass;

	public TutorialDataParser(Class<TD> dataClass) {
		this.dataClass = dataClass;
	}

	@Override
	public Object deserialize(JsonElement json, Type typeOfT,
			JsonDeserializationContext context) throws JsonParseException {
		// Gson calls deserialize, and routing it through parseTutorialData lets subclasses
		// override either entry point and still get the typed result.
		return parseTutorialData(json, typeOfT, context);
	}

	public TD parseTutorialData(final JsonElement json, Type typeOfT,
			JsonDeserializationContext context) throws JsonParseException {
		TD tutorialData = null;
		Class<TD> clazz = dataClass;
		JsonObject jsonObject = json.getAsJsonObject();
		try {
			// On InstantiationException or IllegalAccessException, tutorialData stays null, the
			// guarded block below is skipped and null is returned.
			tutorialData = clazz.newInstance();
		} catch (InstantiationException e) {
			Log.e("TutorialDataParser", "Could not instantiate " + clazz.getCanonicalName());
		} catch (IllegalAccessException e) {
			Log.e("TutorialDataParser", "Could not instantiate " + clazz.getCanonicalName());
		}

		if (tutorialData != null) {
			JsonPrimitive primitive = getPrimitive(jsonObject, "state");
			int state = primitive != null ? primitive.getAsInt() : 0;
			tutorialData.setState(state);

			primitive = getPrimitive(jsonObject, "tutorialVersion");
			tutorialData
					.setTutorialVersion(primitive != null ? primitive.getAsInt()
							: 0);

			primitive = getPrimitive(jsonObject, "stepName");
			String stepName = primitive != null ? primitive.getAsString() : null;
			tutorialData.setStepName(stepName);

			primitive = getPrimitive(jsonObject, "stepIndex");
			int stepIndex = primitive != null ? primitive.getAsInt() : 0;
			tutorialData.setStepIndex(stepIndex);

			primitive = getPrimitive(jsonObject, "stepCount");
			int stepCount = primitive != null ? primitive.getAsInt() : 0;
			tutorialData.setStepCount(stepCount);

			// The summary is skipped only when both conditions hold; for example, stepName
			// "BeginTutorial" with state 2 still reads it. When it is skipped, the summary setter
			// is not called at all.
			if (!"BeginTutorial".equals(stepName) || state != 1) { // summary is not read for the first step in state 1
				primitive = getPrimitive(jsonObject, "summary");
				tutorialData.setSummary(primitive != null ? primitive
						.getAsString() : null);
			}
			primitive = getPrimitive(jsonObject, "description");
			String description = primitive != null ? primitive.getAsString()
					: null;
			// For the first step, a two-part description keeps only the part after the blank line:
			// "Welcome\n\nBuild a farm" becomes "Build a farm". "A\n\nB\n\nC" gives three pieces
			// and stays unchanged. "A\n\n" also stays unchanged, because split drops trailing
			// empty strings and leaves one piece.
			if (stepIndex == 0) {
				if (description != null && description.contains("\n\n")) {
					final String[] split = description.split("\n\n");
					if (split.length == 2) {
						description = split[1];
					}
				}
			}
			tutorialData.setDescription(description);

			JsonElement rewardJson = jsonObject.get("rewardData");
			RewardData[] rewardData = null;
			// When rewardData is absent or is not an array, setRewardData is still called, with
			// null.
			if (rewardJson != null && rewardJson instanceof JsonArray) {
				JsonArray rewardJsonArray = rewardJson.getAsJsonArray();
				rewardData = context.deserialize(
						rewardJsonArray, RewardData[].class);
			}
			tutorialData.setRewardData(rewardData);

			primitive = getPrimitive(jsonObject, "advice");
			tutorialData.setAdvice(primitive != null ? primitive.getAsString()
					: null);

			JsonElement baloonsJson = jsonObject.get("baloons");
			// Unlike the rewards, the balloons setter runs only for a JSON object, so any other
			// value leaves the field at its constructor default.
			if (baloonsJson != null && baloonsJson instanceof JsonObject) {
				JsonObject baloonsJsonObject = baloonsJson.getAsJsonObject();
				Type hashType = new TypeToken<HashMap<String, String>>() {
				}.getType();
				Map<String, String> baloons = context.deserialize(
						baloonsJsonObject, hashType);
				tutorialData.setBaloons(baloons);
			}

		}

		return tutorialData;
	}
}

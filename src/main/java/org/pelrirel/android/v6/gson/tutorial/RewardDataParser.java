/*
 * Builds a RewardData from one JSON object, reading description, amount, type, count,
 * developmentId and level with 0 or null defaults. The resource name depends on the description: a
 * "Population" reward gets a fixed name, and other rewards take the resourceName key. An armyType
 * code, when present, is converted through Unit.fromCode.
 */
package org.pelrirel.android.v6.gson.tutorial;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Type;

import app.json.JsonUtils;
import org.pelrirel.android.v6.mvc.entity.tutorial.RewardData;
import org.pelrirel.android.v6.util.Unit;

public final class RewardDataParser extends JsonUtils implements JsonDeserializer {
	@Override
	public final Object deserialize(final JsonElement json, Type typeOfT,
			JsonDeserializationContext context) throws JsonParseException {
		RewardData reward = new RewardData();
		JsonObject jsonObject = json.getAsJsonObject();
		JsonPrimitive primitive = getPrimitive(jsonObject, "description");
		// Kept in a local because the resource name below is chosen from it.
		String description = primitive != null ? primitive.getAsString() : null;
		reward.setDescription(description);

		primitive = getPrimitive(jsonObject, "amount");
		reward.setAmount(primitive != null ? primitive.getAsInt() : 0);

		primitive = getPrimitive(jsonObject, "type");
		reward.setType(primitive != null ? primitive.getAsInt() : 0);

		String resourceName = null;
		// equalsIgnoreCase accepts a null argument, so a missing description falls through to the
		// else branch. "POPULATION" or "population" sets resourceName to "population", and any
		// resourceName key in the JSON is then ignored.
		if ("Population".equalsIgnoreCase(description)) {
			resourceName = "population";
		} else {
			primitive = getPrimitive(jsonObject, "resourceName");
			resourceName = primitive != null ? primitive.getAsString() : null;
		}
		reward.setResourceName(resourceName);

		primitive = getPrimitive(jsonObject, "armyType");
		String armyType = primitive != null ? primitive.getAsString() : null;

		// Without an armyType key the setter is never called, so the entity keeps whatever default
		// its constructor gives.
		if (armyType != null) {
			reward.setArmyType(Unit.fromCode(armyType));
		}
		
		primitive = getPrimitive(jsonObject, "count");
		reward.setCount(primitive != null ? primitive.getAsInt() : 0);

		primitive = getPrimitive(jsonObject, "developmentId");
		reward.setDevelopmentId(primitive != null ? primitive.getAsInt() : 0);

		primitive = getPrimitive(jsonObject, "level");
		reward.setLevel(primitive != null ? primitive.getAsInt() : 0);

		return reward;
	}
}

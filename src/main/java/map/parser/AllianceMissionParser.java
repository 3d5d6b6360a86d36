/*
 * Turns one JSON object from the alliance mission list into a Missions.AllianceItem by reading
 * each key through getPrimitive and passing the value to the matching setter. A missing key leaves
 * a default: 0 for numbers, null for strings and false for the flag, so a partial object still
 * yields an item. MapEntityDeserializer hands a new instance to getArray for the alliance list.
 */
package map.parser;

import static app.json.JsonUtils.getPrimitive;

import app.json.JsonUtils.ElementConverter;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.map.GlobalMapEntity.Missions;

/**
 * Parses an alliance mission element with the keys id, from, to, timeLeft,
 * type, subType, tab, direction and isOwnMission.
 */
class AllianceMissionParser implements ElementConverter<Missions.AllianceItem> {
	@Override
	public final Missions.AllianceItem convert(JsonElement e) {
		// getAsJsonObject throws IllegalStateException if the entry is an array, a primitive or
		// JSON null, so every list entry must be an object.
		JsonObject element = e.getAsJsonObject();
		Missions.AllianceItem item = new Missions.AllianceItem();
		JsonPrimitive primitive;

		primitive = getPrimitive(element, "id");
		item.setId(primitive != null? primitive.getAsInt() : 0);

		primitive = getPrimitive(element, "from");
		item.setFrom(primitive != null? primitive.getAsString() : null);

		primitive = getPrimitive(element, "to");
		item.setTo(primitive != null? primitive.getAsString() : null);

		primitive = getPrimitive(element, "timeLeft");
		item.setTimeLeft(primitive != null? primitive.getAsInt() : 0);

		primitive = getPrimitive(element, "type");
		item.setType(primitive != null? primitive.getAsInt() : 0);

		primitive = getPrimitive(element, "subType");
		item.setSubType(primitive != null? primitive.getAsInt() : 0);

		primitive = getPrimitive(element, "tab");
		item.setTab(primitive != null? primitive.getAsString() : null);

		primitive = getPrimitive(element, "direction");
		item.setDirection(primitive != null? primitive.getAsInt() : 0);

		primitive = getPrimitive(element, "isOwnMission");
		// A non-boolean primitive goes through Boolean.parseBoolean on its text, so "true" gives
		// true while the number 1 gives false.
		item.setIsOwnMission(primitive != null && primitive.getAsBoolean());

		return item;
	}
}

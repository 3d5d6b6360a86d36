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
class AllianceMissionParser implements ElementConverter {
	/**
	 * Every field is optional. A missing int reads as 0 and a missing string as null, so an id or
	 * type of 0 cannot be told apart from an absent one.
	 */
	@Override
	public final Serializable convert(JsonElement e) {
		JsonObject element = e.getAsJsonObject();
		Missions.AllianceItem item = new Missions.AllianceItem();
		JsonPrimitive primitive;

		primitive = getPrimitive(element, "id");
		item.c(primitive != null? primitive.getAsInt() : 0);

		primitive = getPrimitive(element, "from");
		item.b(primitive != null? primitive.getAsString() : null);

		primitive = getPrimitive(element, "to");
		item.g(primitive != null? primitive.getAsString() : null);

		primitive = getPrimitive(element, "timeLeft");
		item.m2(primitive != null? primitive.getAsInt() : 0);

		primitive = getPrimitive(element, "type");
		item.h(primitive != null? primitive.getAsInt() : 0);

		primitive = getPrimitive(element, "subType");
		item.e(primitive != null? primitive.getAsInt() : 0);

		primitive = getPrimitive(element, "tab");
		item.f(primitive != null? primitive.getAsString() : null);

		primitive = getPrimitive(element, "direction");
		item.a(primitive != null? primitive.getAsInt() : 0);

		primitive = getPrimitive(element, "isOwnMission");
		// Only a JSON true or the string "true" sets this; absence or any other value gives false.
		item.d(primitive != null && primitive.getAsBoolean());

		return item;
	}
}

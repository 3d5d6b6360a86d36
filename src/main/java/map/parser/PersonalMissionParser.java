package map.parser;

import static app.json.JsonUtils.getPrimitive;

import app.json.JsonUtils.ElementConverter;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.map.GlobalMapEntity.Missions;

/**
 * @see AllianceMissionParser
 */
class PersonalMissionParser implements ElementConverter {
	/**
	 * Reads the same keys as AllianceMissionParser plus enemyHoldingType and isHoldingDestroyed.
	 * Absent numbers become 0, absent strings null and absent flags false.
	 */
	@Override
	public final Serializable convert(JsonElement e) {
		JsonObject element = e.getAsJsonObject();
		Missions.PersonalItem item = new Missions.PersonalItem();
		JsonPrimitive primitive;

		primitive = getPrimitive(element, "id");
		item.d(primitive != null? primitive.getAsInt() : 0);

		primitive = getPrimitive(element, "from");
		item.c(primitive != null? primitive.getAsString() : null);

		primitive = getPrimitive(element, "to");
		item.k(primitive != null? primitive.getAsString() : null);

		primitive = getPrimitive(element, "timeLeft");
		item.m2(primitive != null? primitive.getAsInt() : 0);

		primitive = getPrimitive(element, "type");
		item.l(primitive != null? primitive.getAsInt() : 0);

		primitive = getPrimitive(element, "subType");
		item.g(primitive != null? primitive.getAsInt() : 0);

		primitive = getPrimitive(element, "tab");
		item.h(primitive != null? primitive.getAsString() : null);

		primitive = getPrimitive(element, "direction");
		item.a(primitive != null? primitive.getAsInt() : 0);

		primitive = getPrimitive(element, "isOwnMission");
		// Gson's getAsBoolean parses the text of a non-boolean primitive, so a numeric 1 reads as
		// false and only true or "true" give true.
		item.f(primitive != null && primitive.getAsBoolean());

        primitive = getPrimitive(element, "enemyHoldingType");
        item.b(primitive != null? primitive.getAsInt() : 0);

        primitive = getPrimitive(element, "isHoldingDestroyed");
        item.e(primitive != null && primitive.getAsBoolean());

		return item;
	}
}

/*
 * Turns one JSON object from the personal mission list into a Missions.PersonalItem. It reads the
 * same nine keys as AllianceMissionParser with the same defaults, and adds two holding fields.
 * Each key is optional, with 0, null or false standing in for an absent value.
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
 * @see AllianceMissionParser
 */
class PersonalMissionParser implements ElementConverter<Missions.PersonalItem> {
	@Override
	public final Missions.PersonalItem convert(JsonElement e) {
		JsonObject element = e.getAsJsonObject();
		Missions.PersonalItem item = new Missions.PersonalItem();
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
		item.setIsOwnMission(primitive != null && primitive.getAsBoolean());

        // enemyHoldingType defaults to 0 when absent, so an absent type reads the same as a type
        // of 0.
        primitive = getPrimitive(element, "enemyHoldingType");
        item.setEnemyHoldingType(primitive != null? primitive.getAsInt() : 0);

        // isHoldingDestroyed follows the boolean rule: only a JSON true or the text "true" sets
        // it.
        primitive = getPrimitive(element, "isHoldingDestroyed");
        item.setIsHoldingDestroyed(primitive != null && primitive.getAsBoolean());

		return item;
	}
}

/*
 * Converts one element of itineraryItemList into a RoadsItinerariesEntity.ItineraryItemListItem
 * for RoadsItinerariesDeserializer, which passes an instance to JsonUtils.getArray. It reads the
 * same six keys as ImperialRoadListItemFactory but must build ItineraryItemListItem, because the
 * deserializer casts the result to that array type.
 */
package commerce.json;

import app.json.JsonUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.commerce.RoadsItinerariesEntity;

class ItineraryItemFactory implements JsonUtils.ElementConverter {

	@Override
	public Serializable convert(JsonElement element) {
		// getAsJsonObject throws when the element is not a JSON object, which ends the conversion
		// of the whole list.
		JsonObject json = element.getAsJsonObject();
		JsonPrimitive primitive;

		// create and populate the item
		RoadsItinerariesEntity.ItineraryItemListItem entity = new RoadsItinerariesEntity.ItineraryItemListItem();

		primitive = JsonUtils.getPrimitive(json, "name");
		String name = primitive != null ? primitive.getAsString() : null;
		entity.setName(name);

		primitive = JsonUtils.getPrimitive(json, "potential");
		int potential = primitive != null ? primitive.getAsInt() : 0;
		entity.setPotential(potential);

		primitive = JsonUtils.getPrimitive(json, "level");
		int level = primitive != null ? primitive.getAsInt() : 0;
		entity.setLevel(level);

		primitive = JsonUtils.getPrimitive(json, "gold");
		int gold = primitive != null ? primitive.getAsInt() : 0;
		entity.setGold(gold);

		primitive = JsonUtils.getPrimitive(json, "holdingId");
		int holdingId = primitive != null ? primitive.getAsInt() : 0;
		entity.setHoldingId(holdingId);

		primitive = JsonUtils.getPrimitive(json, "developmentId");
		int developmentId = primitive != null ? primitive.getAsInt() : 0;
		entity.setDevelopmentId(developmentId);

		return entity;
	}
}

/*
 * Turns one JSON object into a WonderEntity: the nested "wonder" object fills a Wonder, whose own
 * "resource" and "mapCoordinates" objects fill their sub-objects, and top-level keys fill the
 * title, activation flag and owners array. Each scalar read goes through JsonUtils.getPrimitive
 * and falls back to 0, null or false when no primitive comes back, so absent keys do not stop
 * parsing. An absent nested object leaves its slot null instead of an empty instance.
 */
package wonders;

import app.json.EntityParser;
import app.json.JsonUtils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.wonders.WonderEntity;

public class WonderDeserializer extends EntityParser {

	/**
	 * Serves as the EntityParser hook that builds the entity; typeOfT and the deserialization
	 * context are not read here.
	 */
	@Override
	public final BaseEntity createEntity(JsonObject jsonObject, Type typeOfT,
			JsonDeserializationContext jdc) {
		WonderEntity entity = new WonderEntity();
		JsonElement jsonElement = jsonObject.get("wonder");
		// A present "wonder" value that is not a JSON object, JSON null included, makes Gson's
		// getAsJsonObject throw IllegalStateException rather than give null.
		JsonObject wonderObject = jsonElement != null ? jsonElement.getAsJsonObject() : null;
		WonderEntity.Wonder wonder = null;
		if (wonderObject != null) {
			wonder = new WonderEntity.Wonder();
			JsonPrimitive primitive = JsonUtils.getPrimitive(wonderObject, "id");
			wonder.setId(primitive != null ? primitive.getAsInt() : 0);
			primitive = JsonUtils.getPrimitive(wonderObject, "name");
			wonder.setName(primitive != null ? primitive.getAsString() : null);
			primitive = JsonUtils.getPrimitive(wonderObject, "currentMaxLevel");
			wonder.setCurrentMaxLevel(primitive != null ? primitive.getAsInt() : 0);
			primitive = JsonUtils.getPrimitive(wonderObject, "ownLevel");
			wonder.setOwnLevel(primitive != null ? primitive.getAsInt() : 0);
			primitive = JsonUtils.getPrimitive(wonderObject, "ownerName");
			wonder.setOwnerName(primitive != null ? primitive.getAsString() : null);
			primitive = JsonUtils.getPrimitive(wonderObject, "description");
			wonder.setDescription(primitive != null ? primitive.getAsString() : null);
			jsonElement = wonderObject.get("resource");
			// This local holds the resource object and is reassigned for the coordinates, so the
			// resource block must finish before the next read.
			JsonObject jsonObject3 = jsonElement != null ? jsonElement.getAsJsonObject() : null;
			WonderEntity.Wonder.Resource resource = null;
			if (jsonObject3 != null) {
				resource = new WonderEntity.Wonder.Resource();
				primitive = JsonUtils.getPrimitive(jsonObject3, "type");
				resource.setType(primitive != null ? primitive.getAsInt() : 0);
				primitive = JsonUtils.getPrimitive(jsonObject3, "amount");
				resource.setAmount(primitive != null ? primitive.getAsInt() : 0);
			}
			wonder.setResource(resource);
			jsonElement = wonderObject.get("mapCoordinates");
			jsonObject3 = jsonElement != null ? jsonElement.getAsJsonObject() : null;
			WonderEntity.Wonder.MapCoordinates coords = null;
			if (jsonObject3 != null) {
				coords = new WonderEntity.Wonder.MapCoordinates();
				primitive = JsonUtils.getPrimitive(jsonObject3, "x");
				// Coordinates are kept as strings, so a numeric 12 in the JSON becomes "12"
				// through getAsString.
				coords.setX(primitive != null ? primitive.getAsString() : null);
				primitive = JsonUtils.getPrimitive(jsonObject3, "y");
				coords.setY(primitive != null ? primitive.getAsString() : null);
			}
			wonder.setMapCoordinates(coords);
			primitive = JsonUtils.getPrimitive(wonderObject, "isSufficientResource");
			wonder.setSufficientResource(primitive != null ? primitive.getAsBoolean() : false);
			primitive = JsonUtils.getPrimitive(wonderObject, "stateImage");
			wonder.setStateImage(primitive != null ? primitive.getAsInt() : 0);
		}
		// Stays null when the input has no "wonder" key.
		entity.setWonder(wonder);
		JsonPrimitive primitive = JsonUtils.getPrimitive(jsonObject, "wonderTitle");
		entity.setWonderTitle(primitive != null ? primitive.getAsString() : null);
		primitive = JsonUtils.getPrimitive(jsonObject, "canActivateWonder");
		entity.setCanActivateWonder(primitive != null ? primitive.getAsBoolean() : false);
		// Each element of "wonderOwners" is parsed by WonderOwnersItemDeserializer, and the array
		// JsonUtils.getArray returns is cast to WonderOwnersItem[].
		entity.setWonderOwners((WonderEntity.WonderOwnersItem[]) JsonUtils.getArray(jsonObject, "wonderOwners", new WonderOwnersItemDeserializer()));
		return entity;
	}
}

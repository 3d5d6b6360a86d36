/*
 * Converts one wonderOwners element into a WonderOwnersItem with a user name, a level and the
 * active and own flags. It substitutes null, 0 or false whenever getPrimitive yields null.
 */
package wonders;

import app.json.JsonUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.wonders.WonderEntity;

class WonderOwnersItemDeserializer implements JsonUtils.ElementConverter {

	@Override
	public final Serializable convert(JsonElement element) {
		// Gson's getAsJsonObject throws IllegalStateException for a non-object element.
		JsonObject jsonObject = element.getAsJsonObject();
		WonderEntity.WonderOwnersItem item = new WonderEntity.WonderOwnersItem();
		JsonPrimitive primitive = JsonUtils.getPrimitive(jsonObject, "userName");
		item.setUserName(primitive != null ? primitive.getAsString() : null);
		primitive = JsonUtils.getPrimitive(jsonObject, "level");
		item.setLevel(primitive != null ? primitive.getAsInt() : 0);
		primitive = JsonUtils.getPrimitive(jsonObject, "isActive");
		// Gson's getAsBoolean parses a string primitive by its text, so "true" gives true and any
		// other string gives false.
		item.setActive(primitive != null ? primitive.getAsBoolean() : false);
		primitive = JsonUtils.getPrimitive(jsonObject, "isOwn");
		item.setOwn(primitive != null ? primitive.getAsBoolean() : false);
		return item;
	}

	public WonderOwnersItemDeserializer() {}
}

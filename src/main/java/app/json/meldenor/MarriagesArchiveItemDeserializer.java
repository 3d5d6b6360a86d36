/*
 * Converts one element of a JSON array into a MarriagesArchiveItem. It copies status, date and
 * description and, when a user object is present, that user's id and name. Missing integer fields
 * become 0 and missing strings become null.
 */
package app.json.meldenor;

import app.json.JsonUtils;
import app.json.JsonUtils.ElementConverter;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.meldenor.marriages.MarriagesEntity;

class MarriagesArchiveItemDeserializer implements ElementConverter {
	@Override
	public final Serializable convert(JsonElement element) {
		JsonObject json = element.getAsJsonObject();
		MarriagesEntity.MarriagesArchiveItem item = new MarriagesEntity.MarriagesArchiveItem();
		JsonPrimitive primitive = JsonUtils.getPrimitive(json, "status");
		item.setStatus(primitive != null ? primitive.getAsInt() : 0);
		primitive = JsonUtils.getPrimitive(json, "date");
		// The date stays the raw string from the JSON; no date parsing happens here.
		item.setDate(primitive != null ? primitive.getAsString() : null);
		primitive = JsonUtils.getPrimitive(json, "description");
		item.setDescription(primitive != null ? primitive.getAsString() : null);
		// A present user value must be a JSON object, since getAsJsonObject throws
		// IllegalStateException for anything else. An absent key leaves the item's user null.
		JsonElement jsonElement = json.get("user");
		JsonObject jsonObject = null;
		if (jsonElement != null) {
			jsonObject = jsonElement.getAsJsonObject();
		}
		MarriagesEntity.MarriagesArchiveItem.User nestedItem = null;
		if (jsonObject != null) {
			nestedItem = new MarriagesEntity.MarriagesArchiveItem.User();
			primitive = JsonUtils.getPrimitive(jsonObject, "id");
			nestedItem.setId(primitive != null ? primitive.getAsInt() : 0);
			primitive = JsonUtils.getPrimitive(jsonObject, "name");
			nestedItem.setName(primitive != null ? primitive.getAsString() : null);
		}
		item.setUser(nestedItem);
		return item;
	}
}

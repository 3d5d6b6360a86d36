/*
 * Converts one element of a JSON array into a CurrentMarriagesItem: first the number, then an
 * optional user object, and inside it an optional alliance object. Each level is built only when
 * its key is present. A missing user leaves the item's user null, and a missing alliance leaves
 * the user's alliance null. Missing integers fall back to 0 and missing strings to null.
 */
package app.json.meldenor;

import app.json.JsonUtils;
import app.json.JsonUtils.ElementConverter;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.meldenor.marriages.MarriagesEntity;

class CurrentMarriagesItemDeserializer implements ElementConverter {
	@Override
	public final Serializable convert(JsonElement element) {
		// The element must be a JSON object, because getAsJsonObject throws IllegalStateException
		// for anything else.
		JsonObject json = element.getAsJsonObject();
		MarriagesEntity.CurrentMarriagesItem item = new MarriagesEntity.CurrentMarriagesItem();
		JsonPrimitive primitive = JsonUtils.getPrimitive(json, "number");
		item.setNumber(primitive != null ? primitive.getAsInt() : 0);
		JsonElement jsonElement = json.get("user");
		JsonObject jsonObject = null;
		if (jsonElement != null) {
			jsonObject = jsonElement.getAsJsonObject();
		}
		MarriagesEntity.CurrentMarriagesItem.User nestedItem = null;
		if (jsonObject != null) {
			nestedItem = new MarriagesEntity.CurrentMarriagesItem.User();
			primitive = JsonUtils.getPrimitive(jsonObject, "id");
			nestedItem.setId(primitive != null ? primitive.getAsInt() : 0);
			primitive = JsonUtils.getPrimitive(jsonObject, "name");
			nestedItem.setName(primitive != null ? primitive.getAsString() : null);
			primitive = JsonUtils.getPrimitive(jsonObject, "points");
			nestedItem.setPoints(primitive != null ? primitive.getAsInt() : 0);

			MarriagesEntity.CurrentMarriagesItem.User.Alliance nestedNestedItem = null;
			jsonElement = jsonObject.get("alliance");
			// This is cleared before alliance is looked up, so an absent alliance key cannot reuse
			// the user object. Without the reset, {"user":{"id":7,"name":"A"}} would yield an
			// Alliance with id 7 and name "A".
			jsonObject = null;
			if (jsonElement != null) {
				jsonObject = jsonElement.getAsJsonObject();
			}
			if (jsonObject != null) {
				nestedNestedItem = new MarriagesEntity.CurrentMarriagesItem.User.Alliance();
				primitive = JsonUtils.getPrimitive(jsonObject, "id");
				nestedNestedItem.setId(primitive != null ? primitive.getAsInt() : 0);
				primitive = JsonUtils.getPrimitive(jsonObject, "name");
				nestedNestedItem.setName(primitive != null ? primitive.getAsString() : null);
			}
			nestedItem.setAlliance(nestedNestedItem);
		}
		item.setUser(nestedItem);
		return item;
	}
}

/*
 * Converts one value of the blockedFeatures object into a GlobalData.LockedFeatureInfo with a
 * title and description, for EntityParser's getMap call.
 */
package app.json;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.GlobalData;

class LockedFeatureParser implements JsonUtils.ElementConverter {

	@Override
	public final Serializable convert(JsonElement element) {
		// A null or non-object value yields null instead of throwing, and getMap still stores that
		// key with a null value.
		if (element != null && element instanceof JsonObject) {
			JsonObject featureElement = element.getAsJsonObject();
			GlobalData.LockedFeatureInfo lockedFeatureData = new GlobalData.LockedFeatureInfo();

			JsonPrimitive ap = JsonUtils.getPrimitive(featureElement, "title");
			lockedFeatureData.setTitle(ap != null ? ap.getAsString() : null);
			ap = JsonUtils.getPrimitive(featureElement, "description");
			lockedFeatureData.setDescription(ap != null ? ap.getAsString()
					: null);
			return lockedFeatureData;
		}
		return null;
	}
}

/*
 * Deserializes a response directly as a Gson JsonDeserializer instead of through ResponseParser.
 * It reads the "hoisatep" string from the "data" object and returns a HoiEntity holding it. It
 * returns null when there is no data object or when getString yields null.
 */
package org.pelrirel.android.v6.f.map;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.map.HoiEntity;
import org.pelrirel.android.v6.parser.BaseParser;

public final class HoiParser extends BaseParser implements JsonDeserializer {
	@Override
	public Object deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext context) {
		HoiEntity hoiEntity = null;
		// getAsJsonObject("data") returns null when the key is absent. The root must itself be a
		// JSON object.
		JsonObject dataObject = jsonElement.getAsJsonObject().getAsJsonObject("data");
		if (dataObject != null) {
			String hoisatep = getString(dataObject, "hoisatep");
			if (hoisatep != null) {
				hoiEntity = new HoiEntity();
				hoiEntity.hoisatep = hoisatep;
			}
		}
		return hoiEntity;
	}
}

/*
 * Turns one JSON element into its string via getAsString; MapImagesDeserializer uses it to read
 * string lists.
 */
package map.parser;

import com.google.gson.JsonElement;

import java.io.Serializable;

import app.json.JsonUtils.ElementConverter;

class StringItemParser implements ElementConverter {
	@Override
	public final Serializable convert(JsonElement data) {
		return data.getAsString();
	}
}

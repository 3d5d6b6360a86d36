/*
 * Reads each entry of a government's "positive" list as its string value, with no null check on
 * the element.
 */
package governments;

import com.google.gson.JsonElement;

import java.io.Serializable;

import app.json.JsonUtils;

class PositiveReader implements JsonUtils.ElementConverter {
	@Override
	public final Serializable convert(JsonElement json) {
		return json.getAsString();
	}

	public PositiveReader() {}
}

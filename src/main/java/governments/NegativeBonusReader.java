/*
 * Element converter for negativeBonuses in BonusEffectsDeserializer. It returns each element's
 * string value, or null when the element itself is null.
 */
package governments;

import com.google.gson.JsonElement;

import java.io.Serializable;

import app.json.JsonUtils;

class NegativeBonusReader implements JsonUtils.ElementConverter {
	@Override
	public final Serializable convert(JsonElement json) {
		return json != null ? json.getAsString() : null;
	}

	public NegativeBonusReader() {}
}

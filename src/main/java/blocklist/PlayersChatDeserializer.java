/*
 * Adapts parsePlayer to the JsonUtils element converter interface, so it can parse one entry of
 * the "playersChat" array.
 */
package blocklist;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import app.json.JsonUtils;

import java.io.Serializable;

class PlayersChatDeserializer implements JsonUtils.ElementConverter {
	public final BlockListDeserializer owner;

	public PlayersChatDeserializer(BlockListDeserializer owner) {
		this.owner = owner;
	}


	/**
	 * getAsJsonObject throws IllegalStateException for a non-object element, so each array entry
	 * must be a JSON object.
	 */
	@Override
	public final Serializable convert(JsonElement jsonElement) {
		JsonObject jsonObject = jsonElement.getAsJsonObject();
		return BlockListDeserializer.parsePlayer(owner, jsonObject);
	}
}

/*
 * Adapts parsePlayer to the JsonUtils element converter interface, so it can parse one entry of
 * the "players" array.
 */
package blocklist;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import app.json.JsonUtils;

import java.io.Serializable;

class PlayersDeserializer implements JsonUtils.ElementConverter {
	public final BlockListDeserializer owner;

	public PlayersDeserializer(BlockListDeserializer owner) {
		this.owner = owner;
	}


	/**
	 * Gson's getAsJsonObject throws IllegalStateException unless the element is a JSON object, so
	 * every entry must be an object.
	 */
	@Override
	public final Serializable convert(JsonElement jsonElement) {
	    JsonObject jsonObject = jsonElement.getAsJsonObject();
		return BlockListDeserializer.parsePlayer(owner, jsonObject);
	}
}

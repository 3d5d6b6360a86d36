/*
 * Converts each element of a spy mission JSON array into a SpyMission through the Gson
 * deserialization context it was built with; a null element gives null.
 */
package spy.json;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;


import app.json.JsonUtils;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.SpyMission;

class SpyMissionDeserializer implements JsonUtils.ElementConverter {
	public final JsonDeserializationContext gson;

	public SpyMissionDeserializer(JsonDeserializationContext gson) {
		this.gson = gson;
	}

	@Override
	public final Serializable convert(JsonElement element) {
		if(element == null) {
			return null;
		}
		return (SpyMission) gson.deserialize(element, SpyMission.class);
	}
}

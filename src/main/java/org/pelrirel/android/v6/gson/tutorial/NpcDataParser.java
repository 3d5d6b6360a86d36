/*
 * Maps one JSON object onto a new NPCData, copying id, num, ownerId and the x and y coordinates as
 * ints. A key that yields no primitive leaves its field at 0, so an NPC at the origin and one with
 * missing coordinates look the same.
 */
package org.pelrirel.android.v6.gson.tutorial;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Type;

import app.json.JsonUtils;
import org.pelrirel.android.v6.mvc.entity.tutorial.NPCData;

public final class NpcDataParser extends JsonUtils implements JsonDeserializer {
	@Override
	public final Object deserialize(final JsonElement json, Type typeOfT,
			JsonDeserializationContext context) throws JsonParseException {
		NPCData npc = new NPCData();
		// The element must be a JSON object; getAsJsonObject throws IllegalStateException for
		// arrays or primitives before any field is read.
		JsonObject jsonObject = json.getAsJsonObject();
		JsonPrimitive primitive = getPrimitive(jsonObject, "id");
		npc.setId(primitive != null ? primitive.getAsInt() : 0);

		primitive = getPrimitive(jsonObject, "num");
		npc.setNum(primitive != null ? primitive.getAsInt() : 0);

		primitive = getPrimitive(jsonObject, "ownerId");
		npc.setOwnerId(primitive != null ? primitive.getAsInt() : 0);

		primitive = getPrimitive(jsonObject, "x");
		npc.setX(primitive != null ? primitive.getAsInt() : 0);

		primitive = getPrimitive(jsonObject, "y");
		npc.setY(primitive != null ? primitive.getAsInt() : 0);

		return npc;
	}
}

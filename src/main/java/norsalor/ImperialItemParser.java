/*
 * An element converter that does no field reading of its own and hands each element to the stored
 * Gson deserialization context as ImperialItem. Whatever adapter or reflection Gson has for that
 * class decides the result.
 */
package norsalor;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;

import app.json.JsonUtils;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;


class ImperialItemParser implements JsonUtils.ElementConverter<ImperialItem> {

	public final JsonDeserializationContext context;

	public ImperialItemParser(JsonDeserializationContext context) {
		this.context = context;
	}

	@Override
	public final ImperialItem convert(JsonElement element) {
		return (ImperialItem) context.deserialize(element, ImperialItem.class);
	}
}

/*
 * Builds a GlobalMapEntity.BlocksItem from one element of the blocks list: its id, defaulting to
 * 0, and its data array, whose entries each pass through a fresh DataItemParser.
 */
package map.parser;

import static app.json.JsonUtils.getArray;
import static app.json.JsonUtils.getPrimitive;

import app.json.JsonUtils.ElementConverter;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.map.GlobalMapEntity;

class BlocksItemParser implements ElementConverter {
	public final MapEntityDeserializer parent;

	public BlocksItemParser(MapEntityDeserializer mapEntityDeserializer) {
		parent = mapEntityDeserializer;
	}

	@Override
	public final Serializable convert(JsonElement data) {
		JsonObject element = data.getAsJsonObject();
		GlobalMapEntity.BlocksItem item = new GlobalMapEntity.BlocksItem();
		JsonPrimitive primitive;

		primitive = getPrimitive(element, "id");
		item.id = primitive != null? primitive.getAsInt() : 0;
		// The cast succeeds only if getArray returns an array whose runtime type is DataItem[] for
		// this converter; otherwise it throws ClassCastException.
		item.data = (GlobalMapEntity.BlocksItem.DataItem[]) getArray(element, "data", new DataItemParser());

		return item;
	}
}

/*
 * Converts one element of the unlockedChestTypes array into an UnlockedChestTypesItem with an
 * opened count, a total count, an image number and a name.
 */
package app.json.temple;

import app.json.JsonUtils;
import app.json.JsonUtils.ElementConverter;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.temple.TempleHistoryEntity;

class UnlockedChestTypeItemDeserializer implements ElementConverter {
	@Override
	public final Serializable convert(JsonElement element) {
		JsonObject json = element.getAsJsonObject();
		TempleHistoryEntity.UnlockedChestTypesItem item = new TempleHistoryEntity.UnlockedChestTypesItem();
		JsonPrimitive primitive = JsonUtils.getPrimitive(json, "openedCount");
		item.setOpenedCount(primitive != null ? primitive.getAsInt() : 0);
		primitive = JsonUtils.getPrimitive(json, "totalCount");
		item.setTotalCount(primitive != null ? primitive.getAsInt() : 0);
		primitive = JsonUtils.getPrimitive(json, "image");
		// image is read as an integer, not a string. A missing image becomes 0, as do both counts,
		// and a missing name becomes null.
		item.setImage(primitive != null ? primitive.getAsInt() : 0);
		primitive = JsonUtils.getPrimitive(json, "name");
		item.setName(primitive != null ? primitive.getAsString() : null);
		return item;
	}
}

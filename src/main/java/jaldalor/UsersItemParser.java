/*
 * Converts one JSON object into a SearchPlayerEntity.UsersItem. id defaults to 0, and name and
 * allianceName default to null, when their lookups return null; points is read through
 * JsonUtils.getLong.
 */
package jaldalor;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import app.json.JsonUtils;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.search.SearchPlayerEntity;

class UsersItemParser implements JsonUtils.ElementConverter {
	@Override
	public final Serializable convert(JsonElement element) {
		// Each element must be a JSON object, since getAsJsonObject throws IllegalStateException
		// for arrays, primitives or JSON null.
		JsonObject jsonObject = element.getAsJsonObject();

		SearchPlayerEntity.UsersItem item = new SearchPlayerEntity.UsersItem();
		JsonPrimitive entityElement;

		entityElement = JsonUtils.getPrimitive(jsonObject, "id");
		item.id = entityElement != null ? entityElement.getAsInt() : 0;

		entityElement = JsonUtils.getPrimitive(jsonObject, "name");
		item.name = entityElement != null ? entityElement.getAsString() : null;

		entityElement = JsonUtils.getPrimitive(jsonObject, "allianceName");
		item.allianceName = entityElement != null ? entityElement.getAsString() : null;

		item.points = JsonUtils.getLong(jsonObject, "points");

		return item;
	}

	public UsersItemParser() {}
}

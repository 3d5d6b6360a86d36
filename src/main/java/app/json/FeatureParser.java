/*
 * Converts one entry of a level-up featureList into a LevelData.Feature that holds id, title and
 * description strings.
 */
package app.json;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.levels.LevelData;

class FeatureParser implements JsonUtils.ElementConverter {

	@Override
	public final Serializable convert(JsonElement element) {
		// There is no type check here, so an entry that is not an object makes getAsJsonObject
		// throw; absent or non-primitive fields stay null.
		JsonObject featureElement = element.getAsJsonObject();
		LevelData.Feature featureData = new LevelData.Feature();

		JsonPrimitive ap = JsonUtils.getPrimitive(featureElement, "id");
		featureData.id = ap != null ? ap.getAsString() : null;
		ap = JsonUtils.getPrimitive(featureElement, "title");
		featureData.title = ap != null ? ap.getAsString() : null;
		ap = JsonUtils.getPrimitive(featureElement, "description");
		featureData.description = ap != null ? ap.getAsString() : null;
		return featureData;
	}
}

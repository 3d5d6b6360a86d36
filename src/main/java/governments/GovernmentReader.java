/*
 * Converts one government JSON object into a GovernmentsEntity.Government, copying title and
 * slogan and turning the "positive" and "negative" arrays into String[] with PositiveReader and
 * NegativeReader. GovernmentsDeserializer uses it as the value converter for its governments map.
 */
package governments;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.governments.GovernmentsEntity;

import app.json.JsonUtils;

class GovernmentReader implements JsonUtils.ElementConverter {
	@Override
	public final Serializable convert(JsonElement json) {
		JsonObject obj = json.getAsJsonObject();
		GovernmentsEntity.Government gov = new GovernmentsEntity.Government();
		JsonPrimitive p;
		p = JsonUtils.getPrimitive(obj, "title");
		gov.title = p != null ? p.getAsString() : null;
		p = JsonUtils.getPrimitive(obj, "slogan");
		gov.slogan = p != null ? p.getAsString() : null;
		// A missing list leaves positives or negatives unassigned rather than set to an empty
		// array.
		if (obj.has("positive")) {
			JsonArray array = obj.getAsJsonArray("positive");
			gov.positives = (String[]) JsonUtils.convertArray(array, new PositiveReader());
		}
		if (obj.has("negative")) {
			JsonArray array = obj.getAsJsonArray("negative");
			gov.negatives = (String[]) JsonUtils.convertArray(array, new NegativeReader());
		}
		return gov;
	}

	public GovernmentReader() {}
}

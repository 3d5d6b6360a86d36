/*
 * Converts one nationalTeams element into a NationalTeamsItem holding a numeric id and a name,
 * with 0 and null as the defaults when getPrimitive yields null.
 */
package diamonds;

import app.json.JsonUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.premium.diamonds.donate.DiamondsDonateEntity;

class NationalTeamsItemDeserializer implements JsonUtils.ElementConverter {

	@Override
	public final Serializable convert(JsonElement element) {
		JsonObject jsonObject = element.getAsJsonObject();
		DiamondsDonateEntity.NationalTeamsItem item = new DiamondsDonateEntity.NationalTeamsItem();
		JsonPrimitive primitive = JsonUtils.getPrimitive(jsonObject, "id");
		// This id is read as an int, unlike the string ids of the bookmark items, so a string id
		// such as "12" is parsed to 12 and a non-numeric one throws.
		item.setId(primitive != null ? primitive.getAsInt() : 0);
		primitive = JsonUtils.getPrimitive(jsonObject, "name");
		item.setName(primitive != null ? primitive.getAsString() : null);
		return item;
	}

	public NationalTeamsItemDeserializer() {}
}

/*
 * Converts one JSON element into a PremiumBuyDiamondsEntity.ActelOperator;
 * PremiumBuyDiamondsParser passes it to getArray for the "operatorList" entries.
 */
package app.parsers.premium;

import app.json.JsonUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.premium.PremiumBuyDiamondsEntity;

class ActelOperatorParser implements JsonUtils.ElementConverter {

	public ActelOperatorParser() {
	}

	@Override
	public final Serializable convert(JsonElement jsonElement) {
		// The element must be a JSON object, since getAsJsonObject throws IllegalStateException
		// for any other element.
		JsonObject jsonObject = jsonElement.getAsJsonObject();
		PremiumBuyDiamondsEntity.ActelOperator actelOperator = new PremiumBuyDiamondsEntity.ActelOperator();

		JsonPrimitive operatorId = JsonUtils.getPrimitive(jsonObject, "operatorId");
		// When getPrimitive returns null, operatorId becomes 0 and name becomes null.
		actelOperator.setOperatorId(operatorId != null ? operatorId.getAsInt() : 0);

		JsonPrimitive name = JsonUtils.getPrimitive(jsonObject, "name");
		actelOperator.setName(name != null ? name.getAsString() : null);

		return actelOperator;
	}
}

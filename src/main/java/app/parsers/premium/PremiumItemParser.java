/*
 * Converts one element of the "premium" array into a PremiumActivateExtendEntity.PremiumItem with
 * a string period, an int price and a string type, giving null or 0 when getPrimitive returns
 * null.
 */
package app.parsers.premium;

import app.json.JsonUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.premium.PremiumActivateExtendEntity;

class PremiumItemParser implements JsonUtils.ElementConverter {

	public PremiumItemParser() {
	}

	@Override
	public final Serializable convert(JsonElement jsonElement) {
		// Any element that is not a JSON object makes getAsJsonObject throw IllegalStateException.
		JsonObject jsonObject = jsonElement.getAsJsonObject();
		PremiumActivateExtendEntity.PremiumItem premiumItem = new PremiumActivateExtendEntity.PremiumItem();

		JsonPrimitive period = JsonUtils.getPrimitive(jsonObject, "period");
		premiumItem.setPeriod(period != null ? period.getAsString() : null);

		JsonPrimitive price = JsonUtils.getPrimitive(jsonObject, "price");
		premiumItem.setPrice(price != null ? price.getAsInt() : 0);

		// type is kept as plain text and is not mapped to any enum here.
		JsonPrimitive type = JsonUtils.getPrimitive(jsonObject, "type");
		premiumItem.setType(type != null ? type.getAsString() : null);

		return premiumItem;
	}
}

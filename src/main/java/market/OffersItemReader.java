/*
 * Builds a MarketBuyEntity.OffersItem holding a price and an amount from one JSON object, returned
 * as a raw Serializable because the converter interface is used without a type argument.
 */
package market;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.market.MarketBuyEntity;

import app.json.JsonUtils;

class OffersItemReader implements JsonUtils.ElementConverter {
	@Override
	public final Serializable convert(JsonElement json) {
		JsonObject obj = json.getAsJsonObject();
		MarketBuyEntity.OffersItem item = new MarketBuyEntity.OffersItem();
		item.price = JsonUtils.getDouble(obj, "price");
		JsonPrimitive p = JsonUtils.getPrimitive(obj, "amount");
		// An absent amount becomes 0.
		item.amount = p != null ? p.getAsInt() : 0;
		return item;
	}

	public OffersItemReader() {}
}

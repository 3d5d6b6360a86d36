/*
 * Builds a MarketBuyEntity from a market buy response. It reads the available gold, an optional
 * resource summary with total amount, lowest price and average price, the offers parsed by
 * OffersItemReader, the trade-ban flag and the maximum amount to buy.
 */
package market;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.market.MarketBuyEntity;

import app.json.EntityParser;
import app.json.JsonUtils;

public class MarketBuyDeserializer extends EntityParser {
	@Override
	public final BaseEntity createEntity(JsonObject object, Type type,
			JsonDeserializationContext context) {
		MarketBuyEntity entity = new MarketBuyEntity();
		entity.setAvailableGold(JsonUtils.getLong(object, "availableGold"));

		JsonElement element = object.get("resource");
		// Without a resource key, the entity gets a null resource rather than an empty one, so
		// code reading getResource must handle null.
		JsonObject resObj = element != null ? element.getAsJsonObject() : null;
		MarketBuyEntity.Resource resource = null;
		if (resObj != null) {
			resource = new MarketBuyEntity.Resource();

			JsonPrimitive p = JsonUtils.getPrimitive(resObj, "totalAmount");
			resource.setTotalAmount(p != null ? p.getAsInt() : 0);
			resource.setLowestPrice(JsonUtils.getDouble(resObj, "lowestPrice"));
			resource.setAveragePrice(JsonUtils.getDouble(resObj, "averagePrice"));
		}
		entity.setResource(resource);

		// Each offer is built by OffersItemReader, which truncates its price to an int.
		entity.setOffers((MarketBuyEntity.OffersItem[]) JsonUtils.getArray(object, "offers", new OffersItemReader()));
		JsonPrimitive p;
		p = JsonUtils.getPrimitive(object, "hasTradeBan");
		entity.setHasTradeBan(p != null ? p.getAsBoolean(): false);
		entity.setMaxToBuy(JsonUtils.getLong(object, "maxToBuy"));
		return entity;
	}
}

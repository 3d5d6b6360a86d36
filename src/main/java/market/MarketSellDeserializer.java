/*
 * Builds a MarketSellEntity from a sell response. It reads the trade commission and fee, an
 * optional resource with maximum amount, lowest price and merchant price, several flags and
 * diamond prices, and the sellable items. The items go through SellItemReader, which passes each
 * element back to the Gson context to become an ImperialItem.
 */
package market;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;
import org.pelrirel.android.v6.mvc.entity.market.MarketSellEntity;

import app.json.EntityParser;
import app.json.JsonUtils;

public class MarketSellDeserializer extends EntityParser {
	@Override
	public final BaseEntity createEntity(JsonObject object, Type type,
			JsonDeserializationContext context) {
		MarketSellEntity entity = new MarketSellEntity();

		JsonPrimitive p;
		// In this method a missing integer key becomes 0 and a missing boolean key becomes false.
		p = JsonUtils.getPrimitive(object, "tradeCommission");
		entity.setTradeCommission(p != null ? p.getAsInt() : 0);
		entity.setFee(JsonUtils.getDouble(object, "fee"));
		JsonElement element = object.get("resource");
		JsonObject resObj = element != null ? element.getAsJsonObject() : null;
		MarketSellEntity.Resource resource = null;
		// No resource key leaves the entity with a null resource.
		if (resObj != null) {
			resource = new MarketSellEntity.Resource();
			p = JsonUtils.getPrimitive(resObj, "maxAmount");
			resource.setMaxAmount(p != null ? p.getAsInt() : 0);
			resource.setLowestPrice(JsonUtils.getDouble(resObj, "lowestPrice"));
			resource.setImperialMerchantPrice(JsonUtils.getDouble(resObj, "imperialMerchantPrice"));
		}
		entity.setResource(resource);

		p = JsonUtils.getPrimitive(object, "availableDiamonds");
		entity.setAvailableDiamonds(p != null ? p.getAsInt() : 0);
		p = JsonUtils.getPrimitive(object, "canPostOffer");
		entity.setCanPostOffer(p != null ? p.getAsBoolean() : false);
		p = JsonUtils.getPrimitive(object, "hasTradeBan");
		entity.setHasTradeBan(p != null ? p.getAsBoolean() : false);
		p = JsonUtils.getPrimitive(object, "marketType");
		entity.setMarketType(p != null ? p.getAsInt() : 0);
		p = JsonUtils.getPrimitive(object, "merchantDiamondsPrice");
		entity.setMerchantDiamondsPrice(p != null ? p.getAsInt() : 0);

		// The array is converted only when ioItems is present; otherwise setImperialItems is never
		// called. The reader is given this call's context because it deserializes each item
		// through it.
		if (object.has("ioItems")) {
			JsonArray array = object.getAsJsonArray("ioItems");
			SellItemReader reader = new SellItemReader(context);
			entity.setImperialItems((ImperialItem[]) JsonUtils.convertArray(array, reader));
		}
		return entity;
	}
}

/*
 * Builds a MerchantEntity from a response holding an under-attack flag, available diamonds, an
 * optional resource with maximum amount and price, and the merchant's diamond price. Its
 * ImperialItems are decoded through the Gson context by BuyItemReader.
 */
package market;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;
import org.pelrirel.android.v6.mvc.entity.market.MerchantEntity;

import app.json.EntityParser;
import app.json.JsonUtils;

public class MerchantDeserializer extends EntityParser {
	@Override
	public final BaseEntity createEntity(JsonObject object, Type type,
			JsonDeserializationContext context) {
		MerchantEntity entity = new MerchantEntity();

		JsonPrimitive p = JsonUtils.getPrimitive(object, "isUnderAttack");
		entity.setIsUnderAttack(p != null ? p.getAsBoolean() : false);
		p = JsonUtils.getPrimitive(object, "availableDiamonds");
		entity.setAvailableDiamonds(p != null ? p.getAsInt() : 0);

		JsonElement element = object.get("resource");
		JsonObject resObj = element != null ? element.getAsJsonObject() : null;
		MerchantEntity.Resource resource = null;
		// A missing resource key leaves the entity's resource null, and a missing maxAmount
		// becomes 0.
		if (resObj != null) {
			resource = new MerchantEntity.Resource();
			p = JsonUtils.getPrimitive(resObj, "maxAmount");
			resource.setMaxAmount(p != null ? p.getAsInt() : 0);
			resource.setPrice(JsonUtils.getDouble(resObj, "price"));
		}
		entity.setResource(resource);
		p = JsonUtils.getPrimitive(object, "merchantDiamondsPrice");
		entity.setMerchantDiamondsPrice(p != null ? p.getAsInt() : 0);

		// The has check means the items stay unassigned when ioItems is missing. The reader needs
		// this call's context to deserialize each item.
		if (object.has("ioItems")) {
			BuyItemReader reader = new BuyItemReader(context);
			entity.setImperialItems((ImperialItem[]) JsonUtils.getArray(object, "ioItems", reader));
		}
		return entity;
	}
}

/*
 * Fills an ExchangeEntity with the selling value, the available resource amount and the commission
 * percentage, all read from top-level keys of the response.
 */
package market;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.market.ExchangeEntity;

import app.json.EntityParser;
import app.json.JsonUtils;

public class ExchangeDeserializer extends EntityParser {
	@Override
	public final BaseEntity createEntity(JsonObject object, Type type,
			JsonDeserializationContext context) {
		ExchangeEntity entity = new ExchangeEntity();
		JsonPrimitive p;
		p = JsonUtils.getPrimitive(object, "selling");
		// A missing selling value stores null and a missing commissionPercent stores 0. For
		// availableResource, the missing-key result is whatever JsonUtils.getLong returns.
		entity.setSelling(p != null ? p.getAsString() : null);
		entity.setAvailableResource(JsonUtils.getLong(object, "availableResource"));
		p = JsonUtils.getPrimitive(object, "commissionPercent");
		entity.setCommissionPercent(p != null ? p.getAsInt() : 0);
		return entity;
	}
}

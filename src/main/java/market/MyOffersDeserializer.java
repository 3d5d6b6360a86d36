/*
 * Reads the trade-ban flag and the offers list into a MyOffersEntity, converting each offer with
 * MyOffersItemReader.
 */
package market;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.market.MyOffersEntity;

import app.json.EntityParser;
import app.json.JsonUtils;

public class MyOffersDeserializer extends EntityParser {
	@Override
	public final BaseEntity createEntity(JsonObject object, Type type,
			JsonDeserializationContext context) {
		MyOffersEntity entity = new MyOffersEntity();
		JsonPrimitive p = JsonUtils.getPrimitive(object, "hasTradeBan");
		// A missing hasTradeBan yields false. For offers, the missing-key result is whatever
		// JsonUtils.getArray returns.
		entity.hasTradeBan = p != null ? p.getAsBoolean() : false;
		entity.offers = ((MyOffersEntity.OffersItem[]) JsonUtils.getArray(object, "offers", new MyOffersItemReader()));
		return entity;
	}
}

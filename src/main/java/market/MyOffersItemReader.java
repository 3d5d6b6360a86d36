/*
 * Builds a MyOffersEntity.OffersItem from one JSON object by copying its scalar fields and an
 * optional nested resource object. Absent primitive fields fall back to null, 0 or false, while
 * profit and price are read through the JsonUtils helpers.
 */
package market;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.market.MyOffersEntity;

import app.json.JsonUtils;

class MyOffersItemReader implements JsonUtils.ElementConverter<MyOffersEntity.OffersItem> {
	@Override
	public final MyOffersEntity.OffersItem convert(JsonElement json) {
		// Gson's getAsJsonObject throws IllegalStateException if the element is not a JSON object,
		// so callers must pass an object element.
		JsonObject obj = json.getAsJsonObject();
		MyOffersEntity.OffersItem item = new MyOffersEntity.OffersItem();
		JsonPrimitive p;
		p = JsonUtils.getPrimitive(obj, "id");
		item.setId(p != null ? p.getAsString() : null);
		p = JsonUtils.getPrimitive(obj, "timeLeft");
		item.setTimeLeft(p != null ? p.getAsInt() : 0);
		p = JsonUtils.getPrimitive(obj, "canCancel");
		item.setCanCancel(p != null ? p.getAsBoolean() : false);
		p = JsonUtils.getPrimitive(obj, "fromHolding");
		item.setFromHolding(p != null ? p.getAsString() : null);
		item.setProfit(JsonUtils.getLong(obj, "profit"));
		JsonElement resource = obj.get("resource");
		// A missing or JSON null "resource" leaves the item's resource null, not an empty Resource
		// with zeroed fields.
		JsonObject o = resource != null && !resource.isJsonNull() ? resource.getAsJsonObject() : null;
		MyOffersEntity.OffersItem.Resource res = null;
		if (o != null) {
			res = new MyOffersEntity.OffersItem.Resource();
			p = JsonUtils.getPrimitive(o, "amount");
			res.setAmount(p != null ? p.getAsInt() : 0);
			p = JsonUtils.getPrimitive(o, "type");
			res.setType(p != null ? p.getAsInt() : 0);
			res.setPrice(JsonUtils.getDouble(o, "price"));
		}
		item.setResource(res);
		return item;
	}

	public MyOffersItemReader() {}
}

package market;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.market.MyOffersEntity;

import app.json.JsonUtils;

/**
 * Reads one of the player's own offers. The element must be a JSON object, and missing keys give
 * null, 0 or false.
 */
class MyOffersItemReader implements JsonUtils.ElementConverter {
	@Override
	public final Serializable convert(JsonElement json) {
		JsonObject obj = json.getAsJsonObject();
		MyOffersEntity.OffersItem item = new MyOffersEntity.OffersItem();
		JsonPrimitive p;
		p = JsonUtils.getPrimitive(obj, "id");
		item.h(p != null ? p.getAsString() : null);
		p = JsonUtils.getPrimitive(obj, "timeLeft");
		item.m2(p != null ? p.getAsInt() : 0);
		p = JsonUtils.getPrimitive(obj, "canCancel");
		item.f(p != null ? p.getAsBoolean() : false);
		p = JsonUtils.getPrimitive(obj, "fromHolding");
		item.g(p != null ? p.getAsString() : null);
		item.k(JsonUtils.getLong(obj, "profit"));
		// The nested resource is optional and leaves a null Resource when absent. Inside it, a
		// missing amount or type becomes 0.
		JsonElement resource = obj.get("resource");
		JsonObject o = resource != null ? resource.getAsJsonObject() : null;
		MyOffersEntity.OffersItem.Resource res = null;
		if (o != null) {
			res = new MyOffersEntity.OffersItem.Resource();
			p = JsonUtils.getPrimitive(o, "amount");
			res.c(p != null ? p.getAsInt() : 0);
			p = JsonUtils.getPrimitive(o, "type");
			res.e(p != null ? p.getAsInt() : 0);
			res.d(JsonUtils.getDouble(o, "price"));
		}
		item.l(res);
		return item;
	}

	public MyOffersItemReader() {}
}

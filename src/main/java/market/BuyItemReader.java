/*
 * Turns each JSON element into an ImperialItem by handing it back to the Gson deserialization
 * context, so any adapter registered for ImperialItem applies. MerchantDeserializer creates one
 * per call with that call's context.
 */
package market;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;

import app.json.JsonUtils;

class BuyItemReader implements JsonUtils.ElementConverter {
	public final JsonDeserializationContext context;

	public BuyItemReader(JsonDeserializationContext context) {
		this.context = context;
	}

	@Override
	public final Serializable convert(JsonElement json) {
		return context.deserialize(json, ImperialItem.class);
	}
}
